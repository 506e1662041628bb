// Stand-in for the Huawei ads SDK's interstitial ad: no ad service; results come on the main looper.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        // Any non-empty ad id reports loaded after 100 ms, with no request made; the HMS ads SDK
        // fetches the ad from its ad server first.
        final boolean ok = adId != null && !adId.isEmpty();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (ok) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailed(1);
                }
            }
        }, 100);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
                listener.onAdImpression();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        }, 3000);
    }
}
