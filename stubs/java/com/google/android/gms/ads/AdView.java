// Stand-in for the AdMob SDK (an ad service, not rebuilt): loading shows a plain placeholder
// banner and tells the listener that the ad has loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Ignores the request and calls onAdLoaded synchronously, whereas the AdMob AdView loads over
	 * the network and reports on the main thread later.
	 */
	public void loadAd(AdRequest request) {
		float density = getResources().getDisplayMetrics().density;
		setMinWidth((int) (adSize.width * density));
		setMinHeight((int) (adSize.height * density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText("Ad " + adUnitId);
		if (adListener != null)
			adListener.onAdLoaded();
	}
}
