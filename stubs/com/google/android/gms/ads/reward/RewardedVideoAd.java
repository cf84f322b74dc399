/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.LoadableAd;

public class RewardedVideoAd extends LoadableAd {
	private RewardedVideoAdListener listener;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		load(adUnitId, () -> listener.onRewardedVideoAdLoaded(), () -> listener.onRewardedVideoAdFailedToLoad(AdServer.ERROR_CODE_INVALID_REQUEST));
	}

	/**
	 * Plays a loaded ad: opened, started, completed, rewarded, closed.
	 */
	public void show() {
		// All events come at once in one main-looper post, with no video playing between them.
		play(() -> {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewardedVideoCompleted();
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoAdClosed();
		});
	}
}
