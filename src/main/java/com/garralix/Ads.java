/*
 * Drives the game's ads through the JY SDK. init stores the activity, the shared SDKListener
 * reacts to SDK events, and the static show methods choose which ad to show by channel, audit
 * mode, readiness and a random draw. Reward results reach the game by reflection into a static
 * method of another class. bEnd carries completion across callbacks, including when a full-screen
 * video stands in for a reward video. Closing a reward or full-screen video, or finishing a reward
 * video, queues a native ad three seconds later. init must run first, because network checks and
 * toasts use the stored activity.
 */
package com.garralix;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.jygame.sdk.JYAds;
import com.jygame.sdk.JYSDK;
import com.jygame.sdk.SDKListener;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;

public class Ads {
    private static Activity mContext;
    /**
     * Set when a reward should be granted: by the SDK's completion callback, or when a full-screen
     * video replaces a missing reward video. onAdClose reports it and then clears it.
     */
    private static boolean bEnd;
    private static final String TAGLOG = "crazyAds";
    private static final String KEY_FIRSTENTERTIME = "firstEnterTime";


    public static boolean isRewardReady() {

        return true;
    }

    //销毁
    public static void onDestroy() {

    }

    public static void onPause() {
    }

    //开始

    public static void init(Activity activity) {
        // Must happen before checkNet and before any show method that toasts, since they call
        // methods on mContext.
        mContext = activity;
        checkNet();
    }


    /**
     * Registered with JYSDK.onAppCreate by MyApplication; the ad events handled below arrive
     * through it.
     */
    public static SDKListener mSDKListener = new SDKListener() {

        public void onLoginComplete(String playerId, String token, Bundle bundle) {
        }


        public void onInitComplete() {
        }


        public void onAdInitComplete() {
            Log.i(TAGLOG, "onAdInitComplete");

            if(isHuawei()){
                // Huawei channels get 15000 ms between ads and others get 10000 ms; the pause
                // interval is 12000 ms for all.
                JYSDK.setAdsInterval(15000);
            } else {
                JYSDK.setAdsInterval(10000);
            }

            JYSDK.setPauseAdsInterval(12000);
            //设置Banner位置
            JYAds.setBannerLayout(1.0f, -1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            Ads.onInitComplete();
        }


        public void onAdLoadSuccess(String type) {

        }


        public void onAdLoadFail(String type) {

        }


        public void onAdPlay(String type) {

        }


        public void onRewardVideoComplete() {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNativeAd();
                }
            }, 3000);

