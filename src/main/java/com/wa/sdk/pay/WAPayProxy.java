package com.wa.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.WAConstants;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;

import java.util.Map;

/**
 * Static entry points that choose the pay implementation by platform name. Every call asks
 * WAComponentFactory for the implementation again. A null answer means the platform has no pay
 * module.
 */
public final class WAPayProxy {

    // Order effective time in milliseconds (7 days).
    public static final long ORDER_EFFECTIVE_TIME = 7 * 24 * 60 * 60 * 1000;

    /**
     * Judge whether the pay service for the platform is available.
     * @param context : Application context
     * @param platform : The platform of the pay service, such as google play etc.
     * @return :@return <em>true</em>: available.
     *          <em>false</em>: unavailable.
     */
    public static boolean isPayServiceAvailable(Context context, String platform) {
        // An unknown or unsupported platform reads as unavailable, not as an error.
        WAIPay iPayApi = (WAIPay) WAComponentFactory.createComponent(platform, WAConstants.MODULE_PAY);
        if (null == iPayApi) {
            return false;
        }
        return iPayApi.isPayServiceAvailable(context);
    }

    /**
     * Initialize pay api
     * @param context : Application context
     * @param platform : The platform of the pay service, such as google play etc.
     * @param callback : Initialize callback.
     */
    public static void initialize(final Context context, final String platform,
                                  final WACallback<WAResult> callback) {

        WAIPay iPayApi = (WAIPay) WAComponentFactory.createComponent(platform, WAConstants.MODULE_PAY);
        // A missing module is reported through the callback as code 400 with a message, and no
        // exception is thrown. With a null callback the call does nothing. queryInventory and pay
        // follow the same pattern.
        if (null == iPayApi) {
            if(null != callback) {
                String msg = "Pay api not supported for "+platform+" platform : load api failed";
                callback.onError(WACallback.CODE_ERROR,msg,null,null);
            }
            return;
        }
        // The callback is passed on unchanged, even when it is null.
        iPayApi.initialize(context, callback);
    }

    /**
     * Query all the products that currently can be purchased.
     * @param platform : The platform of the pay service, such as google play etc.
     * @param callback : Inventory callback
     */
    public static void queryInventory(String platform, WACallback<WASkuResult> callback) {
        WAIPay iPayApi = (WAIPay) WAComponentFactory.createComponent(platform, WAConstants.MODULE_PAY);
        if (null == iPayApi) {
            if(null != callback) {
                String msg = "Pay api not supported for "+platform+" platform : load api failed";
                callback.onError(WACallback.CODE_ERROR,msg,null,null);
            }
            return;
        }
        iPayApi.queryInventory(callback);
    }

    /**
     * Purchase product application entry
     * @param activity      : Current activity
     * @param platform      : The platform of the pay service, such as google play etc.
     * @param sku           : Product sku for pay
     * @param developerInfo : Developer info, return by developer
     * @param waCallback    : The pay callback.
     */
    public static void pay(Activity activity, String platform, String sku, String developerInfo,
                           WACallback<WAPurchaseResult> waCallback) {
        WAIPay iPayApi = (WAIPay) WAComponentFactory.createComponent(platform, WAConstants.MODULE_PAY);
        if (null == iPayApi) {
            if(null != waCallback) {
                String msg = "Pay api not supported for "+platform+" platform : load api failed";
                waCallback.onError(WACallback.CODE_ERROR, msg, null, null);
            }
            return;
        }
        iPayApi.pay(activity, sku, developerInfo, waCallback);
    }

    /**
     * This method should be called in the Activity's onDestroy method.
     * @param platform : The platform of the pay service, such as google play etc.
     */
    public static void onDestroy(String platform) {
        WAIPay iPayApi = (WAIPay) WAComponentFactory.createComponent(platform, WAConstants.MODULE_PAY);
        // If the platform has no pay module, there is nothing to release.
        if (null == iPayApi) return;
        iPayApi.onDestroy();
    }

    /**
     * This method should be called in the Activity's onActivityResult method
     * to support all the supported pay platforms on this device.
     *
     * @param requestCode A integer number represents a future request.
     * @param resultCode  A integer represents result status of a future request,
     *                    user cancel, success or failure
     * @param data        Wrapped result of this request
     * @return true|false
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Stays false when no pay component is registered or when none of them claims the result.
        boolean ret = false;

        // Find all the supported pay components from the WASdkProperties.
        Map<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule(WAConstants.MODULE_PAY);

        // Call all the pay components' onActivityResult method to receive the pay result.
        for(WAComponent payComp : components.values()) {
            // Each component is resolved by its own platform and module rather than a fixed name.
            // This way every registered pay platform gets a chance at the result.
            WAIPay payApi = (WAIPay) WAComponentFactory.createComponent(payComp.getPlaf(), payComp.getModule());
            if(null != payApi) {
                // The OR does not short-circuit, so every component still receives the result
                // after one has returned true.
                ret |= payApi.onActivityResult(requestCode, resultCode, data);
            }
        }

        return ret;
    }
}
