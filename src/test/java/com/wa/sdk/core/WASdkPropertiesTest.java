/*
 * Checks the WASdkProperties singleton under Robolectric. Each test seeds shared preferences,
 * secure settings or package meta-data, then gets an initialized instance through
 * Plugins.freshSdk() and asserts on the component registry, identifiers and player state it
 * exposes. Seeding must come before freshSdk, because initialization reads those stores. Failure
 * paths reset the mInstance field and call initialize with a context whose assets lack the config,
 * or remove meta-data keys one at a time. The last tests show which settings survive
 * re-initialization and which defaults an uninitialized instance reports.
 */
package com.wa.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;

import com.wa.sdk.Plugins;
import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WASdkPropertiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens a private preferences file by name, so the tests can seed and inspect the same stores
     * the SDK reads.
     */
    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void initializeFillsRegistryAndIdsFromConfigAndMetaData() throws Exception {
        // Written before freshSdk so that initialization reports it as the Android id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // commit writes synchronously, so channel, campaign and login flow values are already
        // present when initialization reads them.
        prefs(WAConfig.SHARE_PRE_CONFIG).edit().putString(WAConfig.SP_KEY_CHANNEL_ID, "ch-5")
                .putString(WAConfig.SP_KEY_CAMPAIGN_ID, "cp-9").commit();
        prefs(WAConfig.SHARE_PRE_LOGIN_CONFIG).edit().putInt(WAConfig.SP_KEY_LOGIN_FLOW, 2).commit();

        WASdkProperties sdk = Plugins.freshSdk();

        assertTrue(sdk.isComponentSupported("GOOGLE", "PAY"));
        assertEquals("3.4.1", sdk.getSdkFingerId());
        assertEquals("10", sdk.getSdkAppId());
        assertEquals("demo-key", sdk.getSdkAppKey());
        assertEquals("http://localhost:8080/sdk", sdk.getSdkRequestBaseUrl());
        assertEquals("demo-channel", sdk.getChannel());
        assertEquals("a1b2c3", sdk.getAndroidId());
        // Client and device ids were never stored, so both fall back to VALUE_UNKNOWN.
        assertEquals(WASdkProperties.VALUE_UNKNOWN, sdk.getClientId());
        assertEquals(WASdkProperties.VALUE_UNKNOWN, sdk.getDeviceId());
        assertEquals("02:00:00:00:00:00", sdk.getMac());
        // The session id changes every run, so only its shape is checked: 32 lowercase hex
        // characters.
        assertTrue(sdk.getSessionId().matches("[0-9a-f]{32}"));
        assertEquals("ch-5", sdk.getChannelId());
        assertEquals("cp-9", sdk.getCampaignId());
        assertEquals(2, sdk.getLoginFlowType());
        assertEquals("com.wa.sdk.demo", sdk.getAppPackageName());
        assertEquals(7, sdk.getPublishAppVer());
    }

    @Test
    public void initializeFailsWithoutUsableConfig() throws Exception {
        // Clears mInstance so that getInstance below returns an instance that was never
        // initialized.
        Plugins.reset(WASdkProperties.class, "mInstance");
        // The wrapper hands out the system asset manager, which has no SDK config file, so
        // initialize must fail at the config lookup.
        Context noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        try {
            WASdkProperties.getInstance().initialize(noAssets);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("sdk config file not found.", e.getMessage());
        }
        // The registry stays empty after the failed initialize, so even a component that the
        // normal config provides reports unsupported.
        assertFalse(WASdkProperties.getInstance().isComponentSupported("WINGA", "USR"));

        try {
            // Truncated XML must come out of the parser as XmlPullParserException.
            WASdkConfigParser.parse(new ByteArrayInputStream("<config><comp plaf=".getBytes()));
            fail();
        } catch (XmlPullParserException expected) {
        }
    }

    @Test
    public void initializeFailsOnMissingMetaData() throws Exception {
        // The live meta-data bundle of the installed package is edited here. The copy in given
        // lets each loop pass restore every key before removing just one.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        Bundle given = new Bundle(metaData);
        // Removing any one of these required keys gives a message that names that key in double
        // quotes.
        for (String key : Arrays.asList(WASdkProperties.META_KEY_SDK_APP_ID,
                WASdkProperties.META_KEY_SDK_APP_KEY, WASdkProperties.META_KEY_SDK_HTTP_BASE_URL)) {
            metaData.clear();
            metaData.putAll(given);
            metaData.remove(key);
            try {
                Plugins.freshSdk();
                fail(key);
            } catch (IllegalStateException e) {
                assertEquals("Meta-data config error: missing \"" + key + "\"", e.getMessage());
            }
        }
        // With every key removed, the message names no key.
        metaData.clear();
        try {
            Plugins.freshSdk();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Meta-data config error", e.getMessage());
        }
    }

    @Test
    public void registryQueries() throws Exception {
        WASdkProperties sdk = Plugins.freshSdk();

        // A registry entry holds the implementing class name as its value and the platform name as
        // its plaf.
        assertEquals(Plugins.WingaUser.class.getName(), sdk.getComponent("WINGA", "USR").getValue());
        assertEquals("GOOGLE", sdk.getComponent("GOOGLE", "USR").getPlaf());
        assertNull(sdk.getComponent("WINGA", "TRA"));
        assertNull(sdk.getComponent("NONE", "USR"));
        assertFalse(sdk.isComponentSupported("APPSFLYER", "USR"));
        assertFalse(sdk.isComponentSupported("NONE", "USR"));
        // The expected strings list keys alphabetically, so these checks rely on the maps
        // iterating in that order.
        assertEquals("[APW, CMN, PAY, USR]", sdk.getCompoentsByPlatform("WINGA").keySet().toString());
        // An unknown platform gives null, while a module with no entries gives an empty map.
        assertNull(sdk.getCompoentsByPlatform("NONE"));
        assertEquals("[FACEBOOK, GOOGLE, WINGA]", sdk.getComponentsByModule("USR").keySet().toString());
        assertTrue(sdk.getComponentsByModule("SOC").isEmpty());
    }

    @Test
    public void playerStateAndLogout() throws Exception {
        WASdkProperties sdk = Plugins.freshSdk();
        assertFalse(sdk.isLogin());

        sdk.setUserId("u-1");
        // setUserId forwards the id to the tracking component, which is recorded in Plugins.CALLS.
        assertEquals("[Track.setUserId:u-1]", Plugins.CALLS.toString());
        // A user id alone is not a login. isLogin turns true only once a token is in the login
        // preferences.
        assertFalse(sdk.isLogin());
        prefs(WAConfig.SHARE_PRE_LOGIN_CONFIG).edit().putString(WAConfig.SP_KEY_LOGIN_WA_TOKEN, "t").commit();
        assertTrue(sdk.isLogin());
        sdk.setGameUserId("g-1");
        // Only a server id makes the player count as on a server; a game user id does not.
        assertFalse(sdk.isOnServer());
        sdk.setServerId("s-1");
        assertTrue(sdk.isOnServer());
        sdk.setLevel(12);
        assertEquals("u-1|g-1|s-1|12", sdk.getUserId() + "|" + sdk.getGameUserId() + "|"
                + sdk.getServerId() + "|" + sdk.getLevel());

        String session = sdk.getSessionId();
        sdk.logout();
        // logout resets user and game user ids to -1, the server id to _unknown and the level to
        // 0, but keeps the session id.
        assertEquals("-1|-1|_unknown|0", sdk.getUserId() + "|" + sdk.getGameUserId() + "|"
                + sdk.getServerId() + "|" + sdk.getLevel());
        assertFalse(sdk.isLogin());
        assertFalse(sdk.isOnServer());
        assertEquals(session, sdk.getSessionId());
        // The pause lets time pass before updateSessionId, which must yield a new id of the same
        // shape.
        Thread.sleep(2);
        sdk.updateSessionId();
        assertTrue(sdk.getSessionId().matches("[0-9a-f]{32}"));
        assertFalse(session.equals(sdk.getSessionId()));
    }

    @Test
    public void storedSettingsAreReadBackByTheNextInitialize() throws Exception {
        WASdkProperties sdk = Plugins.freshSdk();
        sdk.setClientId("client-3");
        sdk.setChannelId("ch-1");
        sdk.setCampaignId("cp-1");
        sdk.setPatchVersion(4);
        sdk.setLoginFlowType(2);
        // Once a login flow type of 2 is set, a later 3 does not replace it, and the 2 also
        // survives re-initialization.
        sdk.setLoginFlowType(3);
        assertEquals(2, sdk.getLoginFlowType());
        // Tracking is off only on this instance; after the next freshSdk it reads true again.
        sdk.setTrackingEnable(false);
        assertFalse(sdk.isTrackingEnabled());
        // Patch id and the extend flag go straight into preferences, to show that initialization
        // reads them back.
        prefs(WAConfig.SHARE_PRE_CONFIG).edit().putInt(WAConfig.SP_KEY_PATCH_ID, 8)
                .putBoolean(WAConfig.SP_KEY_ENABLE_EXTEND, false).commit();

        sdk = Plugins.freshSdk();
        assertEquals("client-3|ch-1|cp-1|4|8", sdk.getClientId() + "|" + sdk.getChannelId() + "|"
                + sdk.getCampaignId() + "|" + sdk.getPatchVersion() + "|" + sdk.getPatchId());
        assertEquals(2, sdk.getLoginFlowType());
        assertTrue(sdk.isTrackingEnabled());
        assertFalse(sdk.isExtendEnabled());
        assertTrue(sdk.isHotPatchEnabled());
    }

    @Test
    public void uninitializedDefaultsAndDebugMode() throws Exception {
        Plugins.reset(WASdkProperties.class, "mInstance");
        WASdkProperties sdk = WASdkProperties.getInstance();
        // A never-initialized instance reports tracking and extend on, hot patch off, not logged
        // in and an unknown channel.
        assertTrue(sdk.isTrackingEnabled());
        assertTrue(sdk.isExtendEnabled());
        assertFalse(sdk.isHotPatchEnabled());
        assertFalse(sdk.isLogin());
        assertEquals(WASdkProperties.VALUE_UNKNOWN, sdk.getChannel());

        // Debug mode gates LogUtil.d output, so only the message logged while it is on reaches
        // ShadowLog.
        sdk.setDebugMode(true);
        LogUtil.d("debug-tag", "shown");
        sdk.setDebugMode(false);
        LogUtil.d("debug-tag", "hidden");
        assertFalse(sdk.isDebugMode());
        assertEquals(1, ShadowLog.getLogsForTag("debug-tag").size());
    }
}
