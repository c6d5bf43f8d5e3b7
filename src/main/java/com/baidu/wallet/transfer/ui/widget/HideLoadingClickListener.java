/*
 * Click handler for the history view's loading view: it hides that view and triggers a reload
 * through the view's reload listener.
 */
package com.baidu.wallet.transfer.ui.widget;

import android.view.View;

class HideLoadingClickListener implements View.OnClickListener {
    final TransferHistoryView historyView;

    HideLoadingClickListener(TransferHistoryView historyView) {
        super();
        this.historyView = historyView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, the click does nothing and the loading view stays visible.
        if (historyView.reloadListener != null) {
        	historyView.loadingView.setVisibility(View.GONE);
        	historyView.reloadListener.onReload();
        }
    }
}
