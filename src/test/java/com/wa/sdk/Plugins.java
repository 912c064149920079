package com.wa.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.appwall.WAIApw;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.WAICommon;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.track.WAITrack;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WALoginResult;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The plug-ins that the tests' app registers in its assets/wa_sdk_config.xml, as an app or another
 * module supplies them. Each call is recorded as "Class.method:args".
 */
public final class Plugins {

    public static final List<String> CALLS = new ArrayList<>();
    /** The simple name of the plug-in class whose onActivityResult answers true. */
    public static String handler;

    /** A new SDK state, as after the app starts, initialized from the tests' app. */
    public static WASdkProperties freshSdk() throws Exception {
        reset(WASdkProperties.class, "mInstance");
        reset(WACommonProxy.class, "mCommonComponent");
        CALLS.clear();
        handler = null;
        WASdkProperties.getInstance().initialize(RuntimeEnvironment.getApplication());
        return WASdkProperties.getInstance();
    }

    public static void reset(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    static boolean record(Object plugin, String call) {
        String name = plugin.getClass().getSimpleName();
        CALLS.add(name + "." + call);
        return name.equals(handler);
    }

    /** Records what a proxy or plug-in hands back, as "Callback.method:code:message". */
    public static class Callback<T> implements WACallback<T> {
        public void onSuccess(int code, String message, T data) {
            record(this, "onSuccess:" + code + ":" + message);
        }
        public void onCancel() {
            record(this, "onCancel");
        }
        public void onError(int code, String message, T data, Throwable throwable) {
            record(this, "onError:" + code + ":" + message);
        }
    }

    public static class AccountCallback extends Callback<WAResult> implements WABindCallback, WAAccountCallback {
    }

    public static class WingaUser implements WAIUser {
        public void login(Activity activity, boolean enableCache, WACallback<WALoginResult> callback, String extInfo) {
            record(this, "login:" + (null != activity) + ":" + enableCache + ":" + extInfo);
            callback.onSuccess(WACallback.CODE_SUCCESS, "ok", new WALoginResult());
        }
        public void loginUI(Activity activity, boolean enableCache, WACallback<WALoginResult> callback) {
            record(this, "loginUI:" + enableCache);
        }
        public void logout() {
            record(this, "logout");
        }
        public void bindingAccount(Activity activity, String platform, String extInfo, WABindCallback callback) {
            record(this, "bindingAccount:" + platform + ":" + extInfo);
        }
        public void queryBoundAccount(WACallback<WAAccountResult> callback) {
            record(this, "queryBoundAccount");
        }
        public void unBindAccount(String platform, String platformUserId, WACallback<WAResult> callback) {
            record(this, "unBindAccount:" + platform + ":" + platformUserId);
        }
        public void createNewAccount(WACallback<WALoginResult> callback) {
            record(this, "createNewAccount");
        }
        public void openAccountManager(Activity activity, WAAccountCallback callback) {
            record(this, "openAccountManager");
        }
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return record(this, "onActivityResult:" + requestCode + ":" + resultCode);
        }
    }

    public static class GoogleUser extends WingaUser {
    }

    public static class WingaPay implements WAIPay {
        private boolean initialized;

        public boolean isPayServiceAvailable(Context context) {
            return null != context;
        }
        public void initialize(Context context, WACallback<WAResult> callback) {
            initialized = true;
            callback.onSuccess(WACallback.CODE_SUCCESS, "ok", new WAResult(WACallback.CODE_SUCCESS, "ok"));
        }
        public void queryInventory(WACallback<WASkuResult> callback) {
            record(this, "queryInventory:" + initialized);
        }
        public void pay(Activity activity, String sku, String developerInfo, WACallback<WAPurchaseResult> waCallback) {
            record(this, "pay:" + sku + ":" + developerInfo + ":" + initialized);
        }
        public void onDestroy() {
            record(this, "onDestroy");
        }
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return record(this, "onActivityResult:" + requestCode + ":" + resultCode);
        }
    }

    public static class GooglePay extends WingaPay {
    }

    public static class AppWall implements WAIApw {
        public void showEntryFlowIcon(Activity activity) {
            record(this, "showEntryFlowIcon:" + (null != activity));
        }
        public void hideEntryFlowIcon(Activity activity) {
            record(this, "hideEntryFlowIcon:" + (null != activity));
        }
    }

    public static class Common implements WAICommon {
        public void enableLogcat(Activity activity) {
            record(this, "enableLogcat");
        }
        public void disableLogcat(Activity activity) {
            record(this, "disableLogcat");
        }
        public void log(String tag, String msg) {
            record(this, "log:" + tag + ":" + msg);
        }
        public void logEvent(String platform, String eventName, long sendTime, String content) {
            record(this, "logEvent:" + platform + ":" + eventName + ":" + sendTime + ":" + content);
        }
    }

    public static class Track implements WAITrack {
        public void setUserId(String userId) {
            record(this, "setUserId:" + userId);
        }
    }
}
