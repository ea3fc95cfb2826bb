/*
 * A MediaController whose hide() does nothing, so its playback controls stay on screen once shown.
 */
package app.util;

import android.content.Context;
import android.widget.MediaController;

public class NonHidingMediaController extends MediaController {

    public NonHidingMediaController(Context context) {
        super(context);
    }

    @Override
    public void hide() {
    }
}
