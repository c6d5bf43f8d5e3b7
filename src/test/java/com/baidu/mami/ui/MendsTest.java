package com.baidu.mami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.ui.flashsale.entity.PromotionEntity;
import com.baidu.mami.ui.mycenter.handler.Updater;
import com.baidu.mami.view.netlistview.NetRefreshListView;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Gaps mended in the first commit's code, each shown through the screen that has it. */
@RunWith(RobolectricTestRunner.class)
public class MendsTest {
    /** Holds the shop's only handler thread with a request whose body never comes. */
    static Socket stallShop() throws Exception {
        URI shop = URI.create(System.getProperty("mami.domain"));
        Socket stall = new Socket(shop.getHost(), shop.getPort());
        OutputStream out = stall.getOutputStream();
        out.write(("POST /api/na?action=getMain HTTP/1.1\r\nHost: " + shop.getAuthority()
                + "\r\nContent-Length: 100\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        Thread.sleep(300);
        return stall;
    }

    /** J5: the home banner moves on by one picture every 2 s, from the first tick on. */
    @Test
    public void homeBannerAdvancesOnEveryTick() {
        MainActivity a = HomeJobsTest.home();
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.fsbanner)).getChildAt(0);
        int first = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(first + 1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(first + 2, pager.getCurrentItem());
    }

    /**
     * J5 paging: a "more" page that fails on the network (the shop is stalled past the 3 s
     * timeout) does not stop the list: the next stop at the bottom asks for that page again.
     */
    @Test
    public void homeLoadsMoreAgainAfterAFailedPage() throws Exception {
        String pageSize = Configuration.PAGE_SIZE;
        Configuration.PAGE_SIZE = "3";
        try {
            MainActivity a = HomeJobsTest.home();
            NetRefreshListView<PromotionEntity> list = a.findViewById(R.id.netlistview);
            ListView lv = list.findViewById(R.id.netrflistviewlist);
            try (Socket stall = stallShop()) {
                HomeJobsTest.flingToBottom(lv);
                TestApp.waitFor(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            }
            assertEquals(3, list.getDatalist().size());
            HomeJobsTest.flingToBottom(lv);
            TestApp.waitFor(() -> list.getDatalist().size() == 4);
        } finally {
            Configuration.PAGE_SIZE = pageSize;
        }
    }

    /** Downloads of the update package now running. */
    static long downloads() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
                f -> f.getClassName().equals(Updater.class.getName()) && f.getMethodName().equals("toUpdate")))
                .count();
    }

    /** Taps "check update" in my center and returns the prompt it shows. */
    static Dialog updatePrompt(MainActivity main) {
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.checkupdatelayout).performClick();
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * J41: "update" tapped again on a second prompt while the first download is under way (its
     * first progress shown) starts no second download of the same file.
     */
    @Test
    public void secondUpdateTapWhileDownloadingStartsNoSecondDownload() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbfour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = updatePrompt(main);
        Dialog second = updatePrompt(main);
        first.findViewById(R.id.tvok).performClick();
        ShadowNotificationManager nm = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (nm.getNotification(2332) == null) { // task by task, up to the first progress
            assertTrue("progress", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        while (downloads() > 0) {
            assertTrue("first download", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        try (Socket stall = stallShop()) {
            second.findViewById(R.id.tvok).performClick();
            Thread.sleep(500);
            assertEquals(0, downloads());
        }
    }
}
