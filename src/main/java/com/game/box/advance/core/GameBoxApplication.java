/*
 * Application subclass that starts the app's Log helper with the process's debuggable flag. It
 * also gives the CrashReportingApplication base the report address and the texts, button labels
 * and icon for its crash dialog and email.
 */
package com.game.box.advance.core;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.game.box.advance.crashreport.CrashReportingApplication;
import com.game.box.advance.util.Log;

import social.puzzle.casual.action.gamebox.R;

/**
 * Provides the resources used to customize the CrashReport tool
 */
public class GameBoxApplication extends CrashReportingApplication {

    @Override
    public void onCreate() {

        super.onCreate();
        Log.init(this, debuggable());
    }

    private boolean debuggable() {

        // FLAG_DEBUGGABLE is a single bit of the manifest flags, so a nonzero result of the mask
        // means the build is debuggable.
        return 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    @Override
    public String getReportEmail() {
        return getResources().getText(R.string.crash_report_email).toString();
    }

    @Override
    public Bundle getCrashResources() {

        // Each entry is stored under a fixed key name; string resources are resolved to text here,
        // while the icon is kept as a drawable resource id.
        Bundle result = new Bundle();

        result.putString("RES_EMAIL_SUBJECT", getResources().getText(R.string.mobosquare_email_subject).toString());
        result.putString("RES_EMAIL_TEXT", getResources().getText(R.string.mobosquare_email_text).toString());
        result.putString("RES_DIALOG_TITLE", getResources().getText(R.string.mobosquare_dialog_title).toString());
        result.putString("RES_DIALOG_TEXT", getResources().getText(R.string.mobosquare_dialog_text).toString());
        result.putString("RES_BUTTON_REPORT", getResources().getText(R.string.mobosquare_report).toString());
        result.putString("RES_BUTTON_CANCEL", getResources().getText(R.string.mobosquare_exit).toString());
        result.putString("RES_BUTTON_RESTART", "");
        result.putInt("RES_DIALOG_ICON", R.drawable.icon);

        return result;
    }
}
