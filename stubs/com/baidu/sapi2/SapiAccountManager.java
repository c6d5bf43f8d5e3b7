/*
 * Stand-in for the sign-in SDK's account manager. It keeps one session (uid, bduss, displayname) in
 * SharedPreferences; SapiWebView's sign-in form writes it.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

public class SapiAccountManager {

    private static final String TAG = "SapiAccountManager";

    private static final SapiAccountManager instance = new SapiAccountManager();

    private static SilentShareListener silentShareListener;

    private SharedPreferences preferences;
    private SapiConfiguration configuration;

    public static SapiAccountManager getInstance() {
        return instance;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        preferences = configuration.context.getSharedPreferences("sapi_" + configuration.tpl,
                Context.MODE_PRIVATE);
        if (configuration.debug) {
            Log.d(TAG, "init " + configuration.tpl + " " + configuration.environment);
        }
    }

    /**
     * The session, or null while no one is signed in.
     */
    public SapiAccount getSession() {
        if (!preferences.contains("bduss")) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = preferences.getString("uid", null);
        account.bduss = preferences.getString("bduss", null);
        account.displayname = preferences.getString("displayname", null);
        return account;
    }

    /**
     * One field of the session: "uid", "bduss" or "displayname"; null while no one is signed in.
     */
    public String getSession(String key) {
        return preferences.getString(key, null);
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    public void logout() {
        preferences.edit().clear().commit();
    }

    public SapiAccountService getAccountService() {
        return new SapiAccountService(this);
    }

    /**
     * Signs in with a user name and password: the uid follows from the name, the bduss from both.
     * A registered silent-share listener hears of the new session first.
     */
    void signIn(String userName, String password) {
        String uid = new BigInteger(1, Arrays.copyOf(digest("uid\n" + userName), 5)).toString();
        preferences.edit().putString("uid", uid)
                .putString("bduss", new BigInteger(1, digest(userName + "\n" + password)).toString(16))
                .putString("displayname", userName).commit();
        if (configuration.debug) {
            Log.d(TAG, "signed in " + userName + " uid " + uid);
        }
        if (silentShareListener != null) {
            silentShareListener.onSilentShare();
        }
    }

    static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    public interface SilentShareListener {
        void onSilentShare();
    }
}
