/*
 * Tests the flash-sale home tab and also provides helpers that the other screen tests import. home
 * builds a loaded MainActivity, and nextStarted takes the next started Intent from the
 * application's queue. open checks an Intent's target and builds that activity. waitShown and
 * flingToBottom drive the main looper and the scrolling, and stallShop keeps one request to the
 * shop open. Tests that change the static Configuration.PAGE_SIZE restore it in a finally block.
 * Network failures come from holding a stallShop socket inside try-with-resources, which releases
 * the shop when the block ends.
 */
package com.baidu.mami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.ui.category.activity.CategoryListActivity;
import com.baidu.mami.ui.category.activity.SearchListActivity;
import com.baidu.mami.ui.category.entity.SearchEntity;
import com.baidu.mami.ui.flashsale.entity.PromotionEntity;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.ui.product.activity.ProductListActivity;
import com.baidu.mami.ui.product.entity.ProductEntity;
import com.baidu.mami.view.FitRemoteImageView;
import com.baidu.mami.view.netlistview.NetRefreshListView;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The flash sale home tab (with its paging to the last page), its banner, promotions, VIP tiles and the search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static MainActivity home() {
        // setup takes the activity through create, start and resume, and the wait makes every
        // caller start from a loaded first page.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NetRefreshListView<?> list = a.findViewById(R.id.netlistview);
        TestApp.waitFor(() -> list.getDatalist().size() > 0);
        return a;
    }

    static Intent nextStarted() {
        // Each call removes one Intent from the queue and returns null once the queue is empty, so
        // a start can be read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The class name is checked first, so a tap that started a different screen fails with a
        // clear mismatch and the wrong activity is never built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper with its clock going, so layout passes after new data take place. */
    static void waitShown(ListView lv) {
        TestApp.waitFor(() -> {
            // Each check moves the paused looper's clock on by 20 ms; the wait ends once a row
            // past the headers exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return lv.getChildCount() > lv.getHeaderViewsCount();
        });
    }

    static ListView listOf(View netlistview) {
        return netlistview.findViewById(R.id.netrflistviewlist);
    }

    /** The user's fling ends at the list's bottom: the list reports its scroll state going idle. */
    static void flingToBottom(ListView lv) {
        // Selecting the last item moves the list, but its visible range changes only after layout,
        // so the looper is idled until the last position shows.
        lv.setSelection(lv.getCount() - 1);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return lv.getLastVisiblePosition() == lv.getCount() - 1;
        });
        // AbsListView tells its scroll listener only about a changed state. FLING is therefore
        // reported first, so the IDLE that follows counts as a change and the listener sees a
        // fling stop at the bottom.
        for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_FLING,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(AbsListView.class, lv, "reportScrollStateChange",
                    ClassParameter.from(int.class, state));
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void flashSaleHomeShowsBannerVipPromotionsAndPages() {
        String pageSize = Configuration.PAGE_SIZE;
        // With a page size of 3, the four sample promotions span two pages: 3 on the first and 1
        // on the second.
        Configuration.PAGE_SIZE = "3";
        try {
            MainActivity a = home();
            NetRefreshListView<PromotionEntity> list = a.findViewById(R.id.netlistview);
            assertEquals(3, list.getDatalist().size());
            assertEquals("奶粉辅食专场", list.getDatalist().get(0).getName());
            assertEquals("会员专享", text(a, R.id.tvlefttitle));
            assertEquals("海外直邮", text(a, R.id.tvrighttitle));
            assertEquals(View.VISIBLE, a.findViewById(R.id.viplayout).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.activitylablayout).getVisibility());
            ViewGroup banner = a.findViewById(R.id.fsbanner);
            // The banner's first child is its pager, and it must hold at least one built picture
            // page.
            assertTrue(((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);

            ListView lv = listOf(list);
            flingToBottom(lv);
            // The second page adds one promotion, so 3 + 1 = 4.
            TestApp.waitFor(() -> list.getDatalist().size() == 4);
            assertEquals("妈妈好物", list.getDatalist().get(3).getName());
            // A promotion's picture cleared, as an image loader does before it loads one again.
            ((FitRemoteImageView) lv.findViewById(R.id.rivpic)).setImageDrawable(null);
            flingToBottom(lv); // the last page is in: stopping at the bottom again asks for no more
            TextView footer = lv.findViewById(R.id.tvaflistviewfooterstate);
            // The footer keeps its text but is no longer shown once the last page is in.
            assertEquals("滚动查看更多", footer.getText().toString());
            assertFalse(footer.isShown());

            // A refresh starts again from the first page, so the list drops back to 3 entries.
            list.refresh();
            TestApp.waitFor(() -> list.getDatalist().size() == 3);
        } finally {
            Configuration.PAGE_SIZE = pageSize;
        }
    }

    @Test
    public void everyBannerSlotOpensItsPage() {
        MainActivity a = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.fsbanner)).getChildAt(0);
        assertTrue(pager.getChildCount() >= 3);
        // Every page view of the pager is clicked in turn. Each click must start one WebActivity
        // whose url contains the promotion path; a slot without a click action leaves nextStarted
        // null and fails on that slot's index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(pager.getChildAt(i).performClick());
            Intent web = nextStarted();
            assertNotNull("slot " + i, web);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").contains("/h5/promotion?id=50"));
        }
    }

    @Test
    public void promotionOpensItsProductList() {
        MainActivity a = home();
        ListView lv = listOf(a.findViewById(R.id.netlistview));
        // Position header count + 1 is the second promotion, whose product list loads three
        // products.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount() + 1);
        ProductListActivity pl = open(ProductListActivity.class, nextStarted());
        NetRefreshListView<ProductEntity> list = pl.findViewById(R.id.netlistview);
        TestApp.waitFor(() -> list.getDatalist().size() > 0);
        assertEquals(3, list.getDatalist().size());
        assertEquals("花王", list.getDatalist().get(0).getBrand());

        ListView rows = listOf(list);
        waitShown(rows);
        // The first product row past the headers; tapping its left half opens the detail of
        // product 5.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        row.findViewById(R.id.contentleft).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("productid"));
    }

    @Test
    public void vipTileOpensCategoryList() {
        MainActivity a = home();
        // The second VIP tile opens a category list of three items; the left tile passes promotion
        // id 501.
        a.findViewById(R.id.rivviptwo).performClick();
        CategoryListActivity cl = open(CategoryListActivity.class, nextStarted());
        NetRefreshListView<?> list = cl.findViewById(R.id.netlistview);
        TestApp.waitFor(() -> list.getDatalist().size() > 0);
        assertEquals(3, list.getDatalist().size());

        a.findViewById(R.id.rivvipleft).performClick();
        assertEquals("501", nextStarted().getStringExtra("promotionid"));
    }

    @Test
    public void searchFindsProductsAndShowsEmptyResult() {
        MainActivity a = home();
        a.findViewById(R.id.searchlayout).performClick();
        SearchListActivity s = open(SearchListActivity.class, nextStarted());
        NetRefreshListView<SearchEntity> list = s.findViewById(R.id.netlistview);
        EditText et = s.findViewById(R.id.etsearch);

        et.setText("奶粉");
        // The search runs when the search bar is tapped, using the typed text. Four results load
        // and the no-data view stays hidden.
        s.findViewById(R.id.searchlayout).performClick();
        TestApp.waitFor(() -> list.getDatalist().size() > 0);
        assertEquals(4, list.getDatalist().size());
        assertEquals("8.1折", list.getDatalist().get(0).getTags().get(0).getText());
        View nodata = list.findViewById(R.id.netrflistviewnodata);
        assertEquals(View.GONE, nodata.getVisibility());

        ListView lv = listOf(list);
        // The first result row opens product 3.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        assertEquals("3", nextStarted().getStringExtra("productid"));

        et.setText("没有这种东西");
        s.findViewById(R.id.searchlayout).performClick();
        // A search with no match empties the list and shows the no-data view, whose first text
        // says nothing was found.
        TestApp.waitFor(() -> list.getDatalist().isEmpty() && nodata.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) ((ViewGroup) ((ViewGroup) nodata).getChildAt(0)).getChildAt(0))
                .getText().toString().contains("没有找到"));
    }
    /** Holds the shop's only handler thread with a request whose body never comes. */
    static Socket stallShop() throws Exception {
        // The shop's base URI comes from the mami.domain system property; the raw socket uses its
        // host and port.
        URI shop = URI.create(System.getProperty("mami.domain"));
        Socket stall = new Socket(shop.getHost(), shop.getPort());
        OutputStream out = stall.getOutputStream();
        // The headers declare a 100-byte body but none is written, so the server keeps waiting on
        // this request until the socket closes.
        out.write(("POST /api/na?action=getMain HTTP/1.1\r\nHost: " + shop.getAuthority()
                + "\r\nContent-Length: 100\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        // The pause gives the server time to read the headers and start waiting before the caller
        // sends its own request.
        Thread.sleep(300);
        return stall;
    }

    /** The home banner moves on by one picture every 2 s, from the first tick on, and after a drag. */
    @Test
    public void homeBannerAdvancesOnEveryTick() {
        MainActivity a = HomeJobsTest.home();
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.fsbanner)).getChildAt(0);
        // Each 2000 ms of idling moves the pager on by one page from where it started: first + 1,
        // then first + 2.
        int first = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(first + 1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(first + 2, pager.getCurrentItem());
        // A drag that the list above takes over ends in a cancel; the banner goes on a full delay later.
        View banner = a.findViewById(R.id.fsbanner);
        // A DOWN then a CANCEL reach the banner container. The next move still comes a full 2000
        // ms later, to first + 3.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(first + 3, pager.getCurrentItem());
    }

    /**
     * Home list paging: a "more" page that fails on the network (the shop is stalled past the 3 s
     * timeout) does not stop the list: the next stop at the bottom asks for that page again.
     */
    @Test
    public void homeLoadsMoreAgainAfterAFailedPage() throws Exception {
        String pageSize = Configuration.PAGE_SIZE;
        Configuration.PAGE_SIZE = "3";
        try {
            MainActivity a = home();
            NetRefreshListView<PromotionEntity> list = a.findViewById(R.id.netlistview);
            ListView lv = list.findViewById(R.id.netrflistviewlist);
            // Inside the block the stalled shop makes the next-page request fail, and the network
            // toast marks the failure.
            try (Socket stall = stallShop()) {
                flingToBottom(lv);
                TestApp.waitFor(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            }
            // The failed page adds nothing, so 3 promotions remain. With the shop released, the
            // next stop at the bottom loads the fourth.
            assertEquals(3, list.getDatalist().size());
            flingToBottom(lv);
            TestApp.waitFor(() -> list.getDatalist().size() == 4);
        } finally {
            Configuration.PAGE_SIZE = pageSize;
        }
    }

}
