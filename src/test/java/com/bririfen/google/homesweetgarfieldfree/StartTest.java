/*
 * Checks Start: on creation it asks for the live wallpaper chooser with a result, stays open until
 * that result arrives, and then finishes.
 */
package com.bririfen.google.homesweetgarfieldfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void asksForThePickerAndFinishesWhenItReturns() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		IntentForResult picker = shadowOf(start).getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, picker.intent.getAction());
		assertFalse(start.isFinishing());
		// Even a cancelled result finishes the activity.
		shadowOf(start).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertTrue(start.isFinishing());
	}
}
