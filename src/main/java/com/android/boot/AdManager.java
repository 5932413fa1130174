/*
 * Shows mediation ads in a container the caller passes in, either as a native template ad or as a
 * banner, keeping the latest loaded ad of each kind in static fields. Both show methods first call
 * destroyAds, so a new request tears down the banner and template ads shown before it. Each loaded
 * ad is stored from the listener callback and shown at once. Native requests rotate among three ad
 * unit IDs using a static counter that advances only when an ad reports it was shown. All state is
 * static, so calls from different screens share it.
 */
package com.android.boot;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class AdManager {
    public static long timeStamp = Long.parseLong("1720712123000");
    /**
     * Counts template ads that reached onAdShow; it is never reset and is only read modulo 3.
     */
    private static int showCount = 0;
    private static String TAG = AdManager.class.getSimpleName();
    private static MMAdTemplate mAdTemplate = null;
    private static MMTemplateAd mmTemplateAd = null;
    private static MMBannerAd mmBannerAd = null;
    private static MMAdBanner mAdBanner = null;


    //展示原生模板
    public static void showNative(Context context, ViewGroup adContainer) {
        // Releases the previous banner and template ad before the new load overwrites the static
        // references to them.
        destroyAds();
        //模板广告
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        ///设置渲染该广告时的模板容器
        mmAdConfig.setTemplateContainer(adContainer);
        //按展示次数轮换广告id
        String upId = "";
        // Example: after four shown ads showCount is 4, and 4 % 3 is 1, so the second ID is
        // requested; loads that fail or never show leave the count, and so the ID, unchanged.
        int mod = showCount % 3;
        if (mod == 0) {
            upId = "a41012e11393977a85b4f106d2a58c8f";
        } else if (mod == 1) {
            upId = "f450c68991ac4e008c29b0aa2f287a27";
        } else if (mod == 2) {
            upId = "16b4c9b6927c1740039309e4523aae5b";
        }
        Logger.log("广告ID:" + upId);
        mAdTemplate = new MMAdTemplate(context, upId);
        // onCreate is called on the new loader before load, in the same order as on the banner
        // path.
        mAdTemplate.onCreate();

        mAdTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad in the returned list is kept and shown; any others are
                    // ignored.
                    mmTemplateAd = list.get(0);
                    mmTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdRenderFailed() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdDismissed() {
                        }

                        @Override
                        public void onError(MMAdError error) {
                        }

                        @Override
                        public void onAdShow() {
                            // Incrementing here rather than on load makes the rotation advance
                            // only for ads that were actually displayed.
                            ++showCount;
                        }
                    });
                } else {
                    // A null or empty list means the request returned no fill, so nothing is shown
                    // and showCount stays the same.
                    Log.e(TAG, "加载广告失败，无广告填充");
                }
            }

            @Override
            public void onTemplateAdLoadError(final MMAdError error) {
                Log.e(TAG, "加载广告失败, " + error.toString());

            }
        });
    }

    //展示Banner广告模板
    public static void showBanner(Activity activity, ViewGroup adContainer) {
        destroyAds();
        // The container is also cleared, so views from an earlier ad cannot stay beneath the new
        // banner.
        adContainer.removeAllViews();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;

        // banner广告宽度
        mmAdConfig.viewWidth = 600;
        // banner广告预期高度
        mmAdConfig.viewHeight = 90;
        // The banner renders into this container for this activity; 600 by 90 is the expected view
        // size, while 640 by 320 is the requested image size.
        mmAdConfig.setBannerContainer(adContainer);
        mmAdConfig.setBannerActivity(activity);
        // One fixed ad unit serves every banner, unlike the rotating template IDs.
        mAdBanner = new MMAdBanner(activity, "db69abf5133037a1677bef1fae07633c");
        mAdBanner.onCreate();
        mAdBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // With no fill this returns without logging and keeps the previous mmBannerAd
                // reference.
                if (list == null || list.isEmpty()) {
                    return;
                }
                mmBannerAd = list.get(0);

                mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdRenderFail(int code, String message) {
                    }
                });
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {

            }
        });
    }


    //销毁广告
    private static void destroyAds() {
        // The null checks cover calls made before any ad of that kind has loaded.
        if (mmBannerAd != null) {
            mmBannerAd.destroy();
        }

        if (mmTemplateAd != null) {
            mmTemplateAd.destroy();
        }
    }

}
