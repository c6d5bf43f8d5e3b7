/*
 * Wraps a ListView with page-numbered refresh and load-more. A pull on the attached PullView calls
 * onUpdate, which resets pageId to 1 and asks the RefeshListener for that page, and stopping the
 * scroll on the footer row asks it for pageId through onLoadMore. The caller must answer each
 * request with refreshComplete or loadMoreComplete, passing the total page count, or with
 * loadNoWifi after a failed load. The completions advance pageId while it is below the total and
 * otherwise hide the footer content, which stops further loads. The loading flag blocks a second
 * load request until one of those answers arrives.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、上拉加载更多的可重用的Listview
 * <p>
 * 在代码中调用其 refreshComplete(int maxPageIndex)、或 loadMoreComplete(int maxPageIndex)方法
 * 进行管理
 */
public class RefreshListView extends ListView implements PullView.UpdateHandle {
    public interface RefeshListener {
        // 用户下拉刷新时，请求服务器新数据的实现
        void onRefresh(int pageId);

        // 用户上拉时，请求服务器更多数据的实现
        void onLoadMore(int pageId);
    }

    public PullView mPullView;
    private Context mContext;
    private RefeshListener mRefeshListener;
    private View aflistviewlayout;
    private ProgressBar aflistviewfooterpb;
    private TextView tvaflistviewfooterstate;
    /**
     * Next page to request: 1 after a refresh, and raised by one on each completion that reports
     * more pages. Example with total 3: refresh gives 2, loading page 2 gives 3, and loading page
     * 3 keeps 3 and hides the footer.
     */
    private int pageId = 1;

    /**
     * True from the call to onLoadMore until loadMoreComplete or loadNoWifi; it is set only when a
     * listener exists.
     */
    private boolean loading = false;

    public RefreshListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        aflistviewlayout = InjectView.inject(R.layout.aflistview_footer);
        aflistviewfooterpb = (ProgressBar) aflistviewlayout.findViewById(R.id.aflistviewfooterpb);
        tvaflistviewfooterstate = (TextView) aflistviewlayout.findViewById(R.id.tvaflistviewfooterstate);
        // The footer content starts in its idle look, with the hint text shown and the progress
        // bar hidden.
        aflistviewfooterpb.setVisibility(GONE);
        tvaflistviewfooterstate.setVisibility(VISIBLE);
        // The footer sits inside its own wrapper, so setHasNextPage can hide its content without
        // removing the footer view from the list.
        LinearLayout addParet = new LinearLayout(mContext);
        addParet.addView(aflistviewlayout);
        this.addFooterView(addParet);
        this.setFooterDividersEnabled(false);
        // 设置到底自动加载功能
        final OnScrollListener loadDataScrollListener = new OnScrollListener() {
            int lastItem = 0;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 下面这句话是判断是否停止了滚动
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !loading && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    LogHelper.i("scrollToButtom", "到底部了！！" + lastItem);
                    changeToLoadingMoreState();
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // lastItem only feeds the log line above.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        };
        // AbsListView holds a single scroll listener, so a later setOnScrollListener call from
        // outside replaces this one and the auto-load stops.
        this.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                loadDataScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                loadDataScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            }
        });
    }

    private List<OnScrollListener> onScrollListeners = new ArrayList<OnScrollListener>();

    // 到底部了，加载更多
    private void changeToLoadingMoreState() {
        // A load starts only while the footer content is visible. setHasNextPage hides it once the last
        // page has arrived.
        if (aflistviewlayout.getVisibility() == View.VISIBLE) {
            tvaflistviewfooterstate.setText("正在加载数据...");
            tvaflistviewfooterstate.setVisibility(View.VISIBLE);
            aflistviewfooterpb.setVisibility(View.VISIBLE);
            // With no listener the footer still shows the loading look, but nothing is requested
            // and loading is never set.
            if (mRefeshListener != null) {
                mRefeshListener.onLoadMore(pageId);
                loading = true;
            }
        }
    }

    public int getPageIndex() {
        return pageId;
    }

    // 下拉刷新
    public void setRefeshListListener(PullView mPullView, RefeshListener mRefeshListener) {
        this.mRefeshListener = mRefeshListener;
        // A null PullView keeps any earlier one, and only the listener is replaced.
        if (mPullView != null) {
            this.mPullView = mPullView;
            mPullView.setUpdateHandle(RefreshListView.this);
        }
    }

    /**
     * True restores the hint text and shows the footer content; false hides the content, which
     * changeToLoadingMoreState checks, so no page is requested until a later completion reports
     * another page.
     */
    private synchronized void setHasNextPage(boolean hasNextPage, int total) {
        aflistviewfooterpb.setVisibility(View.GONE);
        if (hasNextPage) {
            aflistviewlayout.setVisibility(View.VISIBLE);
            tvaflistviewfooterstate.setText("滚动查看更多");
        } else {
            aflistviewlayout.setVisibility(View.GONE);
        }

    }

    // 下拉刷新的实现
    @Override
    public void onUpdate() {
        // Called by PullView on a pull; the caller must later call refreshComplete, which ends the
        // PullView update.
        LogHelper.i(this, "onUpdate");
        pageId = 1;
        if (mRefeshListener != null) {
            // 1.请求服务器获得新数据，记得加上参数:pageId
            // 2.用新数据更新UI，用以下方法结束pullview这一次的刷新：refreshComplete(int
            // maxPageIndex)或loadMoreComplete(int maxPageIndex)
            mRefeshListener.onRefresh(pageId);
        }
    }

    // 下拉刷新真正的改变UI
    public void refreshComplete(final int total) {
        // The comparison uses pageId before it advances, which is 1 after a refresh, so a total of
        // 1 gives no next page and hides the footer.
        boolean nextPage = pageId < total;
        if (mPullView != null) mPullView.endUpdate();
        if (nextPage) {
            pageId += 1;// 页码加一
        }
        setHasNextPage(nextPage, total);
    }

    // 上拉更多的改变UI
    public void loadMoreComplete(final int total) {
        boolean nextPage = pageId < total;
        tvaflistviewfooterstate.setVisibility(View.VISIBLE);
        tvaflistviewfooterstate.setText("滚动查看更多");
        aflistviewfooterpb.setVisibility(View.GONE);
        if (nextPage) {
            pageId += 1;// 页码加一
        }
        setHasNextPage(nextPage, total);
        // Clearing loading last lets the next stop at the bottom request the new pageId.
        loading = false;
    }

    /**
     * Restores the idle footer look; pageId stays, and loading ends so that the next stop at the
     * bottom asks for the failed page again.
     */
    public void loadNoWifi() {
        tvaflistviewfooterstate.setVisibility(View.VISIBLE);
        tvaflistviewfooterstate.setText("滚动查看更多");
        aflistviewfooterpb.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * Starts a refresh from code along the same path a pull takes through onUpdate.
     */
    public void refresh() {
        LogHelper.i(this, "refresh");
        pageId = 1;
        onUpdate();
    }
}
