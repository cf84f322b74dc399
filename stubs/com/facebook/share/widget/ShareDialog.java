/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * A successful result carries the id of the post.
 */
public class ShareDialog extends ContentDialog<ShareContent, Sharer.Result> {
	public static final String ACTION_SHARE = "com.facebook.share.SHARE";
	public static final String EXTRA_POST_ID = "post_id";
	public static final int REQUEST_CODE = 0xface + 1;

	public ShareDialog(Activity activity) {
		super(activity, ACTION_SHARE, REQUEST_CODE);
	}

	@Override
	Sharer.Result readResult(Intent data) {
		// The post id comes from one extra and is null when the screen sends none.
		return new Sharer.Result(data.getStringExtra(EXTRA_POST_ID));
	}
}
