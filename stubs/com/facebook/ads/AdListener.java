/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: only the
 * members that com.teltavel.extend.Facebook calls. See PlacementAd for how ads load and play.
 */
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
