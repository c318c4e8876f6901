/*
 * Starts an email-style share: an ACTION_SEND intent carries the subject and body as text/plain
 * extras and is wrapped in a chooser so the user picks the app.
 */
package com.game.box.advance.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil {

    public static void share(Context context, String subject, String body) {
        Uri uri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SEND, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
            ""
        });
        // setType clears the mailto data set in the constructor, so apps are matched on the
        // text/plain type alone.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, new String[] {
            ""
        });
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }
}
