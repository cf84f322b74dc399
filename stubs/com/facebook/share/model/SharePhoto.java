/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
	private final Bitmap bitmap;
	private final boolean userGenerated;

	private SharePhoto(Bitmap bitmap, boolean userGenerated) {
		this.bitmap = bitmap;
		this.userGenerated = userGenerated;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public static class Builder {
		private Bitmap bitmap;
		private boolean userGenerated;

		public Builder setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public Builder setUserGenerated(boolean userGenerated) {
			this.userGenerated = userGenerated;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(bitmap, userGenerated);
		}
	}
}
