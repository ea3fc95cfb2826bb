/*
 * Shows the consent page in a WebView above a native accept button, and turns the page's script
 * calls and the button click into stored consent choices. The view mode set by RodoActivity
 * decides the button's text or hiding and which event labels are sent. The page calls
 * remindMeLater, changeCheckbox and close through the MobileAppConnector bridge. Each choice is
 * written to RodoPreferences, pushed on through RodoAppConnector.notifyConsentChanged, and ended
 * by a RodoCallback call that RodoActivity handles. setCallback and setViewMode must run before
 * loadUrl, because the handlers read callback and viewMode.
 */
package pl.obsalix.rodo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import rodo.sdk.core.R;
import rodo.sdk.core.RodoCallback;
import rodo.sdk.core.RodoPreferences;

public class RodoView extends RelativeLayout implements View.OnClickListener {

    public RodoActivity.ViewMode viewMode;
    public WebView contentWebView;
    public Button acceptButton;
    public RodoCallback callback;
    public Context context;
    public RodoPreferences consentStore;
    /**
     * Taken once from RodoAppConnector when the view is built, so a later setState does not change
     * what accept grants in this view.
     */
    public RodoAppConnector.RodoState state;

    /**
     * Holds the last URL passed to loadUrl so that reloadUrl can repeat it after an error.
     */
    public String url;

