package pl.zenteno.android.aboutUs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import pl.zenteno.android.aboutUs.connector.AboutUsConnector;
import pl.zenteno.android.aboutUs.connector.AboutUsOptions;

public final class MainActivity extends AppCompatActivity {
    /**
     * Posting defers the transaction until onCreate has returned, so it runs on the main looper.
     */
    private final void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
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

    /**
     * Caches views by id so findViewById runs only once per id. A missing id is stored as null and
     * looked up again on the next call.
     */
    private HashMap viewCache;
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
