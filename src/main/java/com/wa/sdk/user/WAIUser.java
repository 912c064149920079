package com.wa.sdk.user;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WALoginResult;

/**
 * Implemented by each component registered under the module USR. WAUserProxy resolves it through
 * WAComponentFactory and forwards each call to it.
 */
public interface WAIUser {

    void login(Activity activity, boolean enableCache, WACallback<WALoginResult> callback, String extInfo);

    void loginUI(Activity activity, boolean enableCache, WACallback<WALoginResult> callback);

    void logout();

    void bindingAccount(Activity activity, String platform, String extInfo, WABindCallback callback);

    void queryBoundAccount(WACallback<WAAccountResult> callback);

    void unBindAccount(String platform, String platformUserId, WACallback<WAResult> callback);

    void createNewAccount(WACallback<WALoginResult> callback);

    void openAccountManager(Activity activity, WAAccountCallback callback);

    /**
     * @return true when this component handled the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
