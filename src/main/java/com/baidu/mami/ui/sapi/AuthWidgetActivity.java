/*
 * Runs the account authorization web widget for the token passed in EXTRA_AUTH_TOKEN and returns
 * the resulting sid to the caller. onCreate rejects an empty token with a toast and finishes
 * before any view setup. Otherwise setupViews registers the web view's back, finish and success
 * callbacks, then loads the widget. The page's back action and the title bar's left button both
 * step back through web history before closing the activity.
 */
package com.baidu.mami.ui.sapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mami.R;
import com.baidu.mami.ui.sapi.utils.SapiWebViewUtil;
import com.baidu.sapi2.SapiWebView;

public class AuthWidgetActivity extends TitleActivity {

    /**
     * Extra family
     */
    public static final String EXTRA_AUTH_TOKEN = "EXTRA_AUTH_TOKEN";
    /**
     * Result extra that holds the sid passed to onSuccess, returned together with RESULT_OK.
     */
    public static final String EXTRA_AUTH_SID = "EXTRA_AUTH_SID";

    private String authToken;

    private SapiWebView sapiWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        authToken = getIntent().getStringExtra(EXTRA_AUTH_TOKEN);
        if (TextUtils.isEmpty(authToken)) {
            Toast.makeText(this, R.string.sapi_common_invalid_params, Toast.LENGTH_SHORT).show();
            // setupViews is skipped on this path, so sapiWebView stays null.
            finish();
        } else {
            setupViews();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_auth_widget_title_text);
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
        sapiWebView.setAuthWidgetCallback(new SapiWebView.AuthWidgetCallback() {
            @Override
            public void onSuccess(String authSid) {
                Intent data = new Intent();
                data.putExtra(EXTRA_AUTH_SID, authSid);
                // Only this path sets RESULT_OK. Leaving through back or finish returns the
                // default cancelled result.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        // Loaded last, after every callback has been registered.
        sapiWebView.loadAuthWidget(authToken);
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
