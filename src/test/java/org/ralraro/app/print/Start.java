/*
 * Runs the app's main screen under Robolectric against ShopServer, prints the texts of its
 * on-screen text views and saves a PNG of the whole window.
 */
package org.ralraro.app.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralraro.app.print.activity.MainActivity;
import org.ralraro.stubs.server.ShopServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: the main screen against the shop server's stand-in.
 * mvn -q test -Dtest=Start   (prints the screen's texts, writes target/main-screen.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		// Started before the activity is built, so any request the main screen makes while it is
		// being set up already goes to the shop server.
		ShopServer.start().useAsProxy();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		print(screen);
		// The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifiers
		// decide.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("target/main-screen.png");
	}

	private static void print(View v) {
		// Walks the view tree depth first and prints only non-empty text views that have some part
		// on screen, so views on hidden pager pages are skipped.
		if (v instanceof TextView && ((TextView) v).length() > 0 && v.getGlobalVisibleRect(new Rect()))
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
