/*
 * Wraps one ad placement id, which Gson writes under the key placementId in ad requests.
 */
package app.fitness.client.core.ads;

import com.google.gson.annotations.SerializedName;

public class AdPlacement {

    @SerializedName("placementId")
    private String placementId;

    public AdPlacement(String placementId) {
        this.placementId = placementId;
    }
}
