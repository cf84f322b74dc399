/*
 * Registers script functions that forward analytics calls to FlurryAgent: session setup, plain and
 * timed events, and payments. onRegisterScript stores the activity that Flurry.init later passes
 * to the agent builder, so it must run before a script calls Flurry.init. Event functions take an
 * optional map: when readMap(false) yields null, the overload without parameters is used.
 */
package com.teltavel.extend;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import java.util.Map;

class Flurry {
	private static Activity activity = null;

	public static void onRegisterScript(Activity activity) {
		Flurry.activity = activity;
		ScriptEngine.register("Flurry.init",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					// The API key is the only script argument; the agent is built with logging and
					// uncaught-exception capture turned on.
					String apiKey = engine.readString();
					new FlurryAgent.Builder()
						.withLogEnabled(true)
						.withCaptureUncaughtExceptions(true)
						.build(Flurry.activity, apiKey);
				}
			}
		);

		ScriptEngine.register("Flurry.onEvent",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					String eventName = engine.readString();
					Map<String, String> params = engine.readMap(false);
					if(params == null) {
						FlurryAgent.logEvent(eventName);
					}
					else {
						FlurryAgent.logEvent(eventName, params);
					}
				}
			}
		);

		ScriptEngine.register("Flurry.onTimerBegin",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					String eventName = engine.readString();
					Map<String, String> params = engine.readMap(false);
					if (params == null) {
						// The true flag makes this a timed event, which Flurry.onTimerEnd later
						// closes by the same event name.
						FlurryAgent.logEvent(eventName, true);
					} else {
						FlurryAgent.logEvent(eventName, params, true);
					}
				}
			}
		);

		ScriptEngine.register("Flurry.onTimerEnd",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					String eventName = engine.readString();
					Map<String, String> params = engine.readMap(false);
					if (params == null) {
						FlurryAgent.endTimedEvent(eventName);
					} else {
						FlurryAgent.endTimedEvent(eventName, params);
					}
				}
			}
		);

		ScriptEngine.register("Flurry.onPayment",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					String productName = engine.readString();
					String productID = engine.readString();
					String currency = engine.readString();
					// Java evaluates these arguments left to right. The script therefore passes
					// name, product ID and currency, then the int, the double, another string and
					// the map; currency is third in the script call although it is fifth here.
					FlurryAgent.logPayment(
						productName,
						productID,
						engine.readInt(),
						engine.readDouble(),
						currency,
						engine.readString(),
						engine.readMap(false)
					);
				}
			}
		);
	}
}
