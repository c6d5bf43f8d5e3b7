/*
 * Tests ordering from end to end. It creates orders from the cart or a product page, takes ID
 * photos for a direct-mail product, pays through the pay page's script bridge, and checks the pay
 * result, the order list tabs, the order detail and the delivery trace. orderFromCart and
 * submitOrder build on CartJobsTest and AddressJobsTest to reach a loaded order screen or the pay
 * screen's Intent. payBy turns that Intent into a pay result screen, and orderList with tab opens
 * My orders and returns a tab's loaded ListView. Each test signs in under its own user name. The
 * photo test registers MediaScanner under the media store authority.
 */
package com.baidu.mami.ui;

import static com.baidu.mami.ui.CartJobsTest.confirm;
import static com.baidu.mami.ui.HomeJobsTest.nextStarted;
import static com.baidu.mami.ui.HomeJobsTest.open;
import static com.baidu.mami.ui.CartJobsTest.row;
import static com.baidu.mami.ui.CartJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.ui.order.activity.AddressListActivity;
import com.baidu.mami.ui.order.activity.CreateOrderActivity;
import com.baidu.mami.ui.order.activity.DeliveryStateActivity;
import com.baidu.mami.ui.order.activity.OrderDetailActivity;
import com.baidu.mami.ui.order.activity.OrderListActivity;
import com.baidu.mami.ui.order.activity.PayOrderActivity;
import com.baidu.mami.ui.order.activity.PayOrderResultActivity;
import com.baidu.mami.ui.order.entity.PayResultInfoEntity;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Create order, ID photos, pay, pay result, order list, order detail, delivery trace. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderJobsTest {

    /** The order screen the cart's pay bar opens for the group ending with that item, loaded. */
    static CreateOrderActivity orderFromCart(String lastItem) {
        // Taps the pay bar of the cart group whose last item has the given name. The bottom bar
        // turning visible shows that the order screen has loaded.
        CartJobsTest.pay(CartJobsTest.cartTab(), lastItem).findViewById(R.id.paybtnlayout).performClick();
        CreateOrderActivity c = open(CreateOrderActivity.class, nextStarted());
        TestApp.waitFor(() -> c.findViewById(R.id.bottomlayout).getVisibility() == View.VISIBLE);
        return c;
    }

    /** A signed-in user with an address who submits an order for one tin of formula: the pay screen's Intent. */
    static Intent submitOrder(String user) {
        // Fills the cart and signs the user in, adds one address, then submits the order for the
        // first-stage formula from the cart.
        CartJobsTest.cartThenSignIn(user, new String[] {"11", "1", "1:SINGLE:1"});
        AddressJobsTest.addAddress("王小丫", "13800001111", "中关村大街1号", "北京市", "北京市", "海淀区", "中关村");
        orderFromCart("婴儿配方奶粉1段 900g").findViewById(R.id.tvsubmitorder).performClick();
        // peek leaves the Intent in the queue, so the wait does not use up the pay screen's Intent
        // that nextStarted then returns.
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    static OrderListActivity orderList() {
        // myorderlayout may not exist until the fourth tab's views are built, so the wait for it
        // comes before the tap.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rbfour).performClick();
        TestApp.waitFor(() -> a.findViewById(R.id.myorderlayout) != null);
        a.findViewById(R.id.myorderlayout).performClick();
        return open(OrderListActivity.class, nextStarted());
    }

    /** The loaded list of the order list's tab, after tapping the tab. */
    static ListView tab(OrderListActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.tablayout)).getChildAt(index).performClick();
        // The private mViews list holds one page view per tab in tab order, so the tab's index
        // also picks the page whose list is read.
        View page = ((java.util.List<View>) ReflectionHelpers.getField(a, "mViews")).get(index);
        ListView lv = page.findViewById(R.id.netrflistviewlist);
        // A page counts as loaded once its loading view is gone and its list has more than one
        // child.
        TestApp.waitFor(() -> page.findViewById(R.id.netrflistviewloading).getVisibility() == View.GONE
                && lv.getChildCount() > 1);
        return lv;
    }

    @Test
    public void createOrderFromCartWithRealNameBlock() {
        CartJobsTest.cartThenSignIn("order24", new String[] {"21", "2", "2:SINGLE:1"});
        AddressJobsTest.addAddress("李四", "13900002222", "文三路90号", "浙江省", "杭州市", "西湖区", "文三路");
        CreateOrderActivity c = orderFromCart("幼儿配方奶粉2段 800g");
        // For this product the real-name block shows and the ID-photo block stays hidden; the
        // amount to pay is 218.
        assertEquals("收货人：李四", text(c.getWindow().getDecorView(), R.id.tvtoname));
        assertEquals(View.VISIBLE, c.findViewById(R.id.haiguanlayout).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.hgpiclayout).getVisibility());
        assertEquals("218", text(c.getWindow().getDecorView(), R.id.tvpayprice));

        AddressJobsTest.addAddress("王五", "13700003333", "科技园1号", "广东省", "深圳市", "南山区", "科技园");
        // The address row starts the address list for a result. Its request Intent is kept so the
        // list's answer can be handed back to the order screen by hand.
        c.findViewById(R.id.addresslayout).performClick();
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        // The same start is also queued on the application, and that queue is how the address list
        // is opened here.
        AddressListActivity list = open(AddressListActivity.class, nextStarted());
        ListView rows = AddressJobsTest.rows(list, 2);
        // The second address row is picked, and its result Intent is delivered to the order
        // screen; the receiver check after it shows the row was the one just added.
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount() + 1);
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("收货人：王五", text(c.getWindow().getDecorView(), R.id.tvtoname));

        c.findViewById(R.id.tvsubmitorder).performClick();
        // The submit checks run in order: an empty name is refused first, then a ten-digit card
        // number. Only the 18-digit number lets the order through.
        assertEquals("请输入姓名!", ShadowToast.getTextOfLatestToast());
        ((TextView) c.findViewById(R.id.ethgname)).setText("李四");
        ((TextView) c.findViewById(R.id.ethgcardid)).setText("3301061990");
        c.findViewById(R.id.tvsubmitorder).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((TextView) c.findViewById(R.id.ethgcardid)).setText("330106199001011234");
        c.findViewById(R.id.tvsubmitorder).performClick();
        // The order screen finishes once the shop accepts the order and the pay screen is started.
        TestApp.waitFor(() -> c.isFinishing());
        Intent pay = nextStarted();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The pay url ends with the order id that travels beside it, and the result entity's total
        // is the string "218.0", matching the 218 shown.
        assertTrue(pay.getStringExtra("url").endsWith("/pay?order_id=" + pay.getStringExtra("orderid")));
        assertEquals("218.0", ((PayResultInfoEntity) pay.getSerializableExtra("result")).getTotalAmount());
    }

    /** An order the shop refuses shows the shop's message and the order screen stays. */
    @Test
    public void orderTheShopRefusesShowsItsMessageAndStays() {
        CartJobsTest.cartThenSignIn("order24b", new String[] {"21", "2", "2:SINGLE:1"});
        AddressJobsTest.addAddress("赵六", "13600004444", "玉林路1号", "四川省", "成都市", "武侯区", "玉林");
        CreateOrderActivity c = orderFromCart("幼儿配方奶粉2段 800g");
        ((TextView) c.findViewById(R.id.ethgname)).setText("赵六");
        ((TextView) c.findViewById(R.id.ethgcardid)).setText("510107199001011234");
        c.findViewById(R.id.tvsubmitorder).performClick();
        // The toast carries the shop's refusal naming the product and the province, and the screen
        // stays open.
        TestApp.waitFor(() -> "幼儿配方奶粉2段 800g 暂不支持配送到四川省".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        // The screen's result code is RESULT_OK while it stays open.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
    }

    /** The host's media scanner, which Android hands a camera's file:// output to: it gives the file back. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The arg is taken as a file path and handed back as a file Uri under EXTRA_STREAM;
            // every other method returns null, 0 or true.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void idPhotosUploadedForADirectMailProduct() throws Exception {
        // Registering MediaScanner under MediaStore.AUTHORITY sends the app's media store calls to
        // it for this test.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        TestApp.signIn("order25");
        AddressJobsTest.addAddress("李四", "13900002222", "文三路90号", "浙江省", "杭州市", "西湖区", "文三路");
        // The detail screen is opened directly for product 5, whose order screen asks for ID
        // photos.
        ProductDetailActivity d = open(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra("productid", "5"));
        TestApp.waitFor(() -> d.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The size tag "S" appears only after the detail has loaded, so a second wait for the tag
        // follows the wait for the loading view.
        TestApp.waitFor(() -> CartJobsTest.find(d.findViewById(R.id.tagviewtype), "S") != null);
        CartJobsTest.find(d.findViewById(R.id.tagviewtype), "S").performClick();
        d.findViewById(R.id.tobuylayout).performClick();
        CreateOrderActivity c = open(CreateOrderActivity.class, nextStarted());
        TestApp.waitFor(() -> c.findViewById(R.id.bottomlayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, c.findViewById(R.id.hgpiclayout).getVisibility());

        // Front then back: each side opens the photo popup, picks the camera and gets a capture
        // request.
        for (int side : new int[] {R.id.cardfrondlayout, R.id.cardbacklayout}) {
            c.findViewById(side).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.cameralayout).performClick();
            Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A 60 x 40 JPEG is written to the path the capture request names, because the result
            // Intent delivered afterwards is empty and carries no picture.
            try (FileOutputStream f = new FileOutputStream(out.getPath())) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
            }
            shadowOf(c).receiveResult(camera, Activity.RESULT_OK, new Intent());
            // A side's tap area becoming INVISIBLE marks its photo as taken.
            TestApp.waitFor(() -> c.findViewById(side).getVisibility() == View.INVISIBLE);
        }
        ((TextView) c.findViewById(R.id.ethgname)).setText("李四");
        ((TextView) c.findViewById(R.id.ethgcardid)).setText("33010619900101123X");
        c.findViewById(R.id.tvsubmitorder).performClick();
        TestApp.waitFor(() -> c.isFinishing());
        assertEquals(PayOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The pay page's bridge, as its pay buttons call it, for one channel: the pay result screen. */
    static PayOrderResultActivity payBy(Intent payIntent, String channel) {
        PayOrderActivity p = open(PayOrderActivity.class, payIntent);
        // Fetches the object that the pay page's WebView registered as its "pay" script interface
        // from the WebView's shadow.
        Object bridge = shadowOf((android.webkit.WebView) p.findViewById(R.id.webview)).getJavascriptInterface("pay");
        // callPaySDK gets the JSON that the page's buttons send: the channel, plus an order_no
        // parameter carrying the order id. The pay screen then finishes and starts the result
        // screen.
        ReflectionHelpers.callInstanceMethod(bridge, "callPaySDK", ClassParameter.from(String.class,
                "{\"channel\":\"" + channel + "\",\"params\":\"order_no=" + payIntent.getStringExtra("orderid") + "\"}"));
        TestApp.waitFor(() -> p.isFinishing());
        return open(PayOrderResultActivity.class, nextStarted());
    }

    @Test
    public void payThroughBothChannelsAnswersUnpaid() {
        Intent payIntent = submitOrder("pay26");
        // Both channels use the same pay Intent. Each opens a fresh pay screen and gets the
        // failure text, the receiver and 198.0.
        for (String channel : new String[] {"BAIDU-BAIFUBAO-WISE", "ALIPAY-WISE"}) {
            PayOrderResultActivity r = payBy(payIntent, channel);
            assertEquals("抱歉，购买失败", text(r.getWindow().getDecorView(), R.id.tvresulttxt));
            assertEquals("收货人：王小丫", text(r.getWindow().getDecorView(), R.id.tvtoname));
            assertEquals("198.0", text(r.getWindow().getDecorView(), R.id.tvprice));
        }
    }

    @Test
    public void payResultToDetailAndHome() {
        Intent payIntent = submitOrder("result27");
        PayOrderResultActivity r = payBy(payIntent, "BAIDU-BAIFUBAO-WISE");
        // The detail button opens this order's detail, which shows the same order id and the
        // unpaid state.
        r.findViewById(R.id.tvdetail).performClick();
        OrderDetailActivity d = open(OrderDetailActivity.class, nextStarted());
        TestApp.waitFor(() -> d.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("订单号：" + payIntent.getStringExtra("orderid"), text(d.getWindow().getDecorView(), R.id.tvordernum));
        assertEquals("待付款", text(d.getWindow().getDecorView(), R.id.tvstate));

        // A running MainActivity is moved to its third tab, so delivering the back-home Intent has
        // a visible tab change to check.
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbthree).performClick();
        // A second result screen is built from the same Intent, and its back-home button is
        // tapped.
        open(PayOrderResultActivity.class, r.getIntent()).findViewById(R.id.tvbackhome).performClick();
        Intent home = nextStarted();
        assertTrue(home.getBooleanExtra("gohome", false));
        // The Intent asks for home through gohome and clears the stack above MainActivity.
        // Delivering it with newIntent checks the first tab again.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        main.newIntent(home);
        assertEquals(R.id.rbone, ((android.widget.RadioGroup) main.get().findViewById(R.id.rgmain))
                .getCheckedRadioButtonId());
    }

    @Test
    public void orderListTabsPagingCancelAndRefund() {
        String pageSize = Configuration.PAGE_SIZE;
        // With a page size of 2, the four orders span two pages; the first count is two rows plus
        // the header and footer views.
        Configuration.PAGE_SIZE = "2";
        try {
            submitOrder("list28");
            OrderListActivity a = orderList();
            ListView all = tab(a, 0);
            assertEquals(2 + all.getHeaderViewsCount() + all.getFooterViewsCount(), all.getCount());
            // The same fling-then-idle report as flingToBottom, here without idling the looper,
            // loads the second page: 4 rows plus headers and footers.
            all.setSelection(all.getCount() - 1);
            TestApp.waitFor(() -> all.getLastVisiblePosition() == all.getCount() - 1);
            for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_FLING,
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
                ReflectionHelpers.callInstanceMethod(AbsListView.class, all, "reportScrollStateChange",
                        ClassParameter.from(int.class, state));
            }
            TestApp.waitFor(() -> all.getCount() == 4 + all.getHeaderViewsCount() + all.getFooterViewsCount());

            // Tapping tab 1 also moves the view pager to page 1. Cancelling an unpaid order, once
            // confirmed, shows it as closed.
            ListView unpaid = tab(a, 1);
            assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
            row(unpaid, "待付款").findViewById(R.id.tvcancle).performClick();
            confirm();
            TestApp.waitFor(() -> CartJobsTest.find(unpaid, "交易关闭") != null);

            ListView paid = tab(a, 2);
            // Refunding a paid order, once confirmed, shows it as refunding, and that row's post
            // area becomes INVISIBLE.
            row(paid, "已付款").findViewById(R.id.tvrefund).performClick();
            confirm();
            TestApp.waitFor(() -> CartJobsTest.find(paid, "退款中") != null);
            assertEquals(View.INVISIBLE, row(paid, "退款中").findViewById(R.id.postlayout).getVisibility());
        } finally {
            Configuration.PAGE_SIZE = pageSize;
        }
    }

    @Test
    public void orderDetailPayCancelRefundAndTrace() {
        Intent payIntent = submitOrder("detail29");
        OrderListActivity a = orderList();
        ListView all = tab(a, 0);
        // The first row of the all tab is an unpaid order, so its detail shows the pay bar and a
        // price of 198.
        shadowOf(all).performItemClick(all.getHeaderViewsCount());
        OrderDetailActivity d = open(OrderDetailActivity.class, nextStarted());
        TestApp.waitFor(() -> d.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.paylayout).getVisibility());
        assertEquals("¥198元", text(d.findViewById(R.id.productscontent), R.id.tvprice));
        d.findViewById(R.id.tvpay).performClick();
        // The detail's pay button starts the pay screen for a result, using the same url that the
        // submission gave.
        assertEquals(payIntent.getStringExtra("url"), shadowOf(d).getNextStartedActivityForResult().intent
                .getStringExtra("url"));
        // A confirmed cancel closes the trade and hides the whole bottom bar.
        d.findViewById(R.id.tvcancle).performClick();
        confirm();
        TestApp.waitFor(() -> "交易关闭".equals(text(d.getWindow().getDecorView(), R.id.tvstate)));
        assertEquals(View.GONE, d.findViewById(R.id.bottomlayout).getVisibility());

        // The second row opens a paid order that can be refunded. The third row opens one in
        // delivery, whose state row opens the delivery trace.
        shadowOf(all).performItemClick(all.getHeaderViewsCount() + 1);
        OrderDetailActivity paid = open(OrderDetailActivity.class, nextStarted());
        TestApp.waitFor(() -> "已付款".equals(text(paid.getWindow().getDecorView(), R.id.tvstate)));
        paid.findViewById(R.id.tvrefund).performClick();
        confirm();
        TestApp.waitFor(() -> "退款中".equals(text(paid.getWindow().getDecorView(), R.id.tvstate)));

        shadowOf(all).performItemClick(all.getHeaderViewsCount() + 2);
        OrderDetailActivity road = open(OrderDetailActivity.class, nextStarted());
        TestApp.waitFor(() -> "配送中".equals(text(road.getWindow().getDecorView(), R.id.tvstate)));
        assertEquals("快件正在派送中", text(road.getWindow().getDecorView(), R.id.tvstatetxt));
        road.findViewById(R.id.orderstatelayout).performClick();
        assertEquals(DeliveryStateActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deliveryTraceFromTheList() throws Exception {
        TestApp.signIn("trace30");
        // Tab 3 lists orders in delivery; a row's delivery button opens the trace screen.
        ListView road = tab(orderList(), 3);
        row(road, "配送中").findViewById(R.id.tvdelivery).performClick();
        DeliveryStateActivity s = open(DeliveryStateActivity.class, nextStarted());
        ListView lv = s.findViewById(R.id.netrflistviewlist);
        // The trace has loaded once the adapter holds more items than its footers.
        TestApp.waitFor(() -> lv.getChildCount() > 1 && lv.getAdapter().getCount() > lv.getFooterViewsCount());
        View item = lv.getChildAt(lv.getHeaderViewsCount());
        assertEquals("顺丰速运", text(item, R.id.tvname));
        assertEquals("SF1234567890", text(item, R.id.tvnum));
        ViewGroup steps = item.findViewById(R.id.deliverycontent);
        // The first trace item holds the carrier, the waybill number and five steps; the first
        // step is the delivery in progress.
        assertEquals(5, steps.getChildCount());
        assertEquals("快件正在派送中", text(steps.getChildAt(0), R.id.tvstate));
        // The shop's times are seconds: shown as a date of the sample order, days ago, not of 1970.
        long shown = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(text(steps.getChildAt(0), R.id.tvtime)).getTime();
        // One year is 365 x 24 x 3600 x 1000 = 31,536,000,000 ms, and the shown time of the first
        // step must fall within that of now.
        assertTrue(Math.abs(System.currentTimeMillis() - shown) < 365L * 24 * 3600 * 1000);
        // eclayout stays GONE and the trace screen stays open after loading.
        assertEquals(View.GONE, item.findViewById(R.id.eclayout).getVisibility());
        assertFalse(s.isFinishing());
    }
}
