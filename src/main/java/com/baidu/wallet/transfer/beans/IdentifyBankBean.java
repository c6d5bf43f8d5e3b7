/*
 * Sends a card number to the wallet host's transfer_map endpoint so the server can identify its
 * bank, and parses the reply as IdentifyBankResponse.
 */
package com.baidu.wallet.transfer.beans;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.transfer.datamodel.IdentifyBankResponse;

import java.util.ArrayList;
import java.util.List;

/** 根据卡号识别银行 **/
public class IdentifyBankBean extends BaseBean {
    /**
     * Must be set before execBean, because generateRequestParam reads it; only the value returned
     * by SafePay.encryptProxy goes into the request.
     */
    public String cardNo;

    IdentifyBankBean(Context context) {
        super(context);
    }


    @Override
    public void execBean() {
        super.execBean(IdentifyBankResponse.class);
    }

    

    @Override
    public List generateRequestParam() {
        List list = new ArrayList();

        list.add(new RestNameValuePair("card_no", SafePay.getInstance()
                .encryptProxy(cardNo)));
        // The key parameter comes from SafePay.getpwProxy and is sent with card_no in the same
        // request; both come from the SafePay singleton.
        list.add(new RestNameValuePair("key", SafePay.getInstance()
                .getpwProxy()));
                
        return list;
    }

    @Override
    public String getUrl() {
        DebugConfig config = DebugConfig.getInstance(mContext);
        return config.getWalletHttpsHost() + "/_u/wireless/transfer_map";
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_IDENTIFY_BANK;
    }
}
