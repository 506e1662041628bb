package org.cocos2dx.lua;

import android.content.Context;
import android.os.Bundle;

import com.nortator.sdk.ChannelSdkUtil;
import com.nortator.sdk.ad.AdUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: starts the game service and the ad SDK, and hands its life cycle on
 * to both.
 */
public class AppActivity extends Cocos2dxActivity {
    static AppActivity sActivity = null;
    private static boolean sAdSDKInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        ChannelSdkUtil.init(this);
        AdUtil.preInit(this);
        initAdSDK();
    }

    private static void initAdSDK() {
        AdUtil.init(sActivity, sActivity);
        sAdSDKInit = true;
    }

    public static boolean getAdSDKInit() {
        return sAdSDKInit;
    }

    /**
     * The player's saved choice of personalized ads; personalized until a choice is saved.
     */
    public static boolean getPersonalizedAd() {
        return sActivity.getSharedPreferences(sActivity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("personalizedAd", true);
    }

    /**
     * A reward video asked for before the ad SDK is on starts the SDK first, then plays.
     */
    public static void initAdSDKByRewardVideoAd(final String sAdId, final int adFlowType, final String fix) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!sAdSDKInit) {
                    initAdSDK();
                }
                AdUtil.showRewardVideoAd(sAdId, adFlowType, fix);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdUtil.onResume();
        ChannelSdkUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdUtil.onPause();
        ChannelSdkUtil.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdUtil.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AdUtil.onRestart();
    }

    @Override
    protected void onDestroy() {
        AdUtil.destroy();
        ChannelSdkUtil.destroy();
        super.onDestroy();
    }
}
