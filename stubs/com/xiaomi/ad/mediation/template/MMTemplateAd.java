/*
 * showAd adds a text view to the config's template container; destroy removes it again.
 */
package com.xiaomi.ad.mediation.template;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for a loaded Xiaomi template ad (the SDK can't be had here).
 */
public class MMTemplateAd {
    private final MMAdConfig config;
    private final String upId;
    private View view;

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdShow();
    }

    MMTemplateAd(MMAdConfig config, String upId) {
        this.config = config;
        this.upId = upId;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        view = MMAdError.show(config.getTemplateContainer(), upId);
        listener.onAdShow();
    }

    public void destroy() {
        MMAdError.remove(view);
    }
}
