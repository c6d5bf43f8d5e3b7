/*
 * Robolectric tests cover the main screen's start, tabs, push handling, update prompt, start
 * notice and event records. start() builds and sets up MainActivity and keeps its controller, so a
 * later intent reaches the same instance. click() taps a view and drains the main looper, so the
 * fragment switch has run before shown() reads the content container. The update tests set Wi-Fi
 * and the stored ignore time before starting. startAnswered() waits on the app's request queue for
 * the start request to finish, so a missing dialog then means the answer was handled without one.
 */
package com.baidu.mami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.ui.cart.activity.CartFragment;
import com.baidu.mami.ui.category.activity.CategoryFragment;
import com.baidu.mami.ui.flashsale.activity.FlashSaleFragment;
import com.baidu.mami.ui.mycenter.activity.MyCenterFragment;
import com.baidu.mami.utils.SPHelper;
import com.baidu.mami.view.ActivityDialog;
import com.baidu.mobstat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Start, tabs, push, update on start, event counting. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Set by start(). pushMessageOpensWebActivity uses it to hand a new intent to the running
     * activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Fragment shown(MainActivity a) {
        return a.getFragmentManager().findFragmentById(R.id.content);
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Fragment commits run through the main looper, so idling it makes the new fragment
        // visible to shown().
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeTabWithData() {
        MainActivity a = start();
        // Home data arrives asynchronously, so the list is awaited before the tab and fragment are
        // checked.
        TestApp.waitFor(() -> TestApp.listLoaded(a.findViewById(R.id.content)));
        assertTrue(((RadioButton) a.findViewById(R.id.rbone)).isChecked());
        assertTrue(shown(a) instanceof FlashSaleFragment);
    }

    @Test
    public void tabsSwitchFragments() {
        MainActivity a = start();
        click(a, R.id.rbtwo);
        assertTrue(shown(a) instanceof CategoryFragment);
        click(a, R.id.rbthree);
        assertTrue(shown(a) instanceof CartFragment);
        click(a, R.id.rbfour);
        assertTrue(shown(a) instanceof MyCenterFragment);
        // Signed out, the personal tab shows its login text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvlogin).getVisibility());
        click(a, R.id.rbone);
        assertTrue(shown(a) instanceof FlashSaleFragment);
    }

    @Test
    public void pushMessageOpensWebActivity() {
        MainActivity a = start();
        Application app = RuntimeEnvironment.getApplication();
        // The URL is built from the mami.domain system property, so the loaded URL can be compared
        // exactly.
        String url = System.getProperty("mami.domain") + "/h5/promotion?id=501";
        app.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).putExtra(PushManager.EXTRA_TITLE, "特卖")
                .putExtra(PushManager.EXTRA_CUSTOM_CONTENT, "{\"url\":\"" + url + "\"}"));
        // The broadcast is delivered on the main looper. The receiver starts MainActivity from the
        // application rather than opening the web screen directly.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // newIntent gives that intent to the running MainActivity through the saved controller.
        // The activity then starts WebActivity with the URL from the custom content JSON.
        controller.newIntent(toMain);
        Intent toWeb = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), toWeb.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, toWeb).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The device is on Wi-Fi, where the start's update prompt may appear. */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as the active one in the shadowed ConnectivityManager,
        // and the app reads this state when it starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void updatePromptOnStartDownloadsWithNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // An ignore time of 0 is far more than seven days old, so it does not hold the prompt
        // back. The old apk is deleted, so the download must write a new one.
        SPHelper.getInstance().commitLong("BOOLEAN_CANCLE_UPDATE_TIME", 0);
        onWifi();
        File apk = new File(Configuration.getAppUpdateDir(), "update.apk");
        apk.delete();
        start();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("有新版本，是否更新？", text(prompt, R.id.tvmsg));
        assertEquals("更新", text(prompt, R.id.tvok));
        prompt.findViewById(R.id.tvok).performClick();
        // Tapping update closes the prompt and starts the download.
        assertFalse(prompt.isShowing());

        // Task by task, so the progress notification is seen before completion takes it away.
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        boolean notified = false;
        long end = System.currentTimeMillis() + 10000;
        // Runs until the progress notification has been seen and all notifications are gone, or
        // for at most 10 seconds. When the looper is idle, it sleeps 20 ms so the download can
        // queue more work.
        while (!(notified && nm.size() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Whenever notification 2332 is present, its custom content view must be set.
            if (nm.getNotification(2332) != null) {
                notified = true;
                assertNotNull(nm.getNotification(2332).contentView);
            }
        }
        assertTrue("progress notification", notified);
        assertEquals(0, nm.size());
        // With the notifications cleared, a non-empty apk shows that the download completed.
        assertTrue(apk.length() > 0);
    }

    /** Starts the app and runs its looper until the shop's answer to its "start" request has been handled. */
    private MainActivity startAnswered() {
        new HttpRequest(RuntimeEnvironment.getApplication(), null); // the app's queue, watched before the start
        // The queue is read from HttpRequest's static field. The listener flags any finished
        // request whose URL has action=start, and finally removes it so later starts are not
        // watched twice.
        RequestQueue queue = ReflectionHelpers.getStaticField(HttpRequest.class, "requestQueue");
        boolean[] answered = {false};
        RequestQueue.RequestFinishedListener<Object> watch = r -> answered[0] |= r.getUrl().contains("action=start");
        queue.addRequestFinishedListener(watch);
        try {
            MainActivity a = start();
            TestApp.waitFor(() -> answered[0]);
            return a;
        } finally {
            queue.removeRequestFinishedListener(watch);
        }
    }

    /** MainActivity: an "ignore" less than 7 days old keeps the start's update prompt away; an older one does not. */
    @Test
    public void ignoredUpdateStaysQuietForSevenDays() {
        onWifi();
        // Six days ago falls inside the seven-day window, and eight days ago falls outside it.
        long day = 24L * 3600 * 1000;
        SPHelper.getInstance().commitLong("BOOLEAN_CANCLE_UPDATE_TIME", System.currentTimeMillis() - 6 * day);
        startAnswered();
        // The start answer was already handled, so the missing dialog is a real outcome rather
        // than a race.
        assertNull(ShadowDialog.getLatestDialog());

        SPHelper.getInstance().commitLong("BOOLEAN_CANCLE_UPDATE_TIME", System.currentTimeMillis() - 8 * day);
        startAnswered();
        assertEquals("有新版本，是否更新？", text(ShadowDialog.getLatestDialog(), R.id.tvmsg));
    }

    /** The start notice of an app at the notice's version, shown on the first start only. */
    @Test
    public void startNoticeShownOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name is set to the notice's version, so the start answer's notice
        // applies to this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.6";
        startAnswered();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivityDialog);
        startAnswered();
        // The second start adds no dialog, so only one was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eventsReachStatsStandIn() {
        MainActivity a = start();
        // Records are counted before the tab click, so only those added after it are searched.
        int before = StatService.getRecords().size();
        click(a, R.id.rbtwo);
        assertTrue(StatService.getRecords().subList(before, StatService.getRecords().size())
                .contains("onEvent click_category_tab  1"));
        // The resume record names the application's class, not the activity's.
        assertTrue(StatService.getRecords().contains("onResume " + a.getApplication().getClass().getSimpleName()));
    }
}
