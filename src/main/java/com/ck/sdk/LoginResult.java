/*
 * Sign-in data that CKSDK passes unchanged to the game's onLoginResult; the constructor sets every
 * field.
 */
package com.ck.sdk;

public class LoginResult {
	public final String uid;
	public final String channelId;
	public final String token;
	public final String ckAppId;

	public LoginResult(String uid, String channelId, String token, String ckAppId) {
		this.uid = uid;
		this.channelId = channelId;
		this.token = token;
		this.ckAppId = ckAppId;
	}
}
