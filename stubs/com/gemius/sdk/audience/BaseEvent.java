// Stand-in for the Gemius audience SDK (not served here): an audience event and its type.
package com.gemius.sdk.audience;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseEvent {
    public enum EventType { FULL_PAGEVIEW, PARTIAL_PAGEVIEW }

    private EventType eventType = EventType.FULL_PAGEVIEW;
    private final Map<String, String> extraParameters = new LinkedHashMap<>();

    public BaseEvent(Context context) {
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * There is no hit collector here: the event goes to the log.
     */
    public void sendEvent() {
        Log.i("Gemius", eventType + " " + extraParameters);
    }
}
