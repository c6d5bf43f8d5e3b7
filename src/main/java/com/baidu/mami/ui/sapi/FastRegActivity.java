/*
 * Hosts the quick-registration web page and reports the outcome through the activity result.
 * Success returns RESULT_AUTH_SUCCESS with no data. Failure returns RESULT_AUTH_FAILURE with the
 * error number and message under EXTRA_RESULT_CODE and EXTRA_RESULT_MSG, the keys that
 * LoginActivity reads back. The page's finish callback closes the activity without setting a
 * result.
 */
package com.baidu.mami.ui.sapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mami.R;
import com.baidu.mami.ui.sapi.utils.SapiWebViewUtil;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class FastRegActivity extends Activity {

    /**
     * These are result codes passed to setResult and compared by LoginActivity, not request codes.
     */
    public static final int RESULT_AUTH_SUCCESS = 1001;
    public static final int RESULT_AUTH_FAILURE = 1002;

    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        setupViews();
    }

    protected void setupViews() {
        SapiWebView sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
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
                setResult(RESULT_AUTH_SUCCESS);
                finish();
            }

            @Override
            public void onFailed(int errorNo, String errorMsg) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_CODE, errorNo);
                intent.putExtra(EXTRA_RESULT_MSG, errorMsg);
                setResult(RESULT_AUTH_FAILURE, intent);
                finish();
            }
        });
        // Loaded only after both callbacks have been registered.
        sapiWebView.loadFastReg();
    }
}
