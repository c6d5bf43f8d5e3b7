/*
 * Drives the category tab and a category's product list, reusing HomeJobsTest's loaded home
 * screen, its Intent queue and its activity opener. categoryTab switches MainActivity to its
 * second tab and waits for the sub-category grid. firstCategoryList taps that grid's first tile
 * and opens the CategoryListActivity the tap started. ids and waitIds join the loaded entity ids
 * into one string, so a sort or filter result is checked by its order, such as "2,1". tag finds a
 * filter checkbox by its title.
 */
package com.baidu.mami.ui;

import static com.baidu.mami.ui.HomeJobsTest.home;
import static com.baidu.mami.ui.HomeJobsTest.listOf;
import static com.baidu.mami.ui.HomeJobsTest.nextStarted;
import static com.baidu.mami.ui.HomeJobsTest.open;
import static com.baidu.mami.ui.HomeJobsTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.ui.category.activity.CategoryListActivity;
import com.baidu.mami.ui.category.entity.CategoryListEntity;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.baidu.mami.view.tagview.TagEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** The category tab, a category's product list with its sorts, and the filter. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    /** The category tab of the running app, with its first category's sub-grid loaded. */
    static MainActivity categoryTab() {
        MainActivity a = home();
        a.findViewById(R.id.rbtwo).performClick();
        // The grid may be null until the tab's views exist, so the null check comes first; waiting
        // on the count alone could throw.
        TestApp.waitFor(() -> a.findViewById(R.id.gvcate) != null
                && ((GridView) a.findViewById(R.id.gvcate)).getCount() > 0);
        return a;
    }

    /** Opens the first sub-category of the first category, as a tap on the grid does. */
    static CategoryListActivity firstCategoryList() {
        GridView gv = categoryTab().findViewById(R.id.gvcate);
        // The shadow runs the grid's item click listener as a tap would; nextStarted then takes
        // the Intent that the tap started.
        shadowOf(gv).performItemClick(0);
        CategoryListActivity cl = open(CategoryListActivity.class, nextStarted());
        TestApp.waitFor(() -> ids(cl).size() > 0);
        return cl;
    }

    /**
     * Reads the list's backing data, not the rows on screen, so the order is known as soon as a
     * load ends, before any layout pass.
     */
    static List<String> ids(CategoryListActivity cl) {
        NetRefreshListView<CategoryListEntity> list = cl.findViewById(R.id.netlistview);
        List<String> ids = new ArrayList<>();
        for (CategoryListEntity e : list.getDatalist()) {
            ids.add(e.getId());
        }
        return ids;
    }

    static void waitIds(CategoryListActivity cl, String expected) {
        // Ids 2 and 1 in that order join to "2,1"; the wait ends only when the whole string
        // matches, so an extra or a missing id keeps it waiting.
        TestApp.waitFor(() -> expected.equals(String.join(",", ids(cl))));
    }

    @Test
    public void categoryMapAndSubGrid() {
        MainActivity a = categoryTab();
        ListView lv = a.findViewById(R.id.lvcate);
        GridView gv = a.findViewById(R.id.gvcate);
        TextView name = ((View) gv.getParent()).findViewById(R.id.tvcatename);
        // The first of the four categories is selected on entry, so the header shows its name and
        // the grid shows its two sub-categories.
        assertEquals(4, lv.getCount());
        assertEquals("奶粉辅食", name.getText().toString());
        assertEquals(2, gv.getCount());

        shadowOf(lv).performItemClick(1);
        TestApp.waitFor(() -> "纸尿裤".equals(name.getText().toString()));
        assertEquals(2, gv.getCount());
        shadowOf(gv).performItemClick(1);
        assertEquals("202", nextStarted().getStringExtra("categoryid"));
    }

    @Test
    public void categoryListSortsByHotAndPrice() {
        CategoryListActivity cl = firstCategoryList();
        assertEquals("2,1", String.join(",", ids(cl)));
        ListView rows = listOf(cl.findViewById(R.id.netlistview));
        // Rows exist as children only after a layout pass, so the looper runs before the first row
        // past the headers is taken.
        waitShown(rows);
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.contentright).getVisibility());

        // The price sort toggles: the first tap gives "1,2" and the second gives "2,1" again. The
        // hot sort then returns the default "2,1".
        cl.findViewById(R.id.pricelayout).performClick();
        waitIds(cl, "1,2");
        cl.findViewById(R.id.pricelayout).performClick();
        waitIds(cl, "2,1");
        cl.findViewById(R.id.hotlayout).performClick();
        waitIds(cl, "2,1");
        // This row was taken before the sorts; its left half now opens product "2", the first id
        // in the current order.
        row.findViewById(R.id.contentleft).performClick();
        assertEquals("2", nextStarted().getStringExtra("productid"));
    }

    @Test
    public void filterPopupChoosesAndClears() {
        CategoryListActivity cl = firstCategoryList();
        cl.findViewById(R.id.filterlayout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View filter = popup.getContentView();
        ViewGroup rows = filter.findViewById(R.id.tagviewcontent);
        TestApp.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("品牌", ((TextView) rows.getChildAt(0).findViewById(R.id.typename)).getText().toString());

        // Confirming a brand tag closes the popup and narrows the list to product 2.
        tag(rows, "爱他美").performClick();
        filter.findViewById(R.id.tventer).performClick();
        assertEquals(false, popup.isShowing());
        waitIds(cl, "2");

        // The rows view from the first opening is read again. The earlier choice is kept on the
        // tag's TagEntity, clearing unchecks it, and confirming brings both products back.
        cl.findViewById(R.id.filterlayout).performClick();
        assertEquals(true, ((TagEntity) tag(rows, "爱他美").getTag()).isChecked());
        filter.findViewById(R.id.tvclear).performClick();
        assertEquals(false, ((TagEntity) tag(rows, "爱他美").getTag()).isChecked());
        filter.findViewById(R.id.tventer).performClick();
        waitIds(cl, "2,1");
    }

    /** A filter load that failed on the network is asked for again when the popup opens again. */
    @Test
    public void filterLoadsAgainAfterAFailedLoad() throws Exception {
        CategoryListActivity cl = firstCategoryList();
        View filter;
        // While the stalled connection is open, the filter's load fails and shows the retry text.
        // The popup is closed before the socket is.
        try (Socket stall = HomeJobsTest.stallShop()) {
            cl.findViewById(R.id.filterlayout).performClick();
            filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            TestApp.waitFor(() -> CartJobsTest.find(filter, "网络不给力，点击屏幕重试") != null);
            filter.findViewById(R.id.backlayout).performClick();
        }
        // Rows appearing in the reopened popup show that the filter data was asked for again.
        cl.findViewById(R.id.filterlayout).performClick();
        ViewGroup rows = filter.findViewById(R.id.tagviewcontent);
        TestApp.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("品牌", ((TextView) rows.getChildAt(0).findViewById(R.id.typename)).getText().toString());
    }

    static CheckBox tag(ViewGroup rows, String title) {
        // Goes through the rows, then each row's tag group, and returns the first checkbox whose
        // trimmed text equals the title. With no match it throws an AssertionError naming the
        // title, which fails the calling test.
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup tags = rows.getChildAt(r).findViewById(R.id.ctvview);
            for (int i = 0; i < tags.getChildCount(); i++) {
                CheckBox c = (CheckBox) tags.getChildAt(i);
                if (c.getText().toString().trim().equals(title)) {
                    return c;
                }
            }
        }
        throw new AssertionError("no tag " + title);
    }
}
