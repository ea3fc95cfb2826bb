package o.a.a.socket;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import app.tracking.sdk.Logger;
import app.tracking.sdk.Message;
import o.a.a.socket.okhttp.OkHttpTransport;

import o.a.a.appinfo.AppInfoCollector;

import app.traffic.message.TrafficMessage;
import app.traffic.model.ContextMessage;
import app.traffic.model.EndPageViewMessage;
import app.traffic.model.LoadMessage;
import app.traffic.model.PageViewMessage;
import app.traffic.model.TrackedMessage;
import app.traffic.model.Visitor;
import app.traffic.status.PageViewStatus;
import app.traffic.status.ReloadStatus;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import pl.obsalix.iwamobilesdk.traffic.dataType.Type;

/**
 * Keeps one socket connection per client and feeds it queued messages one at a time. All state
 * changes run on the single-thread executor, so they never run concurrently with each other.
 */
public class CollectorClient {

    public final Context context;
    public final LoadMessage loadMessage;

    public Visitor setupData;
    public String clientId;

    public String pageViewId;
    public Queue<Message> messageQueue = new LinkedBlockingQueue<>();
    // set after a page-scoped message was sent, and while a new connection has yet to send its
    // LOAD; cleared when the server acknowledges it
    public boolean waitingForAck = false;
    public PageViewMessage activeRequest;

