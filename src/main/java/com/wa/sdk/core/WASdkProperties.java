/*
 * Process-wide singleton that gathers the SDK's identity and session state for the other SDK
 * modules. initialize loads the component registry from the wa_sdk_config.xml asset, checks and
 * reads the required manifest meta-data, collects device identifiers, and restores the channel,
 * campaign and login-flow values saved in shared preferences. Most accessors are synchronized on
 * the instance. Methods that read or write preferences depend on the helpers that initialize
 * creates, and several flags return fixed defaults until initialization has succeeded.
 */
package com.wa.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.wa.sdk.WAConstants;
import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.track.WAITrack;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParserException;

public final class WASdkProperties {

	/** 平台名称 */
	public static final String DEFAULT_PLATFORM = "android";

	/**
	 * Placeholder for identifiers not yet known; isOnServer treats a server id equal to it as
	 * meaning no server.
	 */
	public static final String VALUE_UNKNOWN = "_unknown";

	// 自然量
	public static final String VALUE_ORGANIC = "_organic";

	/**
	 * Marks "no user": user ids start with it and are reset to it by logout, and isLogin counts it
	 * as logged out.
	 */
	public static final String VALUE_INVALID = "-1";
	
	public static final String META_KEY_SDK_APP_ID = "com.wa.sdk.APP_ID";
	
	public static final String META_KEY_SDK_APP_KEY = "com.wa.sdk.APP_KEY";
	
	public static final String META_KEY_SDK_HTTP_BASE_URL = "com.wa.sdk.HTTP_BASE_URL";
	
	public static final String META_KEY_TRACK_BASE_URL = "com.wa.sdk.track.BASE_URL";
	
	public static final String META_KEY_SDK_CHANNEL = "com.wa.sdk.CHANNEL";

	public static final String SDK_ID = "com.wa.sdk";
	
	/** 配置文件名称 */
	private static final String SDK_CONFIG_FILE = "wa_sdk_config.xml";

	/**
	 * Platform to module to component, merged from the parsed config in initialize; the lookup
	 * methods below read it while holding the map's own lock.
	 */
	private final SortedMap<String, SortedMap<String, WAComponent>> mSupportedComponents = new TreeMap<String, SortedMap<String, WAComponent>>();
	
	/** debug 模式 */
	public boolean mDebugMode = false;
	private final String SP_KEY_ENABLE_TRACKING = "sdk_enable_tracking";
	
	/** SDK ID */
	private String mSdkAppId;
	/** SDK KEY */
	private String mSdkAppKey;

	/** CODE版本ID */
	private String mSdkFingerId = VALUE_UNKNOWN;

	/** 操作系统 */
	private String mOS = DEFAULT_PLATFORM;
	/** 操作系统版本 */
	private int mOSVersion = Build.VERSION.SDK_INT;
	/** 用户机型 */
	private String mClientModel = Build.MODEL;
	/** appPackageName */
	private String mAppPackageName = "";
	/** publishAppVer */
	private int mPublishAppVer;

	/** 安卓ID */
	private String mAndroidId = VALUE_UNKNOWN;
	/** 客户端ID */
	private String mClientId = VALUE_UNKNOWN;
	/** 设备ID */
	private String mDeviceId = VALUE_UNKNOWN;
	/** 设备mac地址 */
	private String mMac = VALUE_UNKNOWN;

	/** 用户ID */
	private String mUserId = VALUE_INVALID;
	
	/** 游戏用户ID */
	private String mGameUserId = VALUE_INVALID;

	/** 服务器ID */
	private String mServerId = VALUE_UNKNOWN;
	/** 玩家等级 */
	private Integer mLevel = 0;
	
	/** 会话ID */
	private String mSessionId = VALUE_UNKNOWN;

	/** 渠道id */
	private String mChannelId = VALUE_UNKNOWN;
	/** 计划Id */
	private String mCampaignId = VALUE_UNKNOWN;
	
