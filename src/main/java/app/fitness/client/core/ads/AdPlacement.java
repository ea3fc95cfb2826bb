package app.fitness.client.core.ads;

import d.d.f.s.c_2;

/**
 * The ad placement requested from the ad server, serialized under the key placementId.
 */
public class AdPlacement {

    @c_2("placementId")
    private String placementId;

    public AdPlacement(String placementId) {
        this.placementId = placementId;
    }
}
