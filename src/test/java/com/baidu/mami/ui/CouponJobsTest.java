/*
 * Signs in a user with coupons, opens My coupons from MainActivity's fourth tab and checks the
 * list's five rows by position: two valid coupons, the expired label, one expired coupon and the
 * usage notice. The 2000dp-tall screen leaves room to lay out all five rows as children at once.
 */
package com.baidu.mami.ui;

import static com.baidu.mami.ui.HomeJobsTest.nextStarted;
import static com.baidu.mami.ui.HomeJobsTest.open;
import static com.baidu.mami.ui.CartJobsTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.ui.coupon.activity.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My coupons, valid ones first, then the expired ones under their label, then the notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CouponJobsTest {

    @Test
    public void couponsFromMyCenter() {
        TestApp.signIn("coupon34");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.rbfour).performClick();
        TestApp.waitFor(() -> m.findViewById(R.id.mycouponlayout) != null);
        m.findViewById(R.id.mycouponlayout).performClick();
        CouponActivity a = open(CouponActivity.class, nextStarted());
        ListView lv = a.findViewById(R.id.netlistviewlist);
        // Rows are counted as laid-out children, not adapter items, so the wait ends only when the
        // notice row is laid out as well.
        TestApp.waitFor(() -> lv.getChildCount() == 5);

        View first = lv.getChildAt(0);
        assertEquals("新人礼券", text(first, R.id.tvname));
        assertEquals("20", text(first, R.id.tvprice));
        assertEquals("全场满199元可用", text(first, R.id.tvdesc));
        assertEquals("有效期至2036-12-31", text(first, R.id.tvtime));
        // The label row is cast straight to TextView because it is a bare TextView, not a layout
        // that holds one.
        assertEquals("已失效的优惠券", ((android.widget.TextView) lv.getChildAt(2)).getText().toString());
        assertEquals("周年庆券", text(lv.getChildAt(3), R.id.tvname));
        assertEquals("使用说明", text(lv.getChildAt(4), R.id.tvlab));
        assertEquals("每笔订单限用一张优惠券\n优惠券不可兑换现金\n过期的优惠券不能使用", text(lv.getChildAt(4), R.id.tvnotice));
    }
}
