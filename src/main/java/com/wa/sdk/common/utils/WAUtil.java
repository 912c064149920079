package com.wa.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.wa.sdk.WAConstants;
import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.core.WASdkProperties;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class WAUtil {

    /**
     * @return the application's meta-data from the manifest, or null when it has none.
     */
    public static Bundle getMataDatasFromManifest(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(WAConstants.TAG, "Read meta-data error: " + LogUtil.getStackTrace(e));
        }
        return null;
    }

    /**
     * Numbers and booleans in meta-data are stored as such, so the value is given as text.
     *
     * @return the value of the key, or null when it is absent.
     */
    public static String getMataDataFromManifest(Context context, String key) {
        Bundle bundle = getMataDatasFromManifest(context);
        Object value = null == bundle ? null : bundle.get(key);
        return null == value ? null : String.valueOf(value);
    }

    /**
     * @return the client id saved by WASdkProperties.setClientId, or
     *         WASdkProperties.VALUE_UNKNOWN when none was saved.
     */
    public static String getClientId(Context context) {
        return WASharedPrefHelper.newInstance(context, WAConfig.SHARE_PRE_CONFIG)
                .getString(WAConfig.SP_KEY_CLIENT_ID, WASdkProperties.VALUE_UNKNOWN);
    }

    /**
     * @return the telephony device id, or null where it can't be read.
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return null == telephonyManager ? null : telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            LogUtil.w(WAConstants.TAG, "Read device id error: " + e.getMessage());
        }
        return null;
    }

    /**
     * @return the Wi-Fi MAC address, or WASdkProperties.VALUE_UNKNOWN where it can't be read.
     */
    public static String getMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null == wifiManager ? null : wifiManager.getConnectionInfo();
            String mac = null == wifiInfo ? null : wifiInfo.getMacAddress();
            if (!StringUtil.isEmpty(mac)) {
                return mac;
            }
        } catch (SecurityException e) {
            LogUtil.w(WAConstants.TAG, "Read mac address error: " + e.getMessage());
        }
        return WASdkProperties.VALUE_UNKNOWN;
    }

    /**
     * @return the MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String getMD5Hex(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private WAUtil() {}
}
