/*
 * Stand-in for the sign-in SDK's listener that hears how a sign-in ended.
 */
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {

    public abstract void onSuccess();

    public abstract void onFailed(int errorNo, String errorMsg);

    /**
     * Asked when the form's forgotten-password link is used; false lets the web view show the
     * password reset itself.
     */
    public boolean onForgetPwd() {
        return false;
    }
}
