/*
 * Stateless static readers of telephony, network, package, build and locale values. The three
 * telephony getters map both a null answer and a SecurityException to an empty string. The
 * package-based getters map NameNotFoundException to "" or null.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The device's values for events and login. A value that the device refuses (such as the IMEI
 * without READ_PHONE_STATE) reads as empty.
 */
public class DeviceUtil {
	private static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Turns null into "" so callers can concatenate or put the value into JSON directly.
	 */
	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getIMEI(Context context) {
		try {
			// Without READ_PHONE_STATE this throws SecurityException. AccountTest grants the
			// permission and sets 860000000000001, which then becomes the login uid.
			return orEmpty(getTelephony(context).getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/** SIM 卡序列号 */
	public static String getSIM(Context context) {
		try {
			return orEmpty(getTelephony(context).getSimSerialNumber());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			return orEmpty(getTelephony(context).getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/** WIFI, MOBILE, or NONE without a network */
	public static String getNetType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives null. Any active type other than Wi-Fi, TYPE_ETHERNET included,
		// reads as MOBILE.
		if (info == null) {
			return "NONE";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getMobileModel() {
		return Build.MODEL;
	}

	public static String getMobileOS() {
		return Build.VERSION.RELEASE;
	}

	/** language_COUNTRY, zh_CN say */
	public static String getlanCountry(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// A locale without a country yields a trailing underscore, for example "en_".
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	/**
	 * @return the MD5 of the app's signing certificate in hex, or null where it is not signed
	 */
	public static String getSignMd5(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			StringBuilder hex = new StringBuilder();
			// Only the first certificate is hashed, even if the app has more than one.
			for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
				// %02x on a byte prints two lowercase digits even for negative values: (byte) -1
				// gives "ff" and 10 gives "0a". A 16-byte MD5 therefore becomes 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
