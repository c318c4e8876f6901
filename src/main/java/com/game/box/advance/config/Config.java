/*
 * Keeps app-wide settings in the default SharedPreferences; for now that is a first-run flag that
 * reads true until changeAppRunState stores false.
 */
package com.game.box.advance.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * This class store configation of app, such as if app is first run, etc.
 *  
 */
public class Config {

    private static final String IS_APP_FIRST_RUN = "is_app_first_run";

    private static Config mConfig;
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private Config(Context context) {

        mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public static Config getInstance(Context context) {

        // Built lazily on the first call; later calls return that instance and ignore the context
        // they pass.
        if (null == mConfig) {
            mConfig = new Config(context);
        }

        return mConfig;
    }

    public boolean isAppFirstRun() {

        return mSharedPreferences.getBoolean(IS_APP_FIRST_RUN, true);
    }

    public void changeAppRunState() {

        // commit writes synchronously, so the next isAppFirstRun call already returns false.
        mSharedPreferences.edit().putBoolean(IS_APP_FIRST_RUN, false).commit();
    }
}
