/*
 * Checks Ads through MainActivity and the com.jygame.sdk classes, steering each case with system
 * properties that JYSDK and JYAds read. Ads shown are read back from the show lines that JYAds
 * logs under JYSDK, and reward results from the lines that GGame logs. Time moves by idling the
 * main looper, which also runs the close callbacks JYAds posts after each show. launch() only
 * creates the activity, so onResume has not run unless a test resumes it.
 */
package com.garralix;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** Ads through the launched app and the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Each test clears these afterwards, so JYSDK falls back to xiaomi, an empty sub-channel, no
     * audit and 30 percent, and JYAds falls back to filled.
     */
    private static final String[] SETTINGS = {"jy.platform", "jy.subChannel", "jy.audit", "jy.adPercent",
            "jy.rewardFilled", "jy.fullScreenFilled"};
    private ActivityController<MainActivity> launcher;
    /**
     * Counts the show entries already returned by shown(), so each call reports only new ones.
     */
    private int seen;

    @Before
    public void launch() {
        launcher = Robolectric.buildActivity(MainActivity.class).create();
    }

    @After
    public void reset() {
        for (String key : SETTINGS) {
            System.clearProperty(key);
        }
        Locale.setDefault(Locale.US);
    }

    /** The ads the SDK stand-in showed since the last call: Banner, Native, FullScreenVideo, RewardVideo. */
    private List<String> shown() {
        // For "show Banner, scale ...", splitting on space or comma gives show, Banner, an empty
        // string and so on; index 1 is the ad kind, and "show Native" gives Native.
        List<String> ads = ShadowLog.getLogsForTag("JYSDK").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("show ")).map(m -> m.split("[ ,]")[1]).collect(Collectors.toList());
        List<String> since = ads.subList(seen, ads.size());
        seen = ads.size();
        return since;
    }

    /** What reached the game's onRewardVideoComplete. */
    private static List<String> results() {
        // GGame logs "onRewardVideoComplete true", so index 1 is the result as text.
        return ShadowLog.getLogsForTag("GGame").stream().map(l -> l.msg.split(" ")[1]).collect(Collectors.toList());
    }

    private static void idle(int millis) {
        // Advances the main looper's clock by millis and runs whatever falls due; idle(0) runs
        // only what is already posted, such as JYAds' close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void offline() {
        // With no active network, JYSDK.hasNetwork is false, so neither ready check in JYAds
        // holds.
        shadowOf((ConnectivityManager) MyApplication.App.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void adInitSetsIntervalsAndShowsBannerAfterFiveSeconds() {
        idle(5000);
        assertEquals(asList("Banner"), shown());

        System.setProperty("jy.platform", "huawei");
        // Repeats the init callback as huawei; containsAll ignores order and also counts lines
        // logged at start-up.
        Ads.mSDKListener.onAdInitComplete();
        System.setProperty("jy.audit", "true");
        List<String> init = ShadowLog.getLogsForTag("JYSDK").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(init.containsAll(asList("setAdsInterval 10000", "setAdsInterval 15000", "setPauseAdsInterval 12000")));
        idle(5000);
        // Audit is set after that call but before the five seconds pass, and no banner may show.
        assertEquals(emptyList(), shown());
    }

    @Test
    public void offlineShowsToastInLocaleLanguage() {
        offline();
        Ads.showInterstitial("interGameMission");
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
        Locale.setDefault(Locale.CHINA);
        Ads.showInterstitial("interGameMission");
        assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void displayBannerShowsSdkBanner() {
        Ads.displayBanner();
        assertEquals(asList("Banner"), shown());
    }

    @Test
    public void auditModeShowsOnlyHuaweiDeathNative() {
        System.setProperty("jy.audit", "true");
        Ads.showInterstitial("interGameDeath");
        // In audit mode, a death interstitial on the default platform shows nothing; on huawei,
        // only the death location shows, as a native ad.
        assertEquals(emptyList(), shown());
        System.setProperty("jy.platform", "huawei");
        Ads.showInterstitial("interGameMission");
        assertEquals(emptyList(), shown());
        Ads.showInterstitial("interGameDeath");
        assertEquals(asList("Native"), shown());
    }

    @Test
    public void exitGameLocationShowsNativeButNotOnVivo() {
        Ads.showInterstitial("exitGame");
        assertEquals(asList("Native"), shown());
        System.setProperty("jy.platform", "vivo");
        Ads.showInterstitial("exitGame");
        // exitGame shows a native ad, except when the platform is vivo.
        assertEquals(emptyList(), shown());
    }

    @Test
    public void otherLocationsShowRandomAdOnlyWhenTimeAllows() {
        System.setProperty("jy.adPercent", "100");
        Ads.showInterstitial("interGameMission");
        // The second mission call, right after, gets only the banner, because JYAds.show has just
        // set lastAdTime; the death call still gets a full-screen video, logged before its banner.
        assertEquals(asList("Banner", "FullScreenVideo"), shown());
        Ads.showInterstitial("interGameMission");
        assertEquals(asList("Banner"), shown());
        Ads.showInterstitial("interGameDeath");
        assertEquals(asList("FullScreenVideo", "Banner"), shown());
    }

    @Test
    public void randomAdThresholdFromPercentOrSubChannel() {
        System.setProperty("jy.adPercent", "0");
        Ads.showInterstitial("interGameDeath");
        assertEquals(asList("Native", "Banner"), shown());
        for (String subChannel : new String[]{"kubi", "zs2345", "app233"}) {
            System.setProperty("jy.subChannel", subChannel);
            for (int i = 0; i < 60; i++) {
                Ads.showInterstitial("interGameDeath");
            }
            List<String> ads = shown();
            // adPercent stays 0, so each listed sub-channel must bring its own threshold that lets
            // both kinds appear over 60 calls; nothing here seeds that choice.
            assertTrue(subChannel, ads.contains("Native") && ads.contains("FullScreenVideo"));
        }
    }

    @Test
    public void rewardVideoReportsToGame() {
        Ads.showRewardVideo();
        assertEquals(asList("RewardVideo"), shown());
        idle(0);
        // idle(0) runs the posted completion and close, so GGame receives true, and three seconds
        // later two native ads follow.
        assertEquals(asList("true"), results());
        idle(3000);
        assertEquals(asList("Native", "Native"), shown());

        System.setProperty("jy.rewardFilled", "false");
        Ads.showRewardVideo();
        idle(0);
        // With no reward fill, a full-screen video is shown instead, and it still reports true
        // once closed.
        assertEquals(asList("FullScreenVideo"), shown());
        assertEquals(asList("true", "true"), results());

        System.setProperty("jy.fullScreenFilled", "false");
        Ads.showRewardVideo();
        assertEquals(asList("true", "true", "false"), results());
        // With neither kind filled, false reaches the game at once, without idling, together with
        // a toast.
        assertEquals("暂无广告！", ShadowToast.getTextOfLatestToast());

        System.setProperty("jy.fullScreenFilled", "true");
        System.setProperty("jy.audit", "true");
        Ads.showRewardVideo();
        assertEquals(asList("true", "true", "false", "false"), results());
        assertEquals(2, ShadowToast.shownToastCount());

        System.setProperty("jy.rewardFilled", "true");
        offline();
        Ads.showRewardVideo();
        assertEquals(asList("true", "true", "false", "false", "false"), results());
        // Audit mode, and then being offline, both report false; offline shows no ad even when
        // both kinds are filled.
        assertEquals(emptyList(), shown());
    }

    @Test
    public void closesReportOnlyAfterCompletion() {
        Ads.mSDKListener.onAdClose("RewardVideo");
        // Closing a reward video that never completed reports false, while a full-screen close
        // reports nothing.
        assertEquals(asList("false"), results());
        Ads.showNativeAd();
        idle(0);
        assertEquals(asList("Native"), shown());
        Ads.mSDKListener.onAdClose("FullScreenVideo");
        assertEquals(asList("false"), results());
        idle(3000);
        assertEquals(asList("Native", "Native"), shown());
        Ads.mSDKListener.onRewardVideoComplete();
        Ads.mSDKListener.onAdClose("Native");
        assertEquals(asList("false", "true"), results());
    }

    @Test
    public void resumeShowsNativeUnlessAuditOrTooSoon() {
        launcher.start().resume();
        idle(1000);
        // Resuming shows a native ad within a second; resuming again right away shows none,
        // because the last ad is too recent.
        assertEquals(asList("Native"), shown());
        launcher.pause().resume();
        idle(1000);
        assertEquals(emptyList(), shown());
        idle(12000);
        // Only drains what came up during the twelve seconds, so the audit check below starts
        // clean.
        shown();
        System.setProperty("jy.audit", "true");
        launcher.pause().resume();
        idle(1000);
        assertEquals(emptyList(), shown());
    }

    @Test
    public void exitGameShowsInterstitialThenExits() {
        Ads.exitGame();
        assertEquals(asList("Native"), shown());
        assertFalse(launcher.get().isFinishing());
        idle(500);
        // JYSDK.exitGame finishes the activity, which is expected only after 500 ms.
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void channelAndLocaleQueries() {
        assertTrue(Ads.isDefault());
        assertFalse(Ads.isHuawei() || Ads.isGoogle() || Ads.isTopon() || Ads.is233() || Ads.isAudit() || Ads.isChinese());
        System.setProperty("jy.platform", "topon");
        System.setProperty("jy.subChannel", "google233");
        System.setProperty("jy.audit", "true");
        Locale.setDefault(Locale.CHINA);
        // The single sub-channel google233 is expected to satisfy both isGoogle and is233.
        assertTrue(Ads.isTopon() && Ads.isGoogle() && Ads.is233() && Ads.isAudit() && Ads.isChinese());
        assertFalse(Ads.isDefault());
    }

    static String primitives(int i, boolean z, char c, float f, double d, long l, byte b) {
        // For the call below, 1, true, c, 2.0, 3.0, 4 and 5 joined give 1truec2.03.045.
        return "" + i + z + c + f + d + l + b;
    }

    @Test
    public void callStaticMethodFindsPrimitiveParameters() {
        // The arguments arrive boxed, so callStaticMethod must match Integer, Boolean and the
        // other wrappers to primitive parameters; an unknown class or method gives null.
        assertEquals("1truec2.03.045", Ads.callStaticMethod(AdsTest.class.getName(), "primitives",
                1, true, 'c', 2f, 3d, 4L, (byte) 5));
        assertNull(Ads.callStaticMethod("com.garralix.Missing", "primitives"));
        assertNull(Ads.callStaticMethod(AdsTest.class.getName(), "missing", 1));
    }
}
