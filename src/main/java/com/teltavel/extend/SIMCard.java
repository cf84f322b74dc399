/*
 * Gives scripts the device's line number and a provider name derived from the subscriber ID, both
 * read through TelephonyManager. onCreate must run before either getter or script function,
 * because both read telephonyManager, which only onCreate assigns.
 */
package com.teltavel.extend;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCard {
	private static TelephonyManager telephonyManager;

	public static void onCreate(Activity activity) {
		telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getNativePhoneNumber() {
		return telephonyManager.getLine1Number();
	}

	/**
	 * Matches the start of the subscriber ID against fixed prefixes, with "CMCC" as the default,
	 * so a null ID or one matching no prefix also returns it. For example, an ID beginning "46003"
	 * returns "CTCC".
	 */
	public static String getProvidersName() {
		String ret = "CMCC";
		String subscriberId = telephonyManager.getSubscriberId();
		if(subscriberId != null) {
			if(subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
				ret = "CMCC";
			}
			else if(subscriberId.startsWith("46001")) {
				ret = "CUCC";
			}
			else if(subscriberId.startsWith("46003")) {
				ret = "CTCC";
			}
		}

		return ret;
	}

    public static void onRegisterScript() {
		ScriptEngine.register("SIMCard.getNativePhoneNumber",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					engine.pushString(
						SIMCard.getNativePhoneNumber()
					);
				}
			}
		);
		ScriptEngine.register("SIMCard.getProvidersName",
			new ScriptFunction() {
				@Override
				public void call(final ScriptEngine engine) {
					engine.pushString(
						SIMCard.getProvidersName()
					);
				}
			}
		);
    }
}
