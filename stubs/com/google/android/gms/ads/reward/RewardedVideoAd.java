/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded = false;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		AdServer.load(adUnitId, () -> {
			loaded = true;
			listener.onRewardedVideoAdLoaded();
		}, () -> listener.onRewardedVideoAdFailedToLoad(AdServer.ERROR_CODE_INVALID_REQUEST));
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Plays a loaded ad: opened, started, completed, rewarded, closed.
	 */
	public void show() {
		if(!loaded) {
			return;
		}
		loaded = false;
		AdServer.answer(() -> {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewardedVideoCompleted();
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoAdClosed();
		});
	}
}
