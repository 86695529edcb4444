/*
 * Relays the ad loaded callback as a Handler message, so the screen reacts on its handler's looper
 * thread and not inside the SDK call.
 */
package ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/** The banner's listener: tells the screen's handler (message 123) once the ad has loaded. */
public class AdLoadListener extends AdListener {

	private final Handler handler;

	public AdLoadListener(Context context, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onAdLoaded() {
		handler.sendEmptyMessage(123);
	}
}
