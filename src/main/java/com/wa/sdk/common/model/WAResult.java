package com.wa.sdk.common.model;

/**
 * A result code and message, the base of the results handed to WACallback.
 */
public class WAResult {

    private int mCode;
    private String mMessage;

    public WAResult() {}

    public WAResult(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "WAResult{" +
                "mCode=" + mCode +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }
}