    public final void showAcceptPrompt() {

        acceptButton.setVisibility(VISIBLE);
        acceptButton.setText(R.string.pl_obsalix_rodosdk_rodo_accept_regulations);

        // Marks in preferences that the regulations prompt has been shown.
        consentStore.markRegulationsShown();

        // Traffic events here and in the methods below are sent only when a RodoEventListener is
        // set. The rest of each method runs the same either way.
        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                    "wyswietlenie",
                    "plansza_po_splashu");
        }
    }

    public final void showEnableAllPrompt() {

        acceptButton.setVisibility(VISIBLE);
        acceptButton.setText(R.string.pl_obsalix_rodosdk_rodo_turn_on_regulations);

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficActionWithData("rodo",
                    "wyswietlenie",
                    "plansza",
                    consentStore.getEventData());
        }
    }

    public final void hideAcceptButton() {

        // Settings mode uses no native button, and onClick ignores the button in that mode too.
        acceptButton.setVisibility(GONE);

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                    "wyswietlenie",
                    "ustawienia_prywatnosci");
        }
    }

    public void setViewMode(RodoActivity.ViewMode viewMode) {

        this.viewMode = viewMode;

        if (viewMode == RodoActivity.ViewMode.SPLASH_ACCEPT_VIEW) {
            showAcceptPrompt();
        } else if (viewMode == RodoActivity.ViewMode.SETTINGS_VIEW) {
            hideAcceptButton();
        } else if (viewMode == RodoActivity.ViewMode.SPLASH_ENABLE_ALL_VIEW) {
            showEnableAllPrompt();
        }
    }

    /**
     * Repeats loadUrl with the stored URL, which reinstalls the bridge and client before loading.
     */
    public void reloadUrl() {
        loadUrl(url);
    }

    public boolean canGoBack() {
        return contentWebView != null && contentWebView.canGoBack();
    }

    /**
     * Does nothing when there is no history, which is why back in a splash mode leaves the screen
     * open.
     */
    public void goBack() {

        if (canGoBack()) {
            contentWebView.goBack();
        }
    }

    public void setCallback(RodoCallback callback) {
        this.callback = callback;
    }

    public void loadUrl(String url) {

        this.url = url;

        // Each call re-enables script and installs a fresh WebViewClient, so a second loadUrl
        // replaces the previous client.
        contentWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes the @JavascriptInterface methods of this view to the page
        contentWebView.addJavascriptInterface(this, "MobileAppConnector");
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed resource, an HTTP error status or a TLS error each goes to
                // callback.onError, which RodoActivity shows as the retry dialog.
                callback.onError();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                callback.onError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                callback.onError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation the page starts is sent out as an ACTION_VIEW intent. Returning
                // true keeps it out of this WebView, so the link opens in another app and this
                // view stays on its page.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
        });
        contentWebView.loadUrl(url);
    }

    public void setAcceptButtonColor(int colorRes) {
        try {
            // colorRes must be a resource id, such as one from R.color. A bad id is only logged,
            // and the button keeps its current background.
            acceptButton.setBackgroundResource(colorRes);
        } catch (IllegalArgumentException | Resources.NotFoundException ex) {
            Log.e("RODO_SDK_ERROR", "Invalid format of color. Please use R.color.name");
        }
    }

    public RodoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RodoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * rodoClicked is true only for the native button. close passes false because it has already
     * sent its own x event.
     */
    public final void accept(boolean rodoClicked) {

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            if (rodoClicked) {
                if (viewMode == RodoActivity.ViewMode.SPLASH_ACCEPT_VIEW) {
                    RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                            "klik",
                            "zaakceptuj");
                } else {
                    RodoAppConnector.getInstance(context).getRodoListener()
                            .onTrafficActionWithData("rodo",
                                    "klik",
                                    "wlacz",
                                    consentStore.getEventData());
                }
            }
        }

        // Only SPLASH_ACCEPT_VIEW marks the splash as accepted. SPLASH_ENABLE_ALL_VIEW and
        // SETTINGS_VIEW both mark the settings as accepted.
        if (viewMode == RodoActivity.ViewMode.SPLASH_ACCEPT_VIEW) {
            consentStore.markSplashAccepted();
        } else {
            consentStore.markSettingsAccepted();
        }

        // Analytics is always granted. Obsalix and partners are added for both INT_PARTNERS
        // states, and profiling only for INT_PARTNERS_ANALYTICS_PROFILING. ANALYTICS and
        // POCZTA_INT get analytics alone.
        consentStore.setAnalyticsConsent(true);
        if (state == RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS) {
            consentStore.setObsalixConsent(true);
            consentStore.setPartnersConsent(true);
        } else if (state == RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS_PROFILING) {
            consentStore.setObsalixConsent(true);
            consentStore.setPartnersConsent(true);
            consentStore.setProfilingConsent(true);
        }

        // Listeners get the new values before onAccepted lets RodoActivity finish.
        RodoAppConnector.getInstance(context).notifyConsentChanged();

        callback.onAccepted();
    }

    @Override
    public void onClick(View v) {

        if (v == acceptButton) {
            // The button is hidden in settings mode, and a click there would be ignored anyway.
            if (viewMode == RodoActivity.ViewMode.SPLASH_ACCEPT_VIEW ||
                    viewMode == RodoActivity.ViewMode.SPLASH_ENABLE_ALL_VIEW) {
                accept(true);
            }
        }
    }

    @JavascriptInterface
    public void remindMeLater() {

        // Stores the remind-later choice and closes without changing any consent.
        consentStore.setRemindLater(true);

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                    "klik",
                    "na_pozniej");
        }

        callback.onClose();
    }

    @JavascriptInterface
    public void changeCheckbox(final int type, boolean clicked) {

        // The change mark is written for any type, even one outside 0 to 3 that changes no
        // consent.
        consentStore.markCheckboxChanged();

        // Types 0 to 3 are Obsalix, partners, analytics and profiling.
        switch (type) {
            case 0:
                onObsalixChecked(clicked);
                break;

            case 1:
                onPartnerChecked(clicked);
                break;

            case 2:
                onAnalyticsChecked(clicked);
                break;
            case 3:
                onProfilingChecked(clicked);
                break;
        }
    }

    @JavascriptInterface
    public void close() {

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            // Closing the accept splash counts as accepting: accept(false) grants the consent for
            // the current state but sends no click event. The other two modes close without
            // changing consent.
            switch (viewMode) {
                case SPLASH_ACCEPT_VIEW:
                    RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                            "klik",
                            "x_akceptacja");
                    accept(false);
                    break;
                case SETTINGS_VIEW:
                    RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                            "klik",
                            "x-polityka_prywatnosci");
                    callback.onClose();
                    break;
                case SPLASH_ENABLE_ALL_VIEW:
                    RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                            "klik",
                            "x-plansza_po_wyl");
                    callback.onClose();
                    break;
            }
        } else if (viewMode == RodoActivity.ViewMode.SPLASH_ACCEPT_VIEW) {
            accept(false);
        } else {
            callback.onClose();
        }
    }

    public final void onAnalyticsChecked(boolean checked) {

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                    "klik",
                    "dane_analityczne");
        }

        // Each checkbox handler sets one consent and then pushes all values through saveAndSync.
        consentStore.setAnalyticsConsent(checked);

        saveAndSync();
    }

    public final void onPartnerChecked(boolean checked) {

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                    "klik",
                    "partner");
        }

        consentStore.setPartnersConsent(checked);
        saveAndSync();
    }

    public final void onObsalixChecked(boolean checked) {

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                    "klik",
                    "obsalix");
        }

        consentStore.setObsalixConsent(checked);
        saveAndSync();
    }

    public final void onProfilingChecked(boolean checked) {

        if (RodoAppConnector.getInstance(context).getRodoListener() != null) {
            RodoAppConnector.getInstance(context).getRodoListener().onTrafficAction("rodo",
                    "klik",
                    "profilowanie");
        }

        consentStore.setProfilingConsent(checked);
        saveAndSync();
    }

    public final void saveAndSync() {

        // Only notifies the connector. The caller has already set the consent on consentStore.
        RodoAppConnector.getInstance(context).notifyConsentChanged();
    }

    public final void initView() {

        consentStore = RodoPreferences.get(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view makes the layout's button and WebView children of it, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.pl_obsalix_rodosdk_rodo_view, this);

        acceptButton = findViewById(R.id.acceptButton);
        contentWebView = findViewById(R.id.contentWebView);
        acceptButton.setOnClickListener(this);

        state = RodoAppConnector.getInstance(context).getState();
    }
}
