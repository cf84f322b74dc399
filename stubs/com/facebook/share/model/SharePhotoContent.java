/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public class SharePhotoContent extends ShareContent {
	private SharePhotoContent(Bundle parameters) {
		super(parameters);
	}

	public static class Builder {
		private final ArrayList<Bitmap> photos = new ArrayList<Bitmap>();

		public Builder addPhoto(SharePhoto photo) {
			// Keeps only the bitmap, so the user-generated flag is dropped.
			photos.add(photo.getBitmap());
			return this;
		}

		public SharePhotoContent build() {
			Bundle parameters = new Bundle();
			parameters.putParcelableArrayList("photos", photos);
			return new SharePhotoContent(parameters);
		}
	}
}
