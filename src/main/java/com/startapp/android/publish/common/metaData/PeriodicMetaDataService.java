/*
 * Handles each incoming intent by building an AdPreferences from the two stored identifiers and
 * starting a task whose background step fills a periodic MetaDataRequest and sends it to the
 * metadata API endpoint. The background step returns true on success and false when any exception
 * is thrown, reporting the failure unless it is the excluded unknown-host case. The other override
 * then passes the application context to adsCommon.b_2.b. The static task field holds the most
 * recently created task and is replaced on every intent.
 */
package com.startapp.android.publish.common.metaData;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.startapp.android.publish.common.Constants;
import com.startapp.android.publish.common.a.d;
import com.startapp.android.publish.common.commonUtils.i;
import com.startapp.android.publish.common.e;
import com.startapp.android.publish.common.model.AdPreferences;

import java.net.UnknownHostException;

/**
 * Intent service that sends a periodic MetaData request.
 */
public class PeriodicMetaDataService extends IntentService {

    public PeriodicMetaDataService() {
        super("PeriodicMetaDataService");
    }

    /**
     * Static, so it is shared by all instances of the service and overwritten by each
     * onHandleIntent call.
     */
    private static a_2 task = null;

    @Override
    protected void onHandleIntent(Intent intent) {

    	i.a(Log.DEBUG, "MetaData intent onHandleIntent");

        String appId = e.a(getApplicationContext(), "shared_prefs_appId", "");
        String devId = e.a(getApplicationContext(), "shared_prefs_devId", (String) null);

        // Captured as final so the anonymous task can use it; the application context outlives
        // this IntentService, which stops once onHandleIntent returns.
        final Context context = this.getApplicationContext();

        final AdPreferences adPreferences = new AdPreferences(devId, appId);
        task = new a_2(context, adPreferences, MetaDataRequest.a_2.PERIODIC) {

			@Override
            protected Boolean c() {
            	System.out.println("PeriodicService do in background");


            	i.a(Log.DEBUG, "MetaData intent do InBackground");
                MetaDataRequest mdr = new MetaDataRequest(context, MetaDataRequest.a_2.PERIODIC);
                try {
                    // The application details must be filled first because this same request
                    // object is what the network call below sends.
                    mdr.fillApplicationDetails(context, adPreferences);

                    i.a(Log.DEBUG, "Networking MetaData");

                    com.startapp.android.publish.common.c.c.a(context, Constants.a(Constants.ApiType.METADATA), mdr, null);
                } catch (Exception e) {
                    i.a(Log.ERROR, "Unable to handle GetMetaData command!", e);
                    // don't report an unknown host failure for the metadata host
                    if (!(e instanceof UnknownHostException && e.getMessage().contains("metadata.api.example"))) {
                        d.a(context, com.startapp.android.publish.common.a.b_2.a_2.EXCEPTION, "PeriodicMetaDataService.doInBackground - MetaData request failed",
                                e.getMessage(), "");
                    }
                    return false;
                }
                return true;
            }

            @Override
            protected void a(Boolean result) {
        		i.a(Log.DEBUG, "MetaData intent onPostExecute");
                com.startapp.android.publish.adsCommon.b_2.b(PeriodicMetaDataService.this.getApplicationContext());
            }
        };
        task.a();
    }
}
