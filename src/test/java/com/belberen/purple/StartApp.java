/*
 * A runnable entry point that runs its own single Robolectric test through JUnitCore, printing any
 * failure traces and exiting with status 0 on success or 1 on failure. The test brings
 * ActivityMain through its full start-up, then pumps the main looper so layout and posted work
 * settle. It draws the window's decor view into a bitmap and writes it to target/screen.png.
 * Finally it prints the title text of every grid cell that is laid out. Native graphics mode is
 * needed so that drawing yields real pixels.
 */
package com.belberen.purple;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belberen.purple.activity.ActivityMain;
import com.belberen.purple.fragment.FragmentWallpaperRecent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the app from its launcher activity under Robolectric, its host here,
 * saves the screen to target/screen.png and prints the wallpaper titles that the grid shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Set before runClasses because the Robolectric runner reads it when it is created.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        // runClasses reports nothing by itself, so each failure's stack trace is printed here.
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Sleeps 50 ms and then drains the main looper, 20 times over, about one second of real
        // time. This lets work finished on background threads post its results and have them run
        // before the screen is captured.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view as laid out by setup(). Drawing happens on the calling thread
        // into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both pager pages are attached, but only the recent page has a RecyclerView as its root
        // view.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentWallpaperRecent) {
                RecyclerView grid = (RecyclerView) fragment.getView();
                // getChildCount counts only the cells currently laid out, not every item in the
                // adapter.
                for (int i = 0; i < grid.getChildCount(); i++) {
                    System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.txt_cat)).getText());
                }
            }
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
