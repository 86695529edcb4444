// Stand-in for the StartApp SDK (an ad service, not rebuilt): the SDK's log lines.
package com.startapp.android.publish.common.commonUtils;

import android.util.Log;

public final class i {

	public static void a(int priority, String message) {
		Log.println(priority, "StartApp", message);
	}

	public static void a(int priority, String message, Throwable error) {
		Log.println(priority, "StartApp", message + "\n" + Log.getStackTraceString(error));
	}
}
