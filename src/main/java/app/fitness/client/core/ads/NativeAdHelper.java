/*
 * Sends a POST request for native ads and replaces the stored ads with what the server returns.
 * requestAds queues a Volley request whose form body carries the placement list as JSON. Volley
 * then calls handleResponse, which parses the reply, clears the NativeAd table, saves any parsed
 * ads and posts the resulting list on the default EventBus so subscribers can react.
 */
package app.fitness.client.core.ads;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import db.repo.NativeAdRepo;
import app.net.volley.VolleySingleton;
import app.util.AppConstants;
import app.util.FitLog;

import org.greenrobot.eventbus.EventBus;

import pl.zenteno.android.fitman.R;

/**
 * Fetches native ads from the ad server and stores them in the database.
 */
public class NativeAdHelper {

    public static final String TAG = FitLog.buildTag("NativeAdHelper");

    public Context context;

    public NativeAdHelper(Context context) {
        this.context = context;
    }

    public void requestAds() {

        ArrayList<AdPlacement> placements = new ArrayList<>();
        placements.add(new AdPlacement(context.getString(R.string.native_ad_placement_id)));

        // The URL comes from the system property ads.server.url when it is set, and otherwise from
        // the built-in default. Request errors are only logged, so the stored ads stay as they
        // were.
        StringRequest request = new StringRequest(Request.Method.POST,
                System.getProperty("ads.server.url", "https://ads.example/upload/md.request_inappadv.php"), this::handleResponse, error -> FitLog.error(TAG, "onErrorResponse: " + error)) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is built when Volley asks for it and holds one placement, in the form
                // data=[{"placementId":"<resource value>"}].
                String jsonPost = AppConstants.gson.toJson(placements);
                String postData = "data=" + jsonPost;
                FitLog.debug(TAG, "getBody: " + postData);
                return postData.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public String getParamsEncoding() {
                return "utf-8";
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    private void handleResponse(String response) {

        FitLog.debug(TAG, "onResponse: " + response);
        ArrayList<NativeAdData> respAds = new ArrayList<>();

        // A parse failure leaves respAds as the empty list made above, so the branch below still
        // clears the table and an empty list is posted.
        try {
            respAds = AppConstants.gson.fromJson(response, new TypeToken<ArrayList<NativeAdData>>() {
            }.getType());

        } catch (Exception e) {
            FitLog.error(TAG, "onResponse Exception: " + e + ", resp: " + response);
        }

        NativeAdRepo nativeAdRepo = new NativeAdRepo(context);
        if (respAds == null || respAds.isEmpty()) {
            nativeAdRepo.deleteAllNativeAds();
            FitLog.debug(TAG, "no ad responses, delete all from DB");
        } else {
            nativeAdRepo.deleteAllNativeAds();
            nativeAdRepo.saveNativeAds(respAds);
        }
        // An empty answer parses to null, which the bus cannot post; subscribers get an empty list.
        EventBus.getDefault().post(respAds == null ? new ArrayList<NativeAdData>() : respAds);
    }
}
