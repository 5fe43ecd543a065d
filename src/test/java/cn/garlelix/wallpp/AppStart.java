/*
 * Launches the app's launcher activity the way the system would and lets the main looper run the
 * tasks already due. It then renders the window into one bitmap and draws each showing dialog over
 * it, placed where its gravity puts it. The image and the visible texts of all those windows are
 * written to files under target. The windows list collects the decor views in drawing order, so
 * the text dump follows the same order as the picture.
 */
package cn.garlelix.wallpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README: mvn -q test -Dtest=AppStart). Robolectric is the host: it launches
 * the manifest's launcher activity (the test application has the stand-in server up), lets the
 * main looper run what is due, and leaves what the screen shows in target/: start.png (the window
 * and any dialog over it, drawn with native graphics) and start.txt (the visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent comes from the manifest, so changing the launcher activity needs no
        // change here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through its start-up lifecycle up to visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs only the tasks already due; delayed ones stay queued, so the capture shows the
        // screen as it is at launch.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        View root = windows.get(0);
        // The bitmap is sized from the decor view so the window is drawn at its own size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Dialogs have their own windows, so each one is drawn separately onto the same canvas in
        // the order it was shown; dismissed ones are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View decor = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Imitates the dim: a dimAmount of 0.6 gives an alpha of (int) 153.0 = 153 of
                // black over everything drawn so far.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Centres the dialog horizontally and vertically honours only BOTTOM and TOP, centring
            // otherwise: a 400 px dialog on a 1280 px root with centre gravity lands at y = 440.
            int x = (root.getWidth() - decor.getWidth()) / 2;
            int y = vertical == Gravity.BOTTOM ? root.getHeight() - decor.getHeight()
                    : vertical == Gravity.TOP ? 0 : (root.getHeight() - decor.getHeight()) / 2;
            // save and restore undo the translate, so the next dialog starts again from the
            // origin.
            canvas.save();
            canvas.translate(x, y);
            decor.draw(canvas);
            canvas.restore();
            windows.add(decor);
        }

        File out = new File("target");
        // mkdirs does nothing when target already exists.
        out.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(out, "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // UTF-8 is given explicitly so that texts in any script come out the same whatever the
        // platform default is.
        try (PrintWriter txt = new PrintWriter(new File(out, "start.txt"), "UTF-8")) {
            for (View window : windows) {
                collectTexts(window, txt);
            }
        }
    }

    /**
     * Walks the tree depth first, printing each non-empty TextView text on its own line; Buttons
     * and other TextView subclasses are included.
     */
    private static void collectTexts(View view, PrintWriter txt) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            txt.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), txt);
            }
        }
    }
}
