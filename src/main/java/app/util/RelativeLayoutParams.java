/*
 * Builds RelativeLayout parameters for two placements. One is a square view pinned to the top
 * corner on the trailing side, which depends on layout direction. The other is a wrap-content view
 * centred in its parent.
 */
package app.util;

import android.widget.RelativeLayout;

public class RelativeLayoutParams {

    /**
     * In RTL the view is pinned left with margins on left, top and bottom. Otherwise it is pinned
     * right. With an offset of 16, the LTR margins are 0, 16, 16, 16.
     */
    public static RelativeLayout.LayoutParams createSideAlignedParams(boolean isRtl, int buttonSize, int buttonSideOffsetPx) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        if (isRtl) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.setMargins(buttonSideOffsetPx, buttonSideOffsetPx, 0, buttonSideOffsetPx);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, buttonSideOffsetPx, buttonSideOffsetPx, buttonSideOffsetPx);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * Both sizes wrap content, and the view is centred on both axes.
     */
    public static RelativeLayout.LayoutParams createCenteredParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
}
