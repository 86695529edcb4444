// Stand-in for the StartApp SDK (an ad service, not rebuilt): schedules the next run of the
// periodic metadata service.
package com.startapp.android.publish.adsCommon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.startapp.android.publish.common.metaData.PeriodicMetaDataService;

public final class b_2 {

	public static void b(Context context) {
		PendingIntent next = PendingIntent.getService(context, 0,
				new Intent(context, PeriodicMetaDataService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_DAY, next);
	}
}
