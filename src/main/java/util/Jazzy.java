package util;

import android.app.Application;
import android.graphics.Bitmap;

import com.a.a.a.b.a.c;
import com.a.a.b.a.d;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

public class Jazzy extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// RGB_565 uses 2 bytes per pixel and has no alpha, so a 100x100 image takes 20,000 bytes.
		c_2 defaultOptions = new c_2.a_2().a()
				.a(Bitmap.Config.RGB_565).a(d.d).b().d();

		e_2 config = new e_2.a_2(getApplicationContext())
				.a(defaultOptions).a(new c())
				.a().b();
		d_2.a().a(config);
	}
}
