// Stand-in for the StartApp SDK (an ad service, not rebuilt): an interstitial request only
// writes a line to the log.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {

	public static void showAd(Context context) {
		Log.i("StartAppAd", "interstitial requested");
	}
}
