/*
 * Gives the tests a home screen as a cold start would: it clears the static singletons, builds
 * ScrollPageViewActivity through its full start-up, and pumps the looper while drawing so
 * animations finish. drag and release share the static gesture fields, so a release must follow
 * the drag of the same gesture. touch stamps each event with that gesture's down time and an event
 * time that keeps advancing.
 */
package com.game.box.advance;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.game.box.advance.config.Config;
import com.game.box.advance.database.DatabaseHelper;
import com.game.box.advance.viewscrollpageview.ScrollablePageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import social.puzzle.casual.action.gamebox.R;

/**
 * Starts the app as Android does, each test in a new process (the singletons are cleared), and
 * drives its home screen with real key and touch events.
 */
final class AppHarness {

    /**
     * Down time of the current gesture, reused by every event until the finger lifts.
     */
    private static long downTime;
    private static long eventTime;
    /**
     * Finger position, shared between drag's moves and the events that release sends.
     */
    private static float x;
    private static float y;

    /** Clears the singletons that a new process would not have. */
    static void newProcess() throws Exception {
        clear(DatabaseHelper.class, "mDatabaseHelper");
        clear(Config.class, "mConfig");
    }

    /**
     * Sets a private static field to null by reflection; the name must match exactly, or
     * NoSuchFieldException fails the test.
     */
    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static ScrollPageViewActivity startHome() throws Exception {
        newProcess();
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // views are laid out before settle sizes its bitmap.
        ScrollPageViewActivity home = Robolectric.buildActivity(ScrollPageViewActivity.class).setup().get();
        settle(home);
        return home;
    }

    /** Runs the main looper and draws the screen, frame by frame, so that scroll animations end. */
    static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; a view not yet laid out has zero size, and
        // createBitmap would throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Forty frames of 20 ms give 800 ms of looper time; drawing each frame lets views'
        // computeScroll advance their scroll animations.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    static ScrollablePageView pages(Activity home) {
        return (ScrollablePageView) home.findViewById(R.id.page_container);
    }

    /** The tab strip, which the page view adds after its page container. */
    static ViewGroup tabs(Activity home) {
        return (ViewGroup) pages(home).getChildAt(1);
    }

    static GridView shownGames(Activity home) {
        ScrollablePageView pages = pages(home);
        return (GridView) pages.getPage(pages.getCurrentIndex()).findViewById(R.id.gameList);
    }

    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Puts a finger on the middle of the view and moves it dx across in ten steps of stepMs each. */
    static void drag(Activity activity, View view, int dx, int stepMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Starts at the view's centre in window coordinates, the space that dispatchTouchEvent on
        // the decor uses.
        x = at[0] + view.getWidth() / 2f;
        y = at[1] + view.getHeight() / 2f;
        downTime = SystemClock.uptimeMillis();
        eventTime = downTime;
        touch(activity, MotionEvent.ACTION_DOWN, 0);
        for (int i = 0; i < 10; i++) {
            // Each move adds a tenth of dx, so dx -60 steps by -6 pixels; with stepMs 10 that is
            // 0.6 pixels per ms.
            x += dx / 10f;
            touch(activity, MotionEvent.ACTION_MOVE, stepMs);
        }
    }

    /** Lifts the finger; when told to hold, it first rests on its last point, so nothing is flung. */
    static void release(Activity activity, boolean hold) {
        // Ten moves on the same point, 20 ms apart, add 200 ms of stillness to the velocity
        // samples, so the speed at lift is near zero.
        for (int i = 0; hold && i < 10; i++) {
            touch(activity, MotionEvent.ACTION_MOVE, 20);
        }
        touch(activity, MotionEvent.ACTION_UP, 5);
        settle(activity);
    }

    private static void touch(Activity activity, int action, int afterMs) {
        // Time advances before the event is built, so drag's down event (afterMs 0) has the same
        // time as downTime.
        eventTime += afterMs;
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // MotionEvent.obtain takes from a pool, and recycle returns the event once dispatch is
        // done.
        event.recycle();
    }
}
