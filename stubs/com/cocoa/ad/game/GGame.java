package com.cocoa.ad.game;

import android.util.Log;

/**
 * Stand-in for the game's class (the game can't be had here): Ads reaches it by reflection.
 */
public class GGame {
    public static void onRewardVideoComplete(boolean complete) {
        Log.i("GGame", "onRewardVideoComplete " + complete);
    }
}
