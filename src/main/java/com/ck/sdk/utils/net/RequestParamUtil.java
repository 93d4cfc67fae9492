package com.ck.sdk.utils.net;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;

import org.json.JSONObject;

public class RequestParamUtil {
	/**
	 * @param code the server's request code, 10001 for login
	 * @param data the request's own data
	 */
	public static RequestBean getLoginRequestBean(String code, JSONObject data) {
		RequestBean requestBean = new RequestBean();
		requestBean.addParam("code", code);
		// The ints become text, so an absent CK_APPID is sent as "0".
		requestBean.addParam("ckAppId", CKSDK.getInstance().getCKAppID() + "");
		requestBean.addParam("channel", CKSDK.getInstance().getCurrChannel() + "");
		// data is sent as a single field holding JSON text.
		requestBean.addParam("data", data.toString());
		return requestBean;
	}
}
