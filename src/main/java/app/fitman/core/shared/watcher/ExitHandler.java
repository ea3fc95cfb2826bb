package app.fitman.core.shared.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the Home key: the system closes its dialogs with reason "homekey" (Home) or
 * "recentapps" (long Home, the recent apps).
 */
public class ExitHandler {

    public interface ExitListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    /**
     * Read on every broadcast, so the listener can be set or cleared while watching.
     */
    private ExitListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if (listener == null || reason == null) return;
            if (reason.equals("homekey")) listener.onHomePressed();
            else if (reason.equals("recentapps")) listener.onHomeLongPressed();
        }
    };

    public ExitHandler(Context context) {
        this.context = context;
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // Call stopWatch once for each startWatch on the same context; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }
}
