/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner: a view that loads an ad for its unit id.
 */
public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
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
	 * An unset ad size or unit id is not checked here, unlike the SDK, which throws
	 * IllegalStateException before loading.
	 */
	public void loadAd(AdRequest request) {
		AdServer.load(adUnitId, () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(AdServer.ERROR_CODE_INVALID_REQUEST));
	}

	/**
	 * A destroyed banner tells its listener nothing more: an empty listener takes its place.
	 */
	public void destroy() {
		listener = new AdListener() { };
	}
}
