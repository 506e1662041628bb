/*
 * Shows native ads over a Cocos2d-x activity and reports their outcome to Lua. The static methods
 * keep one NativeAdObject per integer flow type in a map, create it on first show, and forward
 * hide, resume, clear and destroy calls to it. Each object builds an overlay view on the UI
 * thread, starts an HMS NativeAdLoader, binds the loaded ad into a NativeView and calls Lua global
 * functions on the GL thread. init must run before any other call, because every object uses the
 * stored activity and helper listener. The no-argument hide, resume and clear variants leave
 * objects of flow type 2 alone.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * All state lives in static fields, and the class is driven through its static methods.
 */
public class DCNativeAd extends Activity{
	/**
	 * The activity that overlays are inflated with and added to; it is set only by init.
	 */
	private static Activity _activity;

	/**
	 * Provides runOnUiThread for view work and runOnGLThread for Lua callbacks; each object
	 * dereferences it without a null check, so init must come first.
	 */
	public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
	
    /**
     * Stores the shared activity and listener; a second call replaces them for all existing
     * objects.
     */
    public static void init(Activity activity , Cocos2dxHelper.Cocos2dxHelperListener listener){
    	_activity = activity;
    	sCocos2dxHelperListener = listener;
    }
    
    /**
     * Keyed by flow type; each value's nAdFlowType equals its key, so there is at most one object
     * per type.
     */
    private static Map<Integer,NativeAdObject> adObjectMap = new HashMap<Integer, NativeAdObject>();
    
    /**
     * The object for a type is created once and reused, so showing type 7 twice replaces the first
     * overlay and ad inside the same object.
     */
    public static void show(final String ID ,final int adFlowType ,final int marginTop,final int nWidth,final int nHeight,boolean bBigBanner){
    	if(adObjectMap.get(adFlowType) == null){
    		NativeAdObject adObject = new NativeAdObject(adFlowType);
    		adObjectMap.put(adFlowType, adObject);
    	}
    	
    	adObjectMap.get(adFlowType).show(ID, adFlowType, marginTop, nWidth, nHeight, bBigBanner);
    }
    
    /**
     * Calls destroy on each object from the calling thread. Unlike clear, it leaves adverView and
     * the flags as they are, and the objects stay in the map so a later show reuses them.
     */
    public static void destroy(){
    	Iterator<Map.Entry<Integer, NativeAdObject>> iter = adObjectMap.entrySet().iterator(); 
    	while (iter.hasNext()) { 
    	    Map.Entry<Integer, NativeAdObject> entry = iter.next();	    
    	    NativeAdObject adObject  = entry.getValue();
    	    adObject.destroy();
    	} 
    } 
    
    /**
     * Does nothing when no ad of that type was ever shown.
     */
    public static void clear(int adFlowType){
    	if(adObjectMap.get(adFlowType) != null){
    		adObjectMap.get(adFlowType).clear();
    	}
    }
    
    /**
     * Clears every object except flow type 2; that type is cleared only through clear(int).
     */
    public static void clear(){
    	Iterator<Map.Entry<Integer, NativeAdObject>> iter = adObjectMap.entrySet().iterator(); 
    	while (iter.hasNext()) { 
    	    Map.Entry<Integer, NativeAdObject> entry = iter.next();	    
    	    NativeAdObject adObject  = entry.getValue();
    	    if(adObject.nAdFlowType != 2) adObject.clear();
    	} 
    }
    
    public static void hideNativeAD(int adFlowType){
    	if(adObjectMap.get(adFlowType) != null){
    		adObjectMap.get(adFlowType).hideNativeAD();
    	}
    }
    
    public static void hideNativeAD(){
    	Iterator<Map.Entry<Integer, NativeAdObject>> iter = adObjectMap.entrySet().iterator(); 
    	while (iter.hasNext()) { 
    	    Map.Entry<Integer, NativeAdObject> entry = iter.next();	    
    	    NativeAdObject adObject  = entry.getValue();
    	    if(adObject.nAdFlowType != 2) adObject.hideNativeAD();
    	} 
    }
    
    public static void resumeNativeAD(int adFlowType){
    	if(adObjectMap.get(adFlowType) != null){
    		adObjectMap.get(adFlowType).resumeNativeAD();
    	}
    }
    
    public static void resumeNativeAD(){
    	Iterator<Map.Entry<Integer, NativeAdObject>> iter = adObjectMap.entrySet().iterator(); 
    	while (iter.hasNext()) { 
    	    Map.Entry<Integer, NativeAdObject> entry = iter.next();	    
    	    NativeAdObject adObject  = entry.getValue();
    	    if(adObject.nAdFlowType != 2) adObject.resumeNativeAD();
    	} 
    }
    
