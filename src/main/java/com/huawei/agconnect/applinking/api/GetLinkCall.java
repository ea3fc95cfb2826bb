/*
 * Resolves a link through the HMS service and completes a task with the result. The framework
 * calls doExecute with the raw response, and doExecute forwards it to handleResponse. When the
 * error code is 0 and the body is not empty, the JSON is parsed into LinkData and a
 * ResolvedLinkData result is set. If an analytics instance was given, the event named by the
 * server is then reported. Any other error code, or an empty body, fails the task with an
 * ApiException built from the error code and reason.
 */
package com.huawei.agconnect.applinking.api;

import android.os.Bundle;

import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.agconnect.applinking.internal.LinkData;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;

import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLinkCall  extends TaskApiCall {
    /**
     * May be null; then event reporting is skipped after the result is set.
     */
    private HiAnalyticsInstance analytics;

    /**
     * The url is passed as the request body of the "AGCLink.GetAGCLink" call.
     */
    public GetLinkCall(String url, HiAnalyticsInstance analytics) {
        super("AGCLink.GetAGCLink", url, null);
        this.analytics = analytics;
    }

    // Maps the AGCLink event names to their AppLinking counterparts; other names pass through.
    private String mapEventName(String eventName) {
        switch (eventName) {
            case "$OpenAppFromAGCLink": {
                return "$OpenAppFromAppLinking";
            }
            case "$UpdateAppFromAGCLink": {
                return "$UpdateAppFromAppLinking";
            }
            case "$ReOpenAppFromAGCLink": {
                return "$ReOpenAppFromAppLinking";
            }
            default: {
                return eventName;
            }
        }
    }

    /**
     * The task result is set before analytics runs, so a failure while reporting the event cannot
     * change what the caller receives.
     */
    public void handleResponse(LinkHmsClient client, ResponseErrorCode responseErrorCode, String response,
                               TaskCompletionSource<ResolvedLinkData> resultCallback) {
        // Both conditions are required; an empty body with code 0 falls through to the exception
        // path, which builds a Status with code 0.
        if (responseErrorCode.getErrorCode() == 0 && response.length() != 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                resultCallback.setException(e);
                return;
            }

            // optString and optLong return "" and 0 for missing keys, so absent fields give empty
            // strings and zeros rather than errors.
            String agcLink = json.optString("agcLink");
            String deepLink = json.optString("deepLink");
            long minVersion = json.optLong("minVersion");
            long clickTimestamp = json.optLong("clickTimestamp", 0);

            LinkData linkData = new LinkData(agcLink, deepLink, minVersion, clickTimestamp);
            resultCallback.setResult(new ResolvedLinkData(linkData));

            if (null == analytics) {
                return;
            }

            String haEvent = json.optString("haEvent");
            String haParam = json.optString("haParameter");

            // The event is reported only when both the name and the parameter string are
            // non-empty; haParameter is itself a JSON object string, parsed below.
            if (haEvent.length() > 0 && haParam.length() > 0) {
                try {
                    Bundle event = new Bundle();
                    JSONObject params = new JSONObject(haParam);
                    Iterator<String> keys = params.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Every value is stored as a string; for example {"a":1} becomes Bundle
                        // key "a" with value "1".
                        event.putString(key, params.optString(key));
                    }
                    String eventName = mapEventName(haEvent);
                    Logger.d("AppLinkingSDK", "applinking report ha event : " + eventName);
                    analytics.onEvent(eventName, event);
                } catch (JSONException e) {
                    Logger.e("AppLinkingSDK", "json error", e);
                }
            }
            return;
        }
        resultCallback.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
    }

    /**
     * The cast relies on the framework passing the LinkHmsClient that ClientBuilder created.
     */
    @Override
    public void doExecute(AnyClient client, ResponseErrorCode responseErrorCode, String response, TaskCompletionSource resultCallback) {
        handleResponse((LinkHmsClient) client, responseErrorCode, response, resultCallback);
    }
}
