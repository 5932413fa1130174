/*
 * Holds the SDK's state in static fields: onAppCreate, needed before hasNetwork, stores app and
 * listener and fires the init, login and ad-init callbacks in turn; the other answers come from
 * system properties.
 */
package com.jygame.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the JY ad SDK (the SDK and its server can't be had here). What the server would
 * give is read from system properties: jy.platform ("xiaomi"), jy.subChannel (""), jy.audit
 * (false) and jy.adPercent (30).
 */
public class JYSDK {
    static final String TAG = "JYSDK";
    static SDKListener listener;
    private static Application app;
    private static boolean login;
    private static long adsInterval;
    private static long pauseAdsInterval;
    /** uptime of the last ad shown; none shown yet lets the first one through */
    static long lastAdTime;

    public static void onAppCreate(Application application, SDKListener sdkListener) {
        app = application;
        listener = sdkListener;
        lastAdTime = -1;
        Log.i(TAG, "onAppCreate " + application.getPackageName());
        listener.onInitComplete();
        login = true;
        listener.onLoginComplete("local", "", new Bundle());
        listener.onAdInitComplete();
    }

    public static void setAdsInterval(long interval) {
        Log.i(TAG, "setAdsInterval " + interval);
        adsInterval = interval;
    }

    public static void setPauseAdsInterval(long interval) {
        Log.i(TAG, "setPauseAdsInterval " + interval);
        pauseAdsInterval = interval;
    }

    public static boolean isTimeCanShowAd() {
        return sinceLastAd() >= adsInterval;
    }

    public static boolean isTimeCanResumeAd() {
        return sinceLastAd() >= pauseAdsInterval;
    }

    /**
     * A negative lastAdTime yields Long.MAX_VALUE, so both timing gates pass before any ad is
     * shown.
     */
    private static long sinceLastAd() {
        return lastAdTime < 0 ? Long.MAX_VALUE : SystemClock.uptimeMillis() - lastAdTime;
    }

    public static boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isLogin() {
        return login;
    }

    public static boolean isAudit() {
        return Boolean.getBoolean("jy.audit");
    }

    public static int getAdPercent() {
        return Integer.getInteger("jy.adPercent", 30);
    }

    public static String getPlatform() {
        return System.getProperty("jy.platform", "xiaomi");
    }

    public static String getSubChannel() {
        return System.getProperty("jy.subChannel", "");
    }

    public static void exitGame(Activity activity) {
        Log.i(TAG, "exitGame");
        activity.finish();
    }
}
