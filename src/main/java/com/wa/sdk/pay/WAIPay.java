package com.wa.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;

/**
 * One implementation exists per pay platform. WAPayProxy gets it from WAComponentFactory under the
 * module name "PAY" and forwards each call to it. WAPayProxy hands onActivityResult to every
 * registered pay implementation with the same arguments and ORs the answers, so an implementation
 * also sees results from other platforms. Returning true marks a result as handled.
 */
public interface WAIPay {

    /**
     * Judge whether the payment service is available.
     * @param context : Application context
     * @return :@return <em>true</em>: available.
     *          <em>false</em>: unavailable.
     */
    boolean isPayServiceAvailable(Context context);

    /**
     * Initialize pay api
     * @param context : Application context
     * @param callback : Initialize callback.
     * If initialize success, call callback's onSuccess method, otherwise call callback's onError method.
     */
    void initialize(final Context context, final WACallback<WAResult> callback);

    /**
     * Query all the products that currently can be purchased
     * @param callback : Inventory callback
     */
    void queryInventory(WACallback<WASkuResult> callback);

    /**
     * Purchase product
     * @param activity      : Current activity
     * @param sku           : Product sku for pay
     * @param developerInfo : Developer info, return by developer
     * @param waCallback    : The pay callback.
     */
    void pay(Activity activity, String sku, String developerInfo, WACallback<WAPurchaseResult> waCallback);

    /**
     * This method should be called in the Activity's onDestroy method.
     */
    void onDestroy();

    /**
     * This method should be called in the Activity's onActivityResult method.
     * @param requestCode A integer number represents a future's request.
     * @param resultCode  A integer represents result status of a future request,
     *                    user cancel, success or failure
     * @param data        Wrapped result of this request
     * @return true|false
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data);

}
