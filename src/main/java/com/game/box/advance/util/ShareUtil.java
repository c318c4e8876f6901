package com.game.box.advance.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil {

    /**
     * Opens a chooser for a plain-text message with the given subject and body. The To and CC
     * lists each hold one empty address.
     */
    public static void share(Context context, String subjcet, String body) {
        Uri mUri = Uri.parse("mailto:");
        Intent mIntent = new Intent(Intent.ACTION_SEND, mUri);
        mIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
            ""
        });
        mIntent.setType("text/plain");
        mIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjcet);
        mIntent.putExtra(Intent.EXTRA_TEXT, body);
        mIntent.putExtra(Intent.EXTRA_CC, new String[] {
            ""
        });
        context.startActivity(Intent.createChooser(mIntent, "Choose Email Client"));
    }
}
