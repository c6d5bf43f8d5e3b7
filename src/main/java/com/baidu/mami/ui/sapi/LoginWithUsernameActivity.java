/*
 * Hosts a SapiWebView as the whole screen and loads the account login page for the user name from
 * the launching Intent. onCreate builds the view and reads the name, then setupViews attaches the
 * callbacks and starts loading. On success the activity sets RESULT_OK, shows a toast and closes.
 * On failure it toasts the error number and closes without setting a result, so the caller
 * receives the default canceled result.
 */
package com.baidu.mami.ui.sapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mami.ui.sapi.utils.SapiWebViewUtil;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class LoginWithUsernameActivity extends Activity {

    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";

    private SapiWebView sapiWebView;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sapiWebView = new SapiWebView(this);
        setContentView(sapiWebView);

        // May be null when the extra is absent; the value is passed unchanged to
        // loadLoginWithUserName.
        userName = getIntent().getStringExtra(EXTRA_USERNAME);
        setupViews();
    }

    protected void setupViews() {
        SapiWebViewUtil.addCustomView(this, sapiWebView);

        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                Toast.makeText(LoginWithUsernameActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int errorNo, String errorMsg) {
                Toast.makeText(LoginWithUsernameActivity.this, String.format("登录失败(%d)", errorNo), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Called last, after both listeners are attached, so they are in place before the page
        // starts loading.
        sapiWebView.loadLoginWithUserName(userName);
    }
}
