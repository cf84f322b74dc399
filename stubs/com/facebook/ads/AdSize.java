/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: only the
 * members that com.teltavel.extend.Facebook calls. See PlacementAd for how ads load and play.
 */
package com.facebook.ads;

public class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
