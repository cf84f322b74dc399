/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.model;

import android.os.Bundle;

public class AppInviteContent extends ShareContent {
	private AppInviteContent(Bundle parameters) {
		super(parameters);
	}

	public static class Builder {
		private final Bundle parameters = new Bundle();

		public Builder setApplinkUrl(String applinkUrl) {
			parameters.putString("applink_url", applinkUrl);
			return this;
		}

		public Builder setPreviewImageUrl(String previewImageUrl) {
			parameters.putString("preview_image_url", previewImageUrl);
			return this;
		}

		public AppInviteContent build() {
			return new AppInviteContent(parameters);
		}
	}
}
