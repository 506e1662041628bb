// Stand-in for the Huawei ads SDK's reward ad: no ad service; results come on the main looper.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        // Any non-empty ad id reports loaded after 100 ms, with no request made; the HMS RewardAd
        // fetches the ad from its ad server.
        final boolean ok = adId != null && !adId.isEmpty();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (ok) {
                    listener.onRewardedLoaded();
                } else {
                    listener.onRewardAdFailedToLoad(1);
                }
            }
        }, 100);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (activity.isFinishing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardAdFailedToShow(1);
                }
            });
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdOpened();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Reward reward = new Reward(adId);
                Log.i("RewardAd", "rewarded " + reward.name + " x" + reward.amount);
                listener.onRewarded(reward);
            }
        }, 3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdClosed();
            }
        }, 3500);
    }
}
