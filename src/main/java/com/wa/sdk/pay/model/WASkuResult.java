package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The result of the products that the pay service can sell, handed to its callback.
 */
public class WASkuResult extends WAResult {
}
