/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers later, on the main looper: an error without a valid token, else an object made from the
 * request (its path, its method and its parameters).
 */
public class GraphRequest {
	private final AccessToken accessToken;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(execute()));
	}

	private GraphResponse execute() {
		if(accessToken == null || accessToken.isExpired()) {
			return new GraphResponse(null, new FacebookException("No valid access token"));
		}
		try {
			JSONObject params = new JSONObject();
			if(parameters != null) {
				for(String key : parameters.keySet()) {
					params.put(key, JSONObject.wrap(parameters.get(key)));
				}
			}
			// Unlike the SDK, which sends the request to the Graph API, this stub answers with the
			// request itself, echoed back as path, method and parameters.
			return new GraphResponse(new JSONObject().put("path", graphPath).put("method", httpMethod.name()).put("parameters", params), null);
		}
		catch(JSONException e) {
			return new GraphResponse(null, new FacebookException(e.getMessage()));
		}
	}
}
