/*
 * Stand-in for the Facebook SDK (sign-in, sharing, Graph requests, app events), a sign-in service
 * that is not rebuilt here: only the members that com.teltavel.extend.Facebook calls. Its screens
 * are the host's part: they are started for a result, and CallbackManager hands the result on.
 */
package com.facebook;

public class AccessToken {
	private static AccessToken current = null;
	private final String token;
	private final String userId;
	private final long expires;

	/**
	 * expires is in milliseconds since the epoch.
	 */
	public AccessToken(String token, String userId, long expires) {
		this.token = token;
		this.userId = userId;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		// Kept only in this static field in this stub; the SDK also saves the token to disk.
		current = token;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() >= expires;
	}
}
