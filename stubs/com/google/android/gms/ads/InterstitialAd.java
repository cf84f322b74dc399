/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd {
	private String adUnitId;
	private AdListener listener;

	/**
	 * The context is ignored.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * An unset unit id fails through the listener here, where the SDK throws
	 * IllegalStateException.
	 */
	public void loadAd(AdRequest request) {
		load(adUnitId, () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(AdServer.ERROR_CODE_INVALID_REQUEST));
	}

	/**
	 * Plays a loaded ad: opened, then closed.
	 */
	public void show() {
		play(() -> {
			listener.onAdOpened();
			listener.onAdClosed();
		});
	}
}
