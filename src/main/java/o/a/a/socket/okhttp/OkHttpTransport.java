package o.a.a.socket.okhttp;

import d.d.f.e_2;
import d.d.f.f_2;

import java.util.Timer;
import java.util.TimerTask;

import l.d0;
import l.f0;
import l.h0;
import l.k0;
import l.l0;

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
     * to send while it is false.
     */
    public boolean connected = false;
    public k0 socket;
    public final e_2 gson = new f_2().c().b();
    public Timer pingTimer;

    public OkHttpTransport(l0 listener) {
        Logger.log("constructor");

        Endpoint endpoint = new DefaultEndpoint();

        d0 httpClient = new d0.b_2().b();
        f0 request = new f0.a_2()
                .m(endpoint.getUrl())
                .b();

        // Keeps the connected flag and ping timer in step before passing each event on to the
        // given listener.
        final l0 inner = new l0() {
            @Override
            public void d(k0 webSocket, String text) {
                listener.d(webSocket, text);
            }

            @Override
            public void e(k0 webSocket, ByteString bytes) {
                listener.e(webSocket, bytes);
            }

            @Override
            public void f(k0 webSocket, h0 response) {
                connected = true;
                startPing();
                listener.f(webSocket, response);
            }

            @Override
            public void c(k0 webSocket, Throwable t, h0 response) {
                connected = false;
                listener.c(webSocket, t, response);
            }

            @Override
            public void b(k0 webSocket, int code, String reason) {
                connected = false;
                listener.b(webSocket, code, reason);
            }

            @Override
            public void a(k0 webSocket, int code, String reason) {
                connected = false;
                listener.a(webSocket, code, reason);
            }
        };
        // Starts connecting at once; sends return false until the open callback has run.
        this.socket = httpClient.w(request, inner);
    }

    @Override
    public boolean send(TrafficMessage message) {
        String out = gson.r(message);
        // Short-circuits, so nothing is written to the socket before it is open.
        boolean canSend = connected && socket.a(out);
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
