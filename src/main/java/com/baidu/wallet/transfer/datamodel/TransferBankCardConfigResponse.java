/*
 * Holds the reply carrying the transfer bank-card configuration. Once stored, it becomes the
 * current config in the shared TransferSession.
 */
package com.baidu.wallet.transfer.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;
import com.baidu.wallet.transfer.session.TransferSession;

import java.io.Serializable;

public class TransferBankCardConfigResponse implements IBeanResponse,
        Serializable {
    private static final long serialVersionUID = 8879900004651325817L;
    
    public UserQuota user_quota;
    public QuotaInfo[] quota_info;
    public Payee[] payee;
    public FeeKind fee;
    public Announce announce;

    @Override
    public boolean checkResponseValidity() {
        boolean result = true;
        // Only the two quota fields are required; payee, fee and announce may be null in a valid
        // reply.
        if (user_quota == null || quota_info == null) {
            result = false;
        }
        return result;
    }

    @Override
    public void storeResponse(Context context) {
        TransferSession.getInstance().setBankCardConfig(this);
    }
}
