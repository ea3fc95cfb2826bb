/*
 * A StateListDrawable with a single drawable that recolours itself through a colour filter each
 * time its state changes. It picks the colour for the current states from a ColorStateList and
 * applies it in the given PorterDuff mode.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintedStateListDrawable extends StateListDrawable {

    public ColorStateList tint;
    public PorterDuff.Mode tintMode;

    public TintedStateListDrawable(Drawable base, ColorStateList tint, PorterDuff.Mode tintMode) {
        this.tint = tint;
        this.tintMode = tintMode;
        // An empty state set matches every state, so the base drawable is always shown and only
        // the tint changes.
        this.addState(new int[0], base);
    }

    @Override
    public boolean onStateChange(int[] states) {
        if (tint != null) {
            // If no entry matches the states, the colour is 0. When tint is null, no filter is
            // applied.
            int color = tint.getColorForState(states, 0);
            super.setColorFilter(color, tintMode);
        }
        return super.onStateChange(states);
    }
}
