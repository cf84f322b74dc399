/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	private static String appId = null;
	private static RewardedVideoAd rewardedVideoAd = null;

	/**
	 * Only stores the id, which nothing reads, where the SDK initializes itself.
	 */
	public static void initialize(Context context, String applicationCode) {
		appId = applicationCode;
	}

	/**
	 * The one rewarded ad of the app.
	 */
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if(rewardedVideoAd == null) {
			rewardedVideoAd = new RewardedVideoAd();
		}
		return rewardedVideoAd;
	}
}
