/*
 * Answers CKUser.exit, which the game reaches through CKSDK.exitGame.
 */
package com.ck.sdk.interfaces;

public interface ExitIAPListener {
	/** 显示游戏自有的退出框 */
	void showExit();

	/** 退出游戏 */
	void onFinish();

	/** 继续游戏 */
	void onCancle();
}
