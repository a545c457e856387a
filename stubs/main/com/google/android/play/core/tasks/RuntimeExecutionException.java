// Stand-in for Play In-App Review (com.google.android.play:core), which needs the Play Store app that
// this local build does not have: only the members this project calls, written from its callers.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {

    private final int errorCode;

    public RuntimeExecutionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
