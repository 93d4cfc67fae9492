package com.ck.sdk;

/**
 * The channel's pay plugin; it answers through CKSDK.onPayResult or CKSDK.onResult(11, msg).
 */
public interface IPay {
	/**
	 * In data, price is the total for all items, not the unit price.
	 */
	void pay(PayParams data);
}
