/*
 * Robolectric tests that drive the Action engine through the host's callback order on a
 * BitmapHolder surface. They advance the paused main looper's clock to run frames, then check both
 * layer fields and pixels read back from the bitmap. Expected colours come from decoding the same
 * drawables and sampling their centres, so the tests need no fixed colour values.
 */
package com.bririfen.google.homesweetgarfieldfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jp.co.fieldsystem.livewallpaper_lib.MyContent;

/** Drives Action's engine as the wallpaper host does, on a surface over a Bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionTest {

	private BitmapHolder holder;

	/** Creates the service and its engine and hands it a surface of the given size, visible. */
	Action.ActionEngine start(int width, int height) {
		// setupService creates the service and runs its onCreate before onCreateEngine is called.
		Action action = Robolectric.setupService(Action.class);
		Action.ActionEngine engine = (Action.ActionEngine) action.onCreateEngine();
		holder = new BitmapHolder(width, height);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		// The callbacks come in the host's order. Becoming visible starts the frame loop, and the
		// 500 ms of looper time that follows lets it run about ten 50 ms frames.
		engine.onVisibilityChanged(true);
		frames(500);
		return engine;
	}

	static void frames(long ms) {
		// idleFor moves the paused looper's clock forward and runs each posted frame as it falls
		// due. SystemClock.uptimeMillis follows that clock, so animation timing is deterministic.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void tap(Action.ActionEngine engine, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and then an up at the same point, so touchAction sees type 0 and then type 2.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		engine.onTouchEvent(down);
		engine.onTouchEvent(up);
	}

	/** The colour of the given drawable's centre, as drawn at full alpha. */
	static int colour(int resId) {
		Context context = RuntimeEnvironment.getApplication();
		android.graphics.Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** The colour drawn at a stage point on a 1024x1024 surface (scale 1). */
	int pixel(int x, int y) {
		return holder.bitmap.getPixel(x, y);
	}

	@Test
	public void sceneShowsBackgroundDateAndClock() {
		Action.ActionEngine engine = start(1024, 1024);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Splits the year into four digits, and the month and day into two each with a leading
		// zero, matching the digit images the engine picks.
		int[] yearDigits = { year / 1000, year / 100 % 10, year / 10 % 10, year % 10 };
		int[] dateDigits = { month / 10, month % 10, day / 10, day % 10 };
		// Stage x offsets of each digit image. Every sampled point adds the constant 405,220 and a
		// few pixels more to land inside the glyph.
		int[] yX = { 48, 59, 71, 84 };
		int[] dX = { 28, 46, 75, 94 };
		for (int i = 0; i < 4; i++) {
			assertEquals(colour(engine.y0[yearDigits[i]]), pixel(405 + yX[i] + 5, 220 + 29 + 8));
			assertEquals(colour(engine.d0[dateDigits[i]]), pixel(405 + dX[i] + 7, 220 + 51 + 9));
		}
		assertEquals(colour(engine.we0[cal.get(Calendar.DAY_OF_WEEK) - 1]), pixel(405 + 35 + 30, 220 + 82 + 8));
		int hour = cal.get(Calendar.HOUR_OF_DAY) % 12;
		int min = cal.get(Calendar.MINUTE);
		// The hour hand turns 30 degrees per hour plus half a degree per minute, so 3:40 gives
		// 110. The minute hand turns 6 degrees per minute, so 40 gives 240.
		assertEquals(hour * 30 + min / 2, engine.get("cal0").get("t0").nowDegrees);
		assertEquals(min * 6, engine.get("cal0").get("t1").nowDegrees);
		assertEquals(colour(R.drawable.bg1), pixel(2, 2));

		// the TV blinks: its bright screen shows for ten frames and hides for ten
		MyContent tv1 = engine.get("tv").get("tv0").get("tv1");
		boolean shown = false, hidden = false;
		// Twenty 50 ms frames cover one full on-and-off cycle of ten frames each, so both states
		// must be seen.
		for (int i = 0; i < 20; i++) {
			frames(50);
			shown |= tv1.nowAlpha == 255;
			hidden |= tv1.nowAlpha == 0;
		}
		assertTrue(shown && hidden);
	}

	@Test
	public void tapsPlaySequencesOnceAndStepBookPages() {
		Action.ActionEngine engine = start(1024, 1024);
		MyContent ga = engine.get("ga_0").get("ga");
		MyContent dog = engine.get("do_0");
		MyContent ta = engine.get("ta_0");
		// A tap at 100,100 starts none of the sequences and leaves m_w hidden.
		tap(engine, 100, 100);
		frames(100);
		assertFalse(ga.imageStartFlag || dog.imageStartFlag || ta.imageStartFlag);
		assertEquals(0, engine.get("m_w").nowAlpha);

		tap(engine, 800, 200);
		tap(engine, 200, 400);
		tap(engine, 900, 500);
		// Checked with no frames run in between, so touchAction itself starts the sequences.
		assertTrue(ga.imageStartFlag && dog.imageStartFlag && ta.imageStartFlag);
		frames(400);
		int playing = ga.nowImage;
		// A tap while ga is playing must not restart it: nowImage is unchanged.
		tap(engine, 800, 200);
		assertEquals(playing, ga.nowImage);
		frames(2000);
		assertFalse(ga.imageStartFlag || dog.imageStartFlag || ta.imageStartFlag);
		// Each sequence played once and stopped on its last index, so these are frame counts minus
		// one.
		assertEquals(5, ga.nowImage);
		assertEquals(10, dog.nowImage);
		assertEquals(6, ta.nowImage);

		// book_t opens the first page, then taps on the page or on book_t step on and close
		int[] pages = { R.drawable.m_4_0, R.drawable.m_4_1, R.drawable.m_4_2 };
		// i=0 taps book_t to open page 0, i=1 taps the page to go to page 1, and i=2 taps book_t
		// to go to page 2. The tap after the loop closes the book.
		for (int i = 0; i < 3; i++) {
			if (i == 1) {
				tap(engine, 600, 500);
			} else {
				tap(engine, 850, 800);
			}
			frames(300);
			assertEquals(255, engine.get("m_w").nowAlpha);
			assertEquals(colour(pages[i]), pixel(600, 500));
		}
		tap(engine, 600, 500);
		frames(600);
		assertEquals(0, engine.get("m_w").nowAlpha);
		// With the book closed, the gk image is what shows at 600,500.
		assertEquals(colour(R.drawable.g_k), pixel(600, 500));
	}

	@Test
	public void freeVersionHidesTheCharacterAndShowsGk() {
		Action.ActionEngine engine = start(1024, 1024);
		// a theme change makes mfSettings show g_0 again; trialFunc hides it every frame
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1024, 1024);
		frames(500);
		assertEquals(0, engine.get("g_0").nowAlpha);
		// Besides hiding it, trialFunc leaves g_0 at x 1500.
		assertEquals(1500, engine.get("g_0").nowX);
		assertEquals(255, engine.get("gk").nowAlpha);
		assertEquals(colour(R.drawable.g_k), pixel(550, 520));
	}

	@Test
	public void sequencePlaysOnceWithItsDurations() {
		Action.ActionEngine engine = start(1024, 1024);
		MyContent dog = engine.get("do_0");
		tap(engine, 200, 400);
		// frames last 100, 150, 150, 300 ms...: 450 to 500 ms in, the fourth one shows
		frames(500);
		assertEquals(3, dog.nowImage);
		assertTrue(dog.imageStartFlag);
		frames(1000);
		assertEquals(10, dog.nowImage);
		assertFalse(dog.imageStartFlag);
	}

	@Test
	public void alphaMultipliesDownTheTree() {
		Action.ActionEngine engine = start(1024, 1024);
		engine.get("cal0").nowAlpha = 128;
		frames(500);
		int bg = colour(R.drawable.bg1);
		int clock = colour(R.drawable.clock_0);
		int digit = colour(engine.y0[Calendar.getInstance().get(Calendar.YEAR) / 1000]);
		int drawn = pixel(405 + 48 + 5, 220 + 29 + 8);
		for (int shift = 0; shift <= 16; shift += 8) {
			// Source-over blending per channel, for blue, green and red as shift goes 0, 8, 16.
			// The clock is drawn at 128 over bg1, then the digit, also at 128 since its parent's
			// alpha passes through, over that. The tolerance of 3 absorbs integer rounding.
			float under = (clock >> shift & 0xff) * 128 / 255f + (bg >> shift & 0xff) * 127 / 255f;
			float expected = (digit >> shift & 0xff) * 128 / 255f + under * 127 / 255f;
			assertEquals(expected, drawn >> shift & 0xff, 3);
		}
	}

	@Test
	public void touchesMapThroughScaleAndXOffset() {
		Action.ActionEngine engine = start(720, 1280);
		MyContent ga = engine.get("ga_0").get("ga");
		// the stage is scaled by 1.25 to cover 1280 pixels; 560 of its pixels lie beyond the width
		tap(engine, 440, 250);
		assertFalse(ga.imageStartFlag);
		// x offset 1 moves the stage left by 560, so surface 440,250 maps to stage (440+560)/1.25
		// = 800 and 250/1.25 = 200, the point that started ga in the other test.
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		tap(engine, 440, 250);
		assertTrue(ga.imageStartFlag);
	}

	@Test
	public void firstStartResetsOnceAndSettingsReachTheEngine() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(Action.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// BgTheme is preset to 1, but the first start resets it to 0 and shows bg1.
		prefs.edit().putInt("BgTheme", 1).commit();
		start(1024, 1024);
		assertEquals(0, prefs.getInt("BgTheme", 0));
		assertEquals(colour(R.drawable.bg1), pixel(2, 2));

		// On the second start the stored 1 is kept, so bg2 is drawn.
		prefs.edit().putInt("BgTheme", 1).commit();
		Action.ActionEngine engine = start(1024, 1024);
		assertEquals(colour(R.drawable.bg2), pixel(2, 2));

		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		frames(100);
		// Clicking bg1 writes BgTheme 0. The engine's preference listener must pass this into
		// mBg_theme, which is read by reflection because it is private.
		setting.findViewById(R.id.bg1).performClick();
		Field theme = Action.ActionEngine.class.getDeclaredField("mBg_theme");
		theme.setAccessible(true);
		assertEquals(0, theme.getInt(engine));
	}
}
