/*
 * Walks through the app as a user would and prints each step. Start asks for the live wallpaper
 * picker, and the engine then runs on a 720x1280 BitmapHolder for two seconds of frames plus any
 * taps from the taps system property. The frame is saved as a PNG. Finally the settings activity
 * named in the wallpaper XML is built, given focus and drawn into a second PNG.
 */
package com.bririfen.google.homesweetgarfieldfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Not a test: the start of the app. Robolectric plays the host: `mvn -q test -Dtest=Launch`
 * (taps as -Dtaps=x,y;x,y in screen pixels). It asserts nothing; the plain test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		// 1. the launcher icon starts Start, which asks for the live wallpaper picker
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		IntentForResult picker = shadowOf(start).getNextStartedActivityForResult();
		System.out.println("Start asks for: " + picker.intent);
		// A RESULT_OK is fed back as if the user had picked the wallpaper.
		shadowOf(start).receiveResult(picker.intent, Activity.RESULT_OK, null);
		System.out.println("picker returned; Start finished: " + start.isFinishing());

		// 2. the system runs the chosen wallpaper on a 720x1280 surface
		Action action = Robolectric.setupService(Action.class);
		Action.ActionEngine engine = (Action.ActionEngine) action.onCreateEngine();
		BitmapHolder holder = new BitmapHolder(720, 1280);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
		engine.onVisibilityChanged(true);
		frames(2000);
		String taps = System.getProperty("taps", "");
		// Entries are split on ';' and each holds x,y in surface pixels. Blank entries are
		// skipped, so the default empty string gives no taps.
		for (String tap : taps.split(";")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			String[] xy = tap.split(",");
			float x = Float.parseFloat(xy[0].trim());
			float y = Float.parseFloat(xy[1].trim());
			long t = SystemClock.uptimeMillis();
			engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			// 100 ms of frames between down and up, then 1000 ms after, so sequences a tap starts
			// have time to play before the next one.
			frames(100);
			engine.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
			frames(1000);
			System.out.println("tapped " + x + "," + y);
		}
		// FileOutputStream fails if the target directory does not exist.
		save(holder.bitmap, "target/wallpaper.png");

		// 3. the picker's Settings button opens the activity that xml/wallpaper.xml names
		XmlResourceParser xml = action.getResources().getXml(R.xml.wallpaper);
		// Advances to the first start tag, the root element, whose settingsActivity attribute
		// holds the activity's class name.
		while (xml.next() != XmlResourceParser.START_TAG) {
		}
		String settings = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "settingsActivity");
		Activity activity = Robolectric.buildActivity(Class.forName(settings).asSubclass(Activity.class)).setup()
				.windowFocusChanged(true).get();
		frames(100);
		View window = activity.getWindow().getDecorView();
		// The decor view must already be laid out, since its size sets the screenshot's size.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		save(shot, "target/settings.png");
		System.out.println("settings opened: " + settings);
	}

	private static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + path);
	}
}
