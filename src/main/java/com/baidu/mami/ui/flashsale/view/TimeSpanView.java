/*
 * Shows a countdown to an end time as four zero-padded number fields in a view inflated from a
 * layout. Once the view is attached to a window, it posts a task that recomputes the span through
 * TimeHelper every second and then reposts itself. onDestory removes that task. setEndTime
 * supplies the target; until it is called, each tick changes nothing. A static counter tracks live
 * instances for logging.
 */
package com.baidu.mami.ui.flashsale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.TimeHelper;

public class TimeSpanView extends FrameLayout {


    /**
     * Shared by all instances. It is raised on attach and lowered in onDestory, and it is read
     * only in log messages.
     */
    private static int instanceCount = 0;
    @ViewId
    private TextView tvmonth;
    @ViewId
    private TextView tvday;
    @ViewId
    private TextView tvhour;
    @ViewId
    private TextView tvminute;
    @ViewId
    private TextView tvlab;
    private Runnable runnable;

    @ViewId
    private TextView tvdaylab;
    private String endTime;
    @ViewId
    private TextView tvmonthspan;
    @ViewId
    private TextView tvhourspan;

    public TimeSpanView(Context context) {
        super(context);
        init();
    }

    public TimeSpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeSpanView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The @ViewId fields are assigned nowhere else in this class, so every method below relies
        // on this call having run in the constructor.
        addView(InjectView.inject(this, R.layout.timespan_layout));
    }


    public void setEndTime(String lab, String time) {
        endTime = time;
        tvlab.setText(lab);
    }

    /**
     * Reads the dimension as whole pixels and applies it in px units, so no further density
     * scaling is done.
     */
    public void setTextSize(int dimenRsid) {
        float size = getResources().getDimensionPixelSize(dimenRsid);
        TextView[] tvs = new TextView[]{
                tvday, tvmonth, tvhour, tvminute, tvlab, tvdaylab, tvmonthspan, tvhourspan
        };
        for (TextView tv : tvs) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // A new task is created on each attach, and it keeps rescheduling itself until its
        // callbacks are removed.
        runnable = new Runnable() {
            @Override
            public void run() {
                refresh();
                postDelayed(runnable, 1000);
                LogHelper.i(TimeSpanView.this, " refresh:" + instanceCount);
            }
        };
        post(runnable);
        instanceCount++;
        LogHelper.i(this, "onAttached:" + instanceCount);
        super.onAttachedToWindow();
    }

    /**
     * The owner must call this. Leaving the window alone does not stop the ticking or lower the
     * counter.
     */
    public void onDestory() {
        removeCallbacks(runnable);
        removeCallbacks(runnable);
        instanceCount--;
        LogHelper.i(this, "onDetached:" + instanceCount);
    }


    private void refresh() {
        if (endTime != null) {
            long[] timespan = TimeHelper.getTimeSpan(endTime);
            updateUi(timespan);
        }
    }

    private void updateUi(long[] timespan) {
        String days = formatString(timespan[0]);
        String hours = formatString(timespan[1]);
        String minutes = formatString(timespan[2]);
        String seconds = formatString(timespan[3]);
        tvday.setText(days);
        tvmonth.setText(hours);
        tvhour.setText(minutes);
        tvminute.setText(seconds);
    }

    /**
     * Pads a single-character value with a zero, so 7 becomes "07", while 12 and 125 are kept as
     * they are.
     */
    private String formatString(long value) {
        String str = "" + value;
        if (str.length() == 0)
            return "00";
        else if (str.length() == 1)
            return "0" + value;
        else return "" + value;
    }


}
