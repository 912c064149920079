/*
 * Static entry point that routes user-account operations to user-module components, which it
 * resolves through WAComponentFactory by platform and module name. login targets the component for
 * the caller's platform. UI login, binding, bound-account queries, unbinding, new-account creation
 * and the account manager all target the WAConstants.CHANNEL_WA component. logout and
 * onActivityResult instead walk every user-module component registered in WASdkProperties.
 * switchAccount chains logout and then login, so everything it does goes through those two paths.
 */
package com.wa.sdk.user;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.WAConstants;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WALoginResult;

import java.util.Map;

/**
 * Keeps no state and holds no component reference; each method asks the factory for its component
 * on every call.
 */
public final class WAUserProxy {

    /**
     * Sets the login flow type in the SDK properties.
     *
     * @param flowType login flow type
     */
    public static void setLoginFlowType(int flowType) {
        WASdkProperties.getInstance().setLoginFlowType(flowType);
    }

    /**
     * Login.
     * 使用第三方登录接口, 使用该方法进行第三方登录。
     *
     * @param activity
     * @param plaf     各平台在WA系统中的标识
     * @param callback 登录结果回调, 加载失败时返回 -102
     * @param extInfo  扩展信息
     */
    public static void login(Activity activity, String plaf, WACallback<WALoginResult> callback, String extInfo) {
        // The cast assumes that whatever the factory builds for MODULE_USER implements WAIUser; a
        // null result takes the error branch below.
        WAIUser module = (WAIUser) WAComponentFactory.createComponent(plaf, WAConstants.MODULE_USER);
        if (null == module) {
            if (null != callback) {
                String message = "Login api not supported for " + plaf + " platform : load api failed";
                // The message names the requested platform, and the last two arguments are always
                // null on this path.
                callback.onError(WACallback.CODE_API_NOT_SUPPORTED, message, null, null);
            }
            return;
        }

        // extInfo is forwarded unchanged and may be null, as it is when switchAccount calls this
        // method.
        module.login(activity, false, callback, extInfo);
    }

    /**
     * Login UI.
     *
     * @param activity
     * @param enableCache
     * @param callback
     */
    public static void loginUI(Activity activity, boolean enableCache, WACallback<WALoginResult> callback) {
        // Always uses the WA channel, whichever third-party platforms are registered, so
        // enableCache and the login choice are left to that component.
        WAIUser module = (WAIUser) WAComponentFactory.createComponent(WAConstants.CHANNEL_WA, WAConstants.MODULE_USER);
        if (null == module) {
            if (null != callback) {
                String message = "Login api not supported ui login : load api failed";
                callback.onError(WACallback.CODE_API_NOT_SUPPORTED, message, null, null);
            }
            return;
        }
        module.loginUI(activity, enableCache, callback);
    }

    /**
     * Logout from every registered user component.
     */
    public static void logout() {
        // The registry maps entries for MODULE_USER; with no entries the loop does nothing and
        // logout is a no-op.
        Map<String, WAComponent> cpList = WASdkProperties.getInstance().getComponentsByModule(WAConstants.MODULE_USER);
        for (WAComponent comp : cpList.values()) {
            // Each entry is rebuilt from its own platform and module, and entries whose component
            // cannot be created are skipped silently.
            WAIUser module = (WAIUser) WAComponentFactory.createComponent(comp.getPlaf(), comp.getModule());
            if (null != module) {
                module.logout();
            }
        }
    }

    /**
     * binding third account
     * <p>
     * binding辅助登录账户
     *
     * @param activity 调用Activity
     * @param platform 绑定的平台
     * @param extInfo  扩展信息
     * @param callback 绑定结果回调
     */
    public static void bindingAccount(Activity activity, String platform, String extInfo, WABindCallback callback) {
        WAIUser module = (WAIUser) WAComponentFactory.createComponent(WAConstants.CHANNEL_WA, WAConstants.MODULE_USER);
        // Unlike login and loginUI, a load failure here only logs and never invokes the callback,
        // so the caller gets no result; with a null callback nothing is logged at all.
        if (null == module) {
            if (null != callback) {
                String message = "WA account manager not supported";
                LogUtil.e(WAConstants.TAG, "WAUserProxy--" + message);
            }
            return;
        }

        module.bindingAccount(activity, platform, extInfo, callback);
    }

