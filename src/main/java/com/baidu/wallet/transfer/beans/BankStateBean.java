/*
 * Builds the request that asks the wallet server for a bank's state by bank code. It sends
 * bank_code and a fixed source of "android", and execBean parses the reply as BankDelayResponse.
 */
package com.baidu.wallet.transfer.beans;

import android.content.Context;

import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.transfer.datamodel.BankDelayResponse;

import java.util.ArrayList;
import java.util.List;

/** 查询银行维护状态 **/
public class BankStateBean extends BaseBean {
    /**
     * Starts as an empty string, so bank_code is sent empty rather than left out when setBankCode
     * is never called.
     */
    public String bankCode = "";

    /**
     * Package-private, so code outside this package gets this bean through TransferBeanFactory
     * with BEAN_ID_BANK_MAINTAIN.
     */
    BankStateBean(Context context) {
        super(context);
    }


    public void setBankCode(String code){
    	bankCode = code;
    }
    @Override
    public void execBean() {
        super.execBean(BankDelayResponse.class);
    }


    
	@Override
	public int getHttpMethod() {
		return 0;
	}

    @Override
    public List generateRequestParam() {
        List list = new ArrayList();
        
        list.add(new RestNameValuePair("bank_code", bankCode));
        list.add(new RestNameValuePair("source", "android"));
        
        return list;
    }

    

    @Override
    public String getUrl() {
        DebugConfig config = DebugConfig.getInstance(mContext);
        return config.getWalletHttpsHost() + "/interbank/0/get_bank_state/0";
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_BANK_MAINTAIN;
    }
}
