/*
 * Hosts the login web page and routes every way of signing in through one AuthorizationListener.
 * Direct web login reports to it straight away. Social login and quick registration run in child
 * activities started for a result, and onActivityResult maps their result codes back onto the same
 * onSuccess or onFailed. On success, the session's uid, display name and bduss are saved, the
 * token is returned and the static listner is notified. The activity then finishes only after the
 * local cart update completes; on failure it finishes at once.
 */
package com.baidu.mami.ui.sapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mami.R;
import com.baidu.mami.ui.cart.handler.CartLocalUpdateHandler;
import com.baidu.mami.ui.order.handler.LoginUtil;
import com.baidu.mami.ui.sapi.utils.SapiWebViewUtil;
import com.baidu.mami.utils.LogHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;
import com.baidu.wallet.api.ILoginBackListener;

public class LoginActivity extends Activity {

    /**
     * Request codes that tell onActivityResult which child activity answered.
     */
    private static final int REQUEST_SOCIAL_LOGIN = 1001;
    private static final int REQUEST_QR_LOGIN_APP = 1002;
    private static final int REQUEST_FAST_REG = 1003;

    private SapiWebView sapiWebView;

    /**
     * Static and one-shot: whichever path reports first clears it, so a caller must set it again
     * before each login.
     */
    public static ILoginBackListener listner = null; // 登录监听器

    protected void setupViews() {
        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setAuthorizationListener(authorizationListener);
        // msg.what is converted to a SocialType and passed on to SocialLoginActivity.
        sapiWebView.setSocialLoginHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent = new Intent(LoginActivity.this, SocialLoginActivity.class);
                intent.putExtra(SocialLoginActivity.EXTRA_SOCIAL_TYPE, SocialType.getSocialType(msg.what));
                startActivityForResult(intent, REQUEST_SOCIAL_LOGIN);
            }
        });
        sapiWebView.setFastRegHandler(new SapiWebView.FastRegHandler() {
            @Override
            public void handleFastReg() {
                Intent intent = new Intent(LoginActivity.this, FastRegActivity.class);
                startActivityForResult(intent, REQUEST_FAST_REG);
            }
        });
        sapiWebView.loadLogin(1);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the web view first, whatever its request code.
        sapiWebView.onAuthorizedResult(requestCode, resultCode, data);
        // Result codes other than the two checked below, such as a cancelled child, leave the
        // activity open and report nothing.
        if (requestCode == REQUEST_SOCIAL_LOGIN) {
            // -100 is used when no code was sent.
            if (resultCode == SocialLoginActivity.RESULT_AUTH_SUCCESS) {
                authorizationListener.onSuccess();
            }
            if (resultCode == SocialLoginActivity.RESULT_AUTH_FAILURE) {
                // data must be non-null on failure, because the error number and message are read
                // from it.
                authorizationListener.onFailed(data.getIntExtra(
                        SocialLoginActivity.EXTRA_RESULT_CODE, -100),
                        data.getStringExtra(SocialLoginActivity.EXTRA_RESULT_MSG));
            }
        }
        if (requestCode == REQUEST_FAST_REG) {
            if (resultCode == FastRegActivity.RESULT_AUTH_SUCCESS) {
                authorizationListener.onSuccess();
            }
            if (resultCode == FastRegActivity.RESULT_AUTH_FAILURE) {
                authorizationListener.onFailed(data.getIntExtra(
                        FastRegActivity.EXTRA_RESULT_CODE, -100),
                        data.getStringExtra(FastRegActivity.EXTRA_RESULT_MSG));
            }
        }
    }

    /**
     * Created with the activity, so it already exists when setupViews registers it during
     * onCreate.
     */
    private AuthorizationListener authorizationListener = new AuthorizationListener() {

        @Override
        public void onSuccess() {
            String uid = SapiAccountManager.getInstance().getSession("uid");
            String displayname = SapiAccountManager.getInstance().getSession("displayname");
            String bduss = SapiAccountManager.getInstance().getSession("bduss");

            LoginUtil.setAccountAll(LoginActivity.this, uid, displayname, bduss, 0);

            Intent intent = new Intent();
            // bduss must be non-null here, since trim is called on it. The trimmed value goes back
            // as the "token" extra.
            intent.putExtra("token", bduss.trim());
            Toast.makeText(LoginActivity.this, "登录成功",
                    Toast.LENGTH_SHORT).show();

            // The result is set now but reaches the caller only when the cart update's completion
            // finishes the activity.
            setResult(RESULT_OK, intent);
            if (listner != null) {
                // The listener hears of success only when bduss is non-empty, but it is cleared
                // either way.
                if (!TextUtils.isEmpty(bduss)) {
                    listner.onSuccess(0, bduss);
                }
                listner = null; // 置空
            }
            handleUpdate();
        }

        @Override
        public void onFailed(int errorNo, String errorMsg) {
            Toast.makeText(LoginActivity.this,
                    String.format("登录失败(%d:%s)", errorNo, errorMsg),
                    Toast.LENGTH_SHORT).show();
            if (listner != null) {
                listner.onFail(errorNo, errorMsg); // 因登陆操作失败
                listner = null; // 置空
            }
            // No setResult on this path, so the caller gets the default cancelled result.
            finish();
        }

        @Override
        public boolean onForgetPwd() {
            Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
            startActivity(intent);
            // Opens password recovery in its own activity and leaves this one in place underneath.
            return true;
        }
    };

    private void handleUpdate() {
        // Closing is tied to the end of the local cart update, not to login success itself.
        CartLocalUpdateHandler.CompleteListener listener = new CartLocalUpdateHandler.CompleteListener() {
            @Override
            public void onComplete() {
                // 完成后销毁本activity
                finish();
                LogHelper.i(LoginActivity.this, "finish ~~");
            }
        };
        CartLocalUpdateHandler handler = new CartLocalUpdateHandler(this, listener);
        handler.begin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        setupViews();
    }
}
