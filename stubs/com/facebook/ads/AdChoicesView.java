/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: only the
 * members that com.teltavel.extend.Facebook calls. See PlacementAd for how ads load and play.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	/**
	 * Draws nothing; the ad and the flag are ignored.
	 */
	public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
		super(context);
	}
}
