/*
 * load reports an error when there is no network or the unit id is empty, else a list that stays
 * empty unless filled.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi mediation SDK's banner loader (the SDK can't be had here).
 */
public class MMAdBanner {
    private final Context context;
    private final String upId;

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String upId) {
        this.context = context;
        this.upId = upId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = MMAdError.check(context, upId);
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        List<MMBannerAd> list = new ArrayList<>();
        if (MMAdError.filled()) {
            list.add(new MMBannerAd(config, upId));
        }
        listener.onBannerAdLoaded(list);
    }
}
