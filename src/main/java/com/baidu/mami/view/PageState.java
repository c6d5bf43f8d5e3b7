/*
 * Display states that PageStateView.setState switches between.
 */
package com.baidu.mami.view;

public enum PageState {
	loading, error, nodata, dismiss
}
