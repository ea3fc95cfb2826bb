// Stand-in for HMS Map Kit (not served here): the map a MapView hands out; no renderer here.
package com.huawei.hms.maps;

public class HuaweiMap {
}
