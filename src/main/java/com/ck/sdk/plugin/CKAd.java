package com.ck.sdk.plugin;

import com.ck.sdk.CKSDK;
import com.ck.sdk.IAd;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.utils.LogUtil;

/**
 * Entry point for ads: forwards to the ad plugin built by PluginFactory; without one, nothing is
 * loaded.
 */
public class CKAd {
	private static CKAd mAdInstance;
	private IAd adPlugin;

	private CKAd() {
	}

	public static CKAd getInstance() {
		if (mAdInstance == null) {
			mAdInstance = new CKAd();
		}
		return mAdInstance;
	}

	/**
	 * 初始化广告插件类
	 */
	public void init() {
		// Plugin type 3 is the ad plugin.
		adPlugin = (IAd) PluginFactory.getInstance().initPlugin(3);
	}

	public void loadAd(final int type) {
		LogUtil.iT("CKAd", "loadAd called " + type);
		// Without an ad plugin the call is only logged.
		if (adPlugin != null) {
			// Posted to the UI thread, so loadAd may be called from any thread. It needs
			// CKSDK.init to have set the activity.
			CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adPlugin.loadAd(type);
				}
			});
		}
	}
}
