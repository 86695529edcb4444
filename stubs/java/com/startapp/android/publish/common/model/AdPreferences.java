// Stand-in for the StartApp SDK (an ad service, not rebuilt): the developer and app ids.
package com.startapp.android.publish.common.model;

public class AdPreferences {

	public final String devId;
	public final String appId;

	public AdPreferences(String devId, String appId) {
		this.devId = devId;
		this.appId = appId;
	}
}
