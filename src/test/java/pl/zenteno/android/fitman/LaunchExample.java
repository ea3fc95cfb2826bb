package pl.zenteno.android.fitman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start, not a test (surefire's default includes leave it out): the host's part and no more.
 * Robolectric creates the Application named in the manifest and this starts the manifest's
 * launcher activity as Android would, or the activity named by -Dlaunch.activity (the library
 * sample screens, with -Dlaunch.application=<class> for their own Application), then writes
 * target/launch.png and prints the screen's visible texts.
 */
@RunWith(LaunchExample.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    /**
     * Takes the Application from -Dlaunch.application when given, else from the manifest.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Config buildGlobalConfig() {
            String application = System.getProperty("launch.application", "");
            // An empty property keeps the Application named in the manifest.
            if (application.isEmpty()) return super.buildGlobalConfig();
            try {
                // asSubclass fails the run if the named class is not an Application.
                return new Config.Builder(super.buildGlobalConfig())
                        .setApplication(Class.forName(application).asSubclass(Application.class)).build();
            } catch (ClassNotFoundException e) {
                // An unknown class name fails the run at once instead of falling back to the
                // manifest.
                throw new IllegalArgumentException(e);
            }
        }
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            // setPackage limits the query to this app's own launcher activities.
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(intent, 0);
            if (launchers.isEmpty()) {
                System.out.println("The manifest names no launcher activity yet; name one with -Dlaunch.activity=<class>");
                return;
            }
            // With several launchers, the first one the package manager returns is used.
            name = launchers.get(0).activityInfo.name;
        }
        intent.setClassName(context, name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        // Runs posted work, so any activity the screen starts is already recorded.
        ShadowLooper.idleMainLooper();
        // As Android would, an activity that the screen starts comes on top of it.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && next.getComponent() != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            // An intent without a component (an implicit one) ends the loop.
            name = next.getComponent().getClassName();
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
        }

        View root = activity.getWindow().getDecorView();
        // Nothing lays out the decor view here, so it is measured and laid out at 1080 × 1920 by
        // hand. Without this, draw would paint an empty view.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        // FileOutputStream does not create target/; it fails if that directory is missing.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) return;
        // Empty texts are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
