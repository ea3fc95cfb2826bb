package app.push.notification.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.core.content.ContextCompat;

/**
 * Images a host app gives the push library in place of its own: the drawable named
 * push_custom_<n> stands for custom resource -n (e.g. push_custom_29 for the close button).
 */
public class CustomResources {
    private final Context context;

    /**
     * The handler is not kept.
     */
    public CustomResources(Context context, Handler handler) {
        this.context = context;
    }

    private int drawableId(int id) {
        // Custom ids are negative: -29 looks up push_custom_29. getIdentifier returns 0 when no
        // such drawable exists.
        return context.getResources().getIdentifier("push_custom_" + (-id), "drawable", context.getPackageName());
    }

    public boolean hasResource(int id) {
        return drawableId(id) != 0;
    }

    /**
     * Check hasResource first: with no such drawable, the lookup fails.
     */
    public Drawable getResource(int id) {
        return ContextCompat.getDrawable(context, drawableId(id));
    }
}
