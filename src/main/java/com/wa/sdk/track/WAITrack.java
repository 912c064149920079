package com.wa.sdk.track;

/**
 * Implemented by each component registered under the module TRA. WASdkProperties hands it the
 * user id whenever that changes.
 */
public interface WAITrack {
    void setUserId(String userId);
}
