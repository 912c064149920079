/*
 * Shared constants for the SDK. A log tag carries the interface build, and short module codes are
 * paired with channel names to look up components, as WAApwProxy and WACommonProxy do. The rest
 * are login flow types, gender codes, ISO 4217 currency codes and Facebook permission names.
 */
package com.wa.sdk;

public class WAConstants {


	/**
	 * Concatenating two compile-time constants keeps TAG a constant, so the tag reads
	 * "_INTERFACE_3.4" and changes whenever BUILD does.
	 */
	public static final String TAG = "_INTERFACE_" + WASdkInterfaceVersion.BUILD;


	/**
	 * Each module code is used together with a channel, for example CHANNEL_WA with
	 * MODULE_APP_WALL, so the code alone does not select a component.
	 */
	public static final String MODULE_CORE 			= "CORE";
	public static final String MODULE_USER 			= "USR";
	public static final String MODULE_PAY 			= "PAY";
	public static final String MODULE_TRACK 		= "TRA";
	public static final String MODULE_SOCIAL        = "SOC";
	public static final String MODULE_APP_WALL      = "APW";
	public static final String MODULE_HOT_UPDATE    = "HUP";
	public static final String MODULE_COMMON    	= "CMN";

	public static final String CHANNEL_GOOGLE 		= "GOOGLE";
	public static final String CHANNEL_APPLE 		= "APPLE";
	public static final String CHANNEL_FACEBOOK 	= "FACEBOOK";
	public static final String CHANNEL_APPSFLYER 	= "APPSFLYER";
	public static final String CHANNEL_CHARTBOOST   = "CHARTBOOST";
	public static final String CHANNEL_WA 			= "WINGA";


	/**
	 * The two flow types have distinct values, 0x01 and 0x02, so a stored flow can be told apart.
	 */
	public static final int LOGIN_FLOW_TYPE_DEFAULT = 0x01;
	public static final int LOGIN_FLOW_TYPE_REBIND 	= 0x02;

	public static final int GENDER_FEMALE 	= 0;
	public static final int GENDER_MALE 	= 1;
	public static final int GENDER_UNKNOWN 	= 2;

	public static final String CURRENCY_BRL = "BRL";
	public static final String CURRENCY_CAD = "CAD";
	public static final String CURRENCY_CNY = "CNY";
	public static final String CURRENCY_EUR = "EUR";
	public static final String CURRENCY_GBP = "GBP";
	public static final String CURRENCY_HKD = "HKD";
	public static final String CURRENCY_JPY = "JPY";
	public static final String CURRENCY_KPW = "KPW";
	public static final String CURRENCY_KRW = "KRW";
	/**
	 * Unlike the other currency codes, this one has no CURRENCY_ prefix, so callers refer to it as
	 * WAConstants.TWD.
	 */
	public static final String TWD			= "TWD";
	public static final String CURRENCY_USD = "USD";
	public static final String CURRENCY_VND = "VND";

	public static final String FB_PERMISSION_PUBLIC_PROFILE = "public_profile";
	public static final String FB_PERMISSION_USER_FRIENDS 	= "user_friends";
	public static final String FB_PERMISSION_PUBLISH_ACTIONS= "publish_actions";

	/**
	 * The private constructor keeps this holder of constants from being instantiated.
	 */
	private WAConstants() {}
}
