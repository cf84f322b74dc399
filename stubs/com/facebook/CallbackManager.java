/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Hands the result of a screen to the callback registered for its request code. A result that
 * carries an error message is an error, else RESULT_OK is a success and anything else a cancel.
 */
public class CallbackManager {
	public static final String EXTRA_ERROR_MESSAGE = "error_message";
	private final HashMap<Integer, Registration<?>> registrations = new HashMap<Integer, Registration<?>>();

	public interface ResultReader<RESULT> {
		RESULT read(Intent data);
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/**
	 * This three-argument registration has no public counterpart in the SDK, where each feature
	 * such as login or a dialog registers itself.
	 */
	public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, ResultReader<RESULT> reader) {
		registrations.put(requestCode, new Registration<RESULT>(callback, reader));
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Registration<?> registration = registrations.get(requestCode);
		if(registration == null) {
			return false;
		}
		registration.deliver(resultCode, data);
		return true;
	}

	private static class Registration<RESULT> {
		private final FacebookCallback<RESULT> callback;
		private final ResultReader<RESULT> reader;

		Registration(FacebookCallback<RESULT> callback, ResultReader<RESULT> reader) {
			this.callback = callback;
			this.reader = reader;
		}

		void deliver(int resultCode, Intent data) {
			String error = data == null ? null : data.getStringExtra(EXTRA_ERROR_MESSAGE);
			if(error != null) {
				callback.onError(new FacebookException(error));
			}
			else if(resultCode == Activity.RESULT_OK) {
				callback.onSuccess(reader.read(data));
			}
			else {
				callback.onCancel();
			}
		}
	}
}
