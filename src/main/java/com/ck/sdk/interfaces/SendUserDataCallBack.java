/*
 * Receives the outcome of CKUser.sendUserDataToCkServer: success, or a failure message.
 */
package com.ck.sdk.interfaces;

public interface SendUserDataCallBack {
	void sendUserDataSuccess();

	void sendUserDataFail(String msg);
}
