/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: only the
 * members that com.teltavel.extend.Facebook calls. See PlacementAd for how ads load and play.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad for one placement. Every answer comes later, on the main looper. A placement id of the
 * form <digits>_<digits> loads; any other fails with an AdError.
 */
abstract class PlacementAd implements Ad {
	private final String placementId;
	AdListener listener;
	boolean loaded = false;

	PlacementAd(String placementId) {
		this.placementId = placementId;
	}

	static void answer(Runnable events) {
		new Handler(Looper.getMainLooper()).post(events);
	}

	static void load(final Ad ad, final AdListener listener, final Runnable loaded) {
		answer(() -> {
			// The SDK asks its ad server; here only the form of the id decides between loaded and
			// error.
			if(ad.getPlacementId() != null && ad.getPlacementId().matches("\\d+_\\d+")) {
				loaded.run();
				listener.onAdLoaded(ad);
			}
			else {
				listener.onError(ad, new AdError("Invalid placement id: " + ad.getPlacementId()));
			}
		});
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	@Override
	public void loadAd() {
		if(listener != null) {
			load(this, listener, () -> loaded = true);
		}
	}

	/**
	 * A destroyed ad is no longer loaded and loads no more.
	 */
	public void destroy() {
		listener = null;
		loaded = false;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/**
	 * Plays a loaded ad's events; it is no longer loaded.
	 */
	void play(Runnable events) {
		if(loaded) {
			loaded = false;
			answer(events);
		}
	}
}
