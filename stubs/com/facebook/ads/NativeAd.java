/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: only the
 * members that com.teltavel.extend.Facebook calls. See PlacementAd for how ads load and play.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/**
 * A native ad: its media downloads, then it loads. Its texts are fixed.
 */
public class NativeAd extends PlacementAd {
	private View adView = null;

	public NativeAd(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(NativeAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadAd() {
		load(this, listener, () -> {
			loaded = true;
			((NativeAdListener)listener).onMediaDownloaded(this);
		});
	}

	/**
	 * Every text getter returns a fixed value in this stub, where the SDK returns the loaded ad's
	 * own text.
	 */
	public String getAdvertiserName() {
		return "Test advertiser";
	}

	public String getAdBodyText() {
		return "Test ad body";
	}

	public String getAdSocialContext() {
		return "Test social context";
	}

	public boolean hasCallToAction() {
		return true;
	}

	public String getAdCallToAction() {
		return "Install";
	}

	public String getSponsoredTranslation() {
		return "Sponsored";
	}

	public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
		adView = view;
		// Solid placeholders for the ad's media and icon.
		mediaView.setBackgroundColor(Color.rgb(0x43, 0xa0, 0x47));
		adIconView.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
	}

	public void unregisterView() {
		adView = null;
	}
}
