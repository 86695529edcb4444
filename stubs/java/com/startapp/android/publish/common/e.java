// Stand-in for the StartApp SDK (an ad service, not rebuilt): reads the SDK's preferences.
package com.startapp.android.publish.common;

import android.content.Context;

public final class e {

	public static final String PREFERENCES = "com.startapp.sdk";

	public static String a(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key,
				defaultValue);
	}
}
