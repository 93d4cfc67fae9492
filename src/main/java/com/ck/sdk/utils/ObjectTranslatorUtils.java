/*
 * Fills plain objects from a JSON array by reflection, matching JSON keys to declared field names.
 */
package com.ck.sdk.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectTranslatorUtils {
	/**
	 * Makes a new T of each object in the array, setting its fields by name.
	 */
	public static <T> List<T> jsonArray2pojoList(JSONArray array, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				// The class must have a no-argument constructor, such as PayInfo.
				T pojo = clazz.getDeclaredConstructor().newInstance();
				// Only fields declared on clazz itself are set; inherited fields are skipped.
				for (Field field : clazz.getDeclaredFields()) {
					String name = field.getName();
					// A missing key leaves the field at its default. For example, {"id":1} gives a
					// PayInfo whose name stays null.
					if (!json.has(name)) {
						continue;
					}
					field.setAccessible(true);
					Class<?> type = field.getType();
					if (type == int.class) {
						field.setInt(pojo, json.getInt(name));
					} else if (type == long.class) {
						field.setLong(pojo, json.getLong(name));
					} else if (type == double.class) {
						field.setDouble(pojo, json.getDouble(name));
					} else if (type == boolean.class) {
						field.setBoolean(pojo, json.getBoolean(name));
					} else {
						// Every non-primitive field receives a String, so it works only for String
						// fields.
						field.set(pojo, json.getString(name));
					}
				}
				list.add(pojo);
			}
		} catch (Exception e) {
			Log.e("ObjectTranslatorUtils", "json to " + clazz.getSimpleName() + " failed", e);
		}
		return list;
	}
}
