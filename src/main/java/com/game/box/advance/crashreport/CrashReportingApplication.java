/*
 * Installs, at app start, one handler for uncaught exceptions on all threads. The handler formats
 * the stack trace, asks the system to open CrashReportActivity with it, then kills its own
 * process. The report screen reads the address and texts back through the two abstract methods.
 */
package com.game.box.advance.crashreport;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches every uncaught exception, starts CrashReportActivity with its stack trace and ends the
 * crashed process. Subclasses give the report address and the dialog's texts and icon.
 */
public abstract class CrashReportingApplication extends Application {

    public abstract String getReportEmail();

    /**
     * Keys RES_DIALOG_TITLE, RES_DIALOG_TEXT, RES_DIALOG_ICON (a drawable id), RES_BUTTON_REPORT,
     * RES_BUTTON_CANCEL, RES_EMAIL_SUBJECT and RES_EMAIL_TEXT.
     */
    public abstract Bundle getCrashResources();

    @Override
    public void onCreate() {

        super.onCreate();
        // Covers every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {

                StringWriter trace = new StringWriter();
                // printStackTrace into a StringWriter yields the usual trace text, whose first
                // line is the exception's toString, such as "java.lang.IllegalStateException:
                // message".
                ex.printStackTrace(new PrintWriter(trace));
                // A dying thread can show no dialog, so the report gets a screen of its own.
                Intent intent = new Intent(CrashReportingApplication.this, CrashReportActivity.class);
                intent.putExtra(CrashReportActivity.EXTRA_STACK_TRACE, trace.toString());
                // An Application context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The start request already sits with the system, so the process can end here
                // without running any more of the crashed thread's code.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
}
