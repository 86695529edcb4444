// Stand-in for the StartApp SDK (an ad service, not rebuilt): a metadata task; a() runs c() in
// the background, then a(result) on the main thread.
package com.startapp.android.publish.common.metaData;

import android.content.Context;
import android.os.AsyncTask;

import com.startapp.android.publish.common.model.AdPreferences;

public abstract class a_2 {

	public a_2(Context context, AdPreferences preferences, MetaDataRequest.a_2 reason) {
	}

	protected abstract Boolean c();

	protected abstract void a(Boolean result);

	public void a() {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				return c();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				a(result);
			}
		}.execute();
	}
}
