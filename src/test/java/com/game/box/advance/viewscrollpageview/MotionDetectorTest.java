/*
 * Checks that MotionDetector reports a horizontal scroll only after a move passes the touch slop
 * and is wider than it is tall, and that reset clears the result.
 */
package com.game.box.advance.viewscrollpageview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.game.box.advance.viewscrollpageview.MotionDetector.MotionIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionDetectorTest {

    private final MotionDetector detector = new MotionDetector();

    /**
     * Feeds one move event to the shared detector and returns its verdict after that event.
     */
    private MotionIntent moveTo(float x, float y) {
        detector.addMotionEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        return detector.detect();
    }

    @Test
    public void horizontalOnlyPastTheSlopAndMoreAcrossThanDown() {
        int slop = ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();
        detector.start(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of exactly slop across stays UNKNOWN, so the slop must be exceeded, not just
        // reached.
        assertEquals(MotionIntent.UNKNOWN, moveTo(100 + slop, 100));
        // This move is past the slop, but slop+10 down outweighs slop+5 across, so it is still not
        // horizontal.
        assertEquals(MotionIntent.UNKNOWN, moveTo(100 + slop + 5, 100 + slop + 10));
        // A move slop+5 to the left with 4 down gives a horizontal scroll, so leftward motion
        // counts as well as rightward.
        assertEquals(MotionIntent.HORIZONTAL_SCROLL, moveTo(100 - slop - 5, 104));
        detector.reset();
        assertEquals(MotionIntent.UNKNOWN, detector.detect());
    }
}