            // Marks the reward as earned; the later RewardVideo close callback passes this to the
            // game and clears it.
            bEnd = true;
        }


        public void onAdClose(String type) {

            // Closing a full-screen video queues a native ad after 3 s, and the same close then
            // also reaches the else branch below.
            if (type.equals("FullScreenVideo")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNativeAd();
                    }
                }, 3000);
            }


            if (type.equals("RewardVideo")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNativeAd();
                    }
                }, 3000);

                // Reports true only if onRewardVideoComplete fired before the close, so closing
                // early reports false; bEnd is then reset for the next video.
                Ads.onRewardVideoComplete(bEnd);
                bEnd = false;
            } else if (type.equals("Native") || type.equals("FullScreenVideo")) {
                // Covers the fallback in showRewardVideo. Example: no reward video is ready but an
                // interstitial is, so bEnd is set true and a full video plays; when it closes, the
                // game receives true and bEnd goes back to false.
                if (bEnd) {
                    Ads.onRewardVideoComplete(bEnd);
                    bEnd = false;
                }
            }
        }

    };

    public static void onInitComplete() {
        // Waits 5 s after ad init before the first banner, and checks audit mode when the delay
        // ends rather than when it is scheduled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //审核模式不显示Banner
                if (JYSDK.isAudit()){
                    return;
                }

                showBanner();
            }
        }, 5000);

        Log.i(TAGLOG, "onInitComplete percent: " + JYSDK.getAdPercent());
    }




    private static void showBanner(){
        JYAds.showBanner();
    }



    public static void displayBanner() {
        Log.d(TAGLOG, "displayBanner");
        showBanner();
    }


    private static void showRandAd(){
        // Draws a number from 0 to 99; a full-screen video shows when the draw is below the
        // threshold, otherwise a native ad shows. With the default of 50, draws 0 to 49 give a
        // full video, about half the time; if the SDK percent is 30, only 0 to 29 do.
        int percent = new Random().nextInt(100);

        String subChannel = JYSDK.getSubChannel();

        //概率全屏
        int threshold = 50;
        // The SDK-supplied percent applies only outside the kubi, zs2345 and 233 sub-channels and
        // only when isHardcore holds; otherwise the even split stays.
        if(!"kubi".equals(subChannel) && !"zs2345".equals(subChannel) && !is233() && isHardcore()){
            threshold = JYSDK.getAdPercent();
        }

        if(percent < threshold){
            showFullVideoAd();
        }
        else{
            showNativeAd();
        }
    }


    public static void showInterstitial(String adLocation) {
        Log.d(TAGLOG, "showInterstitial, " + adLocation);

        // Only warns with a toast when offline; the method carries on either way.
        checkNet();

        //审核模式
        if(isAudit()){
            //华为特殊处理
            if(isHuawei()){
                // In audit mode the only ad shown here is a native ad at a Huawei game-death
                // location, and every location returns afterwards.
                if("interGameDeath".equals(adLocation)){
                    showNativeAd();
                }
                else if("interGameMission".equals(adLocation)){

                }
            }

            return;
        }

        // The exit location shows a native ad except on vivo, and never reaches the random or
        // banner logic.
        if("exitGame".equals(adLocation)){
            if(isVivo()){
                return;
            }
            showNativeAd();
            return;
        }

        // A game-death location always draws a random ad; other locations show one only when the
        // SDK says the interval has passed. Both show the banner.
        if("interGameDeath".equals(adLocation)){
            showRandAd();
            showBanner();
        }
        else{
            showBanner();
            if(JYSDK.isTimeCanShowAd()) {
                showRandAd();
            }
        }
    }


    public static void showNativeAd() {
        JYAds.showNativeAd();
    }

    private static void showFullVideoAd() {
        JYAds.showFullScreenVideo();
    }

    public static void showRewardVideo() {
        Log.d(TAGLOG, "showRewardVideo");
        checkNet();
        // Every way out of this method either starts an ad or reports false, so the game always
        // gets an answer. A ready reward video comes first, audit mode blocks the full-screen
        // fallback, and only after that is an interstitial used.
        if(!JYSDK.hasNetwork()){
            onRewardVideoComplete(false);
            return;
        }

        //激励视频广告
        if(JYAds.isRewardVideoReady()) {
            JYAds.showRewardVideo();
            return;
        }

        //审核模式
        if(isAudit()){
            onRewardVideoComplete(false);
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mContext,
                            "暂无广告！",
                            Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        //全屏视频广告
        if(JYAds.isInterstitialReady()) {
            // Set before showing, so that the full-screen close in onAdClose grants the reward as
            // if a reward video had been watched.
            bEnd = true;
            showFullVideoAd();
            return;
        }


        onRewardVideoComplete(false);
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext,
                        "暂无广告！",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void onRewardVideoComplete(boolean bComplete) {
        // 激励视频观看完成回调
        callStaticMethod("com.cocoa.ad.game.GGame", "onRewardVideoComplete", bComplete);
    }

    public static void onResume() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //已登陆 审核模式不能播放插屏广告
                if(!JYSDK.isLogin() || JYSDK.isAudit() || !JYSDK.isTimeCanResumeAd()){
                    return;
                }
                showNativeAd();
            }
        }, 1000);
    }


    // 判断网络是否连接
    private static boolean isNetworkConnected(Context context) {
        // Returns false when the service or the active network is missing; a network that is still
        // connecting counts as connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (null != network) {
                return network.isConnectedOrConnecting();
            }
        }
        return false;
    }

    private static void checkNet() {
        // Read before the check and made final so the toast runnable can use it.
        final boolean isChinese = isChinese();
        // 检查有无网络
        if (isNetworkConnected(mContext)) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext,
                        isChinese ? "请打开网络连接" : "Network Error",
                        Toast.LENGTH_LONG).show();
            }
        });

    }

    public static void exitGame(){
        // When isHardcore holds, shows the exit ad and then asks the SDK to exit after 500 ms on
        // the main thread; otherwise it does nothing.
        if(isHardcore()){
            showInterstitial("exitGame");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    JYSDK.exitGame(mContext);
                }
            }, 500);
        }
    }

    private static boolean isHardcore(){
        String sChannel = JYSDK.getPlatform();
        return sChannel.startsWith("oppo") || sChannel.startsWith("vivo") || sChannel.startsWith("") || sChannel.startsWith("huawei");
    }

    public static boolean isHuawei(){
        String sChannel = JYSDK.getPlatform();
        return sChannel.startsWith("huawei");
    }

    private static boolean isVivo(){
        String sChannel = JYSDK.getPlatform();
        return sChannel.startsWith("vivo");
    }
    private static boolean isXiaomi(){
        String sChannel = JYSDK.getPlatform();
        return sChannel.startsWith("");
    }

    public static boolean isGoogle(){
        String subChannel = JYSDK.getSubChannel();
        return subChannel.startsWith("google");
    }

    public static boolean isDefault(){
        String subChannel = JYSDK.getSubChannel();
        return subChannel.length() == 0;
    }

    public static boolean isTopon(){
        String sChannel = JYSDK.getPlatform();
        return sChannel.startsWith("topon");
    }

    public static boolean is233(){
        String subChannel = JYSDK.getSubChannel();
        return subChannel.contains("233");
    }

    public static boolean isAudit(){
        return JYSDK.isAudit();
    }

    public static boolean isChinese(){
        return Locale.getDefault().getLanguage().toLowerCase().equals("zh");
    }


    /**
     * Finds a declared static method by name and argument types, invokes it without an instance
     * and returns its result, or null on any exception. Boxed Integer, Boolean, Character, Float,
     * Double, Long and Byte are looked up as their primitive types. Other arguments use their
     * exact runtime class, so a method declared with a supertype parameter is not found. A null
     * argument makes getClass throw, which is caught and gives null.
     */
    public static Object callStaticMethod(String className, String methodName, Object... args) {
        Object ret = null;
        try {
            Class<?> obj_class = Class.forName(className);
            Method method = null;
            // 有参数
            if (args != null && args.length > 0) {
                // 确定参数类型
                Class<?>[] parameterTypes = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Integer) {
                        parameterTypes[i] = Integer.TYPE;
                    } else if (args[i] instanceof Boolean) {
                        parameterTypes[i] = Boolean.TYPE;
                    } else if (args[i] instanceof Character) {
                        parameterTypes[i] = Character.TYPE;
                    } else if (args[i] instanceof Float) {
                        parameterTypes[i] = Float.TYPE;
                    } else if (args[i] instanceof Double) {
                        parameterTypes[i] = Double.TYPE;
                    } else if (args[i] instanceof Long) {
                        parameterTypes[i] = Long.TYPE;
                    } else if (args[i] instanceof Byte) {
                        parameterTypes[i] = Byte.TYPE;
                    } else {
                        parameterTypes[i] = args[i].getClass();
                    }
                }
                method = obj_class.getDeclaredMethod(methodName, parameterTypes);
                // setAccessible lets private methods of the target class be called.
                method.setAccessible(true);
                ret = method.invoke(null, args);
            } else {
                // With no arguments, only a method that takes no parameters matches.
                method = obj_class.getDeclaredMethod(methodName);
                method.setAccessible(true);
                ret = method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

}
