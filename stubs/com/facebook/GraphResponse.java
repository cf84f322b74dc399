/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject jsonObject;
	private final FacebookException error;

	GraphResponse(JSONObject jsonObject, FacebookException error) {
		this.jsonObject = jsonObject;
		this.error = error;
	}

	public FacebookException getError() {
		return error;
	}

	/**
	 * The stand-in answers every request with an object.
	 */
	public JSONArray getJSONArray() {
		// Always null in this stub; the SDK returns the array when the response body is one.
		return null;
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}
}
