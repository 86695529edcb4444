// Stand-in for the AdMob SDK (an ad service, not rebuilt): a request carries nothing here.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
