/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.model;

import android.os.Bundle;

/**
 * What a dialog shares, as the extras of the intent that starts its screen.
 */
public class ShareContent {
	private final Bundle parameters;

	ShareContent(Bundle parameters) {
		this.parameters = parameters;
	}

	public Bundle getParameters() {
		return parameters;
	}
}
