/*
 * Checks MyApplication's start-up, which Robolectric runs before each test, through the log, the
 * activity intents it started and its process-name lookup.
 */
package com.garralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRegistersAdsAndRelaunchesTheLauncher() {
        // No test code calls the listener, so this line must come from start-up, where
        // JYSDK.onAppCreate calls onAdInitComplete at once.
        assertTrue(ShadowLog.getLogsForTag("crazyAds").stream().anyMatch(l -> l.msg.equals("onAdInitComplete")));
        Intent relaunch = shadowOf(MyApplication.App).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch intent must have FLAG_ACTIVITY_CLEAR_TOP among its flags.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void secondaryProcessDoesNotRelaunch() {
        MyApplication app = MyApplication.App;
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
        remote.pid = android.os.Process.myPid();
        // Gives our own pid a ":remote" name, so onCreate sees a secondary process.
        remote.processName = "com.jaltario.mi:remote";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(remote));
        // Drops the intent queued by the first start-up, so a null below means the second onCreate
        // started nothing.
        shadowOf(app).clearNextStartedActivities();
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test(expected = AssertionError.class)
    public void restartWithoutLaunchIntentFails() {
        shadowOf(MyApplication.App.getPackageManager())
                .removeActivity(new ComponentName(MyApplication.App, MainActivity.class));
        // With MainActivity removed from the package manager there is no launch intent, and
        // restartApp is expected to fail with an AssertionError.
        MyApplication.restartApp();
    }

    @Test
    public void processNameIsOursByPid() {
        MyApplication app = MyApplication.App;
        assertEquals("com.jaltario.mi", app.getProcessName(app));
        assertNull(app.getProcessName(null));
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        // A pid other than ours means no entry matches, so the lookup gives null.
        other.pid = android.os.Process.myPid() + 1;
        other.processName = "other";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        assertNull(app.getProcessName(app));
    }
}
