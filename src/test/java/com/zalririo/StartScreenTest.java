/*
 * Calls AppTestSupport.server() before anything opens, asks the package manager which activities
 * of this package answer a MAIN/LAUNCHER intent, opens that one activity, then reads its window in
 * two ways: a depth-first dump of visible text printed to standard output, and a render of the
 * whole decor view written as a PNG file. AppTestSupport.closeActivities runs after each test.
 */
package com.zalririo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command: the launcher activity of the manifest, with the server stand-in;
 * prints the text on the screen and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    @Test
    public void startsTheLauncher() throws Exception {
        AppTestSupport.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one match is required, so a manifest with no launcher or with several fails here
        // and found.get(0) below is never an arbitrary pick.
        assertEquals(1, found.size());
        // The manifest gives the class only as a name string; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = AppTestSupport.open(launcherClass, launcher);

        View screen = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        visibleText(screen, text);
        System.out.println("Screen of " + launcherClass.getSimpleName() + ":\n" + text);

        // The bitmap takes the decor view's current size, so the window must already have been
        // measured and laid out when open returns; Android's createBitmap rejects a width or
        // height of 0.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Pre-order walk: an invisible or gone view returns before its children are visited, so a
     * hidden container hides its whole subtree. A TextView (buttons and edit fields included) adds
     * its text, or, when empty, its hint in brackets: an empty field with the hint Phone adds
     * [Phone]. A view with neither adds nothing.
     */
    private static void visibleText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.length() > 0) {
                text.append(textView.getText()).append('\n');
            } else if (textView.getHint() != null) {
                text.append('[').append(textView.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