	/**
	 * Read from manifest meta-data and may be null or empty; getChannel substitutes the unknown
	 * placeholder.
	 */
	private String mChannel = VALUE_UNKNOWN;

	/** 登陆处理流程 */
	private int mLoginFlowType = WAConstants.LOGIN_FLOW_TYPE_DEFAULT;

	/** base url */
	private String mSdkBaseUrl;

	private WASharedPrefHelper mSdkConfigSPHelper;

	private WASharedPrefHelper mLoginSPHelper;

	/**
	 * Set only as the last step of a fully successful initialize; it makes later initialize calls
	 * return at once and switches the tracking, extend and patch flags from their defaults to
	 * stored values.
	 */
	private boolean mInitialized = false;

	private static WASdkProperties mInstance = null;

	private WASdkProperties() {
	}

	/**
	 * The instance is created lazily under the class lock, so concurrent first callers get the
	 * same object.
	 */
	public static WASdkProperties getInstance() {
		synchronized (WASdkProperties.class) {
			if (null == mInstance) {
				mInstance = new WASdkProperties();
			}
			return mInstance;
		}
	}

	/**
	 * The steps run in a fixed order: config asset, then meta-data, then device ids, then
	 * preferences, then the session id and package data. Any exception leaves mInitialized false,
	 * so a later call starts over.
	 */
	public void initialize(final Context context) {

		if (mInitialized) {
			return;
		}

		try {
			AssetManager am = context.getAssets();
			// A missing asset or malformed XML is rethrown as IllegalStateException with the
			// original exception as its cause.
			final InputStream is = am.open(SDK_CONFIG_FILE);
			final WASdkConfig sdkConfig = WASdkConfigParser.parse(is);
			mSupportedComponents.putAll(sdkConfig.getSupportedComponents());
			// The config's version becomes the finger id, and it is null if the XML had no version
			// val.
			mSdkFingerId = sdkConfig.getVersion();
		} catch (IOException e) {
			throw new IllegalStateException("sdk config file not found.",e);
		} catch (XmlPullParserException e) {
			throw new IllegalStateException("sdk config file parse error.",e);
		}

		final Bundle bundle = WAUtil.getMataDatasFromManifest(context);
		if (null == bundle || bundle.isEmpty()) {
			mInitialized = false;
			throw new IllegalStateException("Meta-data config error");
		}
		// Throws if the app id, app key or base URL key is absent, so the reads below find all
		// three keys.
		checkMetaData(bundle);
		// String.valueOf turns non-string meta-data values, such as a numeric app id, into text.
		mSdkAppId = String.valueOf(bundle.get(META_KEY_SDK_APP_ID));
		mSdkAppKey = String
				.valueOf(bundle.get(META_KEY_SDK_APP_KEY));
		mSdkBaseUrl = String.valueOf(bundle
				.get(META_KEY_SDK_HTTP_BASE_URL));

		mOS = DEFAULT_PLATFORM;
		mAndroidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		mClientId = WAUtil.getClientId(context);
		mDeviceId = WAUtil.getDeviceId(context);
		// A null or empty device id is replaced by the placeholder so that it never enters the
		// session hash as an empty value.
		if (null == mDeviceId || mDeviceId.length() == 0) {
			mDeviceId = VALUE_UNKNOWN;
		}
		mMac = WAUtil.getMac(context);

		mSdkConfigSPHelper = WASharedPrefHelper.newInstance(context,
				WAConfig.SHARE_PRE_CONFIG);
		// The tracking flag is written as true here, so a disable saved by setTrackingEnable is
		// overwritten the next time the process initializes.
		mSdkConfigSPHelper.saveBoolean(SP_KEY_ENABLE_TRACKING, true);

		// 从本地缓存中读取渠道id，campaign_id.
		mChannelId = mSdkConfigSPHelper.getString(WAConfig.SP_KEY_CHANNEL_ID,
				VALUE_UNKNOWN);

		mCampaignId = mSdkConfigSPHelper.getString(WAConfig.SP_KEY_CAMPAIGN_ID,VALUE_UNKNOWN);

		mChannel = WAUtil.getMataDataFromManifest(context, META_KEY_SDK_CHANNEL);
		// This must follow the assignments of mSdkAppId and mDeviceId, because both are part of
		// the hashed session input.
		updateSessionId();

		mLoginSPHelper = WASharedPrefHelper.newInstance(
				context.getApplicationContext(), WAConfig.SHARE_PRE_LOGIN_CONFIG);
		mLoginFlowType = mLoginSPHelper.getInt(WAConfig.SP_KEY_LOGIN_FLOW, WAConstants.LOGIN_FLOW_TYPE_DEFAULT);

		mAppPackageName = context.getPackageName();
		// If the package lookup fails, only a warning is logged and the publish version stays 0.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(mAppPackageName,0);

			mPublishAppVer = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.w("GhwSdkProperties", "---Error happen when getting the app version code---"+ e.getMessage());
		}
		mInitialized = true;
	}

	/**
	 * Ignored before initialization, because the preference helper does not exist yet.
	 */
	public void setTrackingEnable(boolean enable) {
		if (mInitialized) {
			mSdkConfigSPHelper.saveBoolean(SP_KEY_ENABLE_TRACKING, enable);
		}
	}

	/**
	 * Before initialization this reports tracking as enabled; afterwards it reads the stored flag,
	 * which defaults to true.
	 */
	public boolean isTrackingEnabled() {
		if (!mInitialized) {
			return true;
		}
		return mSdkConfigSPHelper.getBoolean(SP_KEY_ENABLE_TRACKING, true);
	}

	/**
	 * Besides storing the id, this pushes it to every component registered under the track module.
	 */
	public synchronized void setUserId(String userId) {
		this.mUserId = userId;
		setUserIdForTrackModule(userId);
	}
	
	public synchronized void setGameUserId(final String gameUserId){
		this.mGameUserId = gameUserId;
	}

	public synchronized String getUserId() {
		return this.mUserId;
	}
	
	public synchronized String getGameUserId(){
		return this.mGameUserId;
	}

	public synchronized void setServerId(String serverId) {
		this.mServerId = serverId;
	}

	public synchronized String getServerId() {
		return this.mServerId;
	}

	public synchronized void setLevel(int level) {
		this.mLevel = level;
	}
	
	
	/**
	 * Hashes the current time in milliseconds concatenated with the app id and device id, for
	 * example 1000 + "a" + "d" gives the input "1000ad". If MD5 is unavailable, the stack trace is
	 * printed and the previous session id is kept.
	 */
	public synchronized void updateSessionId(){ 
		try {
			mSessionId = WAUtil.getMD5Hex(System.currentTimeMillis() + this.mSdkAppId + this.mDeviceId);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized String getSessionId(){
		return this.mSessionId;
	}

	public synchronized int getLevel() {
		return this.mLevel;
	}

	public synchronized String getSdkAppId() {
		return this.mSdkAppId;
	}
	
	public synchronized String getSdkAppKey() {
		return mSdkAppKey;
	}

	public synchronized String getSdkId() {
		return SDK_ID;
	}

	/**
	 * Patch id and version are read from the config preferences, so these need initialize to have
	 * created the helper.
	 */
	public synchronized int getPatchId() {
		return mSdkConfigSPHelper.getInt(WAConfig.SP_KEY_PATCH_ID, 0);
	}

	public synchronized int getPatchVersion() {
		return mSdkConfigSPHelper.getInt(WAConfig.SP_KEY_PATCH_VERSION, 0);
	}
	
	public synchronized String getAppPackageName(){
		return this.mAppPackageName;
	}
	
	public synchronized int getPublishAppVer(){
		return this.mPublishAppVer;
	}
	
	public synchronized int getClientOsVersion(){
		return this.mOSVersion;
	}
	
	public synchronized String getClientModel(){
		return this.mClientModel;
	}

	public synchronized void setPatchVersion(int version) {
		mSdkConfigSPHelper.saveInt(WAConfig.SP_KEY_PATCH_VERSION, version);
	}

	public synchronized String getSdkFingerId() {
		return mSdkFingerId;
	}

	public synchronized String getOS() {
		return this.mOS;
	}

	public synchronized String getSdkRequestBaseUrl() {
		return this.mSdkBaseUrl;
	}

	public synchronized String getAndroidId() {
		return mAndroidId;
	}

	/**
	 * The value is also saved to preferences, but initialize takes the client id from
	 * WAUtil.getClientId rather than from this key.
	 */
	public synchronized void setClientId(String clientId) {
		this.mClientId = clientId;
		mSdkConfigSPHelper.saveString(WAConfig.SP_KEY_CLIENT_ID, this.mClientId);
	}

	public synchronized String getClientId() {
		return this.mClientId;
	}

	public synchronized String getDeviceId() {
		return this.mDeviceId;
	}

	public synchronized String getMac() {
		return this.mMac;
	}

	public synchronized void setChannelId(String channelId) {
		this.mChannelId = channelId;
		// 存放到本地缓存中，
		mSdkConfigSPHelper.saveString(WAConfig.SP_KEY_CHANNEL_ID, mChannelId);
	}

	public synchronized String getChannelId() {
		return this.mChannelId;
	}

	/**
	 * Maps a null or empty manifest channel to the unknown placeholder.
	 */
	public synchronized String getChannel() {
		if (StringUtil.isEmpty(mChannel)) {
			return VALUE_UNKNOWN;
		} else {
			return mChannel;
		}
	}

	public synchronized void setCampaignId(String campaignId) {
		mCampaignId = campaignId;
		// 存放到本地缓存中，
		mSdkConfigSPHelper.saveString(WAConfig.SP_KEY_CAMPAIGN_ID, mCampaignId);
	}

	public synchronized String getCampaignId() {
		return mCampaignId;
	}
	
	/**
	 * True only when the user id is non-empty and not the invalid marker and a non-empty login
	 * token is stored. Before initialization the helper is null, the token is treated as null, and
	 * the result is false.
	 */
	public synchronized boolean isLogin() {
		String token;
		if (null == mLoginSPHelper) {
			token = null;
		} else {
			token = mLoginSPHelper.getString(WAConfig.SP_KEY_LOGIN_WA_TOKEN, "");
		}
		if (StringUtil.isEmpty(mUserId) || VALUE_INVALID.equals(mUserId)
				|| StringUtil.isEmpty(token)) {
			return false;
		} else {
			return true;
		}
	}
	

	/**
	 * A server counts as set unless its id is empty or equals the unknown placeholder, which is
	 * also the value that logout restores.
	 */
	public synchronized boolean isOnServer() {
		if (StringUtil.isEmpty(mServerId) || VALUE_UNKNOWN.equals(mServerId)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Clears only the per-player fields; the session, channel, campaign and device data stay as
	 * they are.
	 */
	public synchronized void logout() {
		mUserId = VALUE_INVALID;
		mGameUserId = VALUE_INVALID;
		mServerId = VALUE_UNKNOWN;
		mLevel = 0;
	}

	public void setDebugMode(boolean debug) {
		mDebugMode = debug;
		LogUtil.setDebugMode(mDebugMode);
	}

	public boolean isDebugMode() {
		return mDebugMode;
	}

	/**
	 * Defaults differ before initialization: the extend flag reports true and the hot patch flag
	 * reports false. After initialization both read stored values that default to true.
	 */
	public boolean isExtendEnabled() {
		if (!mInitialized) {
			return true;
		}
		return mSdkConfigSPHelper.getBoolean(WAConfig.SP_KEY_ENABLE_EXTEND, true);
	}

	public boolean isHotPatchEnabled() {
		if (!mInitialized) {
			return false;
		}
		return mSdkConfigSPHelper.getBoolean(WAConfig.SP_KEY_ENABLE_PATCH, true);
	}

	/**
	 * 指定的组件功能是否被支持, true - 已实现, false - 未被实现
	 * @param pf 平台
	 * @param module 模块
	 * @return true - 已实现, false - 未被实现
	 */
	public synchronized boolean isComponentSupported(String pf,String module) {
		synchronized(mSupportedComponents){
			if(mSupportedComponents.containsKey(pf)){
				return mSupportedComponents.get(pf).containsKey(module);
			} else {
			    return false;
			}
		}
	}
	
	public synchronized WAComponent getComponent(final String plaf,final String module){
		synchronized(mSupportedComponents){
		    if(mSupportedComponents.containsKey(plaf)){
		    	return mSupportedComponents.get(plaf).get(module);
		    } else {
		    	return null;
		    }
		}
	}
	
	/**
	 * Returns the registry's own inner map for that platform, not a copy, or null if the platform
	 * is unknown.
	 */
	public synchronized SortedMap<String,WAComponent> getCompoentsByPlatform(final String platform) {
		synchronized(mSupportedComponents){
		    return mSupportedComponents.get(platform);
		}
	}
	
	/**
	 * Builds a new map keyed by platform. For example, {p1:{track:c1, login:c2}, p2:{track:c3}}
	 * with the module "track" gives {p1:c1, p2:c3}, and an unknown module gives an empty map.
	 */
	public synchronized SortedMap<String,WAComponent> getComponentsByModule(final String module) {
		synchronized(mSupportedComponents){
			final SortedMap<String,WAComponent> components = new TreeMap<String, WAComponent>();
			final Set<String> plafs = mSupportedComponents.keySet();
			for(String plaf : plafs){
				SortedMap<String, WAComponent> moduleComponentMap = mSupportedComponents.get(plaf);
				if(moduleComponentMap.containsKey(module)){
					components.put(plaf, moduleComponentMap.get(module));
				}
			}
			return components;
		}
	}

	/**
	 * Only the default and rebind flow types are accepted and saved; any other value is silently
	 * ignored.
	 */
	public void setLoginFlowType(int type) {
		if (WAConstants.LOGIN_FLOW_TYPE_DEFAULT == type || WAConstants.LOGIN_FLOW_TYPE_REBIND == type) {
			mLoginFlowType = type;
			mLoginSPHelper.saveInt(WAConfig.SP_KEY_LOGIN_FLOW, type);
		}
	}

	public int getLoginFlowType() {
		return mLoginFlowType;
	}

	/**
	 * The checks run in a fixed order (app id, key, base URL), and only the first missing key is
	 * named in the exception.
	 */
	private void checkMetaData(Bundle bundle) {
		if (!bundle.containsKey(META_KEY_SDK_APP_ID)) {
			mInitialized = false;
			throw new IllegalStateException(
					"Meta-data config error: missing \"" + META_KEY_SDK_APP_ID + "\"");
		}
		if (!bundle.containsKey(META_KEY_SDK_APP_KEY)) {
			mInitialized = false;
			throw new IllegalStateException(
					"Meta-data config error: missing \"" + META_KEY_SDK_APP_KEY + "\"");
		}
		if (!bundle.containsKey(META_KEY_SDK_HTTP_BASE_URL)) {
			mInitialized = false;
			throw new IllegalStateException(
					"Meta-data config error: missing \"" + META_KEY_SDK_HTTP_BASE_URL + "\"");
		}
	}

	/**
	 * Each track-module entry is resolved through WAComponentFactory and cast to WAITrack; a null
	 * result is skipped.
	 */
	private void setUserIdForTrackModule(String userId){
		final Map<String,WAComponent> components = getComponentsByModule(WAConstants.MODULE_TRACK);
		for(WAComponent component : components.values()){
			WAITrack trackComponent = (WAITrack)WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
			if(null != trackComponent){
				trackComponent.setUserId(userId);
			}
		}
	}
}
