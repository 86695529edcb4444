// Stand-in for the StartApp SDK (an ad service, not rebuilt): the kinds of error report.
package com.startapp.android.publish.common.a;

public final class b_2 {

	public enum a_2 {
		EXCEPTION
	}
}
