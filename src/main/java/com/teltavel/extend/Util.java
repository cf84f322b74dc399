/*
 * Helpers for extensions: scaling dp to pixels, and turning a Bundle into JSON.
 */
package com.teltavel.extend;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	/**
	 * Converts dp to pixels by the display density. Negative values are layout constants such as
	 * MATCH_PARENT and WRAP_CONTENT and pass through unchanged.
	 */
	public static int dp2px(Context context, int dp) {
		if(dp < 0) {
			return dp;
		}
		// Rounds to the nearest pixel: 300 dp at density 2.0 gives 600 px, and 0 gives 0.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static JSONObject toJSONObject(Bundle bundle) throws JSONException {
		JSONObject json = new JSONObject();
		for(String key : bundle.keySet()) {
			// JSONObject.wrap turns arrays and collections into JSON arrays and maps into JSON
			// objects.
			json.put(key, JSONObject.wrap(bundle.get(key)));
		}
		return json;
	}
}