    public final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * One worker thread with an unbounded queue, so tasks run strictly in submission order.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, taskQueue);

    public Transport transport;

    public CollectorClient(Visitor.VisitorBuilder setupDataBuilder, Context context, LoadMessage loadMessage) {
        this.context = context;
        this.loadMessage = loadMessage;
        // Setup runs as the first task, so the visitor id and transport exist before any queued
        // processing task runs.
        executor.execute(() -> this.initialize(setupDataBuilder));
    }

    public class SocketListener extends WebSocketListener {

        /**
         * An unparseable text or an unknown Msg_Type is logged, then still falls through to
         * rescheduling, so the queue is never left stalled.
         */
        private void handleMessage(String message) {
            Logger.log("ws:onMessage:text: %s", message);
            try {
                JSONObject json = new JSONObject(message);
                String typeString = json.getString("Msg_Type");
                Type type = Type.valueOf(typeString);
                switch (type) {
                    case ACK_LOAD: {
                        Logger.log("deserialize to AckLoadData");
                        // The parsed status is not used; only the acknowledgement itself matters
                        // here.
                        ReloadStatus ackLoadData = new Gson().fromJson(message, ReloadStatus.class);
                        waitingForAck = false;
                        // With no open page view or no id yet, there is nothing to resend.
                        if (activeRequest == null || pageViewId == null) {
                            break;
                        }
                        // Resends a copy of the open page view, so the queued original is not
                        // altered by applySessionParams.
                        sendToTransport(activeRequest.copy());
                        break;
                    }
                    case ACK_PAGE_VIEW: {
                        Logger.log("deserialize to AckPageData");
                        PageViewStatus pageData = new Gson().fromJson(message, PageViewStatus.class);
                        // Later tracked messages are stamped with this id by applySessionParams.
                        pageViewId = pageData.getPageViewId();
                        Logger.log("set pageViewID: %s", pageViewId);
                        waitingForAck = false;
                        break;
                    }
                    default: {
                        Logger.log("!HANDLE DATA: %s", type);
                        break;
                    }
                }
            } catch (IllegalArgumentException | JSONException e) {
                e.printStackTrace();
            }
            scheduleProcessing();
        }

        private void handleOpen() {
            Logger.log("ws:onOpen");
            // The load message is the first message sent on every new connection.
            sendToTransport(loadMessage);
        }

        private void handleFailure(Throwable t, Response response) {
            Logger.log("ws:onFailure: " + t.getMessage() + " code = " + (response != null ? response.code() : "response==null"));
            disconnectTransport();
        }

        private void handleClosed(int code, String reason) {
            Logger.log("ws:onClosed: " + code + " / " + reason);
            disconnectTransport();
        }

        private void handleClosing(int code, String reason) {
            Logger.log("ws:onClosing: " + code + " / " + reason);
            disconnectTransport();
        }

        /**
         * A transport replaced by reconnect still reports its own cancellation; only the current
         * transport's socket may tear the connection down.
         */
        private boolean isCurrent(WebSocket webSocket) {
            return transport instanceof OkHttpTransport && ((OkHttpTransport) transport).socket == webSocket;
        }

        /**
         * Every callback hands its work to the executor, so the handlers never run beside queue
         * processing.
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            executor.execute(() -> handleMessage(text));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            executor.execute(() -> Logger.log("ws:onMessage:bytes: %s", bytes.hex()));
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            executor.execute(this::handleOpen);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            executor.execute(() -> {
                if (isCurrent(webSocket)) handleFailure(t, response);
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            executor.execute(() -> {
                if (isCurrent(webSocket)) handleClosing(code, reason);
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            executor.execute(() -> {
                if (isCurrent(webSocket)) handleClosed(code, reason);
            });
        }
    }

    private void initialize(Visitor.VisitorBuilder setupDataBuilder) {
        loadSetupData(setupDataBuilder);
    }

    /**
     * Sends from the head until the queue is empty, an acknowledgement is awaited, or a send
     * fails. A message is removed only after it was sent, so a failed message stays at the head
     * and is retried after reconnecting.
     */
    private void processQueue() {
        while (true) {
            Message next = messageQueue.peek();
            if (next == null) {
                return;
            }
            // pause until the previous page-scoped message is acknowledged
            if (waitingForAck) {
                return;
            }

            TrafficMessage trafficMessage = next.toTrafficMessage();
            boolean sent = sendToTransport(trafficMessage);
            if (!sent) {
                reconnect();
                return;
            }

            // Tracks the open page view so it can be resent after an ACK_LOAD.
            if (trafficMessage instanceof PageViewMessage) {
                activeRequest = (PageViewMessage) trafficMessage;
            }
            if (trafficMessage instanceof EndPageViewMessage) {
                activeRequest = null;
            }

            messageQueue.poll();
        }
    }

    public final void ensureTransport() {
        if (transport == null) {
            transport = new OkHttpTransport(new SocketListener());
            // The LOAD goes first once the socket opens, so nothing queued may overtake it.
            waitingForAck = true;
        }
    }

    public final void disconnectTransport() {
        if (transport != null) {
            transport.disconnect();
            transport = null;
        }
        waitingForAck = false;
        // Drops pending tasks, including scheduled processing, so the old connection's work does
        // not run against the new one.
        taskQueue.clear();
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Safe to call from any thread; the actual send happens on the executor.
     */
    public void enqueueMessage(Message message) {
        messageQueue.add(message);
        scheduleProcessing();
    }

    public final void reconnect() {
        disconnectTransport();
        ensureTransport();
    }

    /**
     * Sending a page-scoped message pauses processQueue until the server acknowledges it.
     */
    public final boolean sendToTransport(TrafficMessage message) {
        applySessionParams(message);

        // Returns false while no transport exists.
        boolean sent = transport != null && transport.send(message);
        if (sent) {
            if (message.isPageScoped()) {
                waitingForAck = true;
            }
        }
        return sent;
    }

    /**
     * The transport is created even if the device id lookup fails, with a null visitor id.
     */
    public final void loadSetupData(Visitor.VisitorBuilder builder) {
        try {
            try {
                clientId = new AppInfoCollector().getDeviceId(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            setupData = builder
                    .setVisitorId(clientId)
                    .build();
            ensureTransport();
        }
    }

    public void scheduleProcessing() {
        executor.execute(this::processQueue);
    }

    public final void applySessionParams(TrafficMessage message) {
        if (message instanceof ContextMessage) {
            ((ContextMessage) message).setSession(setupData);
        }
        if (message instanceof TrackedMessage) {
            ((TrackedMessage) message).setPageViewId(pageViewId);
        }
    }

    public void updateSetupData(Visitor setupData) {
        Logger.log("updateParamsForSetupData");
        this.setupData = setupData;
    }
}
