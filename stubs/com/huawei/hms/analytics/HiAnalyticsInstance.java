// Stand-in for HMS Analytics Kit (not served here): events go to the log, there being no
// analytics server here.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    public void onEvent(String eventName, Bundle params) {
        Log.i("HiAnalytics", eventName + " " + params);
    }

    public void pageStart(String pageName, String pageClassOverride) {
        Log.i("HiAnalytics", "pageStart " + pageName + " " + pageClassOverride);
    }

    public void pageEnd(String pageName) {
        Log.i("HiAnalytics", "pageEnd " + pageName);
    }
}
