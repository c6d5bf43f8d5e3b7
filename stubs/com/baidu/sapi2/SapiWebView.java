/*
 * Stand-in for the sign-in SDK's web view. Every load* call shows one plain local form (user name
 * and password, through loadDataWithBaseURL). Its submit calls the JavaScript bridge "sapi": any
 * non-empty user name and password sign in, else a failure is reported; the callbacks hear of it.
 * Social login, fast registration, forgotten password and the auth widget use the same form.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

import java.math.BigInteger;

public class SapiWebView extends WebView {

    /** Reported to the AuthorizationListener when the user name or password is empty. */
    private static final int ERROR_EMPTY_INPUT = -1;

    private static final int MODE_LOGIN = 0;
    private static final int MODE_FORGET_PWD = 1;
    private static final int MODE_AUTH_WIDGET = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int mode;
    private String title;
    private String authToken;

    private OnFinishCallback onFinishCallback;
    private OnBackCallback onBackCallback;
    private AuthorizationListener authorizationListener;
    private Handler socialLoginHandler;
    private FastRegHandler fastRegHandler;
    private ChangePwdCallback changePwdCallback;
    private AuthWidgetCallback authWidgetCallback;

    public SapiWebView(Context context) {
        super(context);
        init();
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "sapi");
    }

    public void setOnFinishCallback(OnFinishCallback onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }

    public void setOnBackCallback(OnBackCallback onBackCallback) {
        this.onBackCallback = onBackCallback;
    }

    public void setAuthorizationListener(AuthorizationListener authorizationListener) {
        this.authorizationListener = authorizationListener;
    }

    /**
     * The handler gets a message whose what is the SocialType's type.
     */
    public void setSocialLoginHandler(Handler socialLoginHandler) {
        this.socialLoginHandler = socialLoginHandler;
    }

    public void setFastRegHandler(FastRegHandler fastRegHandler) {
        this.fastRegHandler = fastRegHandler;
    }

    public void setChangePwdCallback(ChangePwdCallback changePwdCallback) {
        this.changePwdCallback = changePwdCallback;
    }

    public void setAuthWidgetCallback(AuthWidgetCallback authWidgetCallback) {
        this.authWidgetCallback = authWidgetCallback;
    }

    /**
     * There is one sign-in form whatever the login type.
     */
    public void loadLogin(int loginType) {
        show(MODE_LOGIN, "登录", null, null);
    }

    public void loadLoginWithUserName(String userName) {
        show(MODE_LOGIN, "登录", userName, null);
    }

    /**
     * The social account is signed in with through the same form; the flag changes nothing here.
     */
    public void loadSocialLogin(SocialType socialType, boolean flag) {
        show(MODE_LOGIN, socialType.getName() + "帐号登录", null, null);
    }

    public void loadFastReg() {
        show(MODE_LOGIN, "快速注册", null, null);
    }

    public void loadForgetPwd() {
        show(MODE_FORGET_PWD, "找回密码", null, null);
    }

    public void loadAuthWidget(String authToken) {
        this.authToken = authToken;
        show(MODE_AUTH_WIDGET, "身份验证", SapiAccountManager.getInstance().getSession("displayname"), null);
    }

    /**
     * Results of screens opened from the form come back to their own activities here; social
     * sign-in runs in the same form, so no outside app answers and there is nothing to take over.
     */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    private void show(int mode, String title, String userName, String message) {
        this.mode = mode;
        this.title = title;
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(TextUtils.htmlEncode(title)).append("</title></head><body>")
                .append("<h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
        if (message != null) {
            html.append("<p style=\"color:#d00\">").append(TextUtils.htmlEncode(message)).append("</p>");
        }
        html.append("<form onsubmit=\"sapi.submit(this.user.value, this.password.value); return false;\">")
                .append("<p><input name=\"user\" placeholder=\"帐号\" value=\"")
                .append(userName == null ? "" : TextUtils.htmlEncode(userName)).append("\"></p>")
                .append("<p><input name=\"password\" type=\"password\" placeholder=\"")
                .append(mode == MODE_FORGET_PWD ? "新密码" : "密码").append("\"></p>")
                .append("<p><button type=\"submit\">确定</button></p></form><p>");
        if (mode == MODE_LOGIN) {
            html.append("<a href=\"javascript:sapi.fastReg()\">快速注册</a> ")
                    .append("<a href=\"javascript:sapi.forgetPwd()\">忘记密码</a></p><p>");
            for (SocialType socialType : SocialType.values()) {
                html.append("<a href=\"javascript:sapi.socialLogin(").append(socialType.getType()).append(")\">")
                        .append(socialType.getName()).append("</a> ");
            }
            html.append("</p><p>");
        }
        html.append("<a href=\"javascript:sapi.back()\">返回</a></p></body></html>");
        loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    private void submit(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (mode == MODE_LOGIN && authorizationListener != null) {
                authorizationListener.onFailed(ERROR_EMPTY_INPUT, "请输入帐号和密码");
            } else {
                show(mode, title, userName, "请输入帐号和密码");
            }
        } else if (mode == MODE_LOGIN) {
            SapiAccountManager.getInstance().signIn(userName, password);
            if (authorizationListener != null) {
                authorizationListener.onSuccess();
            }
        } else if (mode == MODE_FORGET_PWD) {
            if (changePwdCallback != null) {
                changePwdCallback.onSuccess();
            }
        } else if (authWidgetCallback != null) {
            authWidgetCallback.onSuccess(new BigInteger(1,
                    SapiAccountManager.digest(authToken + "\n" + userName + "\n" + password)).toString(16));
        }
    }

    /**
     * The form's JavaScript bridge, named "sapi". Its calls arrive off the main thread and are
     * handed to it.
     */
    public class Bridge {

        @JavascriptInterface
        public void submit(final String userName, final String password) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SapiWebView.this.submit(userName, password);
                }
            });
        }

        @JavascriptInterface
        public void fastReg() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (fastRegHandler != null) {
                        fastRegHandler.handleFastReg();
                    } else {
                        loadFastReg();
                    }
                }
            });
        }

        @JavascriptInterface
        public void forgetPwd() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (authorizationListener == null || !authorizationListener.onForgetPwd()) {
                        loadForgetPwd();
                    }
                }
            });
        }

        @JavascriptInterface
        public void socialLogin(final int type) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (socialLoginHandler != null) {
                        socialLoginHandler.sendEmptyMessage(type);
                    } else {
                        loadSocialLogin(SocialType.getSocialType(type), true);
                    }
                }
            });
        }

        @JavascriptInterface
        public void back() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onBackCallback != null) {
                        onBackCallback.onBack();
                    } else if (onFinishCallback != null) {
                        onFinishCallback.onFinish();
                    }
                }
            });
        }
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnBackCallback {
        void onBack();
    }

    public interface FastRegHandler {
        void handleFastReg();
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    public interface AuthWidgetCallback {
        void onSuccess(String authSid);
    }
}
