/*
 * Launches ScrollPageViewActivity under Robolectric with native graphics, draws its whole window
 * into a PNG, then prints each tab label and each game name that AppHarness returns for the
 * activity.
 */
package com.game.box.advance;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.game.box.advance.datastruct.GameBoxItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ScrollPageViewActivity activity = Robolectric.setupActivity(ScrollPageViewActivity.class);
        // Runs tasks already posted to the main thread, so pending work finishes before the window
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws IllegalArgumentException if the decor view has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to target/home.png");
        ViewGroup tabs = AppHarness.tabs(activity);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab child is cast to TextView, so a child of any other view type fails the test
            // with ClassCastException.
            System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText());
        }
        GridView games = AppHarness.shownGames(activity);
        for (int i = 0; i < games.getAdapter().getCount(); i++) {
            System.out.println("game: " + ((GameBoxItem) games.getAdapter().getItem(i)).getName());
        }
    }
}
