/*
 * Converts dp to pixels for the system display.
 */
package com.game.box.advance.viewscrollpageview;

import android.content.res.Resources;

public class DisplayManager {

    /**
     * Converts dp to pixels by the density of the system's display metrics, rounded.
     */
    public static int dipToPixel(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up: 9 dp at density 1.5 gives 13.5, plus 0.5 is
        // 14.0, so 14.
        return (int) (dip * density + 0.5f);
    }
}
