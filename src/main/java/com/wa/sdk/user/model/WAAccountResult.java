package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The result of an account query, handed to its callback.
 */
public class WAAccountResult extends WAResult {
}
