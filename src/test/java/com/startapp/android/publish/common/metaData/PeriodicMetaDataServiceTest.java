/*
 * Runs the periodic metadata service the way its alarm would. Launching MainScreen sets up the
 * SDK, which stores the app id and schedules the first alarm. runFromSchedule fires that alarm,
 * handles the started service intent on the test thread, then waits for the service to schedule
 * its next run. Each test points the metadata URL at a local listener or a closed port through a
 * system property, which is cleared after every test. The tests read the SDK's log to see whether
 * a failure was reported.
 */
package com.startapp.android.publish.common.metaData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garnobex.sound562.MainScreen;
import com.sun.net.httpserver.HttpServer;

import host.Device;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PeriodicMetaDataServiceTest {

	Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	/**
	 * The loopback host as text, used to build URLs that reach the local listener or the closed
	 * port.
	 */
	String loopback = InetAddress.getLoopbackAddress().getHostAddress();

	@Before
	public void launch() {
		Device.setUp();
		Robolectric.buildActivity(MainScreen.class).setup();
	}

	@After
	public void defaultUrl() {
		// Cleared so the next test falls back to the default metadata URL.
		System.clearProperty("startapp.metadata.url");
	}

	/** Fires the scheduled alarm and runs the service that it starts; true once the next run is scheduled. */
	boolean runFromSchedule() throws Exception {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		alarms.fireAlarm(alarm);
		// Exactly one alarm is expected. None may remain after firing, so the final check sees
		// only the alarm the service itself schedules.
		assertNull(alarms.peekNextScheduledAlarm());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PeriodicMetaDataService.class.getName(), started.getComponent().getClassName());
		// onHandleIntent is called directly, so the service's work runs on the test thread instead
		// of the IntentService worker.
		Robolectric.buildIntentService(PeriodicMetaDataService.class, started).create().get().onHandleIntent(started);
		// The work may finish on another thread, so this polls until the next alarm exists.
		return Device.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
	}

	boolean reported() {
		// Failure reports are logged under the tag StartApp with a message that starts with the
		// report type, here EXCEPTION.
		return ShadowLog.getLogsForTag("StartApp").stream().anyMatch(log -> log.msg.startsWith("EXCEPTION report"));
	}

	@Test
	public void scheduledRunSendsAppIdAndPackageThenSchedulesNext() throws Exception {
		// Capacity 1, so a second request would make add throw inside the handler.
		BlockingQueue<String> requests = new ArrayBlockingQueue<String>(1);
		HttpServer listener = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		listener.createContext("/metadata", exchange -> {
			requests.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			// -1 means no response body; the client only checks for a 2xx code.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		listener.start();
		System.setProperty("startapp.metadata.url", "http://" + loopback + ":" + listener.getAddress().getPort() + "/metadata");
		try {
			assertTrue(runFromSchedule());
			// poll returns null after 10 seconds without a request, and new JSONObject then fails
			// the test.
			JSONObject request = new JSONObject(requests.poll(10, TimeUnit.SECONDS));
			// Must equal the id that MainScreen passed to the SDK at init.
			assertEquals("YOUR_STARTAPP_APP_ID", request.getString("appId"));
			assertEquals("com.garnobex.sound562", request.getString("packageName"));
			assertFalse(reported());
		} finally {
			listener.stop(0);
		}
	}

	@Test
	public void failureIsReportedUnlessMetadataHostIsUnknown() throws Exception {
		// With no property set, the request goes to the default metadata host, which is unknown
		// here, and that failure must go unreported.
		assertTrue(runFromSchedule());
		assertFalse(reported());

		// Binding port 0 and closing the socket yields a port nothing listens on, so the
		// connection is refused; that failure must be reported, and the next run is still
		// scheduled.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("startapp.metadata.url", "http://" + loopback + ":" + closed.getLocalPort() + "/metadata");
		assertTrue(runFromSchedule());
		assertTrue(reported());
	}
}
