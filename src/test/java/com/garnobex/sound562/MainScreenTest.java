package com.garnobex.sound562;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import host.Device;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	ActivityController<MainScreen> controller;
	MainScreen screen;
	ListView list;

	@Before
	public void launch() {
		// Runs before the activity is built, so the media provider and the fixed sound length are
		// in place from the first call the screen makes.
		Device.setUp();
		// setup() runs create, start, resume and visible, so the list request is already under way
		// when each test body starts.
		controller = Robolectric.buildActivity(MainScreen.class).setup();
		screen = controller.get();
		list = screen.findViewById(R.id.listView1);
	}

	View row(int position) {
		// Idling 50 ms runs pending posts such as the layout pass. getChildAt counts visible
		// children, so a position equals the sound index only while the list starts at its first
		// row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return list.getChildAt(position);
	}

	File savedFile(String name) {
		// Mirrors where the app saves: the public Music directory, then the folder named by
		// app_name ("Sound Board" here), then the sound's name with .ogg.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
				"Sound Board/" + name + ".ogg");
	}

	/** Opens the save dialog on a row whose sound is saved already, without a download. */
	Dialog openSaveDialog(int position) throws Exception {
		File file = savedFile(screen.appConfig.sounds.get(position).getName());
		// mkdirs is needed because the folder may not exist yet; without it Files.write would
		// throw NoSuchFileException.
		file.getParentFile().mkdirs();
		// Any existing file makes the save tap open the dialog at once, as the second half of the
		// save test shows, so one byte is enough.
		Files.write(file.toPath(), new byte[] { 1 });
		row(position).findViewById(R.id.download).performClick();
		// Read right after the click, so this path must open the dialog synchronously.
		return screen.saveDialog;
	}

	Intent nextStarted() {
		// Removes the next recorded startActivity intent, so successive calls return intents in
		// launch order, and null once none are left.
		return shadowOf(screen).getNextStartedActivity();
	}

	int interstitials() {
		// StartAppAd.showAd logs one line under this tag per call, and ShadowLog is reset between
		// tests, so this counts the interstitials requested in this test.
		return ShadowLog.getLogsForTag("StartAppAd").size();
	}

	@Test
	public void launchListsSortedSoundsWithServerLogos() throws Exception {
		assertTrue(ImageLoader.getInstance().isInited());
		String base = "http://127.0.0.1:8562/";
		// The expected order is a plain case-sensitive name sort: "door Bell" comes after "Rain
		// Drops" because 'd' sorts after 'R'. The server's 01 to 04 prefixes are dropped from the
		// names, and spaces are percent-encoded in the URLs.
		String[][] expected = { { "Bird Song", "spool/04)%20Bird%20Song.ogg", "logo/bird.png" },
				{ "Ocean Waves", "spool/02)%20Ocean%20Waves.ogg", "logo/ocean.png" },
				{ "Rain Drops", "spool/01)%20Rain%20Drops.ogg", "logo/rain.png" },
				{ "door Bell", "spool/03)%20door%20Bell.ogg", "logo/bell.png" } };
		assertEquals(expected.length, list.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], screen.appConfig.sounds.get(i).getName());
			assertEquals(base + expected[i][1], screen.appConfig.sounds.get(i).getAudioUrl());
			assertEquals(base + expected[i][2], screen.appConfig.sounds.get(i).getIconUrl());
			assertEquals(expected[i][0], ((TextView) row(i).findViewById(R.id.textView1)).getText().toString());
		}
		// Logos arrive asynchronously through ImageLoader, so only polling can see the last row's
		// icon filled.
		assertTrue(Device.waitFor(() -> ((ImageView) list.getChildAt(3).findViewById(R.id.icon)).getDrawable() != null));
		// The title shows the app name, which is the same text that names the save folder in
		// savedFile.
		assertEquals("Sound Board", ((TextView) screen.findViewById(R.id.top_text)).getText().toString());
	}

	@Test
	public void playStreamsTheRowsSoundWithWaveUntilCompletion() {
		row(1).findViewById(R.id.play).performClick();
		// The test assumes the screen reuses one player, since this shadow is checked again after
		// later taps and after destroy.
		ShadowMediaPlayer player = shadowOf(screen.mediaPlayer);
		// The data source is the sound's URL itself, so playback streams and writes nothing to
		// storage.
		assertEquals(DataSource.toDataSource(screen.appConfig.sounds.get(1).getAudioUrl()), player.getDataSource());
		ImageView wave = row(1).findViewById(R.id.wave);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(View.VISIBLE, wave.getVisibility());
		// The wave is an AnimationDrawable background that must be started, not only made visible.
		assertTrue(((AnimationDrawable) wave.getBackground()).isRunning());
		assertEquals(View.GONE, row(0).findViewById(R.id.wave).getVisibility());

		// a second tap on the playing row neither restarts nor stops it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		row(1).findViewById(R.id.play).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// After 400 ms of looper time the position has moved on. A restart would have reset it
		// near 0, so >= 400 shows that the same playback continued.
		assertTrue(player.getCurrentPositionRaw() >= 400);

		// Idling a full SOUND_LENGTH of 1000 ms from about 400 ms in passes the end, so completion
		// fires and the row's wave is hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Device.SOUND_LENGTH));
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
		assertEquals(View.GONE, row(1).findViewById(R.id.wave).getVisibility());

		// leaving the screen releases the player, even while a sound plays
		row(0).findViewById(R.id.play).performClick();
		// Runs queued main-thread work so the new playback is under way before the screen is torn
		// down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		controller.pause().stop().destroy();
		// END is the state after release(), so some step of pause, stop or destroy must release
		// the player.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void withoutNetworkPlayAndSaveOnlyAlert() {
		ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes isNetworkAvailable false, and both buttons must check it
		// before doing anything else.
		shadowOf(manager).setActiveNetworkInfo(null);
		for (int button : new int[] { R.id.play, R.id.download }) {
			row(0).findViewById(button).performClick();
			assertEquals("Attention", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			// Clears the latest dialog so that the second button's check cannot pass on the first
			// button's alert.
			ShadowAlertDialog.reset();
		}
		// IDLE and a playingIndex of -1 show that the play tap never reached the player.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(screen.mediaPlayer).getState());
		assertEquals(-1, screen.playingIndex);
		// 500 ms of idle time gives any download that started anyway a chance to open a dialog or
		// write the file before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(screen.saveDialog);
		assertFalse(savedFile("Bird Song").exists());
	}

	@Test
	public void saveDownloadsTheServersBytesThenFindsThem() throws Exception {
		// This tap starts a download, so the dialog appears only later and is polled for.
		row(3).findViewById(R.id.download).performClick();
		assertTrue(Device.waitFor(() -> screen.saveDialog != null && screen.saveDialog.isShowing()));
		File saved = savedFile("door Bell");
		// Opening the dialog records the absolute saved path in filePath.
		assertEquals(saved.getAbsolutePath(), screen.filePath);
		// Byte-for-byte equality with the server's copy shows that the whole body was written,
		// under the name without its 03 prefix.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/spool/03) door Bell.ogg").toPath()),
				Files.readAllBytes(saved.toPath()));
		// The dialog shows the path relative to external storage, in the form
		// Music/<folder>/<name>.ogg.
		assertEquals("Music/Sound Board/door Bell.ogg",
				((TextView) screen.saveDialog.findViewById(R.id.name)).getText().toString());

		// a second tap finds the file and opens the dialog without downloading again
		screen.saveDialog.dismiss();
		// A marker byte lets the test tell whether a second download rewrote the file.
		Files.write(saved.toPath(), new byte[] { 7 });
		row(3).findViewById(R.id.download).performClick();
		assertTrue(screen.saveDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The byte still being 7 after idling shows that the second tap only found the file and
		// did not download it again.
		assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void droppedDownloadOpensNoDialogAndKeepsNoPartialFile() throws Exception {
		// Port 0 lets the system pick a free port, which the sound URL below then carries.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of 0 announces a chunked body of unknown length. The handler sends 2048
			// bytes and then throws, so the client sees a transfer that breaks after data has
			// begun.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[2048]);
			exchange.getResponseBody().flush();
			throw new IOException("connection dropped");
		});
		server.start();
		// Only row 0's URL changes and its name stays Bird Song, so the file checked below is that
		// row's target.
		screen.appConfig.sounds.get(0).setAudioUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/x.ogg");
		row(0).findViewById(R.id.download).performClick();
		// Polls for either outcome, so a dialog that should not open fails the asserts below
		// instead of timing out.
		assertTrue(Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || screen.saveDialog != null));
		server.stop(0);
		assertNull(screen.saveDialog);
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
		// No partial file may remain, even though 2048 bytes had already arrived.
		assertFalse(savedFile("Bird Song").exists());
	}

	@Test
	public void dialogButtonsSetEachToneType() throws Exception {
		Dialog dialog = openSaveDialog(0);
		String path = savedFile("Bird Song").getAbsolutePath();
		// Parallel arrays: index i pairs a dialog button with the system setting it writes and the
		// toast it shows.
		int[] buttons = { R.id.ringtone, R.id.notification, R.id.alarm };
		String[] settings = { Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT };
		String[] toasts = { "Ringtone set successfully!", "Notification tone set successfully!", "Alarm tone set successfully!" };
		for (int i = 0; i < buttons.length; i++) {
			dialog.findViewById(buttons[i]).performClick();
			String uri = Settings.System.getString(screen.getContentResolver(), settings[i]);
			assertNotNull(settings[i], uri);
			assertEquals(path, screen.filePath);
			// The stored value is a media provider audio row URI, the id-suffixed URI from the
			// MediaStoreStandIn insert, not a file path.
			assertTrue(uri, Uri.parse(uri).getPath().contains("/audio/media/"));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void shareOpensChooserWithStoreLink() throws Exception {
		// The expected tail of the shared text, which is the web store URL followed by the package
		// name.
		String text = "You can get it from here\nhttps://play.google.com/store/apps/details?id=com.garnobex.sound562";
		// Two shares are made, one from the top button and one from the dialog, and the loop
		// checks both started choosers in that order.
		screen.shareButton.performClick();
		Dialog dialog = openSaveDialog(0);
		dialog.findViewById(R.id.share).performClick();
		for (int i = 0; i < 2; i++) {
			Intent chooser = nextStarted();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The chooser wraps the actual SEND intent in EXTRA_INTENT.
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(text));
		}
	}

	@Test
	public void rateOpensStorePageOrFallback() throws Exception {
		screen.rateButton.performClick();
		// By default Robolectric records any started intent, so the market URI is accepted without
		// an app that can open it.
		assertEquals(Uri.parse("market://details?id=com.garnobex.sound562"), nextStarted().getData());

		// with no app for the store's scheme, the web page is opened
		shadowOf(screen.getApplication()).checkActivities(true);
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException. Only this web URL, resolved below by a made-up browser, can
		// start.
		Uri fallback = Uri.parse("https://play.google.com/store/apps/details?id=com.garnobex.sound562");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registers the browser for exactly this VIEW intent, so the market intent stays
		// unresolved.
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, fallback), browser);
		openSaveDialog(0).findViewById(R.id.rate).performClick();
		assertEquals(fallback, nextStarted().getData());
	}

	@Test
	public void backClosesSaveDialogThenExitDialogExitsOrWaits() throws Exception {
		Dialog saveDialog = openSaveDialog(0);
		// The first press only dismisses the open save dialog. exitDialog staying null shows that
		// the exit dialog is created on a later press.
		screen.onBackPressed();
		assertFalse(saveDialog.isShowing());
		assertNull(screen.exitDialog);

		screen.onBackPressed();
		// With nothing open, the second press shows the exit dialog.
		assertTrue(screen.exitDialog.isShowing());
		screen.exitDialog.findViewById(R.id.later).performClick();
		assertFalse(screen.exitDialog.isShowing());
		// "later" only dismisses the dialog and leaves the activity running.
		assertFalse(screen.isFinishing());

		// A third press shows the exit dialog again, and its exit button finishes the activity.
		screen.onBackPressed();
		screen.exitDialog.findViewById(R.id.exit).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bannerShowsOnceLoadedAndCountedClicksRequestInterstitials() throws Exception {
		View banner = screen.findViewById(R.id.adbar);
		// Visible means message 123 from AdLoadListener has been handled, and the container holds
		// exactly the one AdView.
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, ((android.view.ViewGroup) banner).getChildCount());

		// Two ACTION_UP touches on the list and the play tap make three counted clicks, which is
		// still within clickLimit 3, so no interstitial is requested yet.
		for (int i = 0; i < 2; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		row(0).findViewById(R.id.play).performClick();
		assertEquals(0, interstitials());
		// the fourth counted click requests one, and so does the save dialog that it opens
		Dialog dialog = openSaveDialog(0);
		// Two requests: one for the fourth counted click, the save tap, and one from the dialog's
		// own showAd with resetCount.
		assertEquals(2, interstitials());
		dialog.findViewById(R.id.close).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(3, interstitials());
		// Closing requests one more and leaves the counter at 0, so counting starts over.
		assertEquals(0, screen.appConfig.clickCount);
	}
}
