/*
 * show adds a text view to the config's banner container; destroy removes it.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for a loaded Xiaomi banner ad (the SDK can't be had here).
 */
public class MMBannerAd {
    private final MMAdConfig config;
    private final String upId;
    private View view;

    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String message);
    }

    MMBannerAd(MMAdConfig config, String upId) {
        this.config = config;
        this.upId = upId;
    }

    public void show(AdBannerActionListener listener) {
        view = MMAdError.show(config.getBannerContainer(), upId);
        listener.onAdShow();
    }

    public void destroy() {
        MMAdError.remove(view);
    }
}
