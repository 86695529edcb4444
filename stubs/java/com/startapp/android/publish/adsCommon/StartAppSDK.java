// Stand-in for the StartApp SDK (an ad service, not rebuilt): keeps the app id in the SDK's
// preferences and schedules the periodic metadata service.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

import com.startapp.android.publish.common.e;

public final class StartAppSDK {

	/**
	 * returnAds is ignored here, whereas in the StartApp SDK it switches return ads on or off.
	 */
	public static void init(Activity activity, String appId, boolean returnAds) {
		activity.getSharedPreferences(e.PREFERENCES, Activity.MODE_PRIVATE).edit()
				.putString("shared_prefs_appId", appId).apply();
		b_2.b(activity);
	}
}
