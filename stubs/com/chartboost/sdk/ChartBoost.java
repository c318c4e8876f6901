/*
 * Stand-in for the ChartBoost ad service, which can't be had here: it keeps what it is given
 * and shows no ad, so the app goes on. Not the real SDK.
 */
package com.chartboost.sdk;

import android.content.Context;

public class ChartBoost {

    private static ChartBoost sharedChartBoost;

    private Context context;

    private String appId;

    private String appSignature;

    public static synchronized ChartBoost getSharedChartBoost() {
        if (sharedChartBoost == null) {
            sharedChartBoost = new ChartBoost();
        }
        return sharedChartBoost;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    /** No ad service to register with. */
    public void install() {
    }

    /** No ad is loaded or shown. */
    public void loadInterstitial() {
    }
}
