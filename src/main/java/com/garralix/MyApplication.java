/*
 * Application entry point that records itself in a static field and hands the listener from Ads to
 * the JY SDK. In the main process it then relaunches the package's launch activity with CLEAR_TOP
 * each time the process starts.
 */
package com.garralix;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jygame.sdk.JYSDK;

public class MyApplication extends Application {


    public static MyApplication App;
    private static Context mContext;

    public String getProcessName(Context context) {
        // Finds this process's name by matching its pid among running processes. It returns null
        // for a null context or when nothing matches, and onCreate then skips the relaunch.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before restartApp runs, because restartApp reads App.
        App = this;


        JYSDK.onAppCreate(this, Ads.mSDKListener);


        // Only the main process relaunches the launcher; a secondary process shows no UI.
        if (getPackageName().equals(getProcessName(this))) {
            restartApp();
        }
    }


    public static void restartApp() {

        Intent intent = App.getBaseContext().getPackageManager().
                getLaunchIntentForPackage(App.getBaseContext().getPackageName());
        if (intent == null) {
            // A package with no launch activity fails here with an error instead of silently
            // starting nothing.
            throw new AssertionError();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        App.startActivity(intent);
    }
}
