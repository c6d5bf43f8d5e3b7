/*
 * Stand-in for the wallet SDK. There is no wallet here: startWallet asks the app to sign in when
 * no one is, then only says, in a Toast, that this is the wallet stand-in.
 */
package com.baidu.wallet.api;

import android.content.Context;
import android.widget.Toast;

public class BaiduWallet {

    private static final BaiduWallet instance = new BaiduWallet();

    private IWalletListener walletListener;

    public static BaiduWallet getInstance() {
        return instance;
    }

    public void initWallet(IWalletListener walletListener, Context context) {
        this.walletListener = walletListener;
    }

    public void startWallet(final Context context) {
        if (walletListener.isLogin()) {
            show(context);
            return;
        }
        walletListener.login(new ILoginBackListener() {
            @Override
            public void onSuccess(int statusCode, String token) {
                show(context);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                Toast.makeText(context, "钱包需要登录(" + statusCode + ")", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(Context context) {
        Toast.makeText(context, "钱包替身：这里没有钱包，不能付款", Toast.LENGTH_LONG).show();
    }
}
