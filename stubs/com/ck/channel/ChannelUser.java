package com.ck.channel;

import com.ck.sdk.CKSDK;
import com.ck.sdk.InitResult;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.IUser;

/**
 * Stand-in for the channel's user plugin (a sign-in service): it reports init once created, logs
 * each call, and on exit lets the game show its own exit dialog.
 */
public class ChannelUser extends ChannelPlugin implements IUser {

	public ChannelUser() {
		CKSDK.getInstance().onInitResult(new InitResult());
	}

	@Override
	public void login() {
		log("login");
	}

	@Override
	public void login(String customData) {
		log("login " + customData);
	}

	@Override
	public void logout() {
		log("logout");
	}

	@Override
	public void exit(ExitIAPListener exitIAPListener) {
		log("exit");
		exitIAPListener.showExit();
	}

	@Override
	public void moreGame() {
		log("moreGame");
	}

	@Override
	public void toLevel(int stageId, String stageName) {
		log("toLevel " + stageId + " " + stageName);
	}

	@Override
	public void exitLevel(int stageId, String stageName, boolean isPass) {
		log("exitLevel " + stageId + " " + stageName + " " + isPass);
	}

	@Override
	public void toStore() {
		log("toStore");
	}

	@Override
	public void exitStore() {
		log("exitStore");
	}

	@Override
	public void toSetting() {
		log("toSetting");
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		log("submitExtraData " + data.dataType + " " + data.roleID + " " + data.roleName + " " + data.roleLevel
				+ " " + data.serverName);
	}

	@Override
	public boolean isSupportLogout() {
		return true;
	}

	@Override
	public boolean isMusicEnabled() {
		return true;
	}
}
