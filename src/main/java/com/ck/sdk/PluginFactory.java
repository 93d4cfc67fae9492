package com.ck.sdk;

import android.text.TextUtils;
import android.util.Log;

/**
 * Creates the channel's plugins whose classes the settings name: CK_PLUGIN_1 user, CK_PLUGIN_2 pay,
 * CK_PLUGIN_3 ad.
 */
public class PluginFactory {
	private static PluginFactory instance;

	private PluginFactory() {
	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * @return the plugin, or null where none is named or it can't be created
	 */
	public Object initPlugin(int type) {
		// The key is CK_PLUGIN_ plus type, such as CK_PLUGIN_2 for pay. CKSDK.init must have run
		// first, because getSDKParams is null before it.
		String className = CKSDK.getInstance().getSDKParams().getString("CK_PLUGIN_" + type);
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		try {
			// Needs an accessible no-argument constructor. Any failure, a missing class included,
			// is logged and yields null.
			Object plugin = Class.forName(className).getDeclaredConstructor().newInstance();
			// Registering here is the only way a plugin receives the activity's lifecycle events.
			if (plugin instanceof IActivityCallback) {
				CKSDK.getInstance().addActivityCallback((IActivityCallback) plugin);
			}
			return plugin;
		} catch (Exception e) {
			Log.e("CKSDK", "plugin " + className + " can't be created", e);
			return null;
		}
	}
}
