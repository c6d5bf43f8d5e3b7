/*
 * Stand-in for the sign-in SDK's account service: answers from the session SapiAccountManager keeps,
 * on the main thread, as the SDK's network answers arrive.
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

public class SapiAccountService {

    private final SapiAccountManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Succeeds for the bduss of the current session; an empty bduss fails, any other has expired.
     * No portrait is kept, so it is null.
     */
    public void getUserInfo(final GetUserInfoCallback callback, final String bduss) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                SapiAccount session = manager.getSession();
                if (TextUtils.isEmpty(bduss)) {
                    callback.onFailure(new GetUserInfoResult(-1, "bduss为空"));
                } else if (session == null || !bduss.equals(session.bduss)) {
                    callback.onBdussExpired(new GetUserInfoResult(-2, "登录状态已失效"));
                } else {
                    GetUserInfoResult result = new GetUserInfoResult(0, "成功");
                    result.displayname = session.displayname;
                    callback.onSuccess(result);
                }
                callback.onFinish();
            }
        });
    }

    /**
     * Takes the session over for native use; without one the bduss is empty.
     */
    public void web2NativeLogin(final Web2NativeLoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                if (manager.isLogin()) {
                    callback.onSuccess(new Web2NativeLoginResult(0, "成功"));
                } else {
                    callback.onBdussEmpty(new Web2NativeLoginResult(-1, "bduss为空"));
                }
                callback.onFinish();
            }
        });
    }
}
