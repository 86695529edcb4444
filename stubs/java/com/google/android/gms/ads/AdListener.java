// Stand-in for the AdMob SDK (an ad service, not rebuilt): the listener that AdView tells.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; AdMob's class also has onAdFailedToLoad and other callbacks.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
