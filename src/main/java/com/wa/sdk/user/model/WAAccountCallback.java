package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

/**
 * Receives the results of the account manager opened by WAUserProxy.openAccountManager.
 */
public interface WAAccountCallback extends WACallback<WAResult> {
}
