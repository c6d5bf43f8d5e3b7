/*
 * Singleton that routes charge requests. Callers register one TrafficListener per payType, and
 * each request either fails at once through that listener or runs a bean whose response callback
 * gets this instance and the payType. getChargeCards checks an optional mobile number and runs the
 * supplied ChargeCardsBean. toCharge checks accountNo, saves tokenValue to AccountManager and runs
 * a ChargeBean. handleGetOrderInfoSuccess hands a cashier URL to BaiduPay or reports failure.
 * setContext must come first, because error messages and beans read the shared context.
 */
package com.baidu.wallet.fastpay.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.fastpay.beans.ChargeBean;
import com.baidu.wallet.fastpay.beans.ChargeCardsBean;
import com.baidu.wallet.fastpay.beans.TrafficBeanFactory;
import com.baidu.wallet.fastpay.datamodel.GetTrafficOrderResponse;
import com.baidu.wallet.fastpay.sdk.error.TrafficError;
import com.baidu.wallet.paysdk.api.BaiduPay;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话费充值对外统一接口
 * 
 */
@SuppressLint("UseSparseArrays")
public class BaiduTraffic {
    /**
     * Package-visible and set only through setContext. Bean creation, error-message lookup and
     * doPay all read it.
     */
    Context context;

    private static final String TAG = BaiduTraffic.class.getSimpleName();

    private static BaiduTraffic instance = null;

    /**
     * Raw map keyed by the boxed payType. A second request with the same payType replaces the
     * earlier listener.
     */
    private final Map callbacks = new HashMap();

    private BaiduTraffic() {
    }

    public static BaiduTraffic getInstance() {
        // Locking on the class makes the null check and creation atomic, and every call takes the
        // lock.
        synchronized (BaiduTraffic.class) {
            if (instance == null) {
                instance = new BaiduTraffic();
            }
            return instance;
        }
    }

    private void handleGetOrderInfoSuccess(final int payType, final GetTrafficOrderResponse response,
            final String tokenType, final String token) {
        LogUtil.d(TAG, "handleGetOrderInfoSuccess.");
        // A null response or an empty cashierUrl is reported as error -10 at step 0, using the
        // fp_pay_cancel text.
        if (response != null && !TextUtils.isEmpty(response.cashierUrl)) {
            // The token type and value go to BaiduPay under the keys userType and tokenValue, with
            // a fixed pay_from marker.
            Map extra = new HashMap();
            extra.put("userType", tokenType);
            extra.put("tokenValue", token);
            extra.put("pay_from", "pay_from_traffic");
            LogUtil.d("handleGetOrderInfoSuccess. token type = " + tokenType);
            BaiduPay.getInstance().doPay(context, response.cashierUrl,
                    new PayResultCallback(this, response, payType), extra);
        } else {
            TrafficListener listener = getListener(payType);
            if (listener != null) {
                listener.onTrafficFail(payType, 0,
                        new TrafficError(-10,
                                ResUtils.getString(context, "fp_pay_cancel")));
                removeListener(payType);
            }
        }
    }

    private void startCharge(int payType, Map extra, TrafficListener listener) {
        // The factory result is cast to ChargeBean. ChargeResponseCallback gets this instance, the
        // payType and the same extra map.
        ChargeBean chargeBean = (ChargeBean) TrafficBeanFactory.getInstance().getBean(context, 49409,
                "ChargeFragment");
        chargeBean.setParams(extra);
        chargeBean.setResponseCallback(new ChargeResponseCallback(this, payType, extra));
        chargeBean.execBean();
    }

    public TrafficListener getListener(int payType) {
        // An empty map returns null without a lookup. An int payType is boxed, so it matches the
        // keys stored by put.
        if (callbacks != null && callbacks.size() > 0) {
            return (TrafficListener) callbacks.get(payType);
        }
        return null;
    }

    /**
     * 话费充值
     */

    public void toCharge(int payType, Map extra, TrafficListener listener) {
        // The listener is stored before the checks below. A wrong number fails at step 1 with
        // code -57353, as in getChargeCards, and drops the listener.
        callbacks.put(payType, listener);
        String origMobile = (String) extra.get("accountNo");
        if (!isValidMobile(origMobile)) {
            LogUtil.d(TAG, "toCharge. wrong mobile number.");
            if (listener != null) {
                listener.onTrafficFail(payType, 1,
                        new TrafficError(-57353,
                                ResUtils.getString(context, "wallet_fp_wrong_number")));
                removeListener(payType);
            }
            return;
        }

        // When tokenValue is empty or absent, the method returns without starting a charge or
        // calling the listener.
        String newBDUSS = (String) extra.get("tokenValue");
        if (!TextUtils.isEmpty(newBDUSS)) {
            // The token is saved before startCharge, so it is stored before the charge bean runs.
            AccountManager.getInstance(context).saveBduss(newBDUSS); // 存储到帐户中心
            startCharge(payType, extra, listener);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取充值金额
     */
    public void getChargeCards(ChargeCardsBean cardsBean, int payType, String mobile, TrafficListener listener) {
        callbacks.put(payType, listener);
        // A null or empty mobile skips validation and is passed to the bean as is. Only a
        // non-empty invalid number fails with -57353 at step 1.
        if (!TextUtils.isEmpty(mobile) && !isValidMobile(mobile)) {
            LogUtil.d(TAG, "getChargeCards. wrong mobile number.");
            if (listener != null) {
                listener.onTrafficFail(payType, 1,
                        new TrafficError(-57353,
                                ResUtils.getString(context, "wallet_fp_wrong_number")));
                removeListener(payType);
            }
            return;
        }
        cardsBean.setMobile(mobile);
        cardsBean.setResponseCallback(new ChargeCardsResponseCallback(this, payType));
        cardsBean.execBean();

    }

    /**
     * Matches exactly 11 digits starting with 1: "12345678901" passes, while "1234567890" (10
     * digits) and "22345678901" fail. The pattern is compiled on each call.
     */
    public boolean isValidMobile(String mobile) { // 验证手机号码是否合法
        String telRegex = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public void removeListener(int payType) {
        if (callbacks != null && callbacks.size() > 0) {
            callbacks.remove(payType);
        }
    }

    public interface TrafficListener {
        /**
         * The step is 0 for the missing cashier URL case and 1 for a wrong mobile number.
         */
        public void onTrafficFail(int payType, int step, TrafficError err);

        public void onTrafficSuccess(int payType, int step, Object response);
    }

    /**
     * Serializable holder for one int state code. The constructor stores any int, whatever its
     * parameter name suggests, and the constants give 0, 1 and 2 for success, paying and cancel.
     */
    public static class PayStateTrafficModle implements Serializable {
        private static final long serialVersionUID = 393136306694361260L;

        public static final int PAY_STATUS_SUCCESS = 0;

        public static final int PAY_STATUS_PAYING = 1;

        public static final int PAY_STATUS_CANCEL = 2;

        public int statecode;

        public PayStateTrafficModle(int pay_status_success) {
            statecode = pay_status_success;
        }

    }
}