    /**
     * Scans the map for the matching type and returns false when none exists, the same result as a
     * never-shown type.
     */
    public static boolean getNativeHide(int adFlowType){
    	Iterator<Map.Entry<Integer, NativeAdObject>> iter = adObjectMap.entrySet().iterator(); 
    	while (iter.hasNext()) { 
    	    Map.Entry<Integer, NativeAdObject> entry = iter.next();	    
    	    NativeAdObject adObject  = entry.getValue();
    	    if(adObject.nAdFlowType == adFlowType)
    	    	return adObject.getNativeHide();
    	} 
    	
    	return false;
    }
    
    /**
     * Holds the views, loader, loaded ad and state flags of one flow type; each show() starts over
     * and drops what the previous call built.
     */
    public static class NativeAdObject{
    	    /**
    	     * Chooses the layout in show() and decides whether the Lua functions for type 7 are
    	     * also called.
    	     */
    	    public int nAdFlowType = -1;
    	    
    	    /**
    	     * The NativeView the loaded ad is bound into, inflated anew by each show().
    	     */
    	    private NativeView mExpressContainer = null;
	    	private NativeAdLoader adNativeLoader = null;
	    	/**
	    	 * The loaded NativeAd; destroy() releases it and the container and sets both to null.
	    	 */
	    	private NativeAd adNativeView = null; 
	    	/**
	    	 * Root of the overlay added to the activity. The ad callbacks compare it with the view
	    	 * their show() created to detect stale results.
	    	 */
	    	private View adverView = null;
	    	/**
	    	 * Set false by clear(), so an ad that arrives afterwards is released instead of bound.
	    	 */
	    	private boolean bCanShowAd = true;
	    	/**
	    	 * Remembers a hide request so a load that finishes later does not make the overlay
	    	 * visible.
	    	 */
	    	private boolean bInHide = false;
	    	/**
	    	 * True only after an ad arrived for the current overlay; resume uses it so an empty
	    	 * overlay stays hidden.
	    	 */
	    	private boolean bAdReady = false;
    	  
	    	
	    	public NativeAdObject(int adFlowType){
	    		nAdFlowType = adFlowType;
	    	}
	    	public void destroy(){
	    		if (this.adNativeView != null) {
		   			  this.adNativeView.destroy();
		   			  this.adNativeView = null;
		   		  }
	   			  
	    		if (this.mExpressContainer != null) {
	    			  this.mExpressContainer.destroy();
	    			  this.mExpressContainer = null;
			  	  }
	    	}
	    	
	    	/**
	    	 * bCanShowAd changes at once on the calling thread, while view removal and destroy()
	    	 * run later on the UI thread. Setting adverView to null there makes pending loader
	    	 * callbacks drop their results.
	    	 */
	    	public void clear(){
	    		bCanShowAd = false;
	    		sCocos2dxHelperListener.runOnUiThread(new Runnable() {
	
					@Override
					public void run() {
						if(adverView != null){
							final ViewParent parent = adverView.getParent(); 
							if (parent instanceof ViewGroup) { 
								((ViewGroup) parent).removeView(adverView); 
							} 
							adverView = null;
						}
						
						destroy();
					}
	    			
	    		});
	    	}
	    	
