// Stand-in for Google Play services' PendingResult (stubs/signin): the result is already there, so
// setResultCallback delivers it at once, on the calling thread.
package com.google.android.gms.common.api;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
