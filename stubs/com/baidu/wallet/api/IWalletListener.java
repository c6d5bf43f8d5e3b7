/*
 * Stand-in for the wallet SDK's listener through which the wallet asks the app about its sign-in.
 */
package com.baidu.wallet.api;

public interface IWalletListener {

    boolean isLogin();

    /**
     * Signs the user in and tells the listener how it ended.
     */
    void login(ILoginBackListener listener);
}
