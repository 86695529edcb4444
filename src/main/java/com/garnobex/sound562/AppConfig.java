/*
 * One instance, created eagerly, holds public mutable fields that the screen and the loader read
 * and write directly. init and setup must run before clickCount, clickLimit or folderName are
 * relied on: until then clickLimit is 0 and folderName is null. The store URL getters return
 * prefixes that need the package name appended. showAd requests one interstitial and can also
 * restart the click counter.
 */
package com.garnobex.sound562;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import util.Spools;

/**
 * Settings and state shared by the screen and the loader: screen size, typeface, the ad click
 * counter and the sound list.
 */
public final class AppConfig {

	/**
	 * Built when the class loads, so getInstance never returns null and every caller shares these
	 * same fields.
	 */
	private static final AppConfig instance = new AppConfig();

	public int screenHeight;
	public int screenWidth;
	public Typeface typeface;
	public String packageName;
	public int clickCount;
	public int clickLimit;
	/** Subfolder of the public Music directory that sounds are saved in. */
	public String folderName;
	public ArrayList<Spools.SpoolInfo> sounds = new ArrayList<Spools.SpoolInfo>();

	public static AppConfig getInstance() {
		return instance;
	}

	public void init() {
		clickCount = 0;
		// an interstitial on every 4th counted click
		clickLimit = 3;
	}

	public void setup(Context context) {
		folderName = context.getString(R.string.app_name);
	}

	/** The sound server; the loader appends "spool/<file>" and "logo/<file>". */
	public String getBaseUrl(Context context) {
		return context.getString(R.string.base_url);
	}

	public String getPrimaryStoreUrl() {
		return "market://details?id=";
	}

	/**
	 * The web form of the same page, which the rate test expects when no app handles the market
	 * scheme.
	 */
	public String getFallbackStoreUrl() {
		return "https://play.google.com/store/apps/details?id=";
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, as the no-network test arranges, and then the
		// method returns false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Requests an interstitial. The click handlers reset clickCount themselves; the save dialog
	 * passes resetCount so that its ad also starts the count again.
	 */
	public void showAd(Context context, boolean resetCount) {
		if (resetCount)
			clickCount = 0;
		StartAppAd.showAd(context);
	}
}
