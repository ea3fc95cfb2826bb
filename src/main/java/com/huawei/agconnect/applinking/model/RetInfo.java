package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.https.annotation.Result;

/**
 * The outcome of a service call: code 0 is success.
 */
public class RetInfo {
    @Result("code")
    private int code;

    @Result("msg")
    private String msg;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }
}
