/*
 * Shows a report dialog whose texts and icon come from the application's resource bundle. On
 * Report it hands a chooser an e-mail intent that carries the stack trace from this screen's own
 * launch intent. The trace arrives under EXTRA_STACK_TRACE from CrashReportingApplication's
 * uncaught-exception handler, so this screen expects to be started that way.
 */
package com.game.box.advance.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the crash dialog that the application's getCrashResources() describes; Report sends the
 * stack trace by e-mail, Cancel sends nothing. Either closes the screen.
 */
public class CrashReportActivity extends Activity {

    /**
     * Key under which the launching intent carries the formatted stack trace.
     */
    public static final String EXTRA_STACK_TRACE = "stack_trace";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cast needs the app's Application class to extend CrashReportingApplication; any
        // other class throws ClassCastException here.
        final CrashReportingApplication application = (CrashReportingApplication) getApplication();
        final Bundle res = application.getCrashResources();

        // The dialog is not cancelable, so Back or an outside tap cannot dismiss it and leave an
        // empty screen; only the two buttons end it, and each calls finish().
        new AlertDialog.Builder(this)
                .setTitle(res.getString("RES_DIALOG_TITLE"))
                .setMessage(res.getString("RES_DIALOG_TEXT"))
                .setIcon(res.getInt("RES_DIALOG_ICON"))
                .setCancelable(false)
                .setPositiveButton(res.getString("RES_BUTTON_REPORT"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // message/rfc822 asks for apps that handle e-mail rather than any app that
                        // shares text.
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                            application.getReportEmail()
                        });
                        intent.putExtra(Intent.EXTRA_SUBJECT, res.getString("RES_EMAIL_SUBJECT"));
                        // If the trace extra is missing, getStringExtra returns null and the body
                        // ends in the text "null".
                        intent.putExtra(Intent.EXTRA_TEXT, res.getString("RES_EMAIL_TEXT") + "\n\n"
                                + getIntent().getStringExtra(EXTRA_STACK_TRACE));
                        startActivity(Intent.createChooser(intent, null));
                        finish();
                    }
                })
                .setNegativeButton(res.getString("RES_BUTTON_CANCEL"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                })
                .show();
    }
}
