/*
 * Static entry points that show or hide the app wall's floating entry icon. Each call asks
 * WAComponentFactory for the WINGA channel's app-wall component, casts it to WAIApw and passes the
 * activity on. If the factory returns null, the call logs an error and does nothing.
 */
package com.wa.sdk.appwall;

import android.app.Activity;

import com.wa.sdk.WAConstants;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

public final class WAApwProxy {

    public static void showEntryFlowIcon(Activity activity) {
        // The lookup runs again on every call, because this class caches nothing between calls.
        WAIApw extendComponent = (WAIApw) WAComponentFactory.createComponent(
                WAConstants.CHANNEL_WA, WAConstants.MODULE_APP_WALL);

        if (null == extendComponent) {
            LogUtil.e(WAConstants.TAG, "App wall module dose not supported");
            return;
        }

        extendComponent.showEntryFlowIcon(activity);
    }

    public static void hideEntryFlowIcon(Activity activity) {
        WAIApw extendComponent = (WAIApw) WAComponentFactory.createComponent(
                WAConstants.CHANNEL_WA, WAConstants.MODULE_APP_WALL);

        if (null == extendComponent) {
            LogUtil.e(WAConstants.TAG, "App wall module dose not supported");
            return;
        }

        extendComponent.hideEntryFlowIcon(activity);
    }

}
