// Stand-in for the HMS Core client base (not served here): a connection to an HMS Core service.
package com.huawei.hms.common.internal;

public interface AnyClient {
}
