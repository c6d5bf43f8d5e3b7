/*
 * Static facade over the SapiAccountManager singleton. It covers login state, logout, the
 * session's uid and BDUSS, fetching the user's display name and portrait, and opening
 * LoginActivity for a result. The session getters return null when there is no session.
 * getUserInfo passes the current session's BDUSS to the account service and adapts its five-method
 * callback to the smaller OnGetInfoListener.
 */
package com.baidu.mami.ui.sapi.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.baidu.mami.ui.sapi.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * For sapi
 *
 */
public class SapiManager {

    /**
     * 获取AccountManager
     *
     * @return
     */
    public static SapiAccountManager getSapiAccountManager() {
        return SapiAccountManager.getInstance();
    }

    /**
     * 判断是否登陆
     *
     * @return
     */
    public static boolean isLogin() {
        return getSapiAccountManager().isLogin();
    }

    /**
     * 登出
     */
    public static void logout() {
        getSapiAccountManager().logout();
    }

    /**
     * May return null; the getters below check for that before reading fields.
     */
    private static SapiAccount getSession() {
        return getSapiAccountManager().getSession();
    }

    /**
     * 获取uid
     *
     * @return
     */
    public static String getUid() {
        // getSession is called twice, once for the null check and once for the read.
        return getSession() == null ? null : getSession().uid;
    }

    /**
     * 获取bDUSS
     *
     * @return
     */
    public static String getBduss() {
        return getSession() == null ? null : getSession().bduss;
    }

    /**
     * session.bduss is read without a null check, so a session must exist (for example, isLogin()
     * returns true) before this is called; listener must also be non-null.
     */
    public static void getUserInfo(final Context context, final OnGetInfoListener listener){
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetUserInfoResult getUserInfoResult) {
                listener.OnSucceed(getUserInfoResult.displayname, getUserInfoResult.portrait);
            }

            @Override
            public void onFailure(GetUserInfoResult getUserInfoResult) {
                // Joins message and code, e.g. message "msg" with code 3 becomes "msg(3)".
                listener.onFailed(String.format("%s(%d)", getUserInfoResult.getResultMsg(), getUserInfoResult.getResultCode()));
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                // An expired BDUSS is reported through the same onFailed, with only the message
                // and no code appended.
                listener.onFailed(getUserInfoResult.getResultMsg());
            }
        },session.bduss);
    }

    /**
     * Starting from the fragment delivers the result to that fragment's onActivityResult.
     */
    public static void toLoginActivity(Fragment frag, int requestCode) {
        Intent intent = new Intent(frag.getActivity(), LoginActivity.class);
        frag.startActivityForResult(intent, requestCode);
    }

    public static void toLoginActivity(Activity activity,int requestCode){
        Intent intent=new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Receives either the display name and portrait URL, or a single error text.
     */
    public interface OnGetInfoListener{
        void OnSucceed(String displayName,String portraitURL);
        void onFailed(String errorMsg);
    }
}
