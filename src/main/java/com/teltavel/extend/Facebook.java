/*
 * Exposes Facebook login, sharing, app invites, Graph requests and rewarded, interstitial, banner
 * and native ads to scripts as registered functions named "Facebook.*". Each function reads its
 * arguments from the ScriptEngine and usually does its UI or SDK work inside ModScript.post.
 * Outcomes come back later through ModScript.doCallback, under names such as "Facebook.onLogin" or
 * "Facebook.onInterstitialAdLoaded". Login, share and invite results all flow through one
 * CallbackManager that onActivityResult feeds. Rewarded and interstitial ads are keyed by
 * placement ID, and every failed ad load is retried after failedRetryDelay.
 */
package com.teltavel.extend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.teltavel.app.R;
import com.teltavel.engine.ModLayout;
import com.teltavel.engine.ModLog;
import com.teltavel.engine.ModScript;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Bridges the Facebook SDK to scripts. It registers script functions and reports results back
 * through ModScript.doCallback. All state is static, so one activity, one banner and one native ad
 * are shared per process. activity is assigned only in onRegisterScript, so that must run before
 * any dialog or ad function.
 */
class Facebook {
	/**
	 * Shared by the login manager, share dialog and invite dialog; their callbacks fire only for
	 * results handed to it by onActivityResult.
	 */
	private static CallbackManager callbackManager = CallbackManager.Factory.create();
	private static LoginManager loginManager = LoginManager.getInstance();
	private static ShareDialog shareDialog = null;
	private static AppInviteDialog appInviteDialog = null;
	private static Activity activity = null;
	/**
	 * Keyed by placement ID, holding at most one ad per placement, because Facebook.loadAd
	 * destroys whatever entry it replaces.
	 */
	private static HashMap<String, RewardedVideoAd> rewardedVideoAds = new HashMap<String, RewardedVideoAd>();
	/**
	 * Same keying and replacement rule as rewardedVideoAds, filled by Facebook.loadInterstitialAd.
	 */
	private static HashMap<String, InterstitialAd> interstitialAds = new HashMap<String, InterstitialAd>();
	/**
	 * Replaced by each Facebook.loadBannerAd, which detaches and destroys the previous banner
	 * first.
	 */
	private static AdView bannerAd = null;
	/**
	 * Wanted visibility of the banner, which can be set before any banner exists; onAdLoaded
	 * attaches the view only while this is true.
	 */
	private static Boolean bannerVisible = false;
	/**
	 * Assigned only in onAdLoaded, so it keeps the previous ad while a new request is in flight.
	 */
	private static NativeAd nativeAd = null;
	/**
	 * Inflated fb_native layout, created by Facebook.loadNativeAd and attached only by
	 * Facebook.showNativeAd(true).
	 */
	private static View nativeAdView = null;
	/**
	 * Delay passed to ModScript.post before each retry of a failed rewarded, interstitial, banner
	 * or native load. It is read when the failure happens, so a new value from
	 * Facebook.setFailedRetryDelay applies to the next retry.
	 */
	private static double failedRetryDelay = 1;

	/**
	 * Starts a fresh NativeAd request for the placement; the script loader, the hide path of
	 * showNativeAd and the native error retry all go through here.
	 */
	static void loadNativeAd(String placementID) {
		requestNativeAd(placementID);
	}

