// Stand-in for the Huawei ads SDK's native ad loader: no ad service; results come on the main looper.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private NativeAd.NativeAdLoadedListener loadedListener;
    private AdListener adListener;
    private boolean loading;

    private NativeAdLoader(String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam) {
        loading = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                // No ad server is asked here: any non-empty ad id yields a made-up ad after 100
                // ms, whereas the HMS loader requests ads.
                if (adId == null || adId.isEmpty()) {
                    adListener.onAdFailed(1);
                    return;
                }
                adListener.onAdLoaded();
                loadedListener.onNativeAdLoaded(new NativeAd(adId));
            }
        }, 100);
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private final NativeAdLoader loader;

        public Builder(Context context, String adId) {
            loader = new NativeAdLoader(adId);
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loader.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return loader;
        }
    }
}
