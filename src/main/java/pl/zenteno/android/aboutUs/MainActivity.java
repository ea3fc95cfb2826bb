/*
 * Shows an about-us fragment built from fixed test options. onCreate sets the layout, gets the
 * fragment from AboutUsConnector and posts its insertion to the main thread's queue, so the
 * replace runs after onCreate returns rather than inside it.
 */
package pl.zenteno.android.aboutUs;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pl.zenteno.android.aboutUs.connector.AboutUsConnector;
import pl.zenteno.android.aboutUs.connector.AboutUsOptions;

public final class MainActivity extends AppCompatActivity {
    private void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // A Handler made this way uses the calling thread's looper, which here is the main thread.
        Handler handler = new Handler();
        handler.post(new FragmentReplaceTask(fragmentManager, containerId, fragment)); }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = AboutUsConnector.getFragment(new AboutUsOptions("Test App", "1.1.4", 12, false, false, "", ""));
        this.replaceFragment(fragmentManager, fragment, R.id.about_us_fragment_container);
    }
}
