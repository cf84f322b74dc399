/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

/**
 * A dialog whose screen is started for a result with the content in its intent.
 */
abstract class ContentDialog<CONTENT extends ShareContent, RESULT> {
	private final Activity activity;
	private final String action;
	private final int requestCode;

	ContentDialog(Activity activity, String action, int requestCode) {
		this.activity = activity;
		this.action = action;
		this.requestCode = requestCode;
	}

	abstract RESULT readResult(Intent data);

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
		callbackManager.registerCallback(requestCode, callback, this::readResult);
	}

	public void show(CONTENT content) {
		// Always starts the screen by action, with the content as extras, and makes none of the
		// SDK's checks on how it can be shown.
		activity.startActivityForResult(new Intent(action).putExtras(content.getParameters()), requestCode);
	}
}
