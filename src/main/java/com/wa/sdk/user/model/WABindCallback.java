package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

/**
 * Receives the result of WAUserProxy.bindingAccount.
 */
public interface WABindCallback extends WACallback<WAResult> {
}
