/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads;

/**
 * An ad that is loaded once its load answers, and is no longer loaded once it is shown.
 */
public abstract class LoadableAd {
	private boolean loaded = false;

	protected void load(String adUnitId, final Runnable loadedEvent, Runnable failedEvent) {
		AdServer.load(adUnitId, () -> {
			loaded = true;
			loadedEvent.run();
		}, failedEvent);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Plays the events of a loaded ad; nothing happens when it is not loaded.
	 */
	protected void play(Runnable events) {
		if(loaded) {
			loaded = false;
			AdServer.answer(events);
		}
	}
}
