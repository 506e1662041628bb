/*
 * Plays rewarded video ads, keeping one loader per ad unit ID and reporting open, failure, close
 * and reward events to Lua. show() works on the UI thread: it plays a preloaded ad only if
 * AdUtil's should-play flag is set, and otherwise starts a load. That load's listener caches or
 * plays the result depending on the same flag. Playing clears the flag and the cached mark and
 * lays a black backdrop over the game until the ad closes or fails to show. A close schedules a
 * preload so that a later request can play at once.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.lanse.chinachess.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class RewardVideoAd extends Activity {

	private static Activity _activity;
	/**
	 * Keyed by ad unit ID; show() creates an entry on the first request, and the shown code never
	 * removes one.
	 */
	private static Map<String,AdObject> adObjectMap = new HashMap<>();
	public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
	
	/**
	 * At most one backdrop exists, because addBlackBg removes the previous one first.
	 */
	public static View blackBg;
	
	
	private static void addBlackBg(){
		removeBlackBg();
		blackBg = LayoutInflater.from(_activity).inflate(R.layout.activity_black_bg, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		_activity.addContentView(blackBg,params);
	}
	
	private static void removeBlackBg(){
		if(blackBg != null){
			ViewGroup parent = (ViewGroup) blackBg.getParent();
			parent.removeView(blackBg);
			blackBg = null;
		}
	}
	public static void init(Activity activity,Cocos2dxHelper.Cocos2dxHelperListener listener)
	{
		_activity = activity;
		sCocos2dxHelperListener = listener;
	}

	public static void show(final String ID, final int adFlowType)
	{
		sCocos2dxHelperListener.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The first request for an ID creates its state and its loader.
				if(adObjectMap.get(ID) == null){
					AdObject adObject = new AdObject();
					adObjectMap.put(ID, adObject);
					
					adObjectMap.get(ID).rewardAdLoader = new RewardAd(_activity, ID);
				}
				// Stored on every call, so the Lua callbacks report the flow type of the latest
				// request.
				adObjectMap.get(ID).nAdFlowType = adFlowType;
				
				// A cached ad plays only when a play was requested; with the flag unset, the call
				// only records the flow type and keeps the cache.
				if(adObjectMap.get(ID).bCached && adObjectMap.get(ID).rewardAdLoader.isLoaded()){
					System.out.println("激励视频广告 show bCached = true");
					if(AdUtil.getShouldPlayVideo()){
						System.out.println("激励视频广告 getShouldPlayVideo");
						AdUtil.setShouldPlayVideo(false);
						addRewardAdView(ID);
						adObjectMap.get(ID).bCached = false;
					}
				}
				else{
					System.out.println("激励视频广告 show bCached = false");
					adObjectMap.get(ID).rewardAdLoader.loadAd(new AdParam.Builder().build(),getRewardAdLoadListener(ID));
				}
			}
		});
	}
	/**
	 * With no play requested, a successful load is only marked as cached; with one requested, it
	 * plays at once and clears the flag. A failure is reported to Lua only when a play was waiting
	 * and errorCode is not 4.
	 */
	private static RewardAdLoadListener getRewardAdLoadListener(final String sId){
		return new RewardAdLoadListener() {
			
			@Override
			public void onRewardedLoaded() {
				if(!AdUtil.getShouldPlayVideo()){
					System.out.println("激励视频 onAdSuccess 预加载成功");
					adObjectMap.get(sId).bCached = true;
					return ;
				}
				
				if(adObjectMap.get(sId).rewardAdLoader != null && adObjectMap.get(sId).rewardAdLoader.isLoaded()){
					System.out.println("激励视频 onAdSuccess 播放");
					AdUtil.setShouldPlayVideo(false);
					addRewardAdView(sId);
					adObjectMap.get(sId).bCached = false;
				}
			}

			@Override
			public void onRewardAdFailedToLoad(int errorCode) {
				System.out.println("激励视频 RewardAdListener.onAdFailed, errorCode:" + errorCode);

				if(!AdUtil.getShouldPlayVideo()){
					return ;
				}
				
				if(errorCode == 4){
					return;
				}
				sCocos2dxHelperListener.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adObjectMap.get(sId).nAdFlowType));
					}
				});
			}
		};
	}
	
	/**
	 * Does nothing if the loader holds no loaded ad; otherwise the backdrop is added before show()
	 * is called.
	 */
	private static void addRewardAdView(final String sId){
		if (adObjectMap.get(sId).rewardAdLoader.isLoaded()) {
			addBlackBg();
			adObjectMap.get(sId).rewardAdLoader.show(_activity, new RewardAdStatusListener() {
				@Override
				public void onRewardAdOpened() {
					System.out.println("激励视频 addRewardAdView, onRewardAdOpened");
					sCocos2dxHelperListener.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_success", String.valueOf(adObjectMap.get(sId).nAdFlowType));
						}
					});
				}

				@Override
				public void onRewardAdFailedToShow(int errorCode) {
					// 激励广告展示失败后进入该回调。
					System.out.println("激励视频 addRewardAdView, onRewardAdFailedToShow");
					// The backdrop is removed on both a failed show and a close.
					removeBlackBg();
					sCocos2dxHelperListener.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adObjectMap.get(sId).nAdFlowType));
						}
					});
				}

				@Override
				public void onRewardAdClosed() {
					System.out.println("激励视频 addRewardAdView, onRewardAdClosed");
					 removeBlackBg();
					sCocos2dxHelperListener.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adObjectMap.get(sId).nAdFlowType));
						}
					});
					// After 500 ms a background preload runs on the UI thread, unless a play was
					// requested meanwhile, so the next show() can use the cached ad.
	        		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
						@Override
						public void run() {
							System.out.println("视频广告关闭 预加载");
							if(AdUtil.getShouldPlayVideo()) return;
							adObjectMap.get(sId).rewardAdLoader.loadAd(new AdParam.Builder().build(),getRewardAdLoadListener(sId));
						}
	        		}, 500);
				}

				@Override
				public void onRewarded(Reward reward) {
					System.out.println("激励视频 addRewardAdView, onRewarded");
					// Reward success sends "0" instead of the flow type.
					sCocos2dxHelperListener.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {			
							
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_play_reward_ad_success", "0");
						}
					});
				}
			});
		}
	}
	
	/**
	 * Per-ID state: the loader, whether a loaded ad is held for later, and the flow type sent to
	 * Lua; show() overwrites the default 6 before any listener reads it.
	 */
	private static class AdObject {
    	private RewardAd rewardAdLoader = null;
    	private boolean bCached = false;
    	private int nAdFlowType = 6;
    }
	
	public static void destroy() {

    }
}
