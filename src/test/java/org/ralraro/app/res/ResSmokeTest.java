package org.ralraro.app.res;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResSmokeTest {
	static void shot(View v, String name) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream o = new FileOutputStream("/tmp/res-shots/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}

	@Test
	public void inflateAll() throws Exception {
		new java.io.File("/tmp/res-shots").mkdirs();
		Activity a = Robolectric.buildActivity(About.class).setup().get();
		LayoutInflater inf = LayoutInflater.from(a);
		StringBuilder fails = new StringBuilder();
		for (Field f : R.layout.class.getFields()) {
			try {
				View v = inf.inflate(f.getInt(null), new FrameLayout(a), false);
				shot(v, "l_" + f.getName());
			} catch (Throwable t) {
				fails.append(f.getName()).append(": ").append(t).append('\n');
			}
		}
		// drawables
		for (Field f : R.drawable.class.getFields()) {
			try {
				if (f.getName().endsWith("font_color_selector")) {
					a.getResources().getColorStateList(f.getInt(null));
				} else {
					a.getResources().getDrawable(f.getInt(null));
				}
			} catch (Throwable t) {
				fails.append("drawable ").append(f.getName()).append(": ").append(t).append('\n');
			}
		}
		org.json.JSONArray arr = new org.json.JSONArray(a.getString(R.string.address_selector));
		System.out.println("provinces " + arr.length() + " " + a.getString(R.string.settings_look_price_list_hj));
		System.out.println("FAILS:\n" + fails);
	}

	@Test
	public void screens() throws Exception {
		new java.io.File("/tmp/res-shots").mkdirs();
		Class<?>[] cs = { MainActivity.class, Print.class, LoginActivity.class, PriceList.class, Evaluation.class, More.class,
				SystemSet.class, LoginSet.class, ProductActivity.class, PassportType.class, Digital.class, FeedBack.class,
				UserDeliverTypeSelecter.class, UserLogin.class, SearchActivity.class, CouponQuery.class, PhotoPrint.class };
		for (Class<?> c : cs) {
			try {
				@SuppressWarnings("unchecked")
				Activity a = Robolectric.buildActivity((Class<Activity>) c).setup().get();
				View root = a.getWindow().getDecorView();
				shot(root, "s_" + c.getSimpleName());
			} catch (Throwable t) {
				System.out.println("SCREEN FAIL " + c.getSimpleName() + ": " + t);
				t.printStackTrace(System.out);
			}
		}
	}
}
