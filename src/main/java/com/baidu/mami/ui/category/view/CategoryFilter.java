/*
 * Wraps a CategoryFilterView in a FilterPopup anchored to a given view and relays the result to a
 * Listener. Enter reads the checked tags, dismisses the popup and passes the tags to onFinish,
 * while close only dismisses. Showing reports onStateChanged(true), and every dismissal, whatever
 * caused it, reports onStateChanged(false).
 */
package com.baidu.mami.ui.category.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.mami.view.FilterPopup;
import com.baidu.mami.view.tagview.TagEntity;

import java.util.List;
import java.util.Map;

public class CategoryFilter {

	private FilterPopup popupWindow;
	private CategoryFilterView filterView;
	private Listener listener;
	/**
	 * Set after the first request, so later shows skip reloading unless the view reports a
	 * failure.
	 */
	private boolean requested;
	public CategoryFilter(Activity activity, View anchorView, Listener listener) {
		this.listener = listener;
		filterView = new CategoryFilterView(activity);
		filterView.setListener(new CategoryFilterView.Listener() {
			
			@Override
			public void onEnter() {
				// Tags are read before dismissing, while the row views still hold their checked
				// state.
				Map<String, List<TagEntity>> tags = filterView.getCheckedTags();
				popupWindow.dismiss();
				listener.onFinish(tags);
			}
			
			@Override
			public void onClose() {
				popupWindow.dismiss();
			}
		});
		popupWindow = new FilterPopup(activity, filterView, anchorView);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				listener.onStateChanged(false);
			}
		});
	}

	public void show(String cateId) {
		popupWindow.show();
		listener.onStateChanged(true);
		// The filter options load on the first show, and again after a failed load. Later shows
		// reuse the loaded rows and their checked state, even for another cateId.
		if(!requested || filterView.failed) {
			filterView.request(cateId);
			requested = true;
		}
	}

	public static interface Listener {
		void onStateChanged(boolean show);
		void onFinish(Map<String, List<TagEntity>> checkedTags);
	}
}
