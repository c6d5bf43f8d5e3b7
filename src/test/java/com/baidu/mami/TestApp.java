package com.baidu.mami;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mami.ui.sapi.LoginActivity;
import com.baidu.sapi2.SapiWebView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Test support: points the app at the shop stand-in on 127.0.0.1 and waits for the app's
 * asynchronous work. TestMyApplication calls init() before MyApplication loads Configuration.
 */
public final class TestApp {

    static {
        if (System.getProperty("mami.domain") == null) {
            try {
                int port = ShopServer.start(0).getPort();
                System.setProperty("mami.domain", "http://127.0.0.1:" + port);
                System.setProperty("mami.cardpic.url",
                        "http://127.0.0.1:" + port + "/proxy/user/aSaveIdcardPic");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private TestApp() {
    }

    public static void init() {
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), 30 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Signs the user in through LoginActivity's own flow: the sign-in form's submit calls the
     * form's JavaScript bridge "sapi" with the user name and a password; waits until it is done.
     */
    public static void signIn(String user) {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);
        ((SapiWebView.Bridge) shadowOf(webView).getJavascriptInterface("sapi")).submit(user, "secret");
        waitFor(() -> activity.isFinishing());
    }
    /** True once a list on screen holds rows beyond its headers and footers. */
    public static boolean listLoaded(View v) {
        if (v instanceof ListView && v.isShown()) {
            ListView lv = (ListView) v;
            if (lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()) {
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (listLoaded(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

}
