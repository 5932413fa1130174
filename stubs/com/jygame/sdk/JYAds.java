package com.jygame.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the JY SDK's ads (no ad network can be had here). An ad shown is logged, reported
 * played, and closed by the player on the main looper; a reward video completes before its close.
 * Fill comes from system properties jy.rewardFilled and jy.fullScreenFilled (both true).
 */
public class JYAds {
    private static String bannerLayout;

    public static void setBannerLayout(float scale, int width, int gravity, int x, int y) {
        bannerLayout = "scale " + scale + ", width " + width + ", gravity " + gravity + ", at " + x + "," + y;
        Log.i(JYSDK.TAG, "setBannerLayout " + bannerLayout);
    }

    public static void showBanner() {
        Log.i(JYSDK.TAG, "show Banner, " + bannerLayout);
    }

    public static void showNativeAd() {
        show("Native");
    }

    public static void showFullScreenVideo() {
        show("FullScreenVideo");
    }

    public static void showRewardVideo() {
        show("RewardVideo");
    }

    public static boolean isRewardVideoReady() {
        return JYSDK.hasNetwork() && filled("jy.rewardFilled");
    }

    public static boolean isInterstitialReady() {
        return JYSDK.hasNetwork() && filled("jy.fullScreenFilled");
    }

    private static boolean filled(String key) {
        return Boolean.parseBoolean(System.getProperty(key, "true"));
    }

    private static void show(final String type) {
        Log.i(JYSDK.TAG, "show " + type);
        JYSDK.lastAdTime = SystemClock.uptimeMillis();
        JYSDK.listener.onAdPlay(type);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (type.equals("RewardVideo")) {
                    JYSDK.listener.onRewardVideoComplete();
                }
                JYSDK.listener.onAdClose(type);
            }
        });
    }
}
