package com.ck.sdk.bean;

/**
 * A pay method of personalpay.json; id 1 is the phone bill.
 */
public class PayInfo {
	/**
	 * No setters; ObjectTranslatorUtils.jsonArray2pojoList can fill id and name by their field
	 * names.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}
}
