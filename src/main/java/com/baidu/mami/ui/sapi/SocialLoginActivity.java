/*
 * Runs a social-account login inside the SapiWebView declared in the layout and reports the
 * outcome to the calling activity through custom result codes. The SocialType comes from the
 * launching Intent. On success the result is RESULT_AUTH_SUCCESS with no data. On failure it is
 * RESULT_AUTH_FAILURE with an Intent carrying the error code and message under EXTRA_RESULT_CODE
 * and EXTRA_RESULT_MSG. The web view's back callback steps through its page history before it
 * closes the activity.
 */
package com.baidu.mami.ui.sapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mami.R;
import com.baidu.mami.ui.sapi.utils.SapiWebViewUtil;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends Activity {

    /**
     * Intent extra key; its value must be a serializable SocialType.
     */
    public static final String EXTRA_SOCIAL_TYPE = "social_type";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";
    /**
     * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), which callers
     * compare against in onActivityResult.
     */
    public static final int RESULT_AUTH_SUCCESS = 1001;
    public static final int RESULT_AUTH_FAILURE = 1002;

    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        socialType = (SocialType) getIntent().getSerializableExtra(EXTRA_SOCIAL_TYPE);
        if (socialType == null) {
            finish();
        }

        setupViews();
    }

    protected void setupViews() {
        final SapiWebView sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);

        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                // Goes back through the web view's history first; back closes the activity only
                // when no earlier page remains.
                if (sapiWebView.canGoBack()) {
                    sapiWebView.goBack();
                } else {
                    finish();
                }
            }
        });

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
            public void onFailed(int resultCode, String resultMsg) {
                // The caller reads these with getIntExtra(EXTRA_RESULT_CODE, default) and
                // getStringExtra(EXTRA_RESULT_MSG).
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_CODE, resultCode);
                intent.putExtra(EXTRA_RESULT_MSG, resultMsg);
                setResult(RESULT_AUTH_FAILURE, intent);
                finish();
            }
        });

        // Loading starts only after the back, finish and authorization callbacks are all attached.
        sapiWebView.loadSocialLogin(socialType, true);
    }
}
