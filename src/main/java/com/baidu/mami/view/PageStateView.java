/*
 * Overlays loading, no-data and network-error layouts on a page and shows whichever one matches a
 * PageState. The three layouts are inflated once in init and start hidden. setState changes their
 * visibility at once, while the two-argument setState posts the state to a Handler so it is
 * applied later. Delayed and immediate calls share message code 0, and the delivering flag lets a
 * delayed state that is being applied leave the rest of the queue in place.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.netframework.ResponseEntity;

public class PageStateView extends BaseView {

    private LinearLayout nodata;
    private View loading;
    private View neterror;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that runs init.
     */
    private Handler mHandler;
    /** True while the handler applies a delayed state, which leaves the later ones queued. */
    private boolean delivering;

    public PageStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageStateView(Context context) {
        super(context);
        init();
    }

    private void init() {
        nodata = (LinearLayout) InjectView.inject(R.layout.nodata_layout);
        neterror = InjectView.inject(R.layout.net_error_layout);
        loading = InjectView.inject(R.layout.loading_layout);
        addView(nodata);
        addView(neterror);
        addView(loading);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                delivering = true;
                setState((PageState) msg.obj);
                delivering = false;
            }
        };
        nodata.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        neterror.setVisibility(View.GONE);
    }

    /**
     * Replaces whatever the no-data container holds with the given layout; the container keeps its
     * current visibility.
     */
    public void addNodataLayout(int rsid) {
        View content = InjectView.inject(rsid);
        nodata.removeAllViews();
        nodata.addView(content);
    }

    @Override
    protected void onRequestSucceed(int reqcode, ResponseEntity entity, Object[] array) {

    }

    @Override
    protected void onRequestError(int reqcode, int errorcode, String error, Object[] array) {

    }

    /**
     * Posts the state as message 0, to be applied after tm milliseconds. Example:
     * setState(dismiss, 500) followed by setState(loading) shows loading and drops the pending
     * dismiss.
     */
    public void setState(PageState state, long tm) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = state;
        mHandler.sendMessageDelayed(msg, tm);
    }

    public void setState(PageState state) {
        // Pending delayed states share what 0. An immediate call clears them, so an older delayed
        // state can't overwrite this one; a delayed state arriving leaves the later ones queued.
        if (!delivering) {
            mHandler.removeMessages(0);
        }
        switch (state) {
            // Loading only shows the spinner and leaves the no-data and error views as they are,
            // so one that is already shown stays visible too.
            case loading:
                loading.setVisibility(View.VISIBLE);
                break;
            case error:
                nodata.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                neterror.setVisibility(View.VISIBLE);
                break;
            case nodata:
                nodata.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                neterror.setVisibility(View.GONE);
                break;
            // Hides all three layouts, so the page content underneath is what shows.
            case dismiss:
                nodata.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                neterror.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The listener is set on the whole error layout, so a tap anywhere on it triggers the handler.
     */
    public void setNeterrorClick(OnClickListener lis) {
        neterror.setOnClickListener(lis);
    }
}
