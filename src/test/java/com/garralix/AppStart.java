/*
 * Runs the app's start once: launches MainActivity through resume, lets six seconds of main-looper
 * time pass so that delayed start-up work runs, then prints a marker.
 */
package com.garralix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's start: mvn -q test -Dtest=AppStart -Drobolectric.logging=stdout */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("launcher resumed");
    }
}
