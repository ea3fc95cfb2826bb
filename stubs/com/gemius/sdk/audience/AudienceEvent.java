// Stand-in for the Gemius audience SDK (not served here): an audience measurement event.
package com.gemius.sdk.audience;

import android.content.Context;

public class AudienceEvent extends BaseEvent {
    public AudienceEvent(Context context) {
        super(context);
    }
}
