/*
 * Starts the wallet, which must open the sign-in screen, then submits the sign-in form with an
 * empty password through its "sapi" JavaScript bridge and checks what the failure leaves behind.
 */
package com.baidu.mami.ui.sapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.wallet.api.BaiduWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity's failure path, as the wallet (the one caller with a listener) meets it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** A refused sign-in: the failure shown, the wallet's listener told once and cleared, the screen closed. */
    @Test
    public void refusedSignInTellsTheWalletAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        BaiduWallet.getInstance().startWallet(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // The bridge is taken from the view's Robolectric shadow, so the submit enters the same
        // way the form's onsubmit does.
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);
        ((SapiWebView.Bridge) shadowOf(webView).getJavascriptInterface("sapi")).submit("mum", "");

        // Bridge.submit only posts to the main looper and has done nothing yet when it returns, so
        // the test waits for the activity to finish.
        TestApp.waitFor(activity::isFinishing);
        assertNull(LoginActivity.listner);
        assertFalse(SapiManager.isLogin());
        // With user "mum" and password "", SapiWebView.submit finds the password empty in login
        // mode and calls onFailed(-1, "请输入帐号和密码"); this toast carries both.
        assertTrue(ShadowToast.showedToast("登录失败(-1:请输入帐号和密码)"));
        assertTrue(ShadowToast.showedToast("钱包需要登录(-1)"));
    }
}
