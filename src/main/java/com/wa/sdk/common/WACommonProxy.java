/*
 * Static facade over the common module for logcat toggling, tagged logging and event logging. Each
 * method resolves a WAICommon lazily into the shared static field mCommonComponent. It first
 * checks that WASdkProperties has a WINGA/CMN component registered, then asks WAComponentFactory
 * to create one. If either step yields null, it logs to android Log and returns. After one
 * successful resolution by any method, all later calls reuse the cached instance and skip both
 * checks.
 */
package com.wa.sdk.common;

import android.app.Activity;
import android.util.Log;

import com.wa.sdk.WAConstants;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;

public final class WACommonProxy {

    /**
     * All four methods share this field. It stays null after a failed resolution, so the next call
     * retries both the check and the creation.
     */
    private static WAICommon mCommonComponent = null;

    public static void enableLogcat(Activity activity) {
        if (null == mCommonComponent) {
            // The registration check runs before creation, so a module that is absent from the
            // SDK's properties is reported as unsupported without calling the factory.
            WAComponent component = WASdkProperties.getInstance().getComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON
            );

            if (null == component) {
                Log.e(WAConstants.TAG, "Common module dose not supported");
                return;
            }

            // The cast requires that the factory's component for this channel and module
            // implements WAICommon; any other type would throw ClassCastException here.
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON);

            // Two separate messages tell the cases apart: a module that is not registered, and a
            // registered module that the factory could not create.
            if (null == mCommonComponent) {
                Log.e(WAConstants.TAG, "Logcat dose not supported");
                return;
            }
        }

        // On either failure path the request is dropped, not queued, so a logcat toggle made
        // before the module is available has no effect.
        mCommonComponent.enableLogcat(activity);
    }

    public static void disableLogcat(Activity activity) {
        if (null == mCommonComponent) {
            WAComponent component = WASdkProperties.getInstance().getComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON
            );

            if (null == component) {
                Log.e(WAConstants.TAG, "Common module dose not supported");
                return;
            }

            mCommonComponent = (WAICommon) WAComponentFactory.createComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON);

            if (null == mCommonComponent) {
                Log.e(WAConstants.TAG, "Logcat dose not supported");
                return;
            }
        }

        mCommonComponent.disableLogcat(activity);
    }

    /**
     * Failures while resolving the component go straight to android Log, while msg itself reaches
     * only the component and is lost if none resolves.
     */
    public static void log(String tag, String msg) {
        if (null == mCommonComponent) {
            WAComponent component = WASdkProperties.getInstance().getComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON
            );

            if (null == component) {
                Log.e(WAConstants.TAG, "Common module dose not supported");
                return;
            }

            mCommonComponent = (WAICommon) WAComponentFactory.createComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON);

            if (null == mCommonComponent) {
                Log.e(WAConstants.TAG, "Logcat dose not supported");
                return;
            }
        }

        mCommonComponent.log(tag, msg);
    }

    /**
     * The event's fields, including sendTime, are passed through unchanged; this class neither
     * validates nor converts them.
     */
    public static void logEvent(String platform, String eventName, long sendTime, String content) {
        if (null == mCommonComponent) {
            WAComponent component = WASdkProperties.getInstance().getComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON
            );

            if (null == component) {
                Log.e(WAConstants.TAG, "Common module dose not supported");
                return;
            }

            mCommonComponent = (WAICommon) WAComponentFactory.createComponent(
                    WAConstants.CHANNEL_WA, WAConstants.MODULE_COMMON);

            if (null == mCommonComponent) {
                Log.e(WAConstants.TAG, "Logcat dose not supported");
                return;
            }
        }

        mCommonComponent.logEvent(platform, eventName, sendTime, content);
    }

}
