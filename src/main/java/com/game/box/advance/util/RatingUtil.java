/*
 * Opens the store listing of the running app through a market: URI built from the app's own
 * package name.
 */
package com.game.box.advance.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RatingUtil {

    /**
     * Opens this app's own page in the app store.
     */
    public static void doRating(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }
}
