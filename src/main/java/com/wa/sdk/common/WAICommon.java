/*
 * Operations a common module implements; WACommonProxy resolves one instance and forwards logcat
 * toggles, tagged logs and events to it.
 */
package com.wa.sdk.common;

import android.app.Activity;

public interface WAICommon {
    void enableLogcat(Activity activity);

    void disableLogcat(Activity activity);

    void log(String tag, String msg);

    void logEvent(String platform, String eventName, long sendTime, String content);

}
