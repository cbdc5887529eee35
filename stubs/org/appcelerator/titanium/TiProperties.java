package org.appcelerator.titanium;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Titanium runtime's properties: string settings kept in Android's shared
 * preferences.
 */
public class TiProperties {

	private final SharedPreferences preferences;

	public TiProperties(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public String getString(String key, String def) {
		return preferences.getString(key, def);
	}
}
