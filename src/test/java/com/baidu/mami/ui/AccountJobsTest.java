/*
 * Runs the account flows under Robolectric, each test starting from a MainActivity that
 * openMyCenter has switched to the my-center tab. A tapped entry does not run the activity it
 * starts: next() builds that activity from the intent it recorded. form() drives the activity's
 * sign-in web view through its JavaScript bridge "sapi", and returnResult() hands a finished
 * child's result back to its parent. Replies from the shop server are posted to the main looper at
 * some later point, so any assertion that depends on one goes through TestApp.waitFor rather than
 * a single idle. The update tests add two static helpers: one counts running downloads by thread
 * stacks, the other opens a fresh update prompt.
 */
package com.baidu.mami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.TestApp;
import com.baidu.mami.ui.mycenter.activity.AboutActivity;
import com.baidu.mami.ui.mycenter.handler.Updater;
import com.baidu.mami.ui.sapi.AuthWidgetActivity;
import com.baidu.mami.ui.sapi.FastRegActivity;
import com.baidu.mami.ui.sapi.ForgetPwdActivity;
import com.baidu.mami.ui.sapi.LoginActivity;
import com.baidu.mami.ui.sapi.LoginWithUsernameActivity;
import com.baidu.mami.ui.sapi.SocialLoginActivity;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.sapi2.SapiWebView;

