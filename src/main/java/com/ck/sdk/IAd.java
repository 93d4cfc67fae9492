package com.ck.sdk;

/**
 * The channel's ad plugin.
 */
public interface IAd {
	/**
	 * type is passed on unchanged; CKAd calls this on the UI thread.
	 */
	void loadAd(int type);
}
