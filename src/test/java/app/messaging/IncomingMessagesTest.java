package app.messaging;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import pl.obsalix.msb.messaging.gms.GMSMessagingService;
import pl.obsalix.msb.messaging.hms.HMSMessagingService;

/**
 * A push message received by either platform's service reaches the MessageService handed to
 * the hub, as a platform-neutral IncomingMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessagesTest {

    /**
     * Messages and tokens share one queue, so each poll gets them in the order they were sent.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

    @After
    public void tearDown() {
        // The hub holds the service statically. Clearing it keeps later tests from delivering into
        // this queue.
        MessagingHub.INSTANCE.setService(null);
    }

    @Test
    public void messagesAndTokensReachTheHandedInService() throws Exception {
        MessagingHub.INSTANCE.setService(new MessageService() {
            @Override
            public void onMessageReceived(IncomingMessage message) {
                received.add(message);
            }

            @Override
            public void onNewToken(String token) {
                received.add(token);
            }
        });

        GMSMessagingService gms = Robolectric.buildService(GMSMessagingService.class).create().get();
        gms.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("campaign", "spring").build());
        // Waits up to 5 s in case delivery is asynchronous. A timeout gives null and the next line
        // fails.
        IncomingMessage fromFcm = (IncomingMessage) received.poll(5, TimeUnit.SECONDS);
        assertEquals("spring", fromFcm.getData().get("campaign"));
        gms.onNewToken("fcm-token");
        assertEquals("fcm-token", received.poll(5, TimeUnit.SECONDS));

        HMSMessagingService hms = Robolectric.buildService(HMSMessagingService.class).create().get();
        // The HMS message is built from a sender and a data map. Both come through unchanged as
        // from and data.
        hms.onMessageReceived(new com.huawei.hms.push.RemoteMessage("hms-sender",
                Collections.singletonMap("campaign", "autumn")));
        IncomingMessage fromHms = (IncomingMessage) received.poll(5, TimeUnit.SECONDS);
        assertEquals("hms-sender", fromHms.getFrom());
        assertEquals("autumn", fromHms.getData().get("campaign"));
    }
}
