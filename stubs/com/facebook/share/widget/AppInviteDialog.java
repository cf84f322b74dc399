/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.share.model.AppInviteContent;

/**
 * A successful result's extras are the invite's data.
 */
public class AppInviteDialog extends ContentDialog<AppInviteContent, AppInviteDialog.Result> {
	public static final String ACTION_APP_INVITE = "com.facebook.share.APP_INVITE";
	public static final int REQUEST_CODE = 0xface + 2;

	public AppInviteDialog(Activity activity) {
		super(activity, ACTION_APP_INVITE, REQUEST_CODE);
	}

	@Override
	Result readResult(Intent data) {
		// Passes the whole extras bundle on, which is null if the result had none.
		return new Result(data.getExtras());
	}

	public static final class Result {
		private final Bundle data;

		Result(Bundle data) {
			this.data = data;
		}

		public Bundle getData() {
			return data;
		}
	}
}
