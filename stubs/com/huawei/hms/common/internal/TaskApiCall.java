// Stand-in for the HMS Core client base (not served here): one call to an HMS Core service; its
// reply is handed to doExecute.
package com.huawei.hms.common.internal;

import com.huawei.hmf.tasks.TaskCompletionSource;

public abstract class TaskApiCall<C extends AnyClient, TResult> {
    public TaskApiCall(String uri, String requestJson, String transactionId) {
    }

    protected abstract void doExecute(C client, ResponseErrorCode responseErrorCode, String response,
                                      TaskCompletionSource<TResult> taskCompletionSource);
}
