package com.huawei.agconnect.applinking.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetLinkCallTest {

    @Test
    public void replyBecomesAResolvedLinkAndReportsItsEvent() {
        List<String> events = new ArrayList<>();
        HiAnalyticsInstance analytics = new HiAnalyticsInstance() {
            @Override
            public void onEvent(String eventName, Bundle params) {
                // Records "name:source" so one assertion covers both the event name and the
                // parameter decoded from haParameter.
                events.add(eventName + ":" + params.getString("source"));
            }
        };
        TaskCompletionSource<ResolvedLinkData> result = new TaskCompletionSource<>();
        // A zero code with a JSON body resolves the task. haParameter is itself a JSON string
        // inside the reply.
        new GetLinkCall("https://link.example/abc", analytics).doExecute(null, new ResponseErrorCode(0, "ok"),
                "{\"agcLink\":\"https://link.example/abc\",\"deepLink\":\"fitman://plan/2\",\"minVersion\":5,"
                        + "\"clickTimestamp\":1700000000,\"haEvent\":\"$OpenAppFromAGCLink\","
                        + "\"haParameter\":\"{\\\"source\\\":\\\"mail\\\"}\"}", result);

        ResolvedLinkData link = result.getTask().getResult();
        assertEquals("fitman://plan/2", link.getDeepLink().toString());
        assertEquals(5, link.getMinimumAppVersion());
        assertEquals(1700000000L, link.getClickTimestamp());
        // The event is reported as $OpenAppFromAppLinking, not as the haEvent value the reply
        // carries.
        assertEquals("$OpenAppFromAppLinking:mail", events.get(0));
    }

    @Test
    public void errorCodeOrBadJsonFailsTheCall() {
        TaskCompletionSource<ResolvedLinkData> refused = new TaskCompletionSource<>();
        // A nonzero code fails the task with an ApiException carrying that same code, even though
        // the body is empty.
        new GetLinkCall("https://link.example/x", null).doExecute(null, new ResponseErrorCode(907135000, "no link"), "", refused);
        ApiException error = (ApiException) refused.getTask().getException();
        assertEquals(907135000, error.getStatusCode());

        TaskCompletionSource<ResolvedLinkData> garbled = new TaskCompletionSource<>();
        // With code 0, a body that is not JSON fails the task with the JSONException itself, not
        // an ApiException.
        new GetLinkCall("https://link.example/x", null).doExecute(null, new ResponseErrorCode(0, "ok"), "not json", garbled);
        assertTrue(garbled.getTask().getException() instanceof org.json.JSONException);
    }
}
