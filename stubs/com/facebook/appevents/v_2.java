// Stand-in for the Facebook SDK's user data store.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.k_2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class v_2 {
	public static SharedPreferences a;
	public static final AtomicBoolean b = new AtomicBoolean();
	public static final Map d = new ConcurrentHashMap();

	public static void b() throws JSONException {
		a = k_2.applicationContext.getSharedPreferences("com.facebook.sdk.appevents", Context.MODE_PRIVATE);
		JSONObject stored = new JSONObject(a.getString("com.facebook.appevents.UserDataStore.internalUserData", "{}"));
		for (Iterator<String> keys = stored.keys(); keys.hasNext();) {
			String key = keys.next();
			d.put(key, stored.getString(key));
		}
		b.set(true);
	}

	/**
	 * Only lowercases, ignoring key; the Facebook SDK also trims and normalizes phone and gender
	 * by key.
	 */
	public static String c(String key, String value) {
		return value.toLowerCase();
	}
}
