/*
 * Stand-in for Facebook's Audience Network, an ad service that is not rebuilt here: only the
 * members that com.teltavel.extend.Facebook calls. See PlacementAd for how ads load and play.
 */
package com.facebook.ads;

public class AdError {
	private final String errorMessage;

	/**
	 * Carries no error code, unlike the SDK's.
	 */
	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
