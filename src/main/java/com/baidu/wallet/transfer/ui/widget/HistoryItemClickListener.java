/*
 * Turns list clicks on the history view into payee clicks, passing the tapped Payee to the view's
 * item listener.
 */
package com.baidu.wallet.transfer.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wallet.transfer.datamodel.Payee;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final TransferHistoryView historyView;

    HistoryItemClickListener(TransferHistoryView historyView) {
        super();
        this.historyView = historyView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List positions count header views first. With one header, position 0 gives -1 and is
        // ignored, while position 3 gives data index 2.
        int itemPosition = position - historyView.historyListView
                .getHeaderViewsCount();
        // Also drops clicks past the end of the data, such as on footers, and any click when no
        // data is loaded.
        if (historyView.getHistoryData() != null
                && itemPosition >= 0
                && itemPosition < historyView.getHistoryData()
                        .size()) {
            Payee payee = historyView.getHistoryData().get(
                    itemPosition);
            if (historyView.itemClickListener != null) {
                historyView.itemClickListener.onItemClick(payee);
            }
        }
    }
}