	/**
	 * The hosting activity forwards its results here, and this is the only route by which the
	 * login, share and invite dialogs report back.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stores the activity first because the dialogs and every ad constructor below use it, then
	 * wires the three dialog callbacks and registers every script function.
	 */
	public static void onRegisterScript(Activity activity) {
		// Register login callback
		Facebook.activity = activity;
		// Each dialog callback in this method sends a two-item argument list: true plus a result
		// on success, or false plus "cancel" or the exception's localized message.
		loginManager.registerCallback(callbackManager,
			new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					handleLoginResult(loginResult);
				}
				public void handleLoginResult(LoginResult loginResult) {
					CallbackArgs args = new CallbackArgs();
					args.add(true);
					// On success the second argument is the raw access token string.
					args.add(loginResult.getAccessToken().getToken());
					ModScript.doCallback("Facebook.onLogin", args);
				}

				@Override
				public void onCancel() {
					CallbackArgs args = new CallbackArgs();
					args.add(false);
					args.add("cancel");
					ModScript.doCallback("Facebook.onLogin", args);
				}

				@Override
				public void onError(FacebookException exception) {
					CallbackArgs args = new CallbackArgs();
					args.add(false);
					args.add(exception.getLocalizedMessage());
					ModScript.doCallback("Facebook.onLogin", args);
				}
			}
		);
		shareDialog = new ShareDialog(Facebook.activity);
		shareDialog.registerCallback(callbackManager,
			new FacebookCallback<Sharer.Result>() {
				@Override
				public void onSuccess(Sharer.Result result) {
					handleShareResult(result);
				}
				public void handleShareResult(Sharer.Result result) {
					CallbackArgs args = new CallbackArgs();
					args.add(true);
					// The second argument is the post ID reported by Sharer.Result.
					args.add(result.getPostId());
					ModScript.doCallback("Facebook.onShare", args);
				}

				@Override
				public void onCancel() {
					CallbackArgs args = new CallbackArgs();
					args.add(false);
					args.add("cancel");
					ModScript.doCallback("Facebook.onShare", args);
				}

				@Override
				public void onError(FacebookException exception) {
					CallbackArgs args = new CallbackArgs();
					args.add(false);
					args.add(exception.getLocalizedMessage());
					ModScript.doCallback("Facebook.onShare", args);
				}
			}
		);

		appInviteDialog = new AppInviteDialog(Facebook.activity);
		appInviteDialog.registerCallback(callbackManager,
			new FacebookCallback<AppInviteDialog.Result>() {
				@Override
				public void onSuccess(AppInviteDialog.Result result) {
					handleInviteResult(result);
				}
				public void handleInviteResult(AppInviteDialog.Result result) {
					CallbackArgs args = new CallbackArgs();
					args.add(true);
					// If the result data cannot be converted to JSON, the error is logged and the
					// callback still fires, carrying only the true flag.
					try {
						args.add(Util.toJSONObject(result.getData()).toString());
					}
					catch(JSONException e) {
						ModLog.e("convert to json failed", e);
					}
					ModScript.doCallback("Facebook.onAppInvite", args);
				}

				@Override
				public void onCancel() {
					CallbackArgs args = new CallbackArgs();
					args.add(false);
					args.add("cancel");
					ModScript.doCallback("Facebook.onAppInvite", args);
				}

				@Override
				public void onError(FacebookException exception) {
					CallbackArgs args = new CallbackArgs();
					args.add(false);
					args.add(exception.getLocalizedMessage());
					ModScript.doCallback("Facebook.onAppInvite", args);
				}
			}
		);

		ScriptEngine.register("Facebook.getToken",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// When there is no current token or it has expired, nothing is pushed, so the
					// script gets no return value rather than an empty string.
					AccessToken token = AccessToken.getCurrentAccessToken();
					if(token != null && !token.isExpired()) {
						engine.pushString(token.getToken());
					}
				}
			}
		);

		ScriptEngine.register("Facebook.getUserID",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// Follows the same rule as getToken: no value is pushed without a live token.
					AccessToken token = AccessToken.getCurrentAccessToken();
					if(token != null && !token.isExpired()) {
						engine.pushString(token.getUserId());
					}
				}
			}
		);

		ScriptEngine.register("Facebook.login",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							// The arguments are read as one string array and used as the list of
							// read permissions.
							loginManager.logInWithReadPermissions(Facebook.activity, Arrays.asList(engine.readStringArray()));
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.shareLink",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							// Arguments come in the order content URL, quote, hashtag; a null
							// quote or hashtag is simply left off the content.
							String contentURL = engine.readString();
							String quote = engine.readString();
							String hashTag = engine.readString();
							ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
							builder.setContentUrl(Uri.parse(contentURL));
							if(quote != null) {
								builder.setQuote(quote);
							}
							if(hashTag != null) {
								ShareHashtag shareHashtag = new ShareHashtag.Builder()
									.setHashtag(hashTag)
									.build();
								builder.setShareHashtag(shareHashtag);
							}
							Facebook.shareDialog.show(builder.build());
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.shareImage",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
							// Reads one file path per argument as counted by argCount and skips
							// null paths. Each remaining file is decoded into a bitmap and added
							// as a user-generated photo, and all of them go into one dialog.
							for(int i = 0; i < engine.argCount(); ++i) {
								String filePath = engine.readString();
								if(filePath != null) {
									Bitmap bitmap = BitmapFactory.decodeFile(filePath);
									SharePhoto photo = new SharePhoto.Builder()
										.setBitmap(bitmap)
										.setUserGenerated(true)
										.build();
									builder.addPhoto(photo);
								}
							}
							Facebook.shareDialog.show(builder.build());
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.sendAppInvite",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							// The app link URL is always set; the preview image URL is added only
							// when it is non-null.
							String appLinkURL = engine.readString();
							String previewImageURL = engine.readString();
							AppInviteContent.Builder builder = new AppInviteContent.Builder();
							builder.setApplinkUrl(appLinkURL);
							if(previewImageURL != null) {
								builder.setPreviewImageUrl(previewImageURL);
							}
							Facebook.appInviteDialog.show(builder.build());
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.sendRequest",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							// The request is signed with whatever token is current at this moment,
							// which is null when no user is logged in.
							AccessToken accessToken = AccessToken.getCurrentAccessToken();
							String graphPath = engine.readString();
							Bundle parameters = engine.readBundle();
							// The arguments are graph path, parameter bundle, then the HTTP method
							// name. HttpMethod.valueOf must match that name exactly, for example
							// "GET" or "POST", or it throws before any request is built.
							String httpMethod = engine.readString();
							GraphRequest request = new GraphRequest(
								accessToken,
								graphPath,
								parameters,
								HttpMethod.valueOf(httpMethod),
								new GraphRequest.Callback() {
									@Override
									public void onCompleted(GraphResponse response) {
										CallbackArgs results = new CallbackArgs();
										// On error the callback gets false and the error text. On
										// success it gets true, followed by the JSON array and/or
										// object the response holds, so it carries one to three
										// arguments.
										if(response.getError() != null) {
											results.add(false);
											results.add(response.getError().toString());
										}
										else {
											results.add(true);
											if(response.getJSONArray() != null) {
												results.add(response.getJSONArray());
											}
											if(response.getJSONObject() != null) {
												results.add(response.getJSONObject());
											}
										}
										ModScript.doCallback("Facebook.onRequest", results);
									}
								}
							);
							// executeAsync returns at once; onCompleted runs later and is the only
							// place Facebook.onRequest is raised.
							request.executeAsync();
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.setFailedRetryDelay",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// The value is only stored here; each failure handler reads it when it
					// schedules its retry.
					failedRetryDelay = engine.readDouble();
				}
			}
		);

		ScriptEngine.register("Facebook.loadAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							final String placementID = engine.readString();
							// The listener is set before loadAd so no early event is missed.
							// Loading the same placement again replaces its map entry and destroys
							// the ad it held.
							final RewardedVideoAd ad = new RewardedVideoAd(Facebook.activity, placementID);
							ad.setAdListener(new RewardedVideoAdListener() {
								@Override
								public void onError(final Ad failedAd, AdError error) {
									// The failed ad object itself is reloaded after the delay, and
									// this repeats on every failure with no count or limit.
									ModLog.i("Facebook.onRewardedVideoAdFailedToLoad: " + error.getErrorMessage());
									// Retry loading after the configured delay
									ModScript.post(failedRetryDelay, new Runnable() {
										@Override
										public void run() {
											failedAd.loadAd();
										}
									});
								}

								@Override
								public void onAdLoaded(Ad ad) {
									// All callbacks for this ad pass the placement ID, so one
									// script handler can serve several placements.
									ModLog.i("Facebook.onRewardedVideoAdLoaded");
									ModScript.doCallback(
										"Facebook.onRewardedVideoAdLoaded",
										ad.getPlacementId()
									);
								}

								@Override
								public void onAdClicked(Ad ad) {
									ModScript.doCallback(
										"Facebook.onRewardedVideoAdClicked",
										ad.getPlacementId()
									);
								}

								@Override
								public void onLoggingImpression(Ad ad) {
									ModScript.doCallback(
										"Facebook.onRewardedVideoLoggingImpression",
										ad.getPlacementId()
									);
								}

								// This listener method receives no Ad, so it reports the placement
								// of the ad captured from the enclosing scope.
								@Override
								public void onRewardedVideoCompleted() {
									ModScript.doCallback(
										"Facebook.onRewardedVideoCompleted",
										ad.getPlacementId()
									);
								}

								@Override
								public void onRewardedVideoClosed() {
									// The Rewarded Video ad was closed;
									// load the next one.
									ad.loadAd();
									
									ModScript.doCallback(
										"Facebook.onRewardedVideoClosed",
										ad.getPlacementId()
									);
								}
							});
							ad.loadAd();
							RewardedVideoAd replaced = rewardedVideoAds.put(placementID, ad);
							if(replaced != null) {
								replaced.destroy();
							}
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.isAdPlayable",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// Pushes the ad's loaded state, or pushes nothing when the placement was never
					// loaded through Facebook.loadAd.
					String placementID = engine.readString();
					RewardedVideoAd ad = rewardedVideoAds.get(placementID);
					if(ad != null) {
						engine.pushBoolean(ad.isAdLoaded());
					}
				}
			}
		);

		ScriptEngine.register("Facebook.playAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// Runs directly on the calling thread, unlike loading. It shows only a loaded
					// ad; an unknown or still-loading placement is ignored without a callback.
					String placementID = engine.readString();
					RewardedVideoAd ad = rewardedVideoAds.get(placementID);
					if(ad != null && ad.isAdLoaded()) {
						ad.show();
					}
				}
			}
		);

		ScriptEngine.register("Facebook.loadInterstitialAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							final String placementID = engine.readString();
							// Same order as rewarded ads: listener, then load, then a map entry
							// keyed by placement ID that replaces and destroys any earlier one.
							final InterstitialAd ad = new InterstitialAd(Facebook.activity, placementID);
							ad.setAdListener(new InterstitialAdListener() {
								@Override
								public void onInterstitialDisplayed(Ad ad) {
									// Interstitial Ad showed.
									ModScript.doCallback(
										"Facebook.onInterstitialAdDisplayed",
										ad.getPlacementId()
									);
								}

								// Dismissal starts loading the next interstitial before the script
								// is told, so the placement can play again without another
								// Facebook.loadInterstitialAd.
								@Override
								public void onInterstitialDismissed(Ad ad) {
									// Interstitial Ad dismissed.
									// The user has closed the Interstitial
									// Ad.
									ad.loadAd();
									ModScript.doCallback(
										"Facebook.onInterstitialAdDismissed",
										ad.getPlacementId()
									);
								}

								// As with rewarded ads, the failed object itself is reloaded on
								// every failure, with no retry count.
								@Override
								public void onError(final Ad failedAd, AdError error) {
									// Ad error callback
									ModLog.i("Facebook.onInterstitialAdFailedToLoad: " + error.getErrorMessage());
									// Retry loading after the configured delay
									ModScript.post(failedRetryDelay, new Runnable() {
										@Override
										public void run() {
											failedAd.loadAd();
										}
									});
								}

								@Override
								public void onAdLoaded(Ad ad) {
									// Interstitial ad is loaded and ready
									// to be displayed
									ModLog.i("Facebook.onInterstitialAdLoaded");
									ModScript.doCallback(
										"Facebook.onInterstitialAdLoaded",
										ad.getPlacementId()
									);
								}

								@Override
								public void onAdClicked(Ad ad) {
									// Ad clicked callback
									ModScript.doCallback(
										"Facebook.onInterstitialAdClicked",
										ad.getPlacementId()
									);
								}

								@Override
								public void onLoggingImpression(Ad ad) {
									// Ad impression logged callback
									ModScript.doCallback(
										"Facebook.onInterstitialAdLoggingImpression",
										ad.getPlacementId()
									);
								}
							});
							ad.loadAd();
							InterstitialAd replaced = interstitialAds.put(placementID, ad);
							if(replaced != null) {
								replaced.destroy();
							}
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.isInterstitialAdPlayable",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// Follows the same contract as Facebook.isAdPlayable: nothing is pushed for an
					// unknown placement.
					String placementID = engine.readString();
					InterstitialAd ad = interstitialAds.get(placementID);
					if(ad != null) {
						engine.pushBoolean(ad.isAdLoaded());
					}
				}
			}
		);

		ScriptEngine.register("Facebook.playInterstitialAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// An unknown placement, or one that has not finished loading, is ignored
					// silently.
					String placementID = engine.readString();
					InterstitialAd ad = interstitialAds.get(placementID);
					if(ad != null && ad.isAdLoaded()) {
						ad.show();
					}
				}
			}
		);

		ScriptEngine.register("Facebook.loadBannerAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// Arguments are read before posting: placement ID, then width and height,
					// which readIntOr fills with -1 and 50 when the script does not supply them;
					// both go straight into AdSize.
					final String placementID = engine.readString();
					final int width = engine.readIntOr(-1);
					final int height = engine.readIntOr(50);
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							// Only one banner exists, so the old view is detached and destroyed
							// before it is replaced.
							if(Facebook.bannerAd != null) {
								ModLayout.removeView(Facebook.bannerAd);
								Facebook.bannerAd.destroy();
							}
							// The new banner is not attached here; onAdLoaded adds it to the
							// layout, and only while bannerVisible is true.
							Facebook.bannerAd = new AdView(Facebook.activity, placementID, new AdSize(width, height));
							RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT
							);
							// The banner wraps its content, sits on the bottom edge and is
							// centered horizontally in a RelativeLayout parent.
							adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
							adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							Facebook.bannerAd.setLayoutParams(adParams);
							Facebook.bannerAd.setAdListener(new AdListener() {
								@Override
								public void onError(Ad ad, AdError error) {
									ModLog.i("Facebook.onBannerAdFailedToLoad: " + error.getErrorMessage());
									// Retry loading after the configured delay
									ModScript.post(failedRetryDelay, new Runnable() {
										@Override
										public void run() {
											// The retry reloads the banner held in bannerAd at the
											// moment the delay ends.
											Facebook.bannerAd.loadAd();
										}
									});
								}

								@Override
								public void onAdLoaded(Ad ad) {
									ModLog.i("Facebook.onBannerAdLoaded");
									// Removing before adding keeps the view from being attached
									// twice when a banner already on screen loads again.
									if(Facebook.bannerVisible) {
										ModLayout.removeView(Facebook.bannerAd);
										ModLayout.addView(Facebook.bannerAd);
									}
								}

								@Override
								public void onAdClicked(Ad ad) {
									// Reports the placement of the banner in the field rather than
									// reading it from the ad argument.
									ModScript.doCallback(
										"Facebook.onBannerAdClicked",
										Facebook.bannerAd.getPlacementId()
									);
								}

								@Override
								public void onLoggingImpression(Ad ad) {
									ModScript.doCallback(
										"Facebook.onBannerAdLoggingImpression",
										Facebook.bannerAd.getPlacementId()
									);
								}
							});
							Facebook.bannerAd.loadAd();
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.showBannerAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// Stored at once on the calling side, so a banner still loading honors it in
					// onAdLoaded; the posted part only applies it to a banner that already exists.
					Facebook.bannerVisible = engine.readBoolean();
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							if(Facebook.bannerAd != null) {
								// The banner is always detached first and re-added only when the
								// flag is true, so showing it twice leaves one copy.
								ModLayout.removeView(Facebook.bannerAd);
								if(Facebook.bannerVisible) {
									ModLayout.addView(Facebook.bannerAd);
								}
							}
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.loadNativeAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					final String placementID = engine.readString();
					// When the script omits a size, readIntOr falls back to WRAP_CONTENT; the
					// values then go through Util.dp2px before becoming layout params.
					final int width = engine.readIntOr(RelativeLayout.LayoutParams.WRAP_CONTENT);
					final int height = engine.readIntOr(RelativeLayout.LayoutParams.WRAP_CONTENT);
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							// The previous view leaves the layout, and a freshly inflated one
							// replaces it; the new view stays detached until
							// Facebook.showNativeAd(true).
							if(Facebook.nativeAdView != null) {
								ModLayout.removeView(Facebook.nativeAdView);
							}
							// The ad request goes out before the view exists. The loaded ad lands
							// in nativeAd, and binding waits until the ad is shown.
							Facebook.loadNativeAd(placementID);
							Facebook.nativeAdView = Facebook.activity.getLayoutInflater().inflate(
								R.layout.fb_native,
								null
							);
							RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
								Util.dp2px(Facebook.activity, width),
								Util.dp2px(Facebook.activity, height)
							);
							adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
							Facebook.nativeAdView.setLayoutParams(adParams);
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.showNativeAd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					final Boolean visible = engine.readBoolean();
					ModScript.post(new Runnable() {
						@Override
						public void run() {
							// Does nothing until Facebook.loadNativeAd has created a view.
							if(Facebook.nativeAdView != null) {
								ModLayout.removeView(Facebook.nativeAdView);
								// Showing binds the last loaded ad, if there is one, into the
								// view; with no ad loaded yet, the unfilled layout is still added.
								if(visible) {
									if(Facebook.nativeAd != null) {
										Facebook.bindNativeAdViews(Facebook.nativeAd, Facebook.nativeAdView);
									}
									ModLayout.addView(Facebook.nativeAdView);
								}
								else {
									// Hiding requests a replacement for the same placement, so the
									// next show can bind a newer ad once it arrives; until then
									// nativeAd still holds the old one.
									if(Facebook.nativeAd != null) {
										String placementID = Facebook.nativeAd.getPlacementId();
										loadNativeAd(placementID);
									}
								}
							}
						}
					});
				}
			}
		);

		ScriptEngine.register("Facebook.isNativeAdPlayable",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// True as soon as any native ad has loaded; nativeAd is never cleared in this
					// class, so it stays true after that.
					engine.pushBoolean(nativeAd != null);
				}
			}
		);
	}

	/**
	 * ModScript.onCreate calls this with the Activity, before onRegisterScript.
	 */
	public static void onCreate(Activity activity) {
		// Logs an app activation event for the application object through AppEventsLogger.
		AppEventsLogger.activateApp(activity.getApplication());
	}

	/**
	 * Facebook.showNativeAd calls this each time it shows. The layout must contain every view ID
	 * looked up below with the matching widget type, or the casts fail.
	 */
	private static void bindNativeAdViews(NativeAd ad, View adView) {
		// Unregister previously bound views
		ad.unregisterView();

		LinearLayout adChoicesContainer = (
			(LinearLayout)adView.findViewById(R.id.ad_choices_container)
		);
		AdChoicesView adChoicesView = new AdChoicesView(Facebook.activity, ad, true);
		// The view is bound again on every show, so the choices icon of the last bind goes first.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adChoicesView, 0);

		AdIconView nativeAdIcon = (AdIconView)adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView)adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView)adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (
			(TextView)adView.findViewById(R.id.native_ad_social_context)
		);
		TextView nativeAdBody = (TextView)adView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = (
			(TextView)adView.findViewById(R.id.native_ad_sponsored_label)
		);
		Button nativeAdCallToAction = (Button)adView.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(ad.getAdvertiserName());
		nativeAdBody.setText(ad.getAdBodyText());
		nativeAdSocialContext.setText(ad.getAdSocialContext());
		// INVISIBLE keeps the button's space in the layout, so the rest of the ad does not shift
		// when there is no call to action.
		nativeAdCallToAction.setVisibility(
			ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE
		);
		nativeAdCallToAction.setText(ad.getAdCallToAction());
		sponsoredLabel.setText(ad.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<View>();
		// Only the title and the call-to-action button take clicks; body, social context and
		// sponsored label do not.
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the Title and CTA button to listen for clicks.
		ad.registerViewForInteraction(
			adView,
			nativeAdMedia,
			nativeAdIcon,
			clickableViews
		);
	}

	private static void requestNativeAd(final String placementID) {
		// A new NativeAd object is built on every request, including each retry.
		final NativeAd ad = new NativeAd(Facebook.activity, placementID);
		ad.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading its media
				ModScript.doCallback(
					"Facebook.onNativeAdMediaDownloaded",
					ad.getPlacementId()
				);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Native ad failed to load
				ModLog.i("Facebook.onNativeAdFailedToLoad: " + adError.getErrorMessage());
				// Retry loading after the configured delay
				ModScript.post(failedRetryDelay, new Runnable() {
					@Override
					public void run() {
						loadNativeAd(placementID);
					}
				});
			}

			@Override
			public void onAdLoaded(Ad selectedAd) {
				// Native ad is loaded and ready to be displayed
				Facebook.nativeAd = (NativeAd)selectedAd;
				ModLog.i("Facebook.onNativeAdLoaded");
				ModScript.doCallback(
					"Facebook.onNativeAdLoaded",
					selectedAd.getPlacementId()
				);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Native ad clicked
				ModScript.doCallback(
					"Facebook.onNativeAdClicked",
					ad.getPlacementId()
				);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Native ad impression
				ModScript.doCallback(
					"Facebook.onNativeLoggingImpression",
					ad.getPlacementId()
				);
			}
		});
		ad.loadAd();
	}
}
