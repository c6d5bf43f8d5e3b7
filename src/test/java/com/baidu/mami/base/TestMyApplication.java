package com.baidu.mami.base;

import com.android.volley.RequestQueue;
import com.baidu.mami.TestApp;
import com.baidu.mami.db.CartDb;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.ui.mycenter.handler.Updater;
import com.baidu.mami.ui.mycenter.view.UpdateNotify;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates "Test" + the manifest's application class when the tests hold one, before
 * any test class is loaded: this points the app at the shop stand-in before MyApplication.onCreate
 * reaches Configuration. Each test gets a new application in the same class loader, so the
 * process-wide caches built on the previous one are dropped, as a new process would have them.
 */
public class TestMyApplication extends MyApplication {
    static {
        TestApp.init();
    }

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(InjectView.class, "inflater", null);
        ReflectionHelpers.setStaticField(DbHelper.class, "mDbOpenHelper", null);
        ReflectionHelpers.setStaticField(CartDb.class, "myStoreDb", null);
        ReflectionHelpers.setStaticField(Updater.class, "instance", null);
        ReflectionHelpers.setStaticField(UpdateNotify.class, "manager", null);
        ReflectionHelpers.setStaticField(UpdateNotify.class, "lasttime", 0L);
        super.onCreate();
    }

    /**
     * Robolectric ends each test here. Replies still on their way would reach the ended test's
     * screens while the next test starts, as they never could once a process is gone: drop them.
     */
    @Override
    public void onTerminate() {
        RequestQueue queue = ReflectionHelpers.getStaticField(HttpRequest.class, "requestQueue");
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().stop();
        }
        super.onTerminate();
    }
}
