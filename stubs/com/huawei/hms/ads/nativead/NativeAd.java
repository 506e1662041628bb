// Stand-in for the Huawei ads SDK's native ad: texts made from the ad id.
package com.huawei.hms.ads.nativead;

public class NativeAd {
    private final String adId;
    private final MediaContent mediaContent = new MediaContent();
    private DislikeAdListener dislikeAdListener;

    NativeAd(String adId) {
        this.adId = adId;
    }

    /**
     * Built from the ad id; HMS native ad titles come from the served ad.
     */
    public String getTitle() {
        return "Ad " + adId;
    }

    public String getAdSource() {
        return "Source " + adId;
    }

    public String getCallToAction() {
        return "Open " + adId;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeAdListener = listener;
    }

    public void destroy() {
        dislikeAdListener = null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
