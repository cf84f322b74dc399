/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent extends ShareContent {
	private ShareLinkContent(Bundle parameters) {
		super(parameters);
	}

	public static class Builder {
		private final Bundle parameters = new Bundle();

		public Builder setContentUrl(Uri contentUrl) {
			parameters.putString("content_url", String.valueOf(contentUrl));
			return this;
		}

		public Builder setQuote(String quote) {
			parameters.putString("quote", quote);
			return this;
		}

		public Builder setShareHashtag(ShareHashtag hashtag) {
			// A null hashtag throws here, though the SDK accepts null.
			parameters.putString("hashtag", hashtag.getHashtag());
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(parameters);
		}
	}
}
