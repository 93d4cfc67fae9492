package com.ck.sdk;

/**
 * What the SDK reports back to the game.
 */
public interface ICKSDKListener {
	void onAuthResult(boolean succ, int code, String msg, String code2);

	void onInitResult(InitResult result);

	void onLoginResult(LoginResult result);

	void onLogout();

	void onPayResult(PayResult result);

	/**
	 * @param code 2 init failed, 5 login failed, 11 pay failed
	 */
	void onResult(int code, String msg);

	/**
	 * Two overloads: one without the new account and one with its LoginResult.
	 */
	void onSwitchAccount();

	void onSwitchAccount(LoginResult result);
}
