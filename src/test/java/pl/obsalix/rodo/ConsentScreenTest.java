package pl.obsalix.rodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.push.notification.di.PushComponent;
import pl.zenteno.android.smartpush.SmartPush;
import pl.zenteno.android.fitman.R;
import rodo.sdk.core.RodoPreferences;

/**
 * The consent screen as the app opens it: App is the listener, the choices land in
 * rodo_preferences and the consent code reaches the push library.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private RodoPreferences prefs;

    @Before
    public void setUp() {
        prefs = RodoPreferences.get(app);
        // Clears stored choices and state, so every test starts with nothing accepted.
        prefs.clearData();
        RodoAppConnector.getInstance(app).setState(null);
        // The push library keeps the application it was first asked with.
        SmartPush.instance = null;
    }

    private ActivityController<RodoActivity> consentScreenStartedFrom(Activity host) {
        // The screen is started for result from the host. The test builds it from that intent.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RodoActivity.class, intent).setup();
    }

    private static String loadedUrl(RodoActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.contentWebView)).getLastLoadedUrl();
    }

    @Test
    public void splashAcceptStoresConsentAndTellsTheApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // true means the consent screen was started because nothing was accepted yet.
        assertTrue(RodoAppConnector.startIfNotAccepted(host, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor));
        RodoActivity screen = consentScreenStartedFrom(host).get();
        // First run shows the splash2 page, with the button colour in the URL.
        assertEquals("https://privacy.example/app/zenteno/cookies/splash2,app,android,color,2599b9", loadedUrl(screen));

        screen.findViewById(R.id.acceptButton).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(prefs.isAccepted(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS));
        // The connector's consent pair and the push library's preference both hold "1" after
        // accept.
        assertEquals("1", RodoAppConnector.getInstance(app).getRodoPair().second);
        assertEquals("1", PushComponent.get(app).preferences().getString("pl.zenteno.android.mobiempush.rodo", null));
        // Once accepted, nothing is started and the call returns false.
        assertFalse(RodoAppConnector.startIfNotAccepted(host, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor));
    }

    @Test
    public void laterBringsTheEnableAllBoardAndSettingsShowTheStoredChoices() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RodoAppConnector.startIfNotAccepted(host, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor);
        RodoActivity splash = consentScreenStartedFrom(host).get();
        // "Later" stores version "5" and closes the screen without accepting.
        splash.rodoView.remindMeLater();
        assertTrue(splash.isFinishing());
        assertEquals("5", prefs.getVersion());

        // After "later", the next start shows the action board instead of the splash page.
        assertTrue(RodoAppConnector.startIfNotAccepted(host, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor));
        RodoActivity board = consentScreenStartedFrom(host).get();
        assertEquals("https://privacy.example/app/zenteno/cookies/privacy-policy-action,checked,1010,app,android,color,2599b9,type,1",
                loadedUrl(board));
        // A checkbox change is stored at once, as version "2" with mp=0, and the board stays open
        // until accept.
        board.rodoView.changeCheckbox(1, false);
        assertFalse(board.isFinishing());
        assertEquals("2", prefs.getVersion());
        assertEquals("mi=1mp=0an=1", prefs.getAgreementCode(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS));
        board.findViewById(R.id.acceptButton).performClick();
        assertTrue(prefs.isAccepted(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS));

        RodoAppConnector.openSettings(host, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor);
        // Settings are started with a plain start, not for result. They show the privacy-policy
        // page and hide accept.
        RodoActivity settings = Robolectric.buildActivity(RodoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("https://privacy.example/app/zenteno/cookies/privacy-policy,checked,1110,app,android,color,2599b9,type,1",
                loadedUrl(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.acceptButton).getVisibility());
        settings.rodoView.close();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aColourThatDoesNotExistKeepsTheDefault() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Shifted by 0x1000, the id names no colour, so the URL keeps the default 2599b9.
        RodoAppConnector.startIfNotAccepted(host, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor + 0x1000);
        assertEquals("https://privacy.example/app/zenteno/cookies/splash2,app,android,color,2599b9",
                loadedUrl(consentScreenStartedFrom(host).get()));
    }

    @Test
    public void loadErrorOffersRetryAndClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RodoAppConnector.startIfNotAccepted(host, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor);
        RodoActivity screen = consentScreenStartedFrom(host).get();
        WebView web = screen.findViewById(R.id.contentWebView);

        // The error dialog shows only after the main looper runs.
        screen.onError();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.dialog.isShowing());
        // Blanks the page so the check below proves that retry reloaded the consent URL.
        web.loadUrl("about:blank");
        screen.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://privacy.example/app/zenteno/cookies/splash2,app,android,color,2599b9",
                shadowOf(web).getLastLoadedUrl());
        // Retry keeps the screen open. The negative button closes it.
        assertFalse(screen.isFinishing());

        screen.onError();
        screen.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sampleScreenSwitchesTheConsentState() {
        TestActivity sample = Robolectric.buildActivity(TestActivity.class).setup().get();
        sample.findViewById(R.id.pl_obsalix_rodosdk_state4).performClick();
        assertEquals(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS_PROFILING, RodoAppConnector.getInstance(app).getState());
        sample.findViewById(R.id.pl_obsalix_rodosdk_buttonRodoSettings).performClick();
        Intent settings = shadowOf(sample).getNextStartedActivity();
        // The sample's settings button starts the screen with show_settings_key set to true.
        assertTrue(settings.getBooleanExtra("show_settings_key", false));
    }
}
