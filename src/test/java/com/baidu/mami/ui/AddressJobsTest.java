/*
 * Drives the address screens against the shop server. Static helpers save addresses through
 * AddAddressActivity, open the address list from the my-center tab, and wait until it shows a
 * given number of rows; text lookup comes from CartJobsTest and started-activity handling from
 * HomeJobsTest. Area choice is never run inside the add screen: areaChosen takes the recorded
 * request for AreaActivity and feeds an AreaSelectEntity back as its result. The h2000dp qualifier
 * makes the screen tall, so that the rows the tests read with getChildAt are all laid out. Each
 * signed-in test uses its own user name.
 */
package com.baidu.mami.ui;

import static com.baidu.mami.ui.HomeJobsTest.nextStarted;
import static com.baidu.mami.ui.CartJobsTest.text;
import static com.baidu.mami.ui.HomeJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.ui.order.activity.AddAddressActivity;
import com.baidu.mami.ui.order.activity.AddressListActivity;
import com.baidu.mami.ui.order.activity.AreaActivity;
import com.baidu.mami.ui.order.entity.AreaSelectEntity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Address list and default, add / edit / delete with checks, area select. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddressJobsTest {

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Hands the area the area screen would return to the screen that asked for it. */
    static void areaChosen(Activity a, String... area) {
        // Reads the pending start-for-result and checks that it targets AreaActivity; if nothing
        // was started, .intent throws a NullPointerException.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AreaActivity.class.getName(), ask.getComponent().getClassName());
        // HomeJobsTest.nextStarted() is called for the same start; its value is not used.
        nextStarted();
        // area must hold four names in the order province, city, county, area, e.g. "浙江省", "杭州市",
        // "西湖区", "文三路"; with fewer, the indexing throws ArrayIndexOutOfBoundsException.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK,
                new Intent().putExtra("area", new AreaSelectEntity(area[0], area[1], area[2], area[3])));
    }

    /** Saves an address through the add-address screen (the signed-in user's). */
    static void addAddress(String name, String phone, String street, String... area) {
        // The address belongs to whoever is signed in, so callers sign in first. A fresh screen is
        // built for each address.
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(a, R.id.etname, name);
        type(a, R.id.etphone, phone);
        type(a, R.id.etdetailads, street);
        a.findViewById(R.id.citylayout).performClick();
        areaChosen(a, area);
        a.findViewById(R.id.btsave).performClick();
        // The screen finishes only once the save has been accepted, so returning from here means
        // the shop holds the address.
        TestApp.waitFor(() -> a.isFinishing());
    }

    static AddressListActivity addressList() {
        // Each call builds a new MainActivity and a new list screen, so the list is loaded from
        // the shop again.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.rbfour).performClick();
        // The entry is polled for, since it may not exist yet when the tap on the rbfour tab
        // returns.
        TestApp.waitFor(() -> m.findViewById(R.id.myaddresslayout) != null);
        m.findViewById(R.id.myaddresslayout).performClick();
        // The list screen is opened with the intent that the entry's tap started.
        return open(AddressListActivity.class, nextStarted());
    }

    static ListView rows(AddressListActivity a, int count) {
        ListView lv = a.findViewById(R.id.netlistviewlist);
        // The notice gives the room left out of 10, e.g. count 2 gives "您还可以添加8个收货地址" and count 0
        // gives 10.
        String notice = "您还可以添加" + (10 - count) + "个收货地址";
        // Children are compared with headers plus count, so count 0 waits for a list that shows
        // its header alone; row count and notice must both hold in the same poll.
        TestApp.waitFor(() -> lv.getChildCount() == lv.getHeaderViewsCount() + count
                && notice.equals(text(lv, R.id.tvaddnotice)));
        return lv;
    }

    @Test
    public void addressListAndDefault() {
        // Both addresses are saved before the list is opened, so the list loads them on its first
        // request.
        TestApp.signIn("address31");
        addAddress("王小丫", "13800001111", "中关村大街1号", "北京市", "北京市", "海淀区", "中关村");
        addAddress("李四", "13900002222", "文三路90号", "浙江省", "杭州市", "西湖区", "文三路");
        AddressListActivity a = addressList();
        ListView lv = rows(a, 2);
        // The first child after the headers is the first address, here the first one saved, and it
        // carries the default tag.
        View first = lv.getChildAt(lv.getHeaderViewsCount());
        assertEquals("收货人：王小丫", text(first, R.id.tvname));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvdefault).getVisibility());
        // The area 北京市/北京市/海淀区/中关村 shows as 北京市海淀区中关村, holding 北京市 only once, then a space and the
        // street.
        assertEquals("收货地址：北京市海淀区中关村 中关村大街1号", text(first, R.id.tvaddress));

        // Ticking the second row's default box moves the default away from 王小丫, whose tag then
        // turns GONE.
        lv.getChildAt(lv.getHeaderViewsCount() + 1).findViewById(R.id.cbdefault).performClick();
        TestApp.waitFor(() -> first.findViewById(R.id.tvdefault).getVisibility() == View.GONE);
        // A one-element array carries the last reloaded list out of the lambda; each poll builds a
        // fresh list screen until 李四 is on top.
        ListView[] again = new ListView[1];
        TestApp.waitFor(() -> {
            again[0] = rows(addressList(), 2);
            return "收货人：李四".equals(text(again[0].getChildAt(again[0].getHeaderViewsCount()), R.id.tvname));
        });
        // A tap on the default's own box keeps it the default, as the shop has it.
        View lisi = again[0].getChildAt(again[0].getHeaderViewsCount());
        lisi.findViewById(R.id.cbdefault).performClick();
        // Runs 100 ms of looper time, since no change is being waited for; the tag must still be
        // VISIBLE after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, again[0].getChildAt(again[0].getHeaderViewsCount()).findViewById(R.id.tvdefault)
                .getVisibility());
    }

    @Test
    public void addEditDeleteWithFieldChecks() {
        TestApp.signIn("address32");
        AddressListActivity list = addressList();
        // With no addresses the list's only child is its header, and tapping it asks for
        // AddAddressActivity for a result.
        ListView lv = rows(list, 0);
        lv.getChildAt(0).performClick();
        Intent ask = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity a = open(AddAddressActivity.class, ask);
        // Each row holds name, phone, street and the expected toast; only name and phone are
        // typed, so the street stays empty. The steps run in order, each one fixing the field
        // whose toast the step before showed: empty name, empty phone, a phone beginning with 2,
        // then no area chosen.
        String[][] steps = {{"", "", "", "请输入收货人姓名"}, {"王小丫", "", "", "请输入手机号"},
            {"王小丫", "23800001111", "", "请确认手机号填写正确"}, {"王小丫", "13800001111", "", "请选择省份/城市/区/区域"}};
        for (String[] s : steps) {
            type(a, R.id.etname, s[0]);
            type(a, R.id.etphone, s[1]);
            a.findViewById(R.id.btsave).performClick();
            // These toasts are read straight after the tap, so the checks behind them run without
            // a reply.
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        a.findViewById(R.id.citylayout).performClick();
        areaChosen(a, "北京市", "北京市", "海淀区", "中关村");
        a.findViewById(R.id.btsave).performClick();
        // With an area chosen, the empty street is the last check shown on the tap.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etdetailads, "中关村大街1号");
        // A seven-digit phone gets past the checks above: its toast is polled rather than read at
        // once, because it comes only after the save request.
        type(a, R.id.etphone, "1380000");
        a.findViewById(R.id.btsave).performClick();
        TestApp.waitFor(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.etphone, "13800001111");
        a.findViewById(R.id.btsave).performClick();
        TestApp.waitFor(() -> a.isFinishing());
        // The list is told by hand that the add succeeded, with a null result intent, which makes
        // it reload.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, null);
        // Child 1 is the first address below the header; its edit icon asks for AddAddressActivity
        // with that address.
        rows(list, 1).getChildAt(1).findViewById(R.id.ivedit).performClick();

        Intent askEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity edit = open(AddAddressActivity.class, askEdit);
        // The edit screen opens with the saved area already filled in, its four names joined by
        // spaces.
        assertEquals("北京市 北京市 海淀区 中关村", text(edit.getWindow().getDecorView(), R.id.tvcity));
        type(edit, R.id.etname, "王大丫");
        edit.findViewById(R.id.btsave).performClick();
        TestApp.waitFor(() -> edit.isFinishing());
        shadowOf(list).receiveResult(askEdit, Activity.RESULT_OK, null);
        // Polled because the reloaded list shows the new name only once the shop has answered.
        TestApp.waitFor(() -> "收货人：王大丫".equals(text(rows(list, 1).getChildAt(1), R.id.tvname)));

        rows(list, 1).getChildAt(1).findViewById(R.id.ivedit).performClick();
        Intent askDel = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity del = open(AddAddressActivity.class, askDel);
        // Deleting is done from the edit screen, which finishes after the delete; the reloaded
        // list then drops back to no rows and a notice of 10.
        del.findViewById(R.id.deladdresslayout).performClick();
        TestApp.waitFor(() -> del.isFinishing());
        shadowOf(list).receiveResult(askDel, Activity.RESULT_OK, null);
        rows(list, 0);
    }

    @Test
    public void areaSelectWalksProvinceCityCountyArea() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        add.findViewById(R.id.citylayout).performClick();
        AreaActivity hainan = open(AreaActivity.class, shadowOf(add).getNextStartedActivityForResult().intent);
        ListView provinces = hainan.findViewById(R.id.listview);
        // A province the shop has no cities for shows the retry view, as a failed load does.
        TestApp.waitFor(() -> CartJobsTest.find(provinces, "海南省") != null);
        // performItemClick takes an adapter position, so the row's child index is offset by the
        // first visible position.
        shadowOf(provinces).performItemClick(provinces.indexOfChild(CartJobsTest.row(provinces, "海南省"))
                + provinces.getFirstVisiblePosition());
        TestApp.waitFor(() -> hainan.findViewById(R.id.nowifi).getVisibility() == View.VISIBLE);
        // This area screen is dropped, and a second one is opened for a full walk.
        hainan.finish();

        add.findViewById(R.id.citylayout).performClick();
        Intent ask = shadowOf(add).getNextStartedActivityForResult().intent;
        AreaActivity area = open(AreaActivity.class, ask);
        ListView lv = area.findViewById(R.id.listview);
        for (String name : new String[] {"浙江省", "杭州市", "西湖区", "文三路"}) {
            // Every tap loads the next level, so each pass waits for the loading view to be GONE
            // and the name to be shown before it taps.
            TestApp.waitFor(() -> area.findViewById(R.id.loading).getVisibility() == View.GONE
                    && CartJobsTest.find(lv, name) != null);
            shadowOf(lv).performItemClick(lv.indexOfChild(CartJobsTest.row(lv, name)) + lv.getFirstVisiblePosition());
        }
        // After the fourth level the screen finishes by itself, holding the chosen path as its
        // result.
        assertTrue(area.isFinishing());
        Intent result = shadowOf(area).getResultIntent();
        assertEquals("浙江省 杭州市 西湖区 文三路", text(area.getWindow().getDecorView(), R.id.tvcity));
        // The returned intent is passed on unchanged, and the add screen then shows the same
        // joined path.
        shadowOf(add).receiveResult(ask, Activity.RESULT_OK, result);
        assertEquals("浙江省 杭州市 西湖区 文三路", text(add.getWindow().getDecorView(), R.id.tvcity));
    }
}
