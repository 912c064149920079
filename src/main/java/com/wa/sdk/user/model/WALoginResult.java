package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The result of a login, handed to its callback.
 */
public class WALoginResult extends WAResult {
}
