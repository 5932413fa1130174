/*
 * Drives AdManager.showNative and showBanner against two containers in MainActivity's content
 * view, then checks what ends up in them. A shown ad is read back as the single TextView that
 * MMAdError.show adds, which holds its unit id. The ids tried are read from AdManager's log lines.
 * Failed loads come from clearing the active network or from setting mi.adFilled to false. reset()
 * clears that property after each test, because system properties outlive a test.
 */
package com.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralix.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** AdManager from the launched app's activity, through the Xiaomi stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private FrameLayout nativeContainer;
    private FrameLayout bannerContainer;

    @Before
    public void launch() {
        // setup() takes MainActivity through create, start and resume, so its Ads calls in
        // onCreate and onResume have run before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nativeContainer = new FrameLayout(activity);
        bannerContainer = new FrameLayout(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(nativeContainer);
        screen.addView(bannerContainer);
        activity.setContentView(screen);
    }

    @After
    public void reset() {
        // Without this, a test that sets false would leave every later load empty, since
        // MMAdError.filled treats an unset property as true.
        System.clearProperty("mi.adFilled");
    }

    /**
     * Fails unless the container holds exactly one child, so it also proves that an earlier view
     * was removed; the child is cast to TextView and its text is the unit id.
     */
    private static String shownUnit(FrameLayout container) {
        assertEquals(1, container.getChildCount());
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    /**
     * Keeps messages that start with 广告ID:, which is five characters, so substring(5) leaves the
     * bare id, in log order.
     */
    private static List<String> loggedIds() {
        return ShadowLog.getLogsForTag("AdManager").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("广告ID:")).map(m -> m.substring(5)).collect(Collectors.toList());
    }

    private static List<String> errors() {
        return ShadowLog.getLogsForTag("AdManager").stream().filter(l -> l.type == Log.ERROR)
                .map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void nativeAdReplacesTheOneBefore() {
        AdManager.showNative(activity, nativeContainer);
        String first = shownUnit(nativeContainer);
        AdManager.showNative(activity, nativeContainer);
        assertNotEquals(first, shownUnit(nativeContainer));
        // The view on screen carries the second logged id, so each call loads a different unit
        // from the one before.
        assertEquals(loggedIds().get(1), shownUnit(nativeContainer));
    }

    @Test
    public void unitRotatesOverThreeIdsAsAdsShow() {
        for (int i = 0; i < 4; i++) {
            AdManager.showNative(activity, nativeContainer);
        }
        List<String> ids = loggedIds();
        assertEquals(3, ids.stream().distinct().count());
        // Four shows log ids a, b, c, a: three distinct ones, and the fourth wraps back to the
        // first.
        assertEquals(ids.get(0), ids.get(3));
    }

    @Test
    public void failedLoadsAreLoggedAndKeepTheId() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AdManager.showNative(activity, nativeContainer);
        shadowOf(cm).setActiveNetworkInfo(online);
        System.setProperty("mi.adFilled", "false");
        AdManager.showNative(activity, nativeContainer);
        // Neither the offline load (MMAdError.check gives -100) nor the unfilled load (an empty
        // list) puts anything in the container.
        assertEquals(0, nativeContainer.getChildCount());
        System.clearProperty("mi.adFilled");
        AdManager.showNative(activity, nativeContainer);
        // All three attempts logged one id, so a failed load leaves the rotation where it was.
        assertEquals(1, loggedIds().stream().distinct().count());
        assertEquals(loggedIds().get(0), shownUnit(nativeContainer));
        List<String> errors = errors();
        assertTrue(errors.get(0).startsWith("加载广告失败, "));
        // Index 0 is the offline failure, whose text continues after the comma; index 1 is the
        // empty fill, matched exactly.
        assertEquals("加载广告失败，无广告填充", errors.get(1));
    }

    @Test
    public void bannerShowsFirstAdInClearedContainer() {
        bannerContainer.addView(new View(activity));
        // The extra View must be gone, because shownUnit asserts a single child.
        AdManager.showBanner(activity, bannerContainer);
        assertEquals("db69abf5133037a1677bef1fae07633c", shownUnit(bannerContainer));
        AdManager.showBanner(activity, bannerContainer);
        shownUnit(bannerContainer);
        System.setProperty("mi.adFilled", "false");
        AdManager.showBanner(activity, bannerContainer);
        // An unfilled load still empties the container, so the banner from the previous call is
        // removed.
        assertEquals(0, bannerContainer.getChildCount());
    }

    @Test
    public void nativeAdRemovesBannerOnScreen() {
        AdManager.showBanner(activity, bannerContainer);
        AdManager.showNative(activity, nativeContainer);
        // Showing a native ad is expected to clear the banner container.
        assertEquals(0, bannerContainer.getChildCount());
        shownUnit(nativeContainer);
    }
}
