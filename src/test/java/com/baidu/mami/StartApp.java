/*
 * Starts the app under Robolectric the way a launcher would. It looks up the package's launch
 * intent, then builds and sets up that activity. It waits until TestApp.listLoaded reports the
 * list loaded, then prints every shown non-empty text and saves a PNG of the window. NATIVE
 * graphics mode lets decor.draw render pixels into the bitmap.
 */
package com.baidu.mami;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the shop stand-in on loopback, then the application and the launcher
 * activity from the manifest, as a phone would start them. Prints the texts on screen and writes
 * target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry instead of being named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Prints null if the mami.domain property is not set.
        System.out.println("shop stand-in: " + System.getProperty("mami.domain"));
        System.out.println("started " + app.getClass().getName() + " and " + launcher.getName());

        View decor = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.listLoaded(decor));

        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("texts on screen:" + texts);

        // createBitmap needs a positive width and height, so this relies on the decor view already
        // being laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates target/ under the working directory when it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View v, StringBuilder out) {
        // Skips hidden subtrees whole; isShown also requires every ancestor to be visible.
        if (!v.isShown()) {
            return;
        }
        // Visits the tree depth-first, so texts come out in view-tree order, each on its own
        // indented line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
