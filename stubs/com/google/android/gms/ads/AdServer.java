/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that com.teltavel.extend.AdMob calls. See AdServer for how ads load and play.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's ad server. Every answer comes later, on the main looper. A unit id of the form
 * ca-app-pub-<digits>/<digits> loads; any other fails as an invalid request.
 */
public final class AdServer {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private AdServer() {
	}

	public static void answer(Runnable events) {
		new Handler(Looper.getMainLooper()).post(events);
	}

	public static void load(final String adUnitId, final Runnable loaded, final Runnable failed) {
		answer(() -> {
			if(adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
				loaded.run();
			}
			else {
				failed.run();
			}
		});
	}
}
