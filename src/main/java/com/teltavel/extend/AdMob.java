/*
 * Registers script functions named "AdMob.*" that let scripts set up the Mobile Ads SDK and load,
 * query and show rewarded video, interstitial, banner and native ads. All state lives in static
 * fields shared by the registered functions and the SDK listeners, so onRegisterScript must run
 * first to store the activity, and AdMob.init must run before any load or setTestDevice call,
 * because every request is built from adRequestBuilder. Most SDK and view work is handed to
 * ModScript.post instead of running inside the script call. Results reach scripts through
 * ModScript.doCallback events and through boolean pushes from the "playable" queries. Failed loads
 * retry after failedRetryDelay, and closed rewarded, interstitial and banner ads start a new load
 * at once.
 */
package com.teltavel.extend;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.teltavel.app.R;
import com.teltavel.engine.ModLayout;
import com.teltavel.engine.ModLog;
import com.teltavel.engine.ModScript;

import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so one set of ad state serves the whole process, and a later
 * onRegisterScript call replaces the stored activity for all functions.
 */
class AdMob{
	/**
	 * Default IDs for init and for each ad format, used by the matching script call whenever it is
	 * given no ID of its own.
	 */
	private static String appId = "ca-app-pub-0000000000000000~0000000000";
	private static String rewardedAdUnitId = "ca-app-pub-0000000000000000/0000000001";
	private static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002";
	private static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000003";
	private static String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000004";
	/**
	 * Used for SDK init, for creating ad views, for inflating the native layout and for each
	 * Util.dp2px conversion.
	 */
	private static Activity activity = null;
	/**
	 * Frame inflated from admob_native. Each AdMob.loadNativeAd call replaces it, so only the
	 * latest frame is styled and added to the layout.
	 */
	private static View nativeAdView = null;
	/**
	 * Holds the last ad delivered to requestNativeAd's listener. Nothing resets it to null, so
	 * once one ad has arrived it stays set while newer loads run.
	 */
	private static UnifiedNativeAd nativeAd = null;
	/**
	 * Kept so that hiding the native ad can request a fresh ad for the same unit.
	 */
	private static String currentNativeAdUnitId = null;
	private static AdView bannerAdView = null;
	/**
	 * Wanted banner visibility, written by AdMob.showBannerAd before its posted work runs, so a
	 * banner that finishes loading later is still added in onAdLoaded.
	 */
	private static Boolean bannerVisible = false;
	private static RewardedVideoAd rewardedVideoAd = null;
	/**
	 * Shared by every rewarded load, reload, retry and callback, so a later AdMob.loadAd call with
	 * another ID redirects all of them.
	 */
	private static String currentRewardedAdUnitId = null;
	private static AdRequest.Builder adRequestBuilder = null;
	/**
	 * Cached flag read by AdMob.isAdPlayable. It becomes true only in onRewardedVideoAdLoaded and
	 * is otherwise refreshed from isLoaded().
	 */
	private static Boolean rewardedVideoLoaded = false;
	/**
	 * Both maps are keyed by ad unit ID. Loading the same ID again replaces the ad object and
	 * resets its flag to false.
	 */
	private static HashMap<String,InterstitialAd> interstitialAds = new HashMap<String,InterstitialAd>();
	private static HashMap<String,Boolean> interstitialLoaded = new HashMap<String,Boolean>();
	/**
	 * Passed as the delay to ModScript.post for every retry of every format, and read when each
	 * failure happens, so a change affects retries scheduled after it.
	 */
	private static double failedRetryDelay = 1;
	/**
	 * Style fields written from the bundle given to AdMob.showNativeAd. A null color leaves the
	 * layout's own color, and the int sizes are converted with Util.dp2px before use.
	 */
	private static String nativeBackgroundColor = null;
	private static String nativeFrameColor = null;
	private static int nativeFrameCorner = 0;
	private static int nativeFramePadding = 0;
	private static int nativeFrameStrokeWidth = 0;
	private static int nativeWidth = 0;
	private static int nativeHeight = 0;
	private static int nativeX = 0;
	private static int nativeY = 0;
	private static String nativeTextColor = null;
	private static String nativeButtonColor = null;
	private static String nativeButtonTextColor = null;
	private static int nativeButtonCorner = 0;
	private static String nativeAdFlagColor = null;
	private static String nativeAdFlagTextColor = null;
	
