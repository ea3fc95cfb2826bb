package app.push.notification.core.data;

import android.content.SharedPreferences;

import java.io.IOException;

import app.push.core.notification.api.PushApiService;
import app.push.notification.core.util.AppLogger;
import app.sdk.core.push.model.PushResponse;
import okhttp3.ResponseBody;
import pl.zenteno.android.smartpush.SmartPush;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The push server's data: fetching a push, and sending click records. Clicks that could not be
 * sent are kept in notification_saved_clicks, which SmartPush sends again on its next try.
 */
public class PushData {
    public static final String TAG = AppLogger.tag("PushData");
    public static final String SAVED_CLICKS = "notification_saved_clicks";

    private final PushApiService api;
    private final SharedPreferences prefs;

    public PushData(PushApiService api, SharedPreferences prefs) {
        this.api = api;
        this.prefs = prefs;
    }

    /**
     * Blocking: the push for the developer id with the stored consent status, or null when there
     * is none.
     */
    public PushResponse fetchPush(String developerId) throws IOException {
        // The consent status is "0" when none is stored. The client is sent by its name().
        Response<PushResponse> response = api.getPush(developerId,
                prefs.getString("pl.zenteno.android.mobiempush.rodo", "0"), SmartPush.getClient().name()).execute();
        if (!response.isSuccessful()) throw new IOException("push server answered " + response.code());
        // A 204 has a null body, which callers take as no push now.
        return response.body();
    }

    /**
     * Asynchronous, so it may be called on the main thread. The clicks sent are taken out of the
     * saved ones on success and added to them on failure.
     */
    public void sendClicks(final String clicks) {
        api.sendClicks(clicks).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    updateSaved(clicks, false);
                } else {
                    // A non-2xx answer counts as a failure, so the clicks stay saved.
                    onFailure(call, new IOException("push server answered " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLogger.error(TAG, "sendClicks failed, kept for later: " + t);
                updateSaved(clicks, true);
            }
        });
    }

    /**
     * Every copy of clicks is removed first, so a batch is kept at most once. With saved
     * "A#$#B#$#" and clicks "A#$#", success leaves "B#$#" and failure gives "B#$#A#$#".
     * synchronized so two answers arriving together don't lose each other's edit.
     */
    private synchronized void updateSaved(String clicks, boolean keep) {
        String saved = prefs.getString(SAVED_CLICKS, "");
        String rest = saved.replace(clicks, "");
        prefs.edit().putString(SAVED_CLICKS, keep ? rest + clicks : rest).apply();
    }
}
