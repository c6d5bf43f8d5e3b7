/*
 * Robolectric tests drive the product detail screen through HomeJobsTest's open, text and
 * nextStarted helpers. Each test builds the screen with detail(), which waits until the title is
 * filled or the retry view shows, then taps views and checks texts, started intents and the cart
 * database. size() finds a size tag by its label, and chooseArea() runs the area picker and hands
 * its result back to the detail screen. Login and order flows open the next started intent and
 * pass its result back with receiveResult, so each started intent has to be taken from the queue
 * before the next step.
 */
package com.baidu.mami.ui;

import static com.baidu.mami.ui.HomeJobsTest.nextStarted;
import static com.baidu.mami.ui.HomeJobsTest.open;
import static com.baidu.mami.ui.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.db.CartDb;
import com.baidu.mami.ui.order.activity.CreateOrderActivity;
import com.baidu.mami.ui.product.activity.AreaChooseActivity;
import com.baidu.mami.ui.product.activity.BigImageActivity;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.ui.sapi.LoginActivity;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Product detail, cart, buy now, delivery area, big pictures and share. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /** The detail screen as the product lists open it: the id as a string extra. */
    static ProductDetailActivity detail(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        ProductDetailActivity d = open(ProductDetailActivity.class, i.putExtra("productid", id));
        // Any reply hides the loading view, the cart count's too: wait for the product or the retry view.
        TestApp.waitFor(() -> !text(d, R.id.tvtitle).isEmpty() || d.findViewById(R.id.nowifi).getVisibility() == View.VISIBLE);
        return d;
    }

    /**
     * Walks the size tag group's children in order and returns the first whose trimmed label
     * equals title. Every child is cast to CheckBox, so any other view there fails with
     * ClassCastException. If no label matches, the test fails with an AssertionError that names
     * the size.
     */
    static CheckBox size(Activity d, String title) {
        ViewGroup tags = d.findViewById(R.id.tagviewtype);
        for (int i = 0; i < tags.getChildCount(); i++) {
            CheckBox c = (CheckBox) tags.getChildAt(i);
            if (c.getText().toString().trim().equals(title)) {
                return c;
            }
        }
        throw new AssertionError("no size " + title);
    }

    /** The product the promotion list opens (its tap is in HomeJobsTest.promotionOpensItsProductList): info, sizes and stock, details. */
    @Test
    public void productDetailShowsInfoSizesAndStock() {
        ProductDetailActivity d = detail("5");
        assertEquals("花王 花王妙而舒纸尿裤 日本直邮", text(d, R.id.tvtitle));
        assertEquals("109", text(d, R.id.tvprice));
        assertEquals("海外直邮", text(d, R.id.tvdgzy));
        assertEquals("环球母婴供货", text(d, R.id.tvprovidername));
        assertEquals(View.VISIBLE, d.findViewById(R.id.typelayout).getVisibility());
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.buynoticecontent)).getChildCount());

        // For product 5, size L shows the empty layout and its out-of-stock text, and picking M
        // then switches to the in-stock layout.
        size(d, "L").performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.emptylayout).getVisibility());
        assertEquals("已抢光", text(d, R.id.tvempty));
        size(d, "M").performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.unemptylayout).getVisibility());

        // Tapping the info row fills infoslayout with one row per entry. findViewById returns the
        // first tvvalue in the tree, which here holds the size list.
        d.findViewById(R.id.productinfolayout).performClick();
        ViewGroup infos = d.findViewById(R.id.infoslayout);
        assertEquals(2, infos.getChildCount());
        assertEquals("S/M/L", text(d, R.id.tvvalue));
    }

    /** A product the shop cannot give shows the retry view, whose tap asks again; buying it does nothing. */
    @Test
    public void productTheShopCannotGiveShowsRetry() {
        ProductDetailActivity d = detail("999");
        View retry = d.findViewById(R.id.nowifi);
        TestApp.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // Buying before any product has loaded starts nothing, so nextStarted returns null.
        d.findViewById(R.id.tobuylayout).performClick();
        assertNull(nextStarted());
        retry.performClick();
        // The retry tap shows the loading view at once. After it is gone, the same id fails again
        // and the retry view returns.
        assertEquals(View.VISIBLE, d.findViewById(R.id.loading).getVisibility());
        TestApp.waitFor(() -> d.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    /**
     * Signed out, the cart is the local CartDb. Adding with no size only shows a toast, and adding
     * with size S stores one item and sets the badge to 1. Signing in clears the local count, and
     * product 1 then shows the signed-in cart's count of 1. One plus tap makes the amount 2, so
     * adding brings the badge to 3.
     */
    @Test
    public void addToCartSignedOutThenSignedIn() {
        ProductDetailActivity d = detail("5");
        d.findViewById(R.id.addbuycarlayout).performClick();
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
        size(d, "S").performClick();
        d.findViewById(R.id.addbuycarlayout).performClick();
        assertEquals(1, CartDb.getInstance().getCount());
        assertEquals("1", text(d, R.id.tvbuycar));

        TestApp.signIn("cartuser");
        assertEquals(0, CartDb.getInstance().getCount());
        ProductDetailActivity d2 = detail("1");
        TestApp.waitFor(() -> "1".equals(text(d2, R.id.tvbuycar)));
        d2.findViewById(R.id.ivadd).performClick();
        d2.findViewById(R.id.addbuycarlayout).performClick();
        TestApp.waitFor(() -> "3".equals(text(d2, R.id.tvbuycar)));
    }

    /**
     * Signed out, buy now starts login first. Its OK result, passed back to the detail screen,
     * starts the order screen with the storeroom, the provider and a one-item commodity list in
     * JSON. A second tap, now signed in, goes straight to the order screen.
     */
    @Test
    public void buyNowSignsInFirst() {
        ProductDetailActivity d = detail("1");
        d.findViewById(R.id.tobuylayout).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity la = open(LoginActivity.class, login);
        SapiWebView web = la.findViewById(R.id.sapi_webview);
        ((SapiWebView.Bridge) shadowOf(web).getJavascriptInterface("sapi")).submit("buyer", "pw");
        // On success the login screen finishes itself. Waiting for isFinishing makes sure its
        // result code and intent are set before they are read.
        TestApp.waitFor(la::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(la).getResultCode());
        // receiveResult finds the request code by the started intent, so the same login intent
        // must be passed back.
        shadowOf(d).receiveResult(login, Activity.RESULT_OK, shadowOf(la).getResultIntent());
        Intent order = nextStarted();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("11", order.getStringExtra("storeroomId"));
        assertEquals("1", order.getStringExtra("providerId"));
        assertTrue(order.getStringExtra("commoditylist").contains("\"amount\":1"));

        d.findViewById(R.id.tobuylayout).performClick();
        Intent again = nextStarted();
        assertEquals(CreateOrderActivity.class.getName(), again.getComponent().getClassName());

        // Back from the order screen the product reloads; its detail pictures are not doubled.
        ViewGroup pics = d.findViewById(R.id.contentlayout);
        assertEquals(1, pics.getChildCount());
        // The entity field is read by reflection so that the wait below can notice when a new
        // product object replaces it. The check is by reference, because the reloaded product may
        // equal the old one.
        Object shown = ReflectionHelpers.getField(d, "entity");
        // A cancelled order screen still makes the product reload.
        shadowOf(d).receiveResult(again, Activity.RESULT_CANCELED, null);
        TestApp.waitFor(() -> ReflectionHelpers.getField(d, "entity") != shown);
        assertEquals(1, pics.getChildCount());
    }

    /**
     * Product 2 shows the area row. The first area chosen cannot be delivered to, and the same
     * notice then appears in the stock line and the empty layout. The second area gives the
     * in-stock state.
     */
    @Test
    public void deliveryCheckAfterAreaChoice() {
        ProductDetailActivity d = detail("2");
        assertEquals(View.VISIBLE, d.findViewById(R.id.arealayout).getVisibility());
        // A second tap while the cities are on their way is no city.
        assertEquals("四川省 成都市 武侯区", chooseArea(d, "四川省", "浙江省", "成都市", "武侯区"));
        TestApp.waitFor(() -> "该地区暂不支持配送".equals(text(d, R.id.tvpoststate)));
        assertEquals("该地区暂不支持配送", text(d, R.id.tvempty));

        chooseArea(d, "浙江省", "杭州市", "西湖区");
        TestApp.waitFor(() -> "现货".equals(text(d, R.id.tvpoststate)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.unemptylayout).getVisibility());
    }

    /**
     * Opens the area picker and taps the names in order, waiting for any name not yet listed. The
     * picker must finish after the last tap. Its result code and intent go back to the detail
     * screen, and the shown area text is returned.
     */
    static String chooseArea(ProductDetailActivity d, String... names) {
        d.findViewById(R.id.arealayout).performClick();
        Intent choose = nextStarted();
        AreaChooseActivity ac = open(AreaChooseActivity.class, choose);
        ListView lv = ac.findViewById(R.id.listview);
        for (String name : names) {
            // A name still on the list is tapped at once, as a quick second tap would be.
            if (shadowOf(lv).findIndexOfItemContainingText(name) < 0) {
                TestApp.waitFor(() -> shadowOf(lv).findIndexOfItemContainingText(name) >= 0);
            }
            shadowOf(lv).clickFirstItemContainingText(name);
        }
        assertTrue(ac.isFinishing());
        Intent result = shadowOf(ac).getResultIntent();
        shadowOf(d).receiveResult(choose, shadowOf(ac).getResultCode(), result);
        return text(d, R.id.tvarea);
    }

    /**
     * There are at least three banner slots but only two pictures, so every slot must open the big
     * image screen with index 0 or 1.
     */
    @Test
    public void everyBannerSlotOpensBigImageOfItsPicture() {
        ProductDetailActivity d = detail("1");
        ViewGroup pager = (ViewGroup) ((ViewGroup) d.findViewById(R.id.bannerview)).getChildAt(0);
        assertTrue(pager.getChildCount() >= 3);
        Intent big = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            big = nextStarted();
            int index = big.getIntExtra("imgindex", -1);
            assertTrue("slot " + i + " index " + index, index == 0 || index == 1);
        }
        // Opens the intent of the last slot tapped. The counter shows index plus one over a total
        // of 2.
        BigImageActivity b = open(BigImageActivity.class, big);
        int index = big.getIntExtra("imgindex", -1);
        assertEquals("/2", text(b, R.id.tvtotalpage));
        assertEquals("" + (index + 1), text(b, R.id.tvcurrentpage));
        ((ViewPager) b.findViewById(R.id.viewpager)).setCurrentItem(1 - index);
        // Turning the pager to the other picture, 1 - index, changes the counter to 2 - index. For
        // example, index 0 shows 1 and then 2, and index 1 shows 2 and then 1.
        assertEquals("" + (2 - index), text(b, R.id.tvcurrentpage));
    }

    /**
     * The share button starts a system chooser that wraps a send intent. The subject holds the
     * product name, and the text holds the description plus a link. The success toast appears
     * straight away, and no other screen is started.
     */
    @Test
    public void shareShowsChooserAndToast() {
        ProductDetailActivity d = detail("1");
        d.findViewById(R.id.righttwolayout).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("美素佳儿婴儿配方奶粉1段"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("含DHA和益生元,超值好物快去抢购啊,戳→http"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** A share that fails shows its notice, each time on the screen the share came from. */
    @Test
    public void failedShareShowsNoticeOnItsOwnScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no share panel to start
        try {
            ProductDetailActivity first = detail("1");
            first.findViewById(R.id.righttwolayout).performClick();
            // Idling the main looper runs the queued tasks, so the notice is up before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The first screen is finished, so the second notice cannot attach to it.
            first.finish();

            ProductDetailActivity second = detail("2");
            second.findViewById(R.id.righttwolayout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog again = ShadowDialog.getLatestDialog();
            assertTrue(again.isShowing());
            // AlertDialog wraps its context in a theme wrapper, so it is the base context that
            // must be the second screen.
            assertSame(second, ((ContextWrapper) again.getContext()).getBaseContext());
        } finally {
            // Turned off in finally, so it is reset even when an assertion fails.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }
}
