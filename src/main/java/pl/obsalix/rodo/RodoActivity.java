/*
 * Hosts the consent screen. onCreate reads the launch extras, picks one of three view modes,
 * points RodoView at the URL built for that mode, and registers itself as the view's RodoCallback.
 * The view reports accept, close and load errors back through that callback. Each exit the code
 * triggers itself goes through finishRodo, so the shared RodoEventListener hears onFinished before
 * the activity ends. Pause and resume are also forwarded to that listener, keyed by this
 * instance's hash code.
 */
package pl.obsalix.rodo;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import rodo.sdk.core.R;
import rodo.sdk.core.RodoCallback;
import rodo.sdk.core.RodoPreferences;
import rodo.sdk.core.RodoUrlBuilder;

public class RodoActivity extends AppCompatActivity implements RodoCallback {

    public RodoView rodoView;
    public AlertDialog dialog;
    public boolean showSettings = false;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {

        // Not applied on Android 5.x (API 21-22)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Returning without calling super drops the override on these levels, so the activity
            // keeps its base configuration.
            return;
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * RodoView.setViewMode matches each mode: it sets the accept button's visibility and text and
     * sends the matching display event.
     */
    public enum ViewMode {
        SPLASH_ACCEPT_VIEW, SETTINGS_VIEW, SPLASH_ENABLE_ALL_VIEW
    }

    @Override
    public void onAccepted() {
        finishRodo();
    }

    @Override
    public void onError() {

        // A finishing activity can no longer show a dialog, so errors that arrive during finishing
        // are ignored.
        if (!isFinishing()) {

            // The dialog is built once and reused. Repeated errors from several failed resources
            // therefore show one dialog rather than a stack of them.
            if (dialog == null) {

                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.pl_obsalix_rodosdk_rodo_oops)
                        .setMessage(R.string.pl_obsalix_rodosdk_rodo_alterDialogContentText)
                        .setPositiveButton(R.string.pl_obsalix_rodosdk_rodo_tryAgain, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Try again dismisses the dialog and reloads the last URL that
                                // RodoView stored in loadUrl. The same dialog shows again if the
                                // reload fails too.
                                if (rodoView != null) {

                                    dialog.dismiss();
                                    rodoView.reloadUrl();
                                } else {
                                    finishRodo();
                                }
                            }
                        })
                        .setNegativeButton(R.string.pl_obsalix_rodosdk_rodo_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finishRodo();
                            }
                        })
                        .create();

                dialog.show();
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onClose() {
        finishRodo();
    }

    public void finishRodo() {

        // The listener hears onFinished before finish. Accept, close, back and the error dialog's
        // close button all pass through here.
        RodoAppConnector.getInstance(this).getRodoListener().onFinished();
        finish();
    }

    @Override
    public void onBackPressed() {

        // In settings mode, back walks the page history and leaves once none is left. In the
        // splash modes, back only steps back in the page and never closes the screen, so the user
        // must accept, close or choose remind later.
        if (showSettings) {

            if (rodoView != null) {

                if (rodoView.canGoBack()) {
                    rodoView.goBack();
                } else {
                    finishRodo();
                }
            } else {
                finishRodo();
            }
        } else {

            if (rodoView != null)
                rodoView.goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_obsalix_rodosdk_rodo);

        rodoView = findViewById(R.id.pl_obsalix_rodosdk_rodoContentView);
        // The callback is set before any loadUrl, because the WebViewClient installed there
        // reports errors through it.
        rodoView.setCallback(this);
        // The shared listener is called here without a null check, so it must be set on
        // RodoAppConnector before this activity starts.
        RodoAppConnector.getInstance(this).getRodoListener().onStarted();

        RodoUrlBuilder urlBuilder = new RodoUrlBuilder(this);

        int rodoColor = R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor;

        Bundle extras = getIntent().getExtras();

        boolean showForResult = false;
        if (extras != null) {
            // A missing key defaults to true, so extras without it open settings. With no extras
            // at all, showSettings stays false and a splash mode is chosen.
            showSettings = extras.getBoolean("show_settings_key", true);
            rodoColor = extras.getInt("view_color_key", rodoColor);
            showForResult = extras.getBoolean("is_started_for_result", false);
        }

        rodoView.setAcceptButtonColor(rodoColor);

        // The source is the string form of the colour resource, so it follows the colour passed by
        // the caller. A bad resource id is only logged, and the default colour stays.
        try {
            urlBuilder.setColor(getResources().getString(rodoColor));
        } catch (Resources.NotFoundException ex) {
            Log.e("RODO_SDK_ERROR", "Invalid format of color. Please use R.color.name");
        }

        RodoPreferences preferences = RodoPreferences.get(this);

        // The result is set before the page loads, so a caller that used startForResult gets
        // RESULT_OK whether the user accepts or closes.
        if (showForResult) {
            setResult(RESULT_OK);
        }

        // Settings takes priority over the splash choice. Between the splash modes, enable-all is
        // chosen when the preferences ask for it, and plain accept otherwise. For example,
        // startForResult passes show_settings_key false, so it lands in one of the two splash
        // modes.
        if (showSettings) {

            // The mode is set before the URL loads so that the button state and the display event
            // match the page being loaded.
            rodoView.setViewMode(ViewMode.SETTINGS_VIEW);
            rodoView.loadUrl(urlBuilder.getSettingsUrl(preferences,
                    RodoAppConnector.getInstance(this).getState(),
                    RodoAppConnector.getInstance(this).getClient()));
        } else if (preferences.shouldShowEnableAll()) {

            rodoView.setViewMode(ViewMode.SPLASH_ENABLE_ALL_VIEW);
            rodoView.loadUrl(urlBuilder.getEnableAllUrl(preferences,
                    RodoAppConnector.getInstance(this).getState(),
                    RodoAppConnector.getInstance(this).getClient()));
        } else {

            rodoView.setViewMode(ViewMode.SPLASH_ACCEPT_VIEW);
            // Unlike the other two URLs, the accept URL is built without the preferences.
            rodoView.loadUrl(urlBuilder.getAcceptUrl(
                    RodoAppConnector.getInstance(this).getState(),
                    RodoAppConnector.getInstance(this).getClient()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hash code lets the listener tell apart pause and resume calls from different
        // instances of this activity.
        RodoAppConnector.getInstance(this).getRodoListener().onPaused(hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        RodoAppConnector.getInstance(this).getRodoListener().onResumed(hashCode());
    }
}
