/*
 * Configures the shared Universal Image Loader singleton once, when the application process
 * starts, so that later ImageLoader.getInstance() calls use these defaults.
 */
package util;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Jazzy extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT downsamples by
		// integer factors; both lower the memory each cached image takes.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory().build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory().build();
		ImageLoader.getInstance().init(config);
	}
}