import java.net.Socket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** My center, sign-in screens, wallet, feedback, about, check update. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Replaced before every test by openMyCenter; helpers that take no activity, such as
     * signInFrom and text, read their views from it.
     */
    private MainActivity main;

    @Before
    public void openMyCenter() {
        // Because this runs before each test, every test gets its own main screen already on the
        // rbfour tab, whose entries the tests tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rbfour);
    }

    private static void click(Activity a, int id) {
        // The tap is followed by one idle so that any work it posted has run before the caller
        // asserts; a network reply that comes later is not waited for here.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SapiWebView.Bridge form(Activity a) {
        // Screens that lay out the web view under R.id.sapi_webview are found by id; otherwise the
        // web view is taken to be the first child of the content view.
        View web = a.findViewById(R.id.sapi_webview);
        if (web == null) {
            web = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        }
        // In both cases the view must be a SapiWebView and the bridge must be registered as
        // "sapi", or the cast fails.
        return (SapiWebView.Bridge) shadowOf((SapiWebView) web).getJavascriptInterface("sapi");
    }

    /** Starts the activity that from asked for last, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next start recorded for from; if from started nothing, intent is null and the
        // next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the very intent it was started with, so its extras reach it,
        // and it is run through the full setup lifecycle.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished activity's result back to the one that started it. */
    private static void returnResult(Activity to, Activity finished) {
        // A child finishes only after its asynchronous reply, so the wait comes first; reading the
        // result code before then would give the shadow's default.
        TestApp.waitFor(finished::isFinishing);
        // The child's own starting intent is passed as the request so that the shadow can match
        // the result to the start that asked for it.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Lets the work that onActivityResult posted run before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the login screen that my center opened for the tapped entry. */
    private void signInFrom(int entry, String user) {
        // entry must be a my-center view whose tap, while signed out, starts LoginActivity, or
        // next() fails its class check; the password is always "secret".
        click(main, entry);
        LoginActivity login = next(main, LoginActivity.class);
        form(login).submit(user, "secret");
        returnResult(main, login);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void myCenterShowsUserAndSignsOut() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvlogin).getVisibility());
        signInFrom(R.id.tvlogin, "mum");
        // The name view's visibility changes only after the returned result has been handled, so
        // it is polled rather than read once.
        TestApp.waitFor(() -> main.findViewById(R.id.tvname).getVisibility() == View.VISIBLE);
        // The greeting is the user name followed by a fixed text, e.g. "mum,您好" for user "mum".
        assertEquals("mum,您好", text(R.id.tvname));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvlogout).getVisibility());
        // Sign-out is checked straight after click's single idle, so it has to take effect without
        // waiting for any reply.
        click(main, R.id.tvlogout);
        assertFalse(SapiManager.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvlogin).getVisibility());
        // Signed out, the name view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvname).getVisibility());
    }

    @Test
    public void socialLoginFastRegAndForgottenPassword() {
        click(main, R.id.tvlogin);
        LoginActivity login = next(main, LoginActivity.class);

        // The bridge call only asks the login screen to start ForgetPwdActivity; the idle lets
        // that start be recorded before next() reads it.
        form(login).forgetPwd();
        shadowOf(Looper.getMainLooper()).idle();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.title)).getText().toString());
        form(forget).submit("mum", "newsecret");
        // The reset screen's result is never handed back to login; its success is read from the
        // toast alone.
        TestApp.waitFor(forget::isFinishing);
        assertTrue(ShadowToast.showedToast("密码修改成功"));

        // Login is still open after the reset, so fast registration starts from it. The new user
        // then flows back through two results, reg to login and login to main, before my center
        // greets newmum.
        form(login).fastReg();
        shadowOf(Looper.getMainLooper()).idle();
        FastRegActivity reg = next(login, FastRegActivity.class);
        form(reg).submit("newmum", "secret");
        returnResult(login, reg);
        returnResult(main, login);
        TestApp.waitFor(() -> "newmum,您好".equals(text(R.id.tvname)));
        // Signs out, so that the social sign-in below starts from a signed-out my center.
        click(main, R.id.tvlogout);

        click(main, R.id.tvlogin);
        login = next(main, LoginActivity.class);
        form(login).socialLogin(2);
        shadowOf(Looper.getMainLooper()).idle();
        SocialLoginActivity social = next(login, SocialLoginActivity.class);
        form(social).submit("qqmum", "secret");
        returnResult(login, social);
        // Checked while login is still open: once social sign-in is done, the uid SapiManager
        // holds equals the passport id SystemHelper reports.
        assertEquals(SapiManager.getUid(), SystemHelper.getPassPortId());
        returnResult(main, login);
        TestApp.waitFor(() -> "qqmum,您好".equals(text(R.id.tvname)));
    }

    @Test
    public void authWidgetAndSignInWithUserName() {
        // Built directly with the user name as an extra, rather than reached from my center.
        Intent byName = new Intent(main, LoginWithUsernameActivity.class)
                .putExtra(LoginWithUsernameActivity.EXTRA_USERNAME, "mum");
        LoginWithUsernameActivity named = Robolectric.buildActivity(LoginWithUsernameActivity.class, byName)
                .setup().get();
        form(named).submit("mum", "secret");
        TestApp.waitFor(named::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(named).getResultCode());
        // Once this screen has signed in, the account manager's session holds the user name under
        // "displayname".
        assertEquals("mum", SapiManager.getSapiAccountManager().getSession("displayname"));

        // Given EXTRA_AUTH_TOKEN, the widget shows its title and, after a submit, finishes with
        // RESULT_OK and a non-empty EXTRA_AUTH_SID.
        Intent auth = new Intent(main, AuthWidgetActivity.class).putExtra(AuthWidgetActivity.EXTRA_AUTH_TOKEN, "t1");
        AuthWidgetActivity widget = Robolectric.buildActivity(AuthWidgetActivity.class, auth).setup().get();
        assertEquals("帐号授权", ((TextView) widget.findViewById(R.id.title)).getText().toString());
        form(widget).submit("mum", "secret");
        TestApp.waitFor(widget::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(widget).getResultCode());
        assertFalse(shadowOf(widget).getResultIntent().getStringExtra(AuthWidgetActivity.EXTRA_AUTH_SID).isEmpty());

        // Without EXTRA_AUTH_TOKEN the widget is already finishing once setup ends and shows the
        // parameter-error toast; no submit is needed.
        AuthWidgetActivity noToken = Robolectric.buildActivity(AuthWidgetActivity.class,
                new Intent(main, AuthWidgetActivity.class)).setup().get();
        assertTrue(noToken.isFinishing());
        assertTrue(ShadowToast.showedToast("参数错误"));
    }

    @Test
    public void walletAsksSignInThenOpens() {
        // Tapping the wallet while signed out goes through login first; once login returns, the
        // wallet's toast is shown.
        signInFrom(R.id.mywalletlayout, "mum");
        assertTrue(SapiManager.isLogin());
        // After the returned sign-in, LoginActivity's static listner has been cleared to null.
        assertNull(LoginActivity.listner);
        assertTrue(ShadowToast.showedToast("钱包替身：这里没有钱包，不能付款"));
    }

    @Test
    public void feedbackDialogSubmitsAndThanks() {
        click(main, R.id.myadvicelayout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's custom view is the EditText itself, so the feedback text is typed straight
        // into it.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("发货快一点");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after a single idle and without waitFor, so the thanks toast must appear within
        // that idle.
        assertTrue(ShadowToast.showedToast("感谢您的反馈"));
    }

    @Test
    public void aboutShowsVersionThenChannelAndDeviceId() {
        click(main, R.id.aboutlayout);
        AboutActivity about = next(main, AboutActivity.class);
        TextView version = (TextView) about.findViewById(R.id.tvversion);
        assertEquals("版本v1.0.5", version.getText().toString());
        // Five taps on the version show no toast at all: the latest toast stays null. The sixth
        // tap shows the channel and device id.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        version.performClick();
        assertEquals("channel:" + SystemHelper.getChannelID() + ",DeviceId:" + SystemHelper.getDeviceId(),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdateFromMyCenter() {
        click(main, R.id.checkupdatelayout);
        // The prompt appears only after the update check is answered, so it is polled for.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("更新提示", ((TextView) prompt.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("忽略", ((TextView) prompt.findViewById(R.id.tvcance)).getText().toString());
        prompt.findViewById(R.id.tvcance).performClick();
        assertFalse(prompt.isShowing());
        // Ignoring stores the current time under BOOLEAN_CANCLE_UPDATE_TIME; up to 10 s between
        // that tap and this check is allowed.
        assertTrue(System.currentTimeMillis() - com.baidu.mami.utils.SPHelper.getInstance()
                .getLong("BOOLEAN_CANCLE_UPDATE_TIME") < 10000);
    }
    /** Downloads of the update package now running. */
    static long downloads() {
        // Counts the live threads whose stack holds a frame of Updater.toUpdate at this instant,
        // so 0 means no thread is inside that method. The stacks are a snapshot, so a thread can
        // enter or leave right after it is taken.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
                f -> f.getClassName().equals(Updater.class.getName()) && f.getMethodName().equals("toUpdate")))
                .count();
    }

    /** Taps "check update" in my center and returns the prompt it shows. */
    static Dialog updatePrompt(MainActivity main) {
        // Counts the dialogs shown before the tap and waits for that count to grow, so a prompt
        // already on screen is not mistaken for the new one; the latest dialog is then the new
        // prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.checkupdatelayout).performClick();
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * "Update" tapped again on a second prompt while the first download is under way (its
     * first progress shown) starts no second download of the same file.
     */
    @Test
    public void secondUpdateTapWhileDownloadingStartsNoSecondDownload() throws Exception {
        // Uses its own MainActivity, built and switched to the rbfour tab by hand, so both prompts
        // come from this instance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbfour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both prompts are opened before either is tapped, so the second one is already showing
        // when the first download starts.
        Dialog first = updatePrompt(main);
        Dialog second = updatePrompt(main);
        first.findViewById(R.id.tvok).performClick();
        ShadowNotificationManager nm = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // This one deadline covers both waiting loops below.
        long end = System.currentTimeMillis() + 10000;
        while (nm.getNotification(2332) == null) { // task by task, up to the first progress
            assertTrue("progress", System.currentTimeMillis() < end);
            // Sleeps only while the looper has nothing queued, which gives the download thread
            // time to post its next work; otherwise it runs one task and checks again.
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        // Waits until no thread is inside toUpdate, so any download counted after this point was
        // started by the second tap.
        while (downloads() > 0) {
            assertTrue("first download", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The socket from HomeJobsTest.stallShop stays open while the second prompt's update is
        // tapped, and try-with-resources closes it afterwards; 500 ms later no thread may be
        // inside toUpdate.
        try (Socket stall = HomeJobsTest.stallShop()) {
            second.findViewById(R.id.tvok).performClick();
            Thread.sleep(500);
            assertEquals(0, downloads());
        }
    }

}
