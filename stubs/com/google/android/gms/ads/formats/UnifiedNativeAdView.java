/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds a native ad's views and the ad bound to them.
 */
public class UnifiedNativeAdView extends LinearLayout {
	private View mediaView;
	private View imageView;
	private View headlineView;
	private View bodyView;
	private View callToActionView;
	private View iconView;
	private View priceView;
	private View starRatingView;
	private View storeView;
	private View advertiserView;
	private UnifiedNativeAd nativeAd;

	public UnifiedNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaView(MediaView view) {
		mediaView = view;
	}

	public void setImageView(View view) {
		imageView = view;
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public View getBodyView() {
		return bodyView;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	public void setIconView(View view) {
		iconView = view;
	}

	public View getIconView() {
		return iconView;
	}

	public void setPriceView(View view) {
		priceView = view;
	}

	public View getPriceView() {
		return priceView;
	}

	public void setStarRatingView(View view) {
		starRatingView = view;
	}

	public View getStarRatingView() {
		return starRatingView;
	}

	public void setStoreView(View view) {
		storeView = view;
	}

	public View getStoreView() {
		return storeView;
	}

	public void setAdvertiserView(View view) {
		advertiserView = view;
	}

	public View getAdvertiserView() {
		return advertiserView;
	}

	/**
	 * Only stores the ad, unlike the SDK, which registers it with the views here for impression
	 * and click tracking.
	 */
	public void setNativeAd(UnifiedNativeAd ad) {
		nativeAd = ad;
	}
}
