package com.ck.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings: the manifest's application meta-data.
 */
public class SDKParams {
	/**
	 * Starts empty, so the getters still work where the manifest has no meta-data or the lookup
	 * fails.
	 */
	private Bundle metaData = new Bundle();

	public SDKParams(Context context) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (data != null) {
				metaData = data;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** null where the key is absent */
	public String getString(String key) {
		Object value = metaData.get(key);
		// Any type comes back as text; for example, a numeric value 1026 reads as "1026".
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String key) {
		// 0 where the key is absent or holds something other than an int.
		return metaData.getInt(key);
	}

	/** null where the key is absent */
	public Boolean getBoolean(String key) {
		return metaData.containsKey(key) ? metaData.getBoolean(key) : null;
	}
}