	/**
	 * Default app ID that AdMob.init falls back to when a script passes none.
	 */
	static String getAppId(){
		return appId;
	}
	
	/**
	 * Single entry point for native requests, used by AdMob.loadNativeAd, by hiding the native ad
	 * and by failed-load retries.
	 */
	static void loadNativeAd(String adUnitId){
		requestNativeAd(adUnitId);
	}
	
	/**
	 * Stores the activity, then registers every script function; no function can be called by a
	 * script before this runs.
	 */
	public static void onRegisterScript(final Activity _activity){
		activity = _activity;
		ScriptEngine.register("AdMob.init",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				// Held in a final local so the posted runnable can capture the value read at call
				// time.
				final String appIdValue = s.readStringOr(getAppId());
				// Every load and setTestDevice call uses this builder, so AdMob.init must run
				// first. It is made here, not in the posted runnable, so setTestDevice may follow
				// at once. Test devices added later apply to every request built after that.
				adRequestBuilder = new AdRequest.Builder();
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						MobileAds.initialize(activity,appIdValue);
					}
				});
			}
		});
		ScriptEngine.register("AdMob.setTestDevice",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				adRequestBuilder.addTestDevice(s.readString());
			}
		});
		ScriptEngine.register("AdMob.setFailedRetryDelay",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				// Read as a double and used as-is as the delay for every later retry.
				failedRetryDelay = s.readDouble();
			}
		});
		ScriptEngine.register("AdMob.loadAd",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				// Stored in the shared field before posting, so the listener callbacks below
				// report whatever unit was set last.
				currentRewardedAdUnitId = s.readStringOr(rewardedAdUnitId);
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
						// Each AdMob.loadAd call installs a new listener on the instance,
						// replacing the one before it.
						rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){
							@Override
							public void onRewardedVideoAdLoaded(){
								ModLog.i("AdMob.onRewardedVideoAdLoaded");
								rewardedVideoLoaded = true;
								ModScript.doCallback("AdMob.onRewardedVideoAdLoaded",currentRewardedAdUnitId);
							}
							@Override
							public void onRewardedVideoAdOpened(){
								ModScript.doCallback("AdMob.onRewardedVideoAdOpened");
							}
							@Override
							public void onRewardedVideoStarted(){
								ModScript.doCallback("AdMob.onRewardedVideoStarted");
							}
							@Override
							public void onRewardedVideoAdClosed(){
								// Reloads at once on close so the next ad is ready. Loading
								// finishes later, so the isLoaded() value read here is refreshed
								// again when onRewardedVideoAdLoaded fires.
								rewardedVideoAd.loadAd(currentRewardedAdUnitId, adRequestBuilder.build());
								rewardedVideoLoaded = rewardedVideoAd.isLoaded();
								ModScript.doCallback("AdMob.onRewardedVideoAdClosed",currentRewardedAdUnitId);
							}
							@Override
							public void onRewarded(RewardItem item)
							{
								ModScript.doCallback("AdMob.onRewarded");
							}
							@Override
							public void onRewardedVideoAdLeftApplication(){
								ModScript.doCallback("AdMob.onRewardedVideoAdLeftApplication");
							}
							@Override
							public void onRewardedVideoAdFailedToLoad(final int errorCode){
								ModLog.i("AdMob.onRewardedVideoAdFailedToLoad:"+errorCode);
								// Each failure schedules exactly one more attempt, so retries go
								// on, one per failure, until a load succeeds.
								ModScript.post(failedRetryDelay,new Runnable(){
									@Override
									public void run(){
										rewardedVideoAd.loadAd(currentRewardedAdUnitId, adRequestBuilder.build());
										rewardedVideoLoaded = rewardedVideoAd.isLoaded();
									}
								});
							}
							@Override
							public void onRewardedVideoCompleted(){
								// Loaded, closed and completed events pass the unit ID to the
								// script; the other events pass no argument.
								ModScript.doCallback("AdMob.onRewardedVideoCompleted",currentRewardedAdUnitId);
							}
						});
						rewardedVideoAd.loadAd(currentRewardedAdUnitId, adRequestBuilder.build());
						rewardedVideoLoaded = rewardedVideoAd.isLoaded();
					}
				});
			}
		});
		ScriptEngine.register("AdMob.isAdPlayable",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				// Before AdMob.loadAd has created the instance, nothing is pushed for the script
				// to read.
				if (rewardedVideoAd != null){
					s.pushBoolean(rewardedVideoLoaded);
				}
			}
		});
		ScriptEngine.register("AdMob.playAd",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						// Shows only an ad that is ready, then refreshes the cached flag from the
						// SDK, so AdMob.isAdPlayable reflects the state after the attempt.
						if (rewardedVideoAd != null  && rewardedVideoAd.isLoaded()){
							rewardedVideoAd.show();
						}
						if (rewardedVideoAd != null){
							rewardedVideoLoaded = rewardedVideoAd.isLoaded();
						}
					}
				});
			}
		});
		ScriptEngine.register("AdMob.loadInterstitialAd",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				final String adUnitId = s.readStringOr(interstitialAdUnitId);
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						// A new ad object is made per call, and its listener captures both this
						// object and adUnitId, so events and reloads stay tied to this unit.
						final InterstitialAd ad = new InterstitialAd(activity);
						ad.setAdUnitId(adUnitId);
						ad.setAdListener(new AdListener() {
							@Override
							public void onAdLoaded(){
								ModLog.i("AdMob.onInterstitialAdLoaded");
								// Only this load event marks the unit playable.
								interstitialLoaded.put(adUnitId,true);
							}
							@Override
							public void onAdFailedToLoad(final int errorCode) {
								ModLog.i("AdMob.onInterstitialAdFailedToLoad: "+errorCode);
								// Retries with the same ad object after the delay, one attempt per
								// failure.
								ModScript.post(failedRetryDelay,new Runnable(){
									@Override
									public void run(){
										ad.loadAd(adRequestBuilder.build());
									}
								});
							}
							@Override
							public void onAdOpened(){
								ModScript.doCallback("AdMob.onInterstitialAdOpened",ad.getAdUnitId());
							}
							@Override
							public void onAdLeftApplication(){
								ModScript.doCallback("AdMob.onInterstitialAdLeftApplication",ad.getAdUnitId());
							}
							@Override
							public void onAdClosed(){
								// The flag is cleared before reloading, so
								// AdMob.isInterstitialAdPlayable reports false until onAdLoaded
								// fires for the new ad.
								interstitialLoaded.put(adUnitId,false);
								ad.loadAd(adRequestBuilder.build());
								ModScript.doCallback("AdMob.onInterstitialAdClosed",ad.getAdUnitId());
							}
						});
						ad.loadAd(adRequestBuilder.build());
						interstitialAds.put(adUnitId,ad);
						interstitialLoaded.put(adUnitId,false);
					}
				});
			}
		});
		ScriptEngine.register("AdMob.isInterstitialAdPlayable",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				// For an ID that was never loaded the map gives null and nothing is pushed.
				String adUnitId = s.readStringOr(interstitialAdUnitId);
				Boolean loaded = interstitialLoaded.get(adUnitId);
				if (loaded != null){
					s.pushBoolean(loaded);
				}
			}
		});
		ScriptEngine.register("AdMob.playInterstitialAd",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				final String adUnitId = s.readStringOr(interstitialAdUnitId);
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						// Looked up when the posted work runs. An unknown or not yet loaded ID
						// does nothing, and no callback tells the script.
						InterstitialAd ad = interstitialAds.get(adUnitId);
						if (ad != null && ad.isLoaded()){
							ad.show();
						}
					}
				});
			}
		});
		ScriptEngine.register("AdMob.loadBannerAd",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				final String bannerUnitId = s.readStringOr(bannerAdUnitId);
				// The width defaults to -1 and the height to 50, both in dp as AdSize takes them.
				final int width = s.readIntOr(-1);
				final int height = s.readIntOr(50);
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						// Remove and destroy the old banner first so at most one banner is ever in
						// the layout.
						if(bannerAdView != null)
						{
							ModLayout.removeView(bannerAdView);
							bannerAdView.destroy();
						}
						bannerAdView = new AdView(activity);
						// A width of -1 is the SDK's full-width value for AdSize, so the default
						// banner spans the screen at a height of 50.
						bannerAdView.setAdSize(new AdSize(width,height));
						bannerAdView.setAdUnitId(bannerUnitId);
						// Wraps its content and sits centered at the bottom of the parent
						// RelativeLayout.
						RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						bannerAdView.setLayoutParams(params);
						bannerAdView.setAdListener(new AdListener(){
							@Override
							public void onAdLoaded(){
								ModLog.i("AdMob.onBannerAdLoaded");
								// Adds the banner only if a script asked for it; removing first
								// keeps a single copy in the layout.
								if(bannerVisible)
								{
									ModLayout.removeView(bannerAdView);
									ModLayout.addView(bannerAdView);
								}
							}
							@Override
							public void onAdFailedToLoad(final int errorCode){
								ModLog.i("AdMob.onBannerAdFailedToLoad: "+errorCode);
								// Reads the bannerAdView field when the retry runs, so if a newer
								// banner has replaced this one, the retry loads the newer banner.
								ModScript.post(failedRetryDelay,new Runnable(){
									@Override
									public void run(){
										bannerAdView.loadAd(adRequestBuilder.build());
									}
								});
							}
							@Override
							public void onAdOpened(){
								ModScript.doCallback("AdMob.onBannerAdOpened",bannerAdView.getAdUnitId());
							}
							@Override
							public void onAdLeftApplication(){
								ModScript.doCallback("AdMob.onBannerAdLeftApplication",bannerAdView.getAdUnitId());
							}
							@Override
							public void onAdClosed(){
								// Starts a new load on close so the banner keeps showing ads.
								bannerAdView.loadAd(adRequestBuilder.build());
								ModScript.doCallback("AdMob.onBannerAdClosed",bannerAdView.getAdUnitId());
							}
						});
						bannerAdView.loadAd(adRequestBuilder.build());
					}
				});
			}
		});
		ScriptEngine.register("AdMob.showBannerAd",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				// Stored before posting, so a banner still loading picks up this value in its
				// onAdLoaded.
				bannerVisible = s.readBoolean();
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						if(bannerAdView != null)
						{
							// Always removes first and adds only when visible, so calling with
							// true twice still leaves one copy, and calling before any banner
							// exists changes only the flag.
							ModLayout.removeView(bannerAdView);
							if(bannerVisible)
							{
								ModLayout.addView(bannerAdView);
							}
						}
					}
				});
			}
		});
		ScriptEngine.register("AdMob.loadNativeAd",new ScriptFunction(){
			@Override
			public void call(ScriptEngine s){
				// Kept in the shared field for the reload that hiding the native ad triggers.
				currentNativeAdUnitId = s.readStringOr(nativeAdUnitId);
				ModScript.post(new Runnable(){
					@Override
					public void run(){
						// Removes the old frame before it is replaced. The new frame starts with
						// MATCH_PARENT params, and size, position and frame styling reach it only
						// when AdMob.showNativeAd is next given a bundle.
						if(nativeAdView != null){
							ModLayout.removeView(nativeAdView);
						}
						// The request runs apart from the frame; the ad arrives later into
						// nativeAd and is bound to the frame only when the ad is shown.
						loadNativeAd(currentNativeAdUnitId);
						nativeAdView = activity.getLayoutInflater().inflate(R.layout.admob_native,null);
						RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						nativeAdView.setLayoutParams(params);
					}
				});
			}
		});
		ScriptEngine.register("AdMob.showNativeAd", new ScriptFunction(  ) {

				@Override
				public void call(ScriptEngine s) {
				    // Arguments are read in order: the visibility flag, then the optional style
				    // bundle, which is read only when showing.
				    final Boolean visible = s.readBoolean();
				    if (visible){
				        // The style is read here and applied on the main thread, after a load posted
				        // before it. When no bundle is passed, the previous style and position stay
				        // as they were.
				        final Bundle bundle = s.readBundle(false);
                         if (bundle != null){
                         	nativeTextColor = bundle.getString("textColor",null);
                         	nativeButtonTextColor = bundle.getString("buttonTextColor",null);
                         	nativeButtonColor = bundle.getString("buttonColor",null);
                         	nativeButtonCorner = bundle.getInt("buttonCorner",0);
                         	nativeAdFlagColor = bundle.getString("adFlagColor",null);
                         	nativeAdFlagTextColor = bundle.getString("adFlagTextColor",null);
                         	nativeWidth = bundle.getInt("width",0);
                         	nativeHeight = bundle.getInt("height",0);
                         	nativeX = bundle.getInt("x",0);
                         	// y is stored negated before it enters the topMargin sum below.
                         	nativeY = -bundle.getInt("y",0);
                         	nativeBackgroundColor = bundle.getString("backgroundColor",null);
                         	nativeFrameColor = bundle.getString("frameColor",null);
                         	nativeFrameCorner = bundle.getInt("frameCorner",0);
                         	nativeFramePadding = bundle.getInt("framePadding",0);
                         	nativeFrameStrokeWidth = bundle.getInt("frameStrokeWidth",0);
                         	ModScript.post( new Runnable(  ) {
                         		@Override
                         		public void run() {
                         			// Nothing to style before AdMob.loadNativeAd has made the frame.
                         			if (nativeAdView != null){
                         				GradientDrawable shape = new GradientDrawable(  );
                         				if (nativeBackgroundColor != null){
                         					// Each color string must be in a form Color.parseColor
                         					// accepts, such as "#RRGGBB", or the call throws
                         					// IllegalArgumentException.
                         					shape.setColor( Color.parseColor( nativeBackgroundColor ) );
                         				}
                         				if(nativeFrameColor != null){
                         					shape.setStroke( Util.dp2px(activity,nativeFrameStrokeWidth ),Color.parseColor( nativeFrameColor ) );
                         				}
                         				// The corner radius is set even when it is 0, which gives
                         				// square corners.
                         				shape.setCornerRadius( Util.dp2px(activity,nativeFrameCorner ) );
                         				nativeAdView.setBackground( shape);
                         				nativeAdView.setPadding( Util.dp2px(activity, nativeFramePadding),Util.dp2px(activity, nativeFramePadding),Util.dp2px(activity, nativeFramePadding),Util.dp2px(activity, nativeFramePadding) );
                         				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nativeAdView.getLayoutParams();
                         				params.width = Util.dp2px(activity, nativeWidth);
                         				params.height = Util.dp2px(activity, nativeHeight);
                         				// Centers the frame, then shifts it by the offset.
                         				// Example: layout width 1080, converted width 600 and
                         				// converted x 0 give leftMargin = 540 - 300 + 0 = 240.
                         				params.leftMargin = ModLayout.getWidth() /2 - Util.dp2px(activity, nativeWidth)/2 + Util.dp2px(activity, nativeX);
                         				params.topMargin = ModLayout.getHeight() /2 - Util.dp2px(activity, nativeHeight)/2 + Util.dp2px(activity, nativeY);
                         				nativeAdView.setLayoutParams( params );
                         			}
                         		}
                         	} );
                         }
				    }
					// Runs both when showing and when hiding; the frame is removed first either
					// way, so it is never added twice.
					ModScript.post( new Runnable(  ) {
		
						@Override
						public void run() {
							if (nativeAdView != null){
								ModLayout.removeView(nativeAdView);
								if(visible){
									// Before any ad has arrived, the frame is added without ad
									// content.
									if (nativeAd != null){
										populateNativeAdView( nativeAd, (UnifiedNativeAdView)nativeAdView.findViewById( R.id.ad_native ) );
									}
									ModLayout.addView(nativeAdView);
								}
								else
								{
									// Hiding requests a fresh ad. nativeAd keeps the old ad until
									// the new one arrives, so a show made before then binds the
									// old ad again.
									loadNativeAd( currentNativeAdUnitId );
								}
							}
						}
					} );
				}
		} );
		ScriptEngine.register("AdMob.isNativeAdPlayable", new ScriptFunction(  ) {
			@Override
			public void call(ScriptEngine s) {
				// True once any native ad has loaded, and it stays true because nativeAd is never
				// cleared.
				s.pushBoolean( nativeAd != null );
			}
		} );
	}
	/**
	 * Binds the ad's assets to the views inside the ad_native view and applies the color fields
	 * set by AdMob.showNativeAd. Optional assets that are null have their views hidden.
	 */
	private static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		// Show the video when the ad has one, otherwise fall back to the first image.
		VideoController vc = nativeAd.getVideoController();
		// Callbacks are set again on each population, so the native video end event reaches
		// scripts every time the ad is shown.
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
				ModScript.doCallback( "AdMob.onNativeVideoEnd" );
			}
		});
		MediaView mv = (MediaView)adView.findViewById( R.id.ad_media );
		ImageView iv = (ImageView)adView.findViewById( R.id.ad_image );
		if (vc.hasVideoContent()) {
			adView.setMediaView(mv);
			iv.setVisibility(View.GONE );
		} else {
			adView.setImageView(iv);
			mv.setVisibility(View.GONE);
			List<NativeAd.Image> images = nativeAd.getImages();
			// Guards an ad with no images, which leaves the image view without a drawable.
			if (images.size() > 0)
			{
				iv.setImageDrawable(images.get( 0 ).getDrawable());
			}
			
		}
		// Asset views are registered before they are filled, because the getXView calls below
		// return only registered views.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById( R.id.ad_body));
		adView.setCallToActionView(adView.findViewById( R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById( R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		if (nativeTextColor != null){
			((TextView) adView.getHeadlineView()).setTextColor( Color.parseColor( nativeTextColor ) );
		}

		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		if (nativeTextColor != null){
			((TextView) adView.getBodyView()).setTextColor( Color.parseColor( nativeTextColor ) );
		}

		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		if (nativeButtonTextColor != null){
			((Button) adView.getCallToActionView()).setTextColor( Color.parseColor( nativeButtonTextColor ) );
		}
		if (nativeButtonColor != null){
			GradientDrawable shape = new GradientDrawable(  );
			shape.setColor( Color.parseColor( nativeButtonColor ) );
			shape.setCornerRadius( Util.dp2px(activity,nativeButtonCorner ) );
			((Button) adView.getCallToActionView()).setBackground(shape);
		}

		if (nativeAdFlagColor != null){
			((TextView) adView.findViewById( R.id.ad_flag )).setBackgroundColor( Color.parseColor( nativeAdFlagColor ) );
		}
		if (nativeAdFlagTextColor != null){
			((TextView) adView.findViewById( R.id.ad_flag )).setTextColor( Color.parseColor( nativeAdFlagTextColor ) );
		}

		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.GONE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
			if (nativeTextColor != null){
				((TextView) adView.getPriceView()).setTextColor( Color.parseColor( nativeTextColor ) );
			}
		}

		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.GONE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
			if (nativeTextColor != null){
				((TextView) adView.getStoreView()).setTextColor( Color.parseColor( nativeTextColor ) );
			}
		}

		// Star rating and advertiser use INVISIBLE and keep their space, while icon, price and
		// store use GONE and give it up.
		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			if (nativeTextColor != null){
				((TextView) adView.getAdvertiserView()).setTextColor( Color.parseColor( nativeTextColor ) );
			}
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Bound last, after every asset view is registered and filled, so the SDK sees the
		// finished view.
		adView.setNativeAd(nativeAd);
	}

	
	/**
	 * Builds a one-off AdLoader for the unit. Success only stores the ad, and failure schedules a
	 * retry with the same ID after failedRetryDelay.
	 */
	private static void requestNativeAd(final String adUnitId){
		AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd loadedAd) {
				ModLog.i("AdMob.onUnifiedNativeAdLoaded");
				// No script callback is sent here, so scripts learn of the ad only by calling
				// AdMob.isNativeAdPlayable.
				nativeAd = loadedAd;
				
			}
		});
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(final int errorCode) {
				ModLog.i("AdMob.onNativeAdFailedToLoad: "+errorCode);
				ModScript.post(failedRetryDelay,new Runnable(){
					@Override
					public void run(){
						loadNativeAd(adUnitId);
					}
				});
			}
		}).build();
		// Needs AdMob.init to have made adRequestBuilder. A request is built per call, so test
		// devices added by then apply to it.
		adLoader.loadAd(adRequestBuilder.build());
	}
}
