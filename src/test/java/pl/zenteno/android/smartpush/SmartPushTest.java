package pl.zenteno.android.smartpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.push.notification.SmartShortcut;
import app.push.notification.core.data.PushData;
import app.push.notification.di.PushComponent;
import app.sdk.core.push.model.PushResponse;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pl.zenteno.android.InAppWebView;

@RunWith(RobolectricTestRunner.class)
public class SmartPushTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("push.server.url", server.url("/").toString());
        // SmartPush is a static singleton that outlives each test. It is dropped here so it is
        // rebuilt with this test's server and preferences.
        SmartPush.instance = null;
        prefs = PushComponent.get(app).preferences();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("push.server.url");
        server.shutdown();
    }

    private RecordedRequest request() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (request == null) throw new AssertionError("no request reached the push server");
        return request;
    }

    @Test
    public void fetchedPushIsShownAndItsTapOpensTheTargetAndIsReported() throws Exception {
        // Answers are given in order: the push for the fetch, then an empty 200 for the click
        // report.
        server.enqueue(new MockResponse().setBody("{\"category\":1,\"campaignId\":7,\"title\":\"New plan\","
                + "\"notificationClickUrl\":\"https://shop.example/offer\",\"firstActionName\":\"call\","
                + "\"firstActionType\":3,\"firstActionData\":\"555123456\"}"));
        server.enqueue(new MockResponse());
        // An empty consent status goes out as rodo=0.
        SmartPush.getInstance(app).setRodoStatus("");

        Intent work = new Intent(app, SmartJobService.class).putExtra("developerId", "101");
        // Calling onHandleWork directly runs the fetch on the test thread, bypassing the job
        // queue.
        Robolectric.buildService(SmartJobService.class, work).create().get().onHandleWork(work);

        RecordedRequest fetch = request();
        assertEquals("/push?developerId=101&rodo=0&client=ZENTENO", fetch.getPath());
        // Showing a push records its time, and the interval gate of shouldPush reads it.
        assertTrue(prefs.getLong("last_time_notification", -1) > 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the campaign id, 7.
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("New plan", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("call", shown.actions[0].title.toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(SmartNotificationActionActivity.class, tap).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(InAppWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://shop.example/offer", opened.getStringExtra("REDIRECT_URI"));

        RecordedRequest click = request();
        assertEquals("/clicks", click.getPath());
        // The report is clicks=101;7;<14-digit time>;N#$#, form-encoded so that ; # $ become %3B
        // %23 %24.
        assertTrue(click.getBody().readUtf8().matches("clicks=101%3B7%3B\\d{14}%3BN%23%24%23"));

        Intent call = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildActivity(SmartNotificationActionActivity.class, call).setup();
        // Action type 3 dials, and its data becomes a tel: URI.
        assertEquals("tel:555123456", shadowOf(app).getNextStartedActivity().getDataString());
        // A button click reports the action name where a tap reports N.
        assertTrue(request().getBody().readUtf8().endsWith("%3Bcall%23%24%23"));

        // A newer push leaves the older one's tap and button as they were. The empty answer is for
        // the button's click report, still waiting for one.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("{\"category\":1,\"campaignId\":8,\"title\":\"Newer\","
                + "\"notificationClickUrl\":\"https://shop.example/newer\",\"firstActionName\":\"call\","
                + "\"firstActionType\":3,\"firstActionData\":\"555000000\"}"));
        Robolectric.buildService(SmartJobService.class, work).create().get().onHandleWork(work);
        // This takes the fetch request of the newer push.
        request();
        assertEquals("Newer", shadowOf(manager).getNotification(8).extras.getString(Notification.EXTRA_TITLE));
        // A newer push must not overwrite the extras in the older notification's pending intents.
        assertEquals("https://shop.example/offer", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("notification_web_url"));
        assertEquals(7, shadowOf(shown.actions[0].actionIntent).getSavedIntent().getIntExtra("campaign_id", 0));
    }

    @Test
    public void unsentClicksAreKeptAndSentOnTheNextTry() throws Exception {
        PushData pushData = PushComponent.get(app).pushData();
        // A 503 leaves the clicks unsent and saved for a later try.
        server.enqueue(new MockResponse().setResponseCode(503));
        pushData.sendClicks("101;7;20260101120000;N#$#");
        request();
        // The clicks may be saved after request() returns, so this polls.
        awaitSavedClicks("101;7;20260101120000;N#$#");

        // Past the first run, the 5 s throttle and the 48 h window: the saved clicks go again.
        prefs.edit().putLong("last_push_try", 1).putLong("first_alarm_set_time", -1)
                .putLong("last_time_notification", System.currentTimeMillis()).apply();
        server.enqueue(new MockResponse());
        // The fresh last_time_notification makes the answer false, yet the call still resends the
        // saved clicks.
        assertFalse(SmartPush.getInstance(app).shouldPush());
        assertEquals("clicks=101%3B7%3B20260101120000%3BN%23%24%23", request().getBody().readUtf8());
        // A successful send clears the saved clicks.
        awaitSavedClicks("");
    }

    private void awaitSavedClicks(String expected) throws InterruptedException {
        // This polls up to 100 times at 50 ms each, about 5 s, before asserting.
        for (int i = 0; i < 100 && !expected.equals(prefs.getString(PushData.SAVED_CLICKS, "")); i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, prefs.getString(PushData.SAVED_CLICKS, ""));
    }

    @Test
    public void shouldPushKeepsItsGates() {
        SmartPush push = SmartPush.getInstance(app);
        // First run: only the alarm.
        assertFalse(push.shouldPush());
        // The first call only sets the alarm and returns false.
        assertTrue(push.isAlarmSet(app));
        // Under 5 s after the last try.
        assertFalse(push.shouldPush());
        // Inside the first 48 h.
        long now = System.currentTimeMillis();
        // The first call stored last_push_try, so every step sets it ten seconds back to clear the
        // 5 s throttle.
        prefs.edit().putLong("last_push_try", now - 10_000).putLong("first_alarm_set_time", now - 10_000).apply();
        assertFalse(push.shouldPush());
        // After 48 h, with no notification yet.
        prefs.edit().putLong("last_push_try", now - 10_000).putLong("first_alarm_set_time", now - 49 * 3_600_000L).apply();
        // 49 h is 176,400,000 ms, which is past the 48 h window.
        assertTrue(push.shouldPush());
        // Passing the window resets first_alarm_set_time to -1.
        assertEquals(-1, prefs.getLong("first_alarm_set_time", 0));
        // Offline.
        prefs.edit().putLong("last_push_try", now - 10_000).apply();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network shouldPush refuses. The saved network is put back for the next
        // step.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(push.shouldPush());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The interval since the last notification.
        prefs.edit().putLong("last_push_try", now - 10_000).putLong("last_time_notification", now - 60_000)
                .putLong("time_between_notification", 3_600_000L).apply();
        // 60 s since the last notification is under the 1 h interval. With a 30 s interval the
        // next call passes.
        assertFalse(push.shouldPush());
        prefs.edit().putLong("last_push_try", now - 10_000).putLong("time_between_notification", 30_000L).apply();
        assertTrue(push.shouldPush());
    }

    @Test
    public void marketSmsAndCallActionsWithNoAppToOpenThemJustClose() {
        // startActivity now throws ActivityNotFoundException when nothing resolves the intent, as
        // on a device without market, SMS or dialer apps.
        shadowOf(app).checkActivities(true);
        String[][] actions = {{"NOTIFICATION_MARKET", "notification_market_name", "market://details?id=x"},
                {"SHORTCUT_MARKET", "shortcut_market_name", "market://details?id=x"},
                {"SHORTCUT_SMS", "shortcut_smsto", "smsto:555"}, {"SHORTCUT_CLICK2CALL", "shortcut_call_number", "tel:555"}};
        for (String[] action : actions) {
            Intent tap = new Intent("pl.zenteno.android.mobiempush.ACTION_" + action[0]).putExtra(action[1], action[2]);
            // Each action must end by finishing the activity rather than crashing.
            assertTrue(action[0], Robolectric.buildActivity(SmartNotificationActionActivity.class, tap).setup().get().isFinishing());
        }
    }

    @Test
    public void bootReceiverRegistersAndKeepsTheAlarm() {
        new pl.zenteno.android.fitman.BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(SmartPush.getInstance(app).isAlarmSet(app));
        // The boot path records a push try too.
        assertTrue(prefs.getLong("last_push_try", -1) > 0);
    }

    @Test
    public void initPermissionsAsksForLocation() {
        androidx.appcompat.app.AppCompatActivity activity =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        SmartPush.getInstance(app).initPermissions(activity);
        // The location permission request uses request code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void shortcutPushIsPinnedWithItsAction() {
        PushResponse push = new PushResponse();
        push.setCategory(2);
        push.setCampaignId(9);
        push.setShortcutText("Offer");
        // Shortcut type 0 opens a web page through ACTION_SHORTCUT_WEB with the click URL.
        push.setShortcutType(0);
        push.setShortcutClickUrl("https://shop.example/s");
        assertTrue(SmartShortcut.start(app, push));
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        Intent intent = pinned.get(0).getIntent();
        assertEquals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_WEB", intent.getAction());
        assertEquals("https://shop.example/s", intent.getStringExtra("shortcut_web_url"));
        assertEquals(9, intent.getIntExtra("campaign_id", 0));
        // A shortcut carries no big picture button extra.
        assertNull(intent.getStringExtra("big_picture_button"));
    }
}
