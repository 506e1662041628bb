/*
 * Shows a native ad as a splash overlay on top of the host activity and reports results to Lua
 * through the Cocos2d-x bridge. show() tears down any earlier overlay, adds a new hidden one and
 * starts a load. The loaded callback reveals the overlay, and addNativeAdView binds the ad's
 * fields and starts a once-per-second countdown. All state is static and shared: a non-null
 * adverView means an overlay exists, and clear(), removeSplashAd() and the countdown remove it.
 * init() must run first, because every path uses _activity or the stored listener.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.lanse.chinachess.R;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class NativeSplashAd extends Activity {

	/**
	 * Loader from the latest show(); addNativeAdView asks it whether a load is still in progress.
	 */
	private static NativeAdLoader adNativeLoader;
	/**
	 * Ad currently bound to the view; set on the UI thread in addNativeAdView and released by
	 * destroy().
	 */
	private static NativeAd adNativeView;
	/**
	 * Overlay root added to the activity content; non-null means a splash is present, and the load
	 * callbacks compare it with the view their own show() created.
	 */
	private static View adverView;
	private static Handler mHandler = new Handler();
	private static Activity _activity;
	public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
	private static TextView tvTime;
	private static NativeView mExpressContainer;
	/**
	 * Count shown in the countdown text; show() resets it to 5.
	 */
	private static int mCount = 5;
	/**
	 * Flow type passed to show(); the value 1 makes clear() notify Lua and enables the
	 * stop/restart handling.
	 */
	public static int nAdFlowType = -1;
	/**
	 * Each run prints the count, reposts itself one second later and calls clear() once the count
	 * is negative. Starting at 5 it shows 5s down to 0s, then -1s on the seventh run, about six
	 * seconds after the first, and clear() fires. The repost comes before clear() so that
	 * clear()'s removeCallbacks also cancels that pending run.
	 */
	private static Runnable mCounter = new Runnable() {
		
		@Override
		public void run() {
			if(tvTime != null)
				tvTime.setText(mCount+"s");
			mHandler.postDelayed(this, 1000);
			if(mCount < 0)
				clear();
			mCount--;
		}
	};
	/**
	 * Set by onAdStop during a launch splash; while true, clear() returns without doing anything.
	 */
	public static boolean hasPaused = false;
	
	/**
	 * Must be called before show() or clear(), which use both stored values.
	 */
	public static void init(Activity activity,Cocos2dxHelper.Cocos2dxHelperListener listener){
		_activity = activity;
		sCocos2dxHelperListener = listener;
		
	}
	
	/**
	 * Releases the ad and the native view and nulls them, so a repeated call does nothing; it does
	 * not detach the overlay.
	 */
	public static void destroy(){
		if(adNativeView != null){
			adNativeView.destroy();
			adNativeView = null;
		}
		if(mExpressContainer != null){
			mExpressContainer.destroy();
			mExpressContainer = null;
		}
	}

	//清除广告。
	public static  void clear(){
		// Blocks every dismissal while the app is stopped during a launch splash; onAdRestart
		// resets the flag and calls clear() again.
		if(hasPaused)return;
		mHandler.removeCallbacks(mCounter);
		// View removal is posted to the UI thread, so adverView stays non-null until that runnable
		// runs.
		sCocos2dxHelperListener.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(adverView != null){
					ViewParent parent = adverView.getParent();
					if(parent instanceof ViewGroup)
					{
						((ViewGroup) parent).removeView(adverView);
					}
					adverView = null;
				}
				
				destroy();
			}
		});
		// flow type 1: launch splash ad
		if(nAdFlowType == 1){
			// In this class every Lua global is invoked through runOnGLThread.
			sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_lanuchSplashAd_after", "");
				}
			});
		}
	}
	/**
	 * Resets the countdown and pause flag at once, then on the UI thread replaces any existing
	 * overlay with a new hidden one and starts loading ID; adFlowType is sent back in each Lua
	 * callback.
	 */
	public static void show(final String ID,final int adFlowType)
	{
		System.out.println("showNativeAD show ID = "+ID);
		nAdFlowType = adFlowType;
		mCount = 5;
		hasPaused = false;
		sCocos2dxHelperListener.runOnUiThread(new Runnable(){
			
			@Override
			public void run(){
				if(adverView != null){
					ViewParent parent = adverView.getParent();
					if(parent instanceof ViewGroup)
					{
						((ViewGroup) parent).removeView(adverView);
					}

					adverView = null;
					// Stops a countdown left running by the previous overlay.
					mHandler.removeCallbacks(mCounter);
				}
				
				destroy();
				
				// build a new native AD
				adverView = LayoutInflater.from(_activity).inflate(R.layout.activity_native_splash_parent, null);
				// Captured for each call so that late callbacks from an earlier load can tell
				// their overlay was replaced or removed.
				final View shownView = adverView;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				_activity.addContentView(adverView,params);
				// Stays hidden until onNativeAdLoaded, so a failed load shows no empty frame.
				adverView.setVisibility(View.GONE);
				
				ScrollView scrollView = adverView.findViewById(R.id.scroll_view_ad);
				ViewGroup.MarginLayoutParams mlpScrollView = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
				
				int height = UIUtils.getRealHeight(_activity);
				// Integer ratio of screen height to width: 2340/1080 gives 2 and selects the 180
				// dp top margin, while 1920/1080 gives 1 and 85 dp.
				int gap = height / _activity.getResources().getDisplayMetrics().widthPixels;
				if(gap>=2){//长屏幕
					mlpScrollView.topMargin = UIUtils.dp2px(_activity, 180.0F);
				}else{
					mlpScrollView.topMargin = UIUtils.dp2px(_activity, 85.0F);
				}
				// The ad is registered on this inner NativeView, which destroy() releases.
				mExpressContainer = (NativeView) LayoutInflater.from(_activity).inflate(R.layout.activity_native_splash, null);
				scrollView.addView(mExpressContainer);
				adNativeLoader = new NativeAdLoader.Builder(_activity, ID)
						.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {

							@Override
							public void onNativeAdLoaded(NativeAd nativeAd) {
								// Called when a native ad is loaded.
								System.out.println("showNativeAD  onNativeAdLoaded");
								// A result for a removed splash or an earlier show is released.
								if(adverView != shownView){
									nativeAd.destroy();
									return;
								}
								adverView.setVisibility(View.VISIBLE);
								addNativeAdView(nativeAd,adFlowType);
							}
						})
						.setAdListener(new AdListener() {
							@Override
							public void onAdLoaded() {
								// Call this method when an ad is loaded successfully.
								System.out.println("showNativeAD  onAdLoaded");
							}
							@Override
							public void onAdFailed(int errorCode) {
								// Call this method when an ad fails to be loaded.
								if(adverView != shownView)return;
								System.out.println("showNativeAD  errorCode ="+errorCode);
								clear();
								sCocos2dxHelperListener.runOnGLThread(new Runnable() {
									
									@Override
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adFlowType));
									}
								});
							}
							@Override
							public void onAdClicked() {
								// Call this method when an ad is clicked by a user.
								System.out.println("showNativeAD  onAdClicked");
								sCocos2dxHelperListener.runOnGLThread(new Runnable() {
									
									@Override
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_click_ad_success",String.valueOf(adFlowType));
									}
								});
							}
						})
						.build();
				adNativeLoader.loadAd(new AdParam.Builder().build());
			}
		});
	}
	/**
	 * Bails out through clear() if the loader still reports loading or no ad arrived; otherwise it
	 * binds the ad on the UI thread and reports success to Lua.
	 */
	private static void addNativeAdView(final NativeAd nativeAd,final int adFlowType){
		if(adNativeLoader.isLoading() || nativeAd == null){
			System.out.println("not bCanShowAd");
			clear();
			return;
		}
		sCocos2dxHelperListener.runOnUiThread(new Runnable(){

			@Override
			public void run(){
				System.out.println("showNativeAD addNativeAdView");
				adNativeView = nativeAd; 
				mExpressContainer.setTitleView(mExpressContainer.findViewById(R.id.ad_title));
				((TextView) mExpressContainer.getTitleView()).setText(nativeAd.getTitle());
			 
				// Register the media file view.
				mExpressContainer.setMediaView(mExpressContainer.findViewById(R.id.ad_media));
				mExpressContainer.getMediaView().setMediaContent(nativeAd.getMediaContent());
			 
				// Register the ad source view.
				mExpressContainer.setAdSourceView(mExpressContainer.findViewById(R.id.ad_source));
				// Register the Call-to-Action button.
				mExpressContainer.setCallToActionView(adverView.findViewById(R.id.ad_call_to_action));
			 
				// Obtain and display the ad source content.
				if (nativeAd.getAdSource() != null) {
					((TextView) mExpressContainer.getAdSourceView()).setText(nativeAd.getAdSource());
				}
				// The source and call-to-action views are made INVISIBLE, keeping their space,
				// when the ad lacks that field.
				mExpressContainer.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
			 
				// Obtain and display the call-to-action button content.
				if (nativeAd.getCallToAction() != null) {
					((Button) mExpressContainer.getCallToActionView()).setText(nativeAd.getCallToAction());
				}
				mExpressContainer.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
			 
				// Register native ad information.
				mExpressContainer.setNativeAd(nativeAd);
				// Disliking dismisses the splash and reports it to Lua as closed.
				adNativeView.setDislikeAdListener(new DislikeAdListener() {
					@Override
					public void onAdDisliked() {
						// Call this method when an ad is disliked.
						clear();
						sCocos2dxHelperListener.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adFlowType));
							}
						});
					}
				});
				// The countdown and close button start only here, once an ad is bound and the
				// overlay is visible.
				if (adverView != null){
					tvTime = adverView.findViewById(R.id.time_text);
					// post runs the first tick right away, showing 5s.
					mHandler.post(mCounter);
					ImageView ivClose =adverView.findViewById(R.id.image_close);
					
					ivClose.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							clear();
						}
					});
					
				}
			}

		});
		// Reported directly from the calling thread, without waiting for the UI binding runnable.
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_success", String.valueOf(adFlowType));
			}
		});
			
	}

	/**
	 * Same teardown as clear(), without the hasPaused guard and without the launch-flow Lua
	 * notification.
	 */
	public static void removeSplashAd(){
		mHandler.removeCallbacks(mCounter);
		sCocos2dxHelperListener.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(adverView != null){
					ViewParent parent = adverView.getParent();
					if(parent instanceof ViewGroup)
					{
						((ViewGroup) parent).removeView(adverView);
					}
					adverView = null;
				}
				destroy();
			}
		});		
	}
	
	//开屏广告通知函数。
	public  static void onAdResume() {
		System.out.println("开屏广告 onResume");
		// Resumes ticking only when an ad is bound; the count continues from where onAdPause
		// stopped it.
		if(adverView != null && adNativeView != null){
			mHandler.post(mCounter);
		}
		

	}
	//广告暂停。
	public static  void onAdPause() {
		System.out.println("开屏广告 onAdPause");
		if(adverView != null){
			mHandler.removeCallbacks(mCounter);
		}
	}
	/**
	 * For a launch splash that is showing, marks the app as stopped so the countdown cannot
	 * dismiss the splash while it is unseen.
	 */
	public static  void onAdStop() {
		System.out.println("开屏广告 onStop");
		if(nAdFlowType == 1 && adverView != null){
			hasPaused = true;
		}
	}	
	/**
	 * On return from a stop, clears the flag and dismisses the launch splash at once, which also
	 * triggers the Lua follow-up in clear().
	 */
	public static void onAdRestart() {
		System.out.println("开屏广告 onRestart");
		if(nAdFlowType == 1 && adverView != null){
			hasPaused = false;
			clear();
		}

	}
	
	/**
	 * adverView is nulled later on the UI thread, so this can still return true just after clear()
	 * or removeSplashAd() is called.
	 */
	public static boolean getInSplashAd(){
		return adverView != null;
	}

}
