// Stand-in for the StartApp SDK (an ad service, not rebuilt): the metadata request, sent as JSON.
package com.startapp.android.publish.common.metaData;

import android.content.Context;

import com.startapp.android.publish.common.model.AdPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataRequest {

	public enum a_2 {
		PERIODIC
	}

	private final JSONObject body = new JSONObject();

	public MetaDataRequest(Context context, a_2 reason) {
		try {
			body.put("reason", reason.name());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void fillApplicationDetails(Context context, AdPreferences preferences)
			throws JSONException {
		body.put("packageName", context.getPackageName());
		body.put("appId", preferences.appId);
		body.put("devId", preferences.devId);
	}

	@Override
	public String toString() {
		return body.toString();
	}
}
