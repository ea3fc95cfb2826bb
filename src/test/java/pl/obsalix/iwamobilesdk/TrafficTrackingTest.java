package pl.obsalix.iwamobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Pair;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.analytics.tracker.AnalyticsTracker;
import app.events.PairEventSender;
import o.a.a.socket.okhttp.OkHttpTransport;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pl.obsalix.rodo.RodoActivity;
import pl.obsalix.rodo.RodoAppConnector;
import pl.zenteno.android.fitman.R;
import pl.zenteno.android.fitman.analytics.FirebaseSceen;
import pl.zenteno.android.fitman.analytics.TrackingEvent;
import rodo.sdk.core.RodoPreferences;

/**
 * The app's page views, events and consent reach a collector on this machine: LOAD is
 * acknowledged, PAGE_VIEW gets an id that later messages carry, and a lost connection is made again.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficTrackingTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Every frame the app sends, in arrival order, so next() can check the sequence.
     */
    private final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();
    private volatile WebSocket serverSocket;
    /**
     * Numbers the ACK_PAGE_VIEW ids in order: pv-1, then pv-2 after the reconnect.
     */
    private int pageViews;

    private final WebSocketListener collector = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            serverSocket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject frame = new JSONObject(text);
                // Queued before any reply, so the order seen here is the order the app sent.
                frames.add(frame);
                String type = frame.getString("Msg_Type");
                if (type.equals("LOAD")) {
                    // LOAD must be acknowledged with ACK_LOAD. PAGE_VIEW gets a fresh PageView_ID
                    // that later messages must carry.
                    webSocket.send("{\"Msg_Type\":\"ACK_LOAD\",\"Timestamp\":1,\"Global_UID\":\"g1\",\"Reload\":\"0\"}");
                } else if (type.equals("PAGE_VIEW")) {
                    webSocket.send("{\"Msg_Type\":\"ACK_PAGE_VIEW\",\"Timestamp\":1,\"PageView_ID\":\"pv-" + (++pageViews)
                            + "\",\"Global_UID\":\"g1\"}");
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request to the server is upgraded to a WebSocket handled by the collector
                // above.
                return new MockResponse().withWebSocketUpgrade(collector);
            }
        });
        // The collector the tests' settings name (iwa.collector.url in pom.xml).
        server.start(java.net.URI.create(System.getProperty("iwa.collector.url")).getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private JSONObject next(String type) throws Exception {
        // Waits up to 10 seconds. A null frame means the app never sent it.
        JSONObject frame = frames.poll(10, TimeUnit.SECONDS);
        assertNotNull("no " + type + " frame", frame);
        assertEquals(type, frame.getString("Msg_Type"));
        return frame;
    }

    @Test
    public void pageViewsAndEventsReachTheCollectorAndSurviveAReconnect() throws Exception {
        // App has set IWA up at start, when the collector was not there yet.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTracker.trackPageView(activity, FirebaseSceen.SCREEN_PLAN);
        AnalyticsTracker.trackEvent(activity, TrackingEvent.TRAINING_START);

        // The expected order is LOAD, INFO, END_PAGE_VIEW, PAGE_VIEW, then EVENT.
        JSONObject load = next("LOAD");
        assertEquals("FITMAN", load.getString("App_Name"));
        assertEquals(activity.getPackageName(), load.getString("App_ID"));
        assertTrue(load.getString("User_Info").startsWith("IDFA="));
        // The consent as it stood when the app started.
        assertTrue(next("INFO").has("Agree"));
        // No page view has been acknowledged yet, so there is no id to end.
        assertFalse(next("END_PAGE_VIEW").has("PageView_ID"));
        JSONObject pageView = next("PAGE_VIEW");
        assertEquals("plan_treningowy", pageView.getString("Page_Name"));
        // Continue appears only on a page view resent after a reconnect.
        assertFalse(pageView.has("Continue"));
        JSONObject event = next("EVENT");
        assertEquals("trening", event.getString("ec0"));
        assertEquals("play", event.getString("ec2"));
        // The id from ACK_PAGE_VIEW, which shows the event waited for that acknowledgement.
        assertEquals("pv-1", event.getString("PageView_ID"));

        // The collector drops the link. The sleep gives the client time to see the close before
        // the next send.
        serverSocket.close(1001, "going away");
        Thread.sleep(500);
        // The next message makes the client connect again. It sends LOAD, then resends the page
        // view with Continue=1 and its old id, then the event under the new id pv-2.
        new PairEventSender(Collections.singletonList(Pair.create("plan", "easy")), "rodo", "klik", null).run();

        next("LOAD");
        JSONObject continued = next("PAGE_VIEW");
        assertEquals(1, continued.getInt("Continue"));
        assertEquals("pv-1", continued.getString("PageView_ID"));
        JSONObject pairEvent = next("EVENT");
        assertEquals("easy", new JSONObject(pairEvent.getString("Event_Data")).getString("plan"));
        assertEquals("pv-2", pairEvent.getString("PageView_ID"));

        // A new client whose first message comes before its socket is open.
        IWA.INSTANCE.init(activity, "FITMAN");
        // Sent before the new socket is open; it must still arrive, after LOAD.
        AnalyticsTracker.trackEvent(activity, TrackingEvent.TRAINING_PAUSE);
        next("LOAD");
        assertEquals("pause", next("EVENT").getString("ec2"));
    }

    @Test
    public void theTransportStopsPingingOnceTheCollectorIsGone() throws Exception {
        CountDownLatch ended = new CountDownLatch(1);
        OkHttpTransport transport = new OkHttpTransport(new WebSocketListener() {
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                ended.countDown();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                ended.countDown();
            }
        });
        // Waits at most 200 × 50 ms = 10 s for the connection.
        for (int i = 0; i < 200 && !transport.connected; i++) Thread.sleep(50);
        assertNotNull(transport.pingTimer);
        server.shutdown();
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // The ping timer exists only while connected and is cleared once the socket fails or
        // closes.
        assertNull(transport.pingTimer);
    }

    @Test
    public void anAcceptedConsentReachesTheCollector() throws Exception {
        RodoAppConnector connector = RodoAppConnector.getInstance(RuntimeEnvironment.getApplication());
        // A state that includes profiling, so INFO frames carry Prof_Agree.
        connector.setState(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS_PROFILING);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RodoAppConnector.startForResult(host, R.color.colorPrimaryDark);
            Robolectric.buildActivity(RodoActivity.class, shadowOf(host).getNextStartedActivityForResult().intent)
                    .setup().get().findViewById(R.id.acceptButton).performClick();
            JSONObject frame;
            // Other frames may arrive first. Skip them until the INFO that reports profiling as
            // agreed.
            do {
                frame = frames.poll(10, TimeUnit.SECONDS);
                assertNotNull("no INFO frame for the accept", frame);
            } while (!frame.getString("Msg_Type").equals("INFO") || !frame.getBoolean("Prof_Agree"));
            assertEquals("mi=1mp=1an=1pf=1", frame.getString("Agree"));
        } finally {
            // Resets the state and the stored consent, so later tests start with nothing accepted.
            connector.setState(null);
            RodoPreferences.get(RuntimeEnvironment.getApplication()).clearData();
        }
    }
}
