/*
 * Sends info and error messages to the Android log under one shared tag.
 */
package com.teltavel.engine;

import android.util.Log;

public class ModLog {
	private static final String TAG = "ModLog";

	public static void i(String msg)
	{
		Log.i(TAG, msg);
	}

	public static void e(String msg, Throwable tr)
	{
		Log.e(TAG, msg, tr);
	}
}
