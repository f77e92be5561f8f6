/*
 * Wraps one private preferences file, "world_store", for the app's string and boolean values.
 */
package com.braviro.world_store.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户和机器信息
 *
 */
public class SharedPrefer {
	private static final String NAME = "world_store";
	private SharedPreferences sp;

	public SharedPrefer(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 没有保存过的key返回"" */
	public String readString(String key) {
		return sp.getString(key, "");
	}

	public void writeString(String key, String value) {
		// commit writes synchronously; each call is its own edit and saves one key.
		sp.edit().putString(key, value).commit();
	}

	/** 没有保存过的key返回false */
	public boolean readBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void writeBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void clear() {
		// Removes every key in this file, so later reads return "" or false.
		sp.edit().clear().commit();
	}

}
