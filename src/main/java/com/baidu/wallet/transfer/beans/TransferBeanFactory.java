/*
 * Turns a numeric bean id into a new request bean for the transfer module and registers it with
 * BeanManager under a mark the caller chooses. Callers get the single factory from getInstance,
 * then call getBean once per request. Each call builds a fresh bean, and the ids 1 to 8 each map
 * to exactly one bean class.
 */
package com.baidu.wallet.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * 
 * Bean factory
 */
public final class TransferBeanFactory implements IBeanFactory {
    public static final int BEAN_ID_BANKCARD_GET_ORDER = 1;
    public static final int BEAN_ID_TRANSFER_BANKCARD_CONFIG = 2;
    
    public static final int BEAN_ID_SUPPORT_BANKS = 3;
    public static final int BEAN_ID_IDENTIFY_BANK = 4;
    
    public static final int BEAN_ID_GET_TRANSFER_HISTORY = 5;
    public static final int BEAN_ID_TRANSFER_ACCOUNT_CONFIG = 6;
    public static final int BEAN_ID_ACCOUNT_GET_ORDER = 7;
    
    //银行维护bean
    public static final int BEAN_ID_BANK_MAINTAIN = 8;
    
    /**
     * Created lazily by getInstance; because that method is synchronized, two threads cannot each
     * build their own instance.
     */
    private static TransferBeanFactory instance = null;

    /**
     * 构造函数
     */
    private TransferBeanFactory() {
    }

    /**
     * getInstance
     * 
     * @return 单例
     */
    public synchronized static TransferBeanFactory getInstance() {
        if (instance == null) {
            instance = new TransferBeanFactory();
        }
        return instance;
    }

    /**
     * 获取Bean
     * 
     * @param context
     * @param beanId
     * @param mark
     * @return Bean
     */
    public BaseBean getBean(Context context, int beanId, String mark) {
        // Stays null for any id outside 1 to 8, such as 0 or 9, so getBean returns null and
        // BeanManager is not touched.
        BaseBean bean = null;
        switch (beanId) {
        case BEAN_ID_BANKCARD_GET_ORDER:
            bean = new BankCardGetOrderBean(context);
            break;
        case BEAN_ID_TRANSFER_BANKCARD_CONFIG:
            bean = new TransferBankCardConfigBean(context);
            break;
        case BEAN_ID_SUPPORT_BANKS:
            bean = new SupportBanksBean(context);
            break;
        case BEAN_ID_IDENTIFY_BANK:
            bean = new IdentifyBankBean(context);
            break;
        case BEAN_ID_GET_TRANSFER_HISTORY:
            bean = new TransferHistoryBean(context);
            break;
        // Ids 6 and 7 appear here in swapped order; the switch matches on value, so the order of
        // the cases has no effect.
        case BEAN_ID_ACCOUNT_GET_ORDER:
            bean = new AccountGetOrderBean(context);
            break;
        case BEAN_ID_TRANSFER_ACCOUNT_CONFIG:
            bean = new TransferAccountConfigBean(context);
            break;
        case BEAN_ID_BANK_MAINTAIN:
        	bean = new BankStateBean(context);
        	break;
        }

        if (bean != null) {
            // Only a bean that was actually built is registered, under the mark the caller passed.
            BeanManager.getInstance().addBean(mark, bean);
        }

        return bean;
    }

}