    /**
     * query Bound account
     *
     * @param callback query result callback
     */
    public static void queryBoundAccount(WACallback<WAAccountResult> callback) {
        WAIUser module = (WAIUser) WAComponentFactory.createComponent(WAConstants.CHANNEL_WA, WAConstants.MODULE_USER);
        if (null == module) {
            if (null != callback) {
                String message = "WA account manager not supported";
                LogUtil.e(WAConstants.TAG, "WAUserProxy--" + message);
            }
            return;
        }

        // Same pattern as bindingAccount: on load failure the callback is never called.
        module.queryBoundAccount(callback);
    }

    /**
     * unbind acount api
     * unbind辅助登录账户
     *
     * @param platform       绑定的平台
     * @param platformUserId 平台用户ID
     * @param callback       解绑结果回调
     */
    public static void unBindAccount(String platform, String platformUserId, WACallback<WAResult> callback) {
        WAIUser module = (WAIUser) WAComponentFactory.createComponent(WAConstants.CHANNEL_WA, WAConstants.MODULE_USER);
        if (null == module) {
            if (null != callback) {
                String message = "WA account manager not supported";
                LogUtil.e(WAConstants.TAG, "WAUserProxy--" + message);
            }
            return;
        }

        // Same pattern as bindingAccount: on load failure the callback is never called.
        module.unBindAccount(platform, platformUserId, callback);
    }

    /**
     * switch account: logout, then login with the given platform
     *
     * @param activity activity
     * @param plaf     platform for login
     * @param callback callback for login result
     */
    public static void switchAccount(Activity activity, String plaf, WACallback<WALoginResult> callback) {
        // logout runs first, so every registered user component is signed out before the new login
        // starts. If the login component for plaf then fails to load, the user stays logged out
        // and the callback receives CODE_API_NOT_SUPPORTED.
        logout();
        login(activity, plaf, callback, null);
    }

    /**
     * Delegates to the WA channel component; if that component fails to load, the error is logged
     * and the callback is left uncalled.
     */
    public static void createNewAccount(WACallback<WALoginResult> callback) {
        WAIUser module = (WAIUser) WAComponentFactory.createComponent(WAConstants.CHANNEL_WA, WAConstants.MODULE_USER);
        if (null == module) {
            if (null != callback) {
                String message = "WA account manager not supported";
                LogUtil.e(WAConstants.TAG, "WAUserProxy--" + message);
            }
            return;
        }

        module.createNewAccount(callback);
    }

    /**
     * account manager
     *
     * @param activity activity for UI display
     * @param callback for callback of account manager
     */
    public static void openAccountManager(Activity activity, WAAccountCallback callback) {
        WAIUser module = (WAIUser) WAComponentFactory.createComponent(WAConstants.CHANNEL_WA, WAConstants.MODULE_USER);
        if (null == module) {
            if (null != callback) {
                String message = "WA account manager not supported";
                LogUtil.e(WAConstants.TAG, "WAUserProxy--" + message);
            }
            return;
        }

        // Same pattern as bindingAccount: on load failure the callback is never called.
        module.openAccountManager(activity, callback);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Stays false when no user components are registered or none can be created.
        boolean handleActivityResult = false;
        Map<String, WAComponent> cpList = WASdkProperties.getInstance().getComponentsByModule(WAConstants.MODULE_USER);
        for (WAComponent comp : cpList.values()) {
            WAIUser module = (WAIUser) WAComponentFactory.createComponent(comp.getPlaf(), comp.getModule());
            if (null != module) {
                // The non-short-circuit |= lets every component see the result even after one has
                // claimed it. For example, returns of false, true, false give true overall, and
                // the third component is still called.
                handleActivityResult |= module.onActivityResult(requestCode, resultCode, data);
            }
        }
        return handleActivityResult;
    }
}
