/*
 * Wraps android.util.Log behind a static debuggable switch that init sets. The switch starts
 * false, so until init is called only e() writes anything.
 */
package com.game.box.advance.util;

import android.content.Context;

/**
 * Writes to android.util.Log; verbose, debug and info only when init was told the build is
 * debuggable, errors always.
 */
public class Log {

    /**
     * Shared by every caller; each later init call overwrites it.
     */
    private static boolean sDebuggable = false;

    public static void init(Context context, boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void v(String tag, String msg) {
        if (sDebuggable) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebuggable) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebuggable) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
