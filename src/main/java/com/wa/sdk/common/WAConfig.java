/*
 * Constants grouped as relative request paths, a configuration store name followed by its keys, a
 * login store name followed by its keys, one Open Graph key and a default reorder delay.
 */
package com.wa.sdk.common;

public final class WAConfig {

    /**
     * These paths are relative, begin with "/" and carry their own API version (v1 for products,
     * v2 for orders), so a base URL has to be put in front of them.
     */
    public static final String URL_GET_PRODUCTS 				= "/v1/pay/products.do";
    public static final String URL_CREATE_ORDER 				= "/v2/pay/create_order.do";

    /**
     * Changing any of these key strings moves where a value is written, so values already saved
     * under the old string would no longer be found.
     */
    public static final String SHARE_PRE_CONFIG 				= "wa_sdk_config";
    public static final String SP_KEY_FB_SECRET_KEY				= "wa_sdk_fb_secret_key";
    public static final String SP_KEY_FB_APP_TOKEN				= "wa_sdk_fb_app_token";
    public static final String SP_KEY_CLIENT_ID 				= "wa_sdk_client_id";
    public static final String SP_KEY_CHANNEL_ID 				= "wa_sdk_channel_id";
    public static final String SP_KEY_CAMPAIGN_ID				= "wa_sdk_campaign_id";
    /**
     * The stored key is the string "wa_sdk_pay_order_delay", not the word "reorder" from the
     * constant's name.
     */
    public static final String SP_KEY_PAY_REORDER_DELAY			= "wa_sdk_pay_order_delay";
    public static final String SP_KEY_PAY_ORDER_TIME			= "wa_sdk_pay_order_time";
    public static final String SP_KEY_PATCH_VERSION				= "wa_sdk_patch_version";
    public static final String SP_KEY_PATCH_ID                  = "wa_sdk_patch_id";
    public static final String SP_KEY_SHOW_GUARD                = "wa_sdk_extend_show_guard";
    public static final String SP_KEY_ENABLE_EXTEND             = "wa_sdk_enable_extend";
    public static final String SP_KEY_ENABLE_PATCH             	= "wa_sdk_enable_patch";
    public static final String SP_KEY_CAMPAIGN_REPORTED         = "wa_sdk_campaign_reported";

    /**
     * Login state has its own store name, so its keys sit apart from the general configuration
     * keys.
     */
    public static final String SHARE_PRE_LOGIN_CONFIG 			= "wa_sdk_login_config";
    public static final String SP_KEY_LOGIN_WA_USER_ID 			= "wa_sdk_login_wa_sdk_user_id";
    public static final String SP_KEY_LOGIN_WA_TOKEN 			= "wa_sdk_login_wa_token";
    public static final String SP_KEY_LOGIN_PLATFORM_USER_ID 	= "wa_sdk_login_platform_user_id";
    public static final String SP_KEY_LOGIN_PLATFORM_TOKEN 		= "wa_sdk_login_platform_token";
    public static final String SP_KEY_LOGIN_PLATFORM 			= "wa_sdk_login_platform";
    public static final String SP_KEY_LOGIN_FLOW 				= "wa_sdk_login_flow";

   	public static final String FB_OPEN_GRAPH_CREATE_OBJECT_KEY 	= "fbsdk:create_object";

    /**
     * The default reorder delay is 3; the constant carries no unit, so everyone who uses it must
     * agree on one.
     */
    public static final int PAY_REORDER_DELAY_DEFAULT 			= 3;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private WAConfig() {}
}
