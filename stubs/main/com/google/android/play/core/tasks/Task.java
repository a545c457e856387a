// Stand-in for Play In-App Review (com.google.android.play:core), which needs the Play Store app that
// this local build does not have: only the members this project calls, written from its callers.
// Every stand-in task is already complete; a listener runs on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {

    private final ResultT result;
    private final Exception exception;

    public Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public ResultT getResult() {
        if (exception != null) {
            throw new RuntimeExecutionException(-100, exception.getMessage());
        }
        return result;
    }

    public Task<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
