/*
 * Common return-status part of server responses, read from the "ret" object; subclasses add their
 * payload fields.
 */
package com.huawei.agconnect.applinking.model;

import com.huawei.agconnect.https.annotation.Result;

public class BaseResponse {

    @Result("ret")
    private RetInfo ret;

    public RetInfo getRet() {
        return this.ret;
    }

    /**
     * A missing ret reports code -1 and a fixed message, and isSuccess treats it as failure; only
     * code 0 counts as success.
     */
    public int getRetCode() {
        return this.ret != null ? this.ret.getCode() : -1;
    }

    public String getRetMsg() {
        return this.ret != null ? this.ret.getMsg() : "Connect Ret Null";
    }

    public boolean isSuccess() {
        return this.ret != null && this.ret.getCode() == 0;
    }

    public void setRet(RetInfo ret) {
        this.ret = ret;
    }
}
