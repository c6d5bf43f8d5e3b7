/*
 * Hosts the password-recovery web page under a title bar. When the password change succeeds, it
 * shows a toast and closes; the page's finish callback also closes it. The page's back action and
 * the title bar's left button both go back through web history first. They close the activity only
 * when there is no page left to go back to.
 */
package com.baidu.mami.ui.sapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mami.R;
import com.baidu.mami.ui.sapi.utils.SapiWebViewUtil;
import com.baidu.sapi2.SapiWebView;

public class ForgetPwdActivity extends TitleActivity {

    private SapiWebView sapiWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        // The content view must be set first, because setupViews looks up sapi_webview in it.
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_forget_password_title);
        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                goBack();
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setChangePwdCallback(new SapiWebView.ChangePwdCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(ForgetPwdActivity.this, R.string.sapi_change_pwd_success, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Loaded after all three callbacks have been registered.
        sapiWebView.loadForgetPwd();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        goBack();
    }

    private void goBack() {
        if (sapiWebView.canGoBack()) {
            sapiWebView.goBack();
        } else {
            finish();
        }
    }

}
