/*
 * Keeps payee arrays on disk per account and per type, using Java serialization into files in the
 * app's cache directory. getInstance hands out one shared object bound to the application context.
 * savePayees writes a whole array and replaces the earlier file, and loadPayees reads it back.
 * Both methods swallow failures, so callers see only false or null.
 */
package com.baidu.wallet.transfer.cache;

import android.content.Context;

import com.baidu.wallet.transfer.datamodel.Payee;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * history 模块历史卡数据缓存
 */
public class PayeeCache {
    private static PayeeCache instance;
    /**
     * Holds the application context, so the singleton does not keep alive the activity that first
     * asked for it.
     */
    private Context appContext;

    private PayeeCache(Context context) {
        this.appContext = context;
    }

    /**
     * 单例
     */
    public synchronized static PayeeCache getInstance(Context context) {
        if (null == instance) {
            instance = new PayeeCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取缓存文件绝对路径
     */
    private String getCacheFilePath(int type) {
        // The account key and the type go into the file name, so each account and type pair gets
        // its own file. For example, type 2 gives cache/account<key>_payeeversion1_type2. Changing
        // the payeeversion1 part makes older files unreachable.
        String accountName = "account"
                + com.baidu.wallet.paysdk.storage.AccountStorage
                        .getAccountKey(appContext) + "_payeeversion1_type"
                + type;
        // /data/data/包名/cache/accountName
        String cacheFilePath = appContext.getCacheDir() + File.separator
                + accountName;
        return cacheFilePath;
    }

    /**
     * 保存payee
     */
    public boolean savePayees(Payee[] payees, int type) {
        boolean res = false;
        // A null array is not written, and any existing file is left as it was.
        if (null == payees) {
            return res;
        }

        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(
                    getCacheFilePath(type)));
            oos.writeObject(payees);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * 取payee
     */
    public Payee[] loadPayees(int type) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Payee[] payees = null;
        try {
            fis = new FileInputStream(getCacheFilePath(type));
            ois = new ObjectInputStream(fis);
            // Returns null when the file is missing or unreadable, or holds something other than a
            // Payee array, because every exception is caught below.
            payees = (Payee[]) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing ois closes fis too; when the header read failed, only fis is open.
            if (null != ois) {
                try {
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return payees;
    }
}
