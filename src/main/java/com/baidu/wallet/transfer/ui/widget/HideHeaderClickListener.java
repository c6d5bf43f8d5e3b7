/*
 * Click handler for the history view's header: it hides the header and asks the reload listener to
 * reload.
 */
package com.baidu.wallet.transfer.ui.widget;

import android.view.View;

class HideHeaderClickListener implements View.OnClickListener {
    final TransferHistoryView historyView;

    HideHeaderClickListener(TransferHistoryView historyView) {
        super();
        this.historyView = historyView;
    }

    @Override
    public void onClick(View v) {
        // With no reload listener set, the click does nothing and the header stays visible.
        if(historyView.reloadListener != null){
        	historyView.headerView.setVisibility(View.GONE);
        	historyView.reloadListener.onReload();
        }
    }
}
