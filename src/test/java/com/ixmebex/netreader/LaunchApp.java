/*
 * Starts the launcher activity under Robolectric with native graphics, so views really render into
 * bitmaps. It then runs the main looper in 300 rounds of idling plus a 10 ms real-time sleep,
 * about three seconds, so work on other threads can post its results to the shelf. Finally it
 * prints the title and the titles of the visible shelf cells, and writes the drawn decor view as a
 * PNG.
 */
package com.ixmebex.netreader;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixmebex.netreader.view.DragGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host here (not a test): starts the launcher, lets the main looper run, prints what the
 * shelf shows and saves the screen to target/launch.png. README, "Start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling alone runs only what is already queued; the sleep gives background threads time
        // to queue more.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        DragGridView shelf = activity.findViewById(R.id.bookShelf);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shelf.getChildCount(); i++) {
            if (shelf.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) shelf.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        System.out.println(((TextView) activity.findViewById(R.id.title_text)).getText() + ": " + titles);
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if the width or height
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or opening
        // the file throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/launch.png");
    }
}
