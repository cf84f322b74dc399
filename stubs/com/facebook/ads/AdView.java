/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: only the
 * members that com.teltavel.extend.Facebook calls. See PlacementAd for how ads load and play.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner for one placement.
 */
public class AdView extends View implements Ad {
	private final String placementId;
	private final AdSize adSize;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	@Override
	public void loadAd() {
		// Without a listener nothing loads here, whereas the SDK loads anyway.
		if(listener != null) {
			PlacementAd.load(this, listener, () -> { });
		}
	}

	/**
	 * A destroyed banner loads no more.
	 */
	public void destroy() {
		listener = null;
	}
}
