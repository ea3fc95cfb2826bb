// Stand-in for HMS Map Kit (not served here): told when a map is ready.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
