/*
 * load reports an error when there is no network or the unit id is empty, else a template list
 * that stays empty unless filled.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi mediation SDK's template ad loader (the SDK can't be had here).
 */
public class MMAdTemplate {
    private final Context context;
    private final String upId;

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String upId) {
        this.context = context;
        this.upId = upId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdError error = MMAdError.check(context, upId);
        if (error != null) {
            listener.onTemplateAdLoadError(error);
            return;
        }
        List<MMTemplateAd> list = new ArrayList<>();
        if (MMAdError.filled()) {
            list.add(new MMTemplateAd(config, upId));
        }
        listener.onTemplateAdLoaded(list);
    }
}
