package com.wa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wa.sdk.Plugins.AccountCallback;
import com.wa.sdk.Plugins.Callback;
import com.wa.sdk.appwall.WAApwProxy;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.user.WAUserProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxiesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private WASdkProperties sdk;

    @Before
    public void setUp() throws Exception {
        sdk = Plugins.freshSdk();
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    private static void assertCalls(String... calls) {
        assertEquals(Arrays.asList(calls), Plugins.CALLS);
        Plugins.CALLS.clear();
    }

    private static void assertLogged(String tag, String message) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertEquals(message, logs.get(logs.size() - 1).msg);
    }

    @Test
    public void userProxyReachesTheUserPlugins() {
        WAUserProxy.login(activity, "GOOGLE", new Callback<>(), "ext");
        assertCalls("GoogleUser.login:true:false:ext", "Callback.onSuccess:200:ok");
        WAUserProxy.loginUI(activity, true, new Callback<>());
        WAUserProxy.bindingAccount(activity, "FACEBOOK", "bind-ext", new AccountCallback());
        WAUserProxy.queryBoundAccount(new Callback<>());
        WAUserProxy.unBindAccount("FACEBOOK", "fb-7", new Callback<>());
        WAUserProxy.createNewAccount(new Callback<>());
        WAUserProxy.openAccountManager(activity, new AccountCallback());
        assertCalls("WingaUser.loginUI:true", "WingaUser.bindingAccount:FACEBOOK:bind-ext",
                "WingaUser.queryBoundAccount", "WingaUser.unBindAccount:FACEBOOK:fb-7",
                "WingaUser.createNewAccount", "WingaUser.openAccountManager");

        WAUserProxy.switchAccount(activity, "WINGA", new Callback<>());
        assertCalls("GoogleUser.logout", "WingaUser.logout", "WingaUser.login:true:false:null",
                "Callback.onSuccess:200:ok");

        Plugins.handler = "GoogleUser";
        assertTrue(WAUserProxy.onActivityResult(5, Activity.RESULT_OK, new Intent()));
        assertCalls("GoogleUser.onActivityResult:5:-1", "WingaUser.onActivityResult:5:-1");
        Plugins.handler = null;
        assertFalse(WAUserProxy.onActivityResult(6, Activity.RESULT_CANCELED, null));

        WAUserProxy.setLoginFlowType(2);
        assertEquals(2, sdk.getLoginFlowType());
    }

    @Test
    public void userProxyNotSupported() {
        WAUserProxy.login(activity, "NONE", new Callback<>(), null);
        WAUserProxy.login(activity, "FACEBOOK", new Callback<>(), null);
        assertCalls("Callback.onError:-102:Login api not supported for NONE platform : load api failed",
                "Callback.onError:-102:Login api not supported for FACEBOOK platform : load api failed");

        sdk.getCompoentsByPlatform("WINGA").remove("USR");
        WAUserProxy.loginUI(activity, false, new Callback<>());
        assertCalls("Callback.onError:-102:Login api not supported ui login : load api failed");
        WAUserProxy.bindingAccount(activity, "GOOGLE", null, new AccountCallback());
        WAUserProxy.openAccountManager(activity, new AccountCallback());
        assertCalls();
        assertLogged("_INTERFACE_3.4", "WAUserProxy--WA account manager not supported");
    }

    @Test
    public void payProxyReachesThePayPlugins() {
        assertTrue(WAPayProxy.isPayServiceAvailable(app, "GOOGLE"));
        WAPayProxy.queryInventory("GOOGLE", new Callback<>());
        WAPayProxy.initialize(app, "GOOGLE", new Callback<>());
        WAPayProxy.queryInventory("GOOGLE", new Callback<>());
        WAPayProxy.pay(activity, "GOOGLE", "coins_100", "dev-info", new Callback<>());
        WAPayProxy.onDestroy("GOOGLE");
        assertCalls("GooglePay.queryInventory:false", "Callback.onSuccess:200:ok",
                "GooglePay.queryInventory:true", "GooglePay.pay:coins_100:dev-info:true",
                "GooglePay.onDestroy");

        Plugins.handler = "GooglePay";
        assertTrue(WAPayProxy.onActivityResult(9, Activity.RESULT_OK, null));
        assertCalls("GooglePay.onActivityResult:9:-1", "WingaPay.onActivityResult:9:-1");
        Plugins.handler = "Nobody";
        assertFalse(WAPayProxy.onActivityResult(9, Activity.RESULT_OK, null));
    }

    @Test
    public void payProxyNotSupported() {
        assertFalse(WAPayProxy.isPayServiceAvailable(app, "APPLE"));
        WAPayProxy.initialize(app, "APPLE", new Callback<>());
        WAPayProxy.queryInventory("APPLE", new Callback<>());
        WAPayProxy.pay(activity, "APPLE", "coins_100", null, new Callback<>());
        WAPayProxy.onDestroy("APPLE");
        String error = "Callback.onError:400:Pay api not supported for APPLE platform : load api failed";
        assertCalls(error, error, error);
    }

    @Test
    public void appWallProxy() {
        WAApwProxy.showEntryFlowIcon(activity);
        WAApwProxy.hideEntryFlowIcon(activity);
        assertCalls("AppWall.showEntryFlowIcon:true", "AppWall.hideEntryFlowIcon:true");

        sdk.getCompoentsByPlatform("WINGA").remove("APW");
        WAApwProxy.showEntryFlowIcon(activity);
        assertCalls();
        assertLogged(WAConstants.TAG, "App wall module dose not supported");
    }

    @Test
    public void commonProxyIsCreatedOnceAndCached() {
        WACommonProxy.enableLogcat(activity);
        sdk.getCompoentsByPlatform("WINGA").remove("CMN");
        WACommonProxy.log("tag", "msg");
        WACommonProxy.logEvent("WINGA", "level_up", 1700L, "{}");
        WACommonProxy.disableLogcat(activity);
        assertCalls("Common.enableLogcat", "Common.log:tag:msg", "Common.logEvent:WINGA:level_up:1700:{}",
                "Common.disableLogcat");
    }

    @Test
    public void commonProxyNotSupportedOrNotCreated() throws Exception {
        sdk.getCompoentsByPlatform("WINGA").remove("CMN");
        WACommonProxy.log("tag", "msg");
        assertLogged(WAConstants.TAG, "Common module dose not supported");

        WAComponent broken = new WAComponent();
        broken.setPlaf("WINGA");
        broken.setModule("CMN");
        broken.setValue("com.wa.sdk.NoSuchCommon");
        sdk.getCompoentsByPlatform("WINGA").put("CMN", broken);
        WACommonProxy.enableLogcat(activity);
        assertLogged(WAConstants.TAG, "Logcat dose not supported");
        assertCalls();
    }
}
