/*
 * Checks the crash path end to end. An uncaught exception on a thread must kill the process and
 * request CrashReportActivity, and the screen's dialog must map each bundle key to the right
 * string or icon. Report must hand a chooser an e-mail intent with the trace, and Cancel must
 * start nothing; both must finish the screen.
 */
package com.game.box.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.game.box.advance.crashreport.CrashReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import social.puzzle.casual.action.gamebox.R;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * The test expects this application to be the app's CrashReportingApplication subclass, whose
     * onCreate has already installed the handler.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by crash(), so tests can check what the report screen started and whether it is
     * finishing.
     */
    private CrashReportActivity screen;

    /** Lets an exception escape a thread of the app, then opens the report screen it asks for. */
    private AlertDialog crash() throws Exception {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                throw new IllegalStateException("game box broke");
            }
        });
        thread.start();
        // join waits until the handler has run on the dying thread, so the kill and the activity
        // request are already recorded.
        thread.join();
        // ShadowProcess records killProcess instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
        // Building the screen from the captured intent passes it the real stack trace extra.
        screen = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anUncaughtExceptionShowsTheReportDialogAndReportSendsTheTrace() throws Exception {
        AlertDialog dialog = crash();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(app.getString(R.string.mobosquare_dialog_title), shadow.getTitle().toString());
        assertEquals(app.getString(R.string.mobosquare_dialog_text), shadow.getMessage().toString());
        assertEquals(R.drawable.icon, shadow.getIconId());
        assertEquals(app.getString(R.string.mobosquare_report),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.mobosquare_exit),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Only Report and Cancel are set, so the neutral button stays hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work before the started activity is read.
        ShadowLooper.idleMainLooper();
        // The started intent is the chooser; the e-mail itself sits in its EXTRA_INTENT.
        Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(app.getString(R.string.crash_report_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.mobosquare_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.mobosquare_email_text)));
        // The trace's first line is the exception's toString, "java.lang.IllegalStateException:
        // game box broke", which contains this text.
        assertTrue(text.contains("IllegalStateException: game box broke"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelClosesTheReportAndSendsNothing() throws Exception {
        AlertDialog dialog = crash();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
