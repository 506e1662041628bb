// Stand-in for the Huawei ads SDK's splash view: no ad service; loads, shows, dismisses on the main looper.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    private static final String TAG = "SplashView";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;
    private SplashAdLoadListener loadListener;
    private boolean paused;
    private long left;      // ms of the shown ad left while its countdown is stopped
    private long dismissAt; // uptime of the pending dismissal, 0 when none

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            dismissAt = 0;
            loadListener.onAdDismissed();
        }
    };

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * Only logs; the HMS SplashView uses this to set how a video splash ad takes audio focus.
     */
    public void setAudioFocusType(int type) {
        Log.d(TAG, "audio focus type " + type);
    }

    public void load(final String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        Log.i(TAG, "load " + adId + " orientation " + orientation);
        // No ad server is asked here: any non-empty ad id counts as loaded and shown after 100 ms,
        // whereas the HMS SplashView requests the ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adId == null || adId.isEmpty()) {
                    listener.onAdFailedToLoad(1);
                    return;
                }
                loadListener = listener;
                listener.onAdLoaded();
                if (displayListener != null) {
                    displayListener.onAdShowed();
                }
                left = 3000;
                if (!paused) {
                    resumeView();
                }
            }
        }, 100);
    }

    public void pauseView() {
        paused = true;
        if (dismissAt != 0) {
            handler.removeCallbacks(dismiss);
            left = Math.max(1, dismissAt - SystemClock.uptimeMillis());
            dismissAt = 0;
        }
    }

    public void resumeView() {
        paused = false;
        if (left > 0) {
            dismissAt = SystemClock.uptimeMillis() + left;
            left = 0;
            handler.postAtTime(dismiss, dismissAt);
        }
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
        left = 0;
        dismissAt = 0;
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
