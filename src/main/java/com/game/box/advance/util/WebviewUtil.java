package com.game.box.advance.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebviewUtil {
    private static final String ANDROID_DONUT_USERAGENT =
            "Mozilla/5.0 (Linux; U; Android 1.6; en-US; sdk Build/Donut) AppleWebKit/528.5+ (KHTML, like Gecko) Vesion/3.1.2 Mobile Safari/525.20.1";

    @SuppressWarnings("deprecation")
    public static WebView initWebviewSettings(Context context, WebView webView) {
        webView.setMapTrackballToArrowKeys(false);
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSetting = webView.getSettings();

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSetting.setUseWideViewPort(true);

        webSetting.setLoadsImagesAutomatically(true);

        // support inline JavaScript.
        webSetting.setJavaScriptEnabled(true);

        // enable the use of other Plugin, such as Flash, to display html
        // content.
        webSetting.setPluginsEnabled(true);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLightTouchEnabled(false);

        webSetting.setSaveFormData(true);

        webSetting.setSavePassword(false);

        webSetting.setBuiltInZoomControls(true);

        webSetting.setNeedInitialFocus(false);

        webSetting.setSupportMultipleWindows(true);

        // Every page receives this fixed Android 1.6 user agent instead of the WebView default.
        webSetting.setUserAgentString(ANDROID_DONUT_USERAGENT);

        webSetting.setAppCacheEnabled(true);

        webSetting.setDatabaseEnabled(true);

        webSetting.setDomStorageEnabled(true);

        webSetting.setGeolocationEnabled(true);

        // getDir creates each directory when it is absent, so the paths exist before the setters
        // below use them.
        String appCachePath = context.getDir("appcache", Context.MODE_PRIVATE).getPath();
        String databasePath = context.getDir("databases", Context.MODE_PRIVATE).getPath();
        String geolocationDatabasePath = context.getDir("geolocation", Context.MODE_PRIVATE).getPath();

        // Set cache path for HTML5 supporting
        webSetting.setAppCachePath(appCachePath);

        // Set database path for HTML5 database storage
        webSetting.setDatabasePath(databasePath);

        // Set geolocation path
        webSetting.setGeolocationDatabasePath(geolocationDatabasePath);

        return webView;
    }
}
