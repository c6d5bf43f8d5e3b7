package com.baidu.wallet.transfer.session;

import android.text.TextUtils;

import com.baidu.wallet.transfer.datamodel.TransferBankCardConfigResponse;

/**
 * 转账会话记录
 */
public final class TransferSession {

    /**
     * Process-wide session; clear() empties card and token, but the stored bank card config stays.
     */
    private static TransferSession instance = null;
    private String bankCode;
    private String cardNumber;
    private String token;
    private TransferBankCardConfigResponse bankCardConfig;

    /**
     * 构造函数
     */
    private TransferSession() {
    }

    /**
     * 
     * @return 单例
     */
    public static TransferSession getInstance() {
        // Lazy creation with no locking, so the first call should come from a single thread.
        if (instance == null) {
            instance = new TransferSession();
        }
        return instance;
    }

    /**
     * @param bankCardConfig the bankCardConfig to set
     */
    public void setBankCardConfig(TransferBankCardConfigResponse bankCardConfig) {
        this.bankCardConfig = bankCardConfig;
    }

    /**
     * @param bankCode the bankCode to set
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * @return the bankCode
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * @param cardNumber the cardNumber to set
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * @return the cardNumber
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * True only when both the card number and the bank code are non-null and non-empty.
     */
    public boolean hasCardInfo() {
        return !TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(bankCode);
    }

    /**
     * 清空session
     */
    public void clear() {
        cardNumber = null;
        bankCode = null;
        token = null;
    }
}
