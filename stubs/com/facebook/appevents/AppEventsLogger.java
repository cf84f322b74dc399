/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Application application) {
		// Only logs here; the SDK starts reporting app events.
		Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
	}
}
