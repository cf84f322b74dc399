/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * The stand-in's native ad: a headline, a body, a call to action, an icon and one image, no video;
 * no price, store, star rating or advertiser.
 */
public class UnifiedNativeAd {
	private final VideoController videoController = new VideoController();
	/**
	 * The icon and the single image are plain colour drawables, the same for every ad, not fetched
	 * assets.
	 */
	private final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.rgb(0x1e, 0x88, 0xe5)));
	private final List<NativeAd.Image> images = Collections.singletonList(new NativeAd.Image(new ColorDrawable(Color.rgb(0x43, 0xa0, 0x47))));

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}

	public VideoController getVideoController() {
		return videoController;
	}

	public List<NativeAd.Image> getImages() {
		return images;
	}

	/**
	 * Fixed text for every ad, where the SDK returns the loaded ad's own.
	 */
	public String getHeadline() {
		return "Test ad headline";
	}

	public String getBody() {
		return "Test ad body";
	}

	public String getCallToAction() {
		return "Install";
	}

	public NativeAd.Image getIcon() {
		return icon;
	}

	public String getPrice() {
		return null;
	}

	public String getStore() {
		return null;
	}

	public Double getStarRating() {
		return null;
	}

	public String getAdvertiser() {
		return null;
	}
}
