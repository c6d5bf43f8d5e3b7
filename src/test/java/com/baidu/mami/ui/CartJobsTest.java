/*
 * Tests the cart tab against the shop server. cartThenSignIn seeds the device's signed-out cart
 * through CartDb and then signs in, which sends that cart to the shop. cartTab opens a fresh
 * MainActivity on the cart tab and waits until both of its cart loads are answered. row, find, pay
 * and text then locate views by their visible text among the list's laid-out children; the h2000dp
 * qualifier makes the screen tall enough to lay out every row. The last test drives the detail
 * screens with no sign-in at all and reads CartDb directly.
 */
package com.baidu.mami.ui;

import static com.baidu.mami.ui.HomeJobsTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.db.CartDb;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.ui.cart.entity.CartLocalEntity;
import com.baidu.mami.ui.cart.entity.CartLocalSkuEntity;
import com.baidu.mami.ui.order.activity.CreateOrderActivity;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.utils.FastJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The cart tab, ticking items, quantities, deleting and checking out a group; the signed-out cart's merging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CartJobsTest {

    /**
     * Puts products in the signed-out cart (storeroom, provider, then "id:size:amount" each) and
     * signs the user in, whose sign-in sends them to the shop.
     */
    static void cartThenSignIn(String user, String[]... groups) {
        // For each group, g[0] is the storeroom id, g[1] the provider id, and every further entry
        // is "id:size:amount".
        for (String[] g : groups) {
            List<CartLocalSkuEntity> skus = new ArrayList<CartLocalSkuEntity>();
            for (int i = 2; i < g.length; i++) {
                String[] s = g[i].split(":");
                // The constructor takes amount, sku id, then size, so "3:SINGLE:2" becomes (2, 3,
                // "SINGLE"); a part that is not a number throws NumberFormatException.
                skus.add(new CartLocalSkuEntity(Integer.parseInt(s[2]), Integer.parseInt(s[0]), s[1]));
            }
            // One CartLocalEntity is written for each group; how entries merge is left to
            // CartDb.add.
            CartDb.getInstance().add(new CartLocalEntity(g[0], g[1], skus));
        }
        TestApp.signIn(user);
    }

    /** The cart tab of the running app, loaded. */
    static ListView cartTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each call builds a new main screen, so the cart is loaded from the shop afresh.
        a.findViewById(R.id.rbthree).performClick();
        TestApp.waitFor(() -> a.findViewById(R.id.lv) != null);
        ListView lv = a.findViewById(R.id.lv);
        // The adapter must hold more than its footer, and every adapter item must be laid out as a
        // child, which relies on the tall screen.
        BooleanSupplier loaded = () -> lv.getAdapter().getCount() > lv.getFooterViewsCount()
                && lv.getChildCount() == lv.getAdapter().getCount();
        TestApp.waitFor(loaded);
        // The tab loads the cart twice (fillStaticUI, then onResume); a row is touched only once both
        // replies are in, or the later one would put back the rows as they were before the touch.
        // Requests left by ended tests are cancelled (TestMyApplication) and may stay unanswered.
        // A filter that keeps every request is the queue's only way to look at what it holds.
        RequestQueue queue = ReflectionHelpers.getStaticField(HttpRequest.class, "requestQueue");
        TestApp.waitFor(() -> {
            // A one-element array lets the lambda report back; the poll ends once no live
            // getAllCart request is left in the queue.
            boolean[] loading = {false};
            queue.cancelAll(r -> {
                loading[0] |= !r.isCanceled() && r.getUrl().contains("action=getAllCart");
                return false;
            });
            return !loading[0];
        });
        // Checked again, since the last cart reply may have rebuilt the rows.
        TestApp.waitFor(loaded);
        return lv;
    }

    /** The first row on screen holding a text view with this text. */
    static View row(ViewGroup list, String text) {
        // Searches only the direct children of list, i.e. its laid-out rows, and returns the first
        // match.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Throws rather than returning null, so a missing row fails with the text it was looking
        // for.
        throw new AssertionError("no row with " + text);
    }

    /** The pay bar under the group's last row. */
    static View pay(ListView lv, String lastItem) {
        // paylayout is searched inside the row that holds lastItem, so callers name a group by its
        // last item.
        return row(lv, lastItem).findViewById(R.id.paylayout);
    }

    static TextView find(View v, String text) {
        // Text is compared after trimming. A TextView, including a Button, is matched even while
        // hidden.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return (TextView) v;
        }
        // Only groups that are VISIBLE are searched, so text inside a hidden group is never found.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Presses the OK button of the dialog on top. */
    static void confirm() {
        // Works on the latest dialog; if none was shown, d is null and the next line throws.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tvok).performClick();
    }

    @Test
    public void cartSignedOutThenGroupsAndInvalids() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rbthree).performClick();
        // Signed out, the tab shows its sign-in layout and hides the list.
        TestApp.waitFor(() -> a.findViewById(R.id.unloginlayout) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.unloginlayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lv).getVisibility());

        // Seeds two groups: storeroom 11/provider 1 with products 1, 3 and 4, and storeroom
        // 21/provider 2 with product 2.
        cartThenSignIn("cart19", new String[] {"11", "1", "1:SINGLE:1", "3:SINGLE:1", "4:SINGLE:1"},
                new String[] {"21", "2", "2:SINGLE:1"});
        ListView lv = cartTab();
        assertEquals("妈咪优选/北京仓发货", text(lv.getChildAt(0), R.id.tvsource));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.tvheadernotice).getVisibility());
        assertEquals("¥198元", text(row(lv, "婴儿配方奶粉1段 900g"), R.id.tvprice));
        // 234.5 is 198 for the formula plus 36.5 for the cereal (unticking the cereal in
        // tickingItemsUpdatesTotals leaves 198), so no third price enters it.
        assertEquals("234.5", text(pay(lv, "婴儿营养米粉 400g"), R.id.tvprice));
        assertEquals("(免运费)", text(pay(lv, "婴儿营养米粉 400g"), R.id.tvpostage));
        assertEquals("环球母婴/宁波保税仓发货", text(row(lv, "环球母婴/宁波保税仓发货"), R.id.tvsource));
        // Invalid items are collected under invalidlayout, one child each; clearing one asks for
        // confirmation, and the child goes only after the shop answers.
        ViewGroup invalids = lv.findViewById(R.id.invalidlayout);
        assertEquals(1, invalids.getChildCount());
        assertEquals("混合蔬菜米粉 225g", text(invalids.getChildAt(0), R.id.tvname));

        invalids.getChildAt(0).findViewById(R.id.clearlayout).performClick();
        confirm();
        TestApp.waitFor(() -> invalids.getChildCount() == 0);
    }

    @Test
    public void tickingItemsUpdatesTotals() {
        cartThenSignIn("cart20", new String[] {"11", "1", "1:SINGLE:1", "3:SINGLE:1"});
        ListView lv = cartTab();
        // Unticking one item leaves one item at 198 and unchecks the group's box.
        row(lv, "婴儿营养米粉 400g").findViewById(R.id.cbsingle).performClick();
        TestApp.waitFor(() -> "198".equals(text(pay(lv, "婴儿营养米粉 400g"), R.id.tvprice)));
        assertFalse(((android.widget.CheckBox) lv.getChildAt(0).findViewById(R.id.cball)).isChecked());
        assertEquals("1", text(pay(lv, "婴儿营养米粉 400g"), R.id.tvordernum));

        // The group box ticks every item, back to 234.5; a second tap unticks them all, leaving 0
        // items and a disabled pay button.
        lv.getChildAt(0).findViewById(R.id.cball).performClick();
        TestApp.waitFor(() -> "234.5".equals(text(pay(lv, "婴儿营养米粉 400g"), R.id.tvprice)));
        lv.getChildAt(0).findViewById(R.id.cball).performClick();
        TestApp.waitFor(() -> "0".equals(text(pay(lv, "婴儿营养米粉 400g"), R.id.tvordernum)));
        assertFalse(pay(lv, "婴儿营养米粉 400g").findViewById(R.id.paybtnlayout).isEnabled());
    }

    @Test
    public void changingQuantityReachesTheDeduction() {
        cartThenSignIn("cart21", new String[] {"11", "1", "1:SINGLE:1", "3:SINGLE:1"});
        ListView lv = cartTab();
        row(lv, "婴儿配方奶粉1段 900g").findViewById(R.id.ivadd).performClick();
        TestApp.waitFor(() -> "2".equals(text(row(lv, "婴儿配方奶粉1段 900g"), R.id.tvnum)));
        // Two formulas and one cereal come to 2 × 198 + 36.5 = 432.5; the shop takes 30 off,
        // leaving 402.5.
        TestApp.waitFor(() -> "402.5".equals(text(pay(lv, "婴儿营养米粉 400g"), R.id.tvprice)));
        assertEquals("原总价432.5元 已为您减免30元", text(pay(lv, "婴儿营养米粉 400g"), R.id.tvdesc));

        row(lv, "婴儿配方奶粉1段 900g").findViewById(R.id.ivdown).performClick();
        TestApp.waitFor(() -> "1".equals(text(row(lv, "婴儿配方奶粉1段 900g"), R.id.tvnum)));
        // A further tap on down at quantity 1 is checked without waiting and leaves the quantity
        // at 1.
        row(lv, "婴儿配方奶粉1段 900g").findViewById(R.id.ivdown).performClick();
        assertEquals("1", text(row(lv, "婴儿配方奶粉1段 900g"), R.id.tvnum));
    }

    /** A quantity above the shop's limit is refused with the shop's code, and the old one stays. */
    @Test
    public void quantityAboveTheLimitIsRefusedAndKept() {
        // Seeded with an amount of 3, so a single add asks for 4, which the shop refuses.
        cartThenSignIn("cart21b", new String[] {"22", "2", "10:SINGLE:3"});
        ListView lv = cartTab();
        row(lv, "孕妇天然护肤套装").findViewById(R.id.ivadd).performClick();
        TestApp.waitFor(() -> "添加失败：4".equals(ShadowToast.getTextOfLatestToast()));
        // Once the refusal toast is shown, the row still shows the seeded amount.
        assertEquals("3", text(row(lv, "孕妇天然护肤套装"), R.id.tvnum));
    }

    /**
     * CartDb: in the signed-out cart the same product and size adds up, another size is
     * its own line, and each storeroom of a provider is its own group; the cart is cleared only once the
     * shop took it.
     */
    @Test
    public void signedOutCartMergesSameSkuAndSizeAndGroupsByStoreroom() throws Exception {
        // No one is signed in, so adding from the detail screens writes only to the device cart.
        ProductDetailActivity one = ProductJobsTest.detail("1");
        one.findViewById(R.id.addbuycarlayout).performClick();
        one.findViewById(R.id.addbuycarlayout).performClick();
        ProductJobsTest.detail("2").findViewById(R.id.addbuycarlayout).performClick();
        ProductDetailActivity five = ProductJobsTest.detail("5");
        // Product 5 is added once in S and once in M. Together with two adds of product 1 and one
        // of product 2, that is five, which the badge shows.
        for (String size : new String[] {"S", "M"}) {
            ProductJobsTest.size(five, size).performClick();
            five.findViewById(R.id.addbuycarlayout).performClick();
        }
        assertEquals("5", text(five.getWindow().getDecorView(), R.id.tvbuycar));

        List<CartLocalEntity> groups = FastJson.parseList(CartDb.getInstance().getAllJson(), CartLocalEntity.class);
        // Each line is storeroom/provider, sku id, size, then x and the amount; the TreeSet sorts
        // them, so the string does not depend on group order.
        Set<String> lines = new TreeSet<String>();
        for (CartLocalEntity g : groups) {
            for (CartLocalSkuEntity s : g.getSkus()) {
                lines.add(g.getStoreroom_id() + "/" + g.getProvider_id() + " " + s.getSkuid() + s.getItem_size()
                        + "x" + s.getAmount());
            }
        }
        assertEquals(3, groups.size());
        // Product 1's two adds merged into x2, while product 5's two sizes stay two lines in one
        // group 22/2: 3 groups and 4 lines.
        assertEquals("[11/1 1SINGLEx2, 21/2 2SINGLEx1, 22/2 5Mx1, 22/2 5Sx1]", lines.toString());

        // Sign-in sends it (CartLocalUpdateHandler); one the shop refuses, with a product it no longer
        // sells, stays on the device and the sign-in still ends.
        cartThenSignIn("cart14", new String[] {"11", "1", "999:SINGLE:1"});
        // 6 is the 2+1+1+1 counted above plus 1 for sku 999, so nothing was cleared after the
        // refused send.
        assertEquals(6, CartDb.getInstance().getCount());
    }

    @Test
    public void deletingItemsInEditMode() {
        cartThenSignIn("cart22", new String[] {"11", "1", "1:SINGLE:1", "3:SINGLE:1"});
        ListView lv = cartTab();
        View item = row(lv, "婴儿配方奶粉1段 900g");
        assertEquals(View.GONE, item.findViewById(R.id.deletelayout).getVisibility());
        // Edit mode is switched from the group header (child 0); its label turns to 完成, and only
        // then are the delete buttons shown.
        lv.getChildAt(0).findViewById(R.id.tvedit).performClick();
        TestApp.waitFor(() -> "完成".equals(text(lv.getChildAt(0), R.id.tvedit)));
        row(lv, "婴儿配方奶粉1段 900g").findViewById(R.id.deletelayout).performClick();
        confirm();
        // The total is polled for, since it changes only after the delete is answered.
        TestApp.waitFor(() -> "46.5".equals(text(pay(lv, "婴儿营养米粉 400g"), R.id.tvprice)));
        assertNull(find(lv, "婴儿配方奶粉1段 900g"));
    }

    /** Two deletes confirmed in one group before the shop answers the first each take their own item. */
    @Test
    public void twoDeletesBeforeTheFirstReplyTakeTheirOwnItems() {
        cartThenSignIn("cart22b", new String[] {"11", "1", "1:SINGLE:1", "3:SINGLE:1", "12:SINGLE:1"});
        ListView lv = cartTab();
        lv.getChildAt(0).findViewById(R.id.tvedit).performClick();
        TestApp.waitFor(() -> "完成".equals(text(lv.getChildAt(0), R.id.tvedit)));
        // The names are read from children 1 to 3 in list order, so the test does not depend on
        // the order the shop lists them in.
        String[] names = {text(lv.getChildAt(1), R.id.tvname), text(lv.getChildAt(2), R.id.tvname),
            text(lv.getChildAt(3), R.id.tvname)};
        for (int i = 1; i <= 2; i++) {
            // Each delete is confirmed on the latest dialog right away, and the second one is
            // tapped before the first reply has arrived.
            lv.getChildAt(i).findViewById(R.id.deletelayout).performClick();
            confirm();
        }
        TestApp.waitFor(() -> find(lv, names[0]) == null && find(lv, names[1]) == null);
        // The third item was never deleted and must still be shown.
        assertTrue(find(lv, names[2]) != null);
    }

    @Test
    public void checkingOutAGroupAndItsDivisionNotice() {
        cartThenSignIn("cart23", new String[] {"11", "1", "3:SINGLE:2"}, new String[] {"21", "2", "11:SINGLE:2"});
        ListView lv = cartTab();
        // The group whose last row is 双边电动吸奶器 goes over the limit the dialog names: pay shows the
        // notice and starts nothing.
        pay(lv, "双边电动吸奶器").findViewById(R.id.paybtnlayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("海关规定跨境商品每单不能超过1000元，请分开下单", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tvmsg)).getText().toString());
        assertNull(nextStarted());

        pay(lv, "婴儿营养米粉 400g").findViewById(R.id.paybtnlayout).performClick();
        // The group ending in the cereal starts CreateOrderActivity with from set to CART.
        Intent order = nextStarted();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(CreateOrderActivity.From.CART, order.getSerializableExtra("from"));
        // Only the ticked sku's id and size are sent, as a JSON list, and no amount is included.
        assertEquals("[{\"skuid\":3,\"item_size\":\"SINGLE\"}]", order.getStringExtra("commoditylist"));
    }
}
