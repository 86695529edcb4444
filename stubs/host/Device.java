// Stand-in for the device: Robolectric is the Android host here. setUp() gives it what the app
// needs from stubs/ (the MediaStore stand-in, and each sound's length for the MediaPlayer);
// start() launches MainScreen and prints what its list shows. The README's start command runs
// start() with the sound server stand-in up.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnobex.sound562.MainScreen;
import com.garnobex.sound562.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Device {

	/** How long each sound plays in the host, in ms. */
	public static final int SOUND_LENGTH = 1000;

	public static void setUp() {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		// Every source gets a 1000 ms length and no preparation delay, whereas a real player reads
		// each file's own duration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_LENGTH, 0));
	}

	/** Runs the main looper until the condition holds, for 10 seconds at most. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	@Test
	public void start() throws InterruptedException {
		setUp();
		MainScreen screen = Robolectric.buildActivity(MainScreen.class).setup().get();
		ListView list = screen.findViewById(R.id.listView1);
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++)
				if (((ImageView) list.getChildAt(i).findViewById(R.id.icon)).getDrawable() == null)
					return false;
			return list.getChildCount() > 0;
		});
		System.out.println("MainScreen: " + ((TextView) screen.findViewById(R.id.top_text)).getText());
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("  row " + i + ": " + ((TextView) row.findViewById(R.id.textView1)).getText()
					+ (((ImageView) row.findViewById(R.id.icon)).getDrawable() != null ? " (logo shown)" : " (no logo)"));
		}
		System.out.println("banner "
				+ (screen.findViewById(R.id.adbar).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}
}
