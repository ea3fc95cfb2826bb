package o.a.a.socket.okhttp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import app.tracking.sdk.Logger;
import app.tracking.sdk.socket.Endpoint;
import o.a.a.socket.Transport;

import okio.ByteString;

import app.traffic.message.TrafficMessage;
import app.traffic.model.AliveMessage;

/**
 * Socket transport that sends messages as JSON and pings while the connection is open.
 */
public class OkHttpTransport implements Transport {

    /**
     * Set only by the open callback and cleared by the failure and close callbacks; send refuses
     * to send while it is false. A failed or closed connection also stops pinging.
     */
    public boolean connected = false;
    public WebSocket socket;
    public final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    public Timer pingTimer;

    public OkHttpTransport(WebSocketListener listener) {
        Logger.log("constructor");

        Endpoint endpoint = new DefaultEndpoint();

        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(endpoint.getUrl())
                .build();

        // Keeps the connected flag and ping timer in step before passing each event on to the
        // given listener.
        final WebSocketListener inner = new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(webSocket, text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                listener.onMessage(webSocket, bytes);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                startPing();
                listener.onOpen(webSocket, response);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                stopPing();
                listener.onFailure(webSocket, t, response);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                connected = false;
                listener.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                stopPing();
                listener.onClosed(webSocket, code, reason);
            }
        };
        // Starts connecting at once; sends return false until the open callback has run.
        this.socket = httpClient.newWebSocket(request, inner);
    }

    @Override
    public boolean send(TrafficMessage message) {
        String out = gson.toJson(message);
        // Short-circuits, so nothing is written to the socket before it is open.
        boolean canSend = connected && socket.send(out);
        if (canSend) {
            Logger.log("send: %s", out);
        }
        return canSend;
    }

    public final void destroy() {
        Logger.log("destroy");
        stopPing();
        socket.cancel();
    }

    @Override
    public void disconnect() {
        Logger.log("disconnect");
        // Closes with the normal-closure code 1000, then cancels the socket and stops pinging.
        socket.close(1000, "ENDED BY CLIENT");
        destroy();
    }

    public final void startPing() {
        // keeps the connection alive while it is open
        pingTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Logger.log("ping");
                send(new AliveMessage());
            }
        };
        // First ping after 25 s, then one every 50 s, e.g. at 25 s, 75 s, 125 s.
        pingTimer.schedule(task, 25000L, 50000L);
    }

    public final void stopPing() {
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
    }
}