	    	/**
	    	 * The flag is set before the UI work is queued, so a load completing in between still
	    	 * leaves the overlay hidden.
	    	 */
	    	public void hideNativeAD(){
	    		System.out.println("showNativeAD hideNativeAD");
	    		bInHide = true;
	    		sCocos2dxHelperListener.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(adverView != null){
							adverView.setVisibility(View.GONE);
						}
					}
	    		});
	    		
	    		// adverView is read on the calling thread, so for type 7 Lua hears of the close
	    		// whenever an overlay exists, even one whose ad has not loaded.
	    		if(nAdFlowType == 7){
	    			if(adverView != null){
	    				sCocos2dxHelperListener.runOnGLThread(new Runnable() {
		 					@Override
		 					public void run() {
		 				        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_native_ad_closed", "");
		 					}
	    				});
	    				
	    			}
	    		}
	    	}
	    	
	    	/**
	    	 * Visibility is restored only if an ad has loaded; otherwise clearing bInHide lets
	    	 * onNativeAdLoaded show the overlay when it arrives.
	    	 */
	    	public void resumeNativeAD(){
	    		System.out.println("showNativeAD resumeNativeAD");
	    		bInHide = false;
	    		sCocos2dxHelperListener.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(adverView != null && bAdReady){
							adverView.setVisibility(View.VISIBLE);
						}
					}
	    		});
	    		
	    		if(nAdFlowType == 7){
	    			if(adverView != null){
	    				sCocos2dxHelperListener.runOnGLThread(new Runnable() {
		 					@Override
		 					public void run() {
		 				        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_native_ad_success", "");
		 					}
	    				});
	    			}
	    		}
	    	}
	        
	        /**
	         * Resets the flags synchronously, then on the UI thread removes the previous overlay,
	         * builds a new one and starts loading; callbacks from the loader arrive later.
	         */
	        public void show(final String ID ,final int adFlowType ,final int marginTop,final int nWidth,final int nHeight,final boolean bBigBanner){
	        	System.out.println("showNativeAD show ID = "+ID);
	        	
	        	bCanShowAd = true;
	        	bInHide = false;
	    		bAdReady = false;
	    		
	        	sCocos2dxHelperListener.runOnUiThread(new Runnable() {
	 				public void run() {

	 					// A repeated show() must not stack overlays, so the previous one is
	 					// detached and its ad released first.
	 					if(adverView != null){
	 						final ViewParent parent = adverView.getParent(); 
	 						if (parent instanceof ViewGroup) { 
								((ViewGroup) parent).removeView(adverView); 
							} 
	 						adverView = null;
	 					}
	 					destroy();
	 					
	 					final LayoutInflater inflater =  LayoutInflater.from(_activity);  
	 					adverView = inflater.inflate(R.layout.activity_native_express_ad_parent, null);  
	 					// Captured so the callbacks of this load can tell whether their overlay is
	 					// still the current one.
	 					final View shownView = adverView;
		       			RelativeLayout.LayoutParams layoutParams =  
		         				 new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		       			// Added full width with wrap-content height and kept GONE until an ad is
		       			// loaded.
		       			_activity.addContentView(adverView, layoutParams);  
		       			adverView.setVisibility(View.GONE);
		       			
		       			ScrollView scrollView = adverView.findViewById(R.id.scroll_view_ad);
		       			ViewGroup.MarginLayoutParams scrollViewParams =(ViewGroup.MarginLayoutParams)scrollView.getLayoutParams();
		       			scrollViewParams.topMargin = marginTop;
		       			
		       			RelativeLayout adBgContainer = adverView.findViewById(R.id.ad_bg_container);
		       			ViewGroup.MarginLayoutParams viewParams =(ViewGroup.MarginLayoutParams)adBgContainer.getLayoutParams();   
		       			// The background sits 10 pixels above the scroll view; with marginTop 100
		       			// the scroll view's top margin is 100 and the background's is 90.
		       			viewParams.topMargin = marginTop - 10;
		       			adBgContainer.setLayoutParams(viewParams);
		       			
		       			ImageView adBg = adBgContainer.findViewById(R.id.ad_bg);
		       			
		       			// Type 2 uses a banner layout whose background spans the screen width; its
		       			// height is dp2px of 136 or 66 plus 20, depending on bBigBanner.
		       			if(adFlowType == 2){
		       				if(bBigBanner){
		       					mExpressContainer = (NativeView)LayoutInflater.from(_activity).inflate(R.layout.activity_native_big_banner, null);
		       					scrollView.addView(mExpressContainer);
		       					adBg.setImageResource(R.drawable.banner_bg);
			       				ViewGroup.LayoutParams layoutParams2 = adBg.getLayoutParams();
			       				layoutParams2.width = _activity.getResources().getDisplayMetrics().widthPixels;
			       				layoutParams2.height = UIUtils.dp2px(_activity, 136) + 20;
			       				adBg.setLayoutParams(layoutParams2);
		       				}else{
		       					mExpressContainer = (NativeView)LayoutInflater.from(_activity).inflate(R.layout.activity_native_banner, null);
		       					scrollView.addView(mExpressContainer);
		       					adBg.setImageResource(R.drawable.banner_bg);
			       				ViewGroup.LayoutParams layoutParams2 = adBg.getLayoutParams();
			       				layoutParams2.width = _activity.getResources().getDisplayMetrics().widthPixels;
			       				layoutParams2.height = UIUtils.dp2px(_activity, 66) + 20;
			       				adBg.setLayoutParams(layoutParams2);
		       				}
		       			}else{
		       				mExpressContainer = (NativeView)LayoutInflater.from(_activity).inflate(R.layout.activity_native_express_ad, null);
		       				RelativeLayout root = mExpressContainer.findViewById(R.id.background);
		       				RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams)root.getLayoutParams();
		       				// Other types size the ad root to nWidth and the background to nWidth
		       				// and nHeight plus 20 each, so the background is 20 pixels larger than
		       				// the ad in each dimension.
		       				rootLayoutParams.width = UIUtils.dp2px(_activity, nWidth); 
		       				scrollView.addView(mExpressContainer);
		       				adBg.setImageResource(R.drawable.native_award_bg);
		       				ViewGroup.LayoutParams layoutParams2 = adBg.getLayoutParams();
		       				// The 20 pixels are added after conversion, so they do not scale with
		       				// dp2px.
		       				layoutParams2.width = UIUtils.dp2px(_activity, nWidth)+ 20;
		       				layoutParams2.height = UIUtils.dp2px(_activity, nHeight)+ 20;
		       				adBg.setLayoutParams(layoutParams2);
		       			}
	    				
	    				// ID is the ad unit passed through from the caller; each show() builds a
	    				// new loader for it.
	    				NativeAdLoader.Builder builder = new NativeAdLoader.Builder(_activity, ID);
	    				
	    				adNativeLoader = builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
	    					 @Override
	 			             public void onNativeAdLoaded(NativeAd nativeAd) {
	 			        		 System.out.println("showNativeAD  onNativeAdLoaded");
	 			        		 // A result for a cleared ad or an earlier show() is released, not shown.
	 			        		 if(adverView != shownView){
	 			        			 nativeAd.destroy();
	 			        			 return;
	 			        		 }
	 			        		 
	 			        		 // bAdReady is set before binding so a later resume can show the
	 			        		 // overlay.
	 			        		 bAdReady = true;
	 			        		 if(bInHide == false)
	 			        			 adverView.setVisibility(View.VISIBLE);
	 			        		 
		 			             addNativeAdView(nativeAd, marginTop, nWidth,nHeight,adFlowType);
		 			        }
		    			}).setAdListener(new AdListener() {
		    				@Override
		    		        public void onAdLoaded() {
		    					System.out.println("showNativeAD  onAdLoaded");
		    					
		    					// Only type 7 reports success here, and only for the current
		    					// overlay; every type gets a separate success report from
		    					// addNativeAdView.
		    					if(nAdFlowType == 7 && adverView == shownView){
		    						sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			 			 					@Override
			 			 					public void run() {
			 			 				        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_native_ad_success", "");
			 			 					}
		    						});
		    					}
		    				}
		    				@Override
		                    public void onAdFailed(int errorCode) {
		    					// Another view means this object was cleared or shown again since,
		    					// so the failure is not reported.
		    					if(adverView != shownView){
		    						return;
		    					}
		    					
		    					System.out.println("showNativeAD  errorCode ="+errorCode);
		    					// A failure removes the overlay, releases the ad and reports the
		    					// error to Lua with the flow type as a string.
		    					clear();
		    					sCocos2dxHelperListener.runOnGLThread(new Runnable() {
	 	 		        				@Override
	 	 		        				public void run() {
	 	 		        		    		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adFlowType));
	 	 		        				}
		    					});
		    		        }
		    				// Clicks are reported with the flow type whichever overlay is current.
		    				@Override
			                public void onAdClicked() {
		    					System.out.println("showNativeAD  onAdClicked");
		    					sCocos2dxHelperListener.runOnGLThread(new Runnable() {
	 	 		        				@Override
	 	 		        				public void run() {
	 	 		        		    		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_click_ad_success", String.valueOf(adFlowType));
	 	 		        				}
		    					});
			                }
		    			}).build();
	    				
	    				adNativeLoader.loadAd(new AdParam.Builder().build());
	 				}
	 			});
	        } 
	        
	        private void addNativeAdView(final NativeAd nativeAd,int marginTop,int nWidth,int nHeight,final int adFlowType) {
	        	
	        	// When the object was cleared, the loader is still loading, or no ad arrived, the
	        	// ad is stored in adNativeView and clear() runs so destroy() releases it; nothing
	        	// is bound and no success is reported.
	        	if(bCanShowAd == false || adNativeLoader.isLoading() || nativeAd == null){
	        		System.out.println("not bCanShowAd");
	        		adNativeView = nativeAd;
	        		clear();
	        		return;
	        	}
	        	
	        	sCocos2dxHelperListener.runOnUiThread(new Runnable() {
	   				public void run() {
	   					System.out.println("showNativeAD addNativeAdView");
	   					// Stored first so destroy() releases this ad when the object is cleared or
	   					// shown again.
	   					adNativeView = nativeAd;
	   					mExpressContainer.setTitleView(mExpressContainer.findViewById(R.id.ad_title));
	   					((TextView)mExpressContainer.getTitleView()).setText(nativeAd.getTitle());
	   					
	   					mExpressContainer.setMediaView(mExpressContainer.findViewById(R.id.ad_media));
	   					mExpressContainer.getMediaView().setMediaContent(nativeAd.getMediaContent());
	   					
	   					mExpressContainer.setAdSourceView(mExpressContainer.findViewById(R.id.ad_source));
	   					mExpressContainer.setCallToActionView(mExpressContainer.findViewById(R.id.ad_call_to_action));
	   					if (nativeAd.getAdSource() != null) {
	   						((TextView)mExpressContainer.getAdSourceView()).setText(nativeAd.getAdSource());
	   					}
	   					// A missing source or call to action makes its view INVISIBLE rather than
	   					// GONE, so it still takes its space in the layout.
	   					mExpressContainer.getAdSourceView().setVisibility(nativeAd.getAdSource() != null 
	   		    			    ? View.VISIBLE : View.INVISIBLE);
	   					
	   					if (nativeAd.getCallToAction() != null) {
	   						 ((Button)mExpressContainer.getCallToActionView()).setText(nativeAd.getCallToAction());
	   					}
	   					mExpressContainer.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null 
		    			    ? View.VISIBLE : View.INVISIBLE);
	   					
	   					mExpressContainer.setNativeAd(nativeAd);
	   					// Disliking the ad and tapping the close icon lead to the same steps:
	   					// clear the object, tell Lua the native ad closed for type 7, and send
	   					// Java_call_ad_closed with the flow type for every type.
	   					adNativeView.setDislikeAdListener(new DislikeAdListener(){
	  					         @Override
	  					         public void onAdDisliked() {
	  					        	 clear();
	  					        	 
	  					        	 if(nAdFlowType == 7){
	 			 							sCocos2dxHelperListener.runOnGLThread(new Runnable() {
	 			 			 					@Override
	 			 			 					public void run() {
	 			 			 				        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_native_ad_closed", "");
	 			 			 					}
	 			 								});
	 			 						}
	  					        	 
	 		        				sCocos2dxHelperListener.runOnGLThread(new Runnable() {
	 		        					@Override
	 		        					public void run() {
	 		        			    		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adFlowType));
	 		        					}
	 			        			});
	  					         }
	  					    });
	   					
	   					// The close icon is looked up in the inflated container, so each layout
	   					// used by show() needs an unlike_iv view.
	   					ImageView unlike_iv = mExpressContainer.findViewById(R.id.unlike_iv);
	   					unlike_iv.setOnClickListener(new View.OnClickListener() {
	   		  					@Override
	   		        			public void onClick(View v) {
	   		  				
	   		  						clear();
	   		  						
		 							if(nAdFlowType == 7){
		 							sCocos2dxHelperListener.runOnGLThread(new Runnable() {
		 			 					@Override
		 			 					public void run() {
		 			 				        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_native_ad_closed", "");
		 			 					}
		 							});
		 						}
	  					        	 
	 		        				sCocos2dxHelperListener.runOnGLThread(new Runnable() {
	 		        					@Override
	 		        					public void run() {
	 		        			    		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adFlowType));
	 		        					}
	 			        			});
	   		        			}
	   		    			});
	   				}
	   			});
	        	
	        	// Posted from the calling thread right after the binding is queued, so Lua hears
	        	// of success without waiting for the binding to run.
	        	sCocos2dxHelperListener.runOnGLThread(new Runnable() {
 					@Override
 					public void run() {
 	        				    		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_success", String.valueOf(adFlowType));
 					}
				});
	        } 
	        
	        
	        /**
	         * 抖动动画
	         * @param counts 插值器的循环次数
	         */
	        private Animation shakeAnimation(int counts){
	           // Rotates from 0 to 20 degrees about the view's centre. CycleInterpolator swings it
	           // back and forth counts times within each 2000 ms run, and the animation repeats
	           // forever after a 4000 ms start offset.
	           RotateAnimation rotateAnimation = new RotateAnimation(0,20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
	           rotateAnimation.setInterpolator(new CycleInterpolator(counts));
	           rotateAnimation.setRepeatCount(Animation.INFINITE);
	           rotateAnimation.setDuration(2000);
	           rotateAnimation.setStartOffset(4000);
	           return rotateAnimation;
	        }
	        
	        /**
	         * The overlay stays GONE from show() until an ad loads, so this also reports true
	         * while an ad is loading; with no overlay it returns false.
	         */
	        public boolean getNativeHide(){
	        	if(adverView != null && adverView.getVisibility() == View.GONE)
	        		return true;
	        	
	        	return false;
	        }
    }
   
}
