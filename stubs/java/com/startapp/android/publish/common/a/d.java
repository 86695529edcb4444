// Stand-in for the StartApp SDK (an ad service, not rebuilt): reports a failure to the log.
package com.startapp.android.publish.common.a;

import android.content.Context;
import android.util.Log;

public final class d {

	public static void a(Context context, b_2.a_2 type, String where, String message,
			String details) {
		Log.e("StartApp", type + " report: " + where + ": " + message + " " + details);
	}
}
