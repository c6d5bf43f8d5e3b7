package com.baidu.mami.ui.sapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.sapi2.SapiWebView;
import com.baidu.wallet.api.BaiduWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet asks for a sign-in through the app's Login; the user signs in on LoginActivity's form.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Opens the wallet signed out and submits LoginActivity's form; returns the activity. */
    private LoginActivity submitFromWallet(String user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        BaiduWallet.getInstance().startWallet(app);
        assertNotNull(LoginActivity.listner);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);
        ((SapiWebView.Bridge) shadowOf(webView).getJavascriptInterface("sapi")).submit(user, password);
        TestApp.waitFor(() -> activity.isFinishing());
        assertNull(LoginActivity.listner);
        return activity;
    }

    @Test
    public void walletSignsInThroughLoginActivity() {
        submitFromWallet("mum", "secret");
        assertTrue(SapiManager.isLogin());
        assertEquals(SapiManager.getUid(), SystemHelper.getPassPortId());
        assertEquals(SapiManager.getBduss(), SystemHelper.getBduss());
        assertTrue(ShadowToast.showedToast("钱包替身：这里没有钱包，不能付款"));
    }

    @Test
    public void emptyPasswordFails() {
        submitFromWallet("mum", "");
        assertFalse(SapiManager.isLogin());
        assertTrue(ShadowToast.showedToast("登录失败(-1:请输入帐号和密码)"));
        assertTrue(ShadowToast.showedToast("钱包需要登录(-1)"));
    }
}
