package com.jygame.sdk;

import android.os.Bundle;

/**
 * Stand-in for the JY ad SDK's callback interface (the SDK can't be had here): the callbacks the
 * app implements.
 */
public interface SDKListener {
    void onLoginComplete(String playerId, String token, Bundle bundle);

    void onInitComplete();

    void onAdInitComplete();

    void onAdLoadSuccess(String type);

    void onAdLoadFail(String type);

    void onAdPlay(String type);

    void onRewardVideoComplete();

    void onAdClose(String type);
}
