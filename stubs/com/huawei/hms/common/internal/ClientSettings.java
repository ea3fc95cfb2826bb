// Stand-in for the HMS Core client base (not served here): settings of a client connection.
package com.huawei.hms.common.internal;

public class ClientSettings {
}
