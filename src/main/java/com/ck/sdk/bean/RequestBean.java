package com.ck.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request to the CK server.
 */
public class RequestBean {
	/**
	 * LinkedHashMap keeps insertion order, so the POST body lists params as added; a repeated key
	 * overwrites the earlier value.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public Map<String, String> getParams() {
		return params;
	}
}
