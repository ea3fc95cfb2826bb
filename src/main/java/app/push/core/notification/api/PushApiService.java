package app.push.core.notification.api;

import app.sdk.core.push.model.PushResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The push server: the next push for a developer id, and the click records of pushes shown.
 */
public interface PushApiService {
    /**
     * An empty body (204) means there is no push to show now.
     */
    @GET("push")
    Call<PushResponse> getPush(@Query("developerId") String developerId, @Query("rodo") String rodoStatus,
                               @Query("client") String client);

    /**
     * clicks: one or more records "devId;campaign;yyyyMMddHHmmss;type#$#".
     */
    @FormUrlEncoded
    @POST("clicks")
    Call<ResponseBody> sendClicks(@Field("clicks") String clicks);
}
