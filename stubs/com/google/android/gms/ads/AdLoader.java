/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads for one unit id.
 */
public class AdLoader {
	private final String adUnitId;
	private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
	private final AdListener listener;

	private AdLoader(Builder builder) {
		adUnitId = builder.adUnitId;
		nativeListener = builder.nativeListener;
		listener = builder.listener;
	}

	public void loadAd(AdRequest request) {
		// The request is ignored: AdServer only gets the unit id, a runnable that hands on a new
		// empty UnifiedNativeAd, and one that reports an invalid-request error.
		AdServer.load(adUnitId, () -> nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd()),
			() -> listener.onAdFailedToLoad(AdServer.ERROR_CODE_INVALID_REQUEST));
	}

	public static class Builder {
		private final String adUnitId;
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
		private AdListener listener;

		public Builder(Context context, String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			nativeListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			this.listener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
