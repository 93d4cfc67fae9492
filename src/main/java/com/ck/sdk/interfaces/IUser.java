package com.ck.sdk.interfaces;

import com.ck.sdk.bean.UserExtraData;

/**
 * The channel's user plugin: sign-in, exit, more games and the game's level and store reports.
 */
public interface IUser {
	void login();

	void login(String customData);

	void logout();

	void exit(ExitIAPListener exitIAPListener);

	void moreGame();

	/**
	 * Level reports come in pairs: toLevel on entering, exitLevel with isPass on leaving.
	 */
	void toLevel(int stageId, String stageName);

	void exitLevel(int stageId, String stageName, boolean isPass);

	void toStore();

	void exitStore();

	void toSetting();

	void submitExtraData(UserExtraData userExtraData);

	/**
	 * false where the channel offers no logout.
	 */
	boolean isSupportLogout();

	boolean isMusicEnabled();
}
