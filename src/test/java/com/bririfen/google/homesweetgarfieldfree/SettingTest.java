/*
 * Robolectric tests of Setting against the preferences file Action reads. Each tap clicks a
 * button, requires that it started an animation, and returns the address of any VIEW page it
 * opened. The tests then check the stored ints and the drawable resource each button's background
 * was created from. It runs on a 2000dp-high configuration.
 */
package com.bririfen.google.homesweetgarfieldfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Setting through its buttons, as the picker's Settings opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingTest {

	private ActivityController<Setting> controller;
	private Setting setting;
	private SharedPreferences prefs;

	@Before
	public void open() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Action.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		controller = Robolectric.buildActivity(Setting.class).setup();
		setting = controller.get();
		// Runs work posted during setup, so every test starts after it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button and returns the address of the page it opened, or null. */
	private String tap(int id) {
		View button = setting.findViewById(id);
		button.performClick();
		assertNotNull(button.getAnimation());
		// getNextStartedActivity consumes the intent, so each tap sees only the page it opened
		// itself.
		Intent page = shadowOf(setting).getNextStartedActivity();
		if (page == null) {
			return null;
		}
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		return page.getDataString();
	}

	private String page(int stringId) {
		return setting.getString(stringId);
	}

	private int background(int id) {
		// getCreatedFromResId tells which drawable resource backs the button, standing in for
		// comparing images.
		return shadowOf(setting.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstBg2TapOpensThePageAndUnlocksIt() {
		// bg2 starts with its locked image.
		assertEquals(R.drawable.set_bg2_lock, background(R.id.bg2));
		assertEquals(page(R.string.garfield4), tap(R.id.bg2));
		assertEquals(1, prefs.getInt("BgTheme", 0));
		// After the first bg2 tap, save10 holds 1, and later taps on bg2 choose the theme without
		// opening the page.
		assertEquals(1, prefs.getInt("save10", 0));
		assertEquals(R.drawable.set_bg2_on, background(R.id.bg2));
		assertEquals(R.drawable.set_bg1, background(R.id.bg1));
		// once unlocked, bg2 is chosen without the page; bg1 chooses theme 0
		assertEquals(null, tap(R.id.bg1));
		assertEquals(0, prefs.getInt("BgTheme", -1));
		assertEquals(null, tap(R.id.bg2));
		assertEquals(1, prefs.getInt("BgTheme", 0));
	}

	@Test
	public void buttonsStoreTheirKeysAsWritten() {
		// Presets of 2 make the 0 that head3 and Clock2 store distinguishable from the default.
		prefs.edit().putInt("headTheme", 2).putInt("ClockTheme", 2).commit();
		assertEquals(page(R.string.garfield2), tap(R.id.link2));
		// link2 stores 0 and link1 stores 1. A second tap on link2 still opens its page, yet
		// leaves linkTheme at 1, as asserted.
		assertEquals(0, prefs.getInt("linkTheme", -1));
		assertEquals(page(R.string.garfield4), tap(R.id.link1));
		assertEquals(1, prefs.getInt("linkTheme", 0));
		assertEquals(page(R.string.garfield2), tap(R.id.link2));
		assertEquals(1, prefs.getInt("linkTheme", 0));

		assertEquals(page(R.string.garfield3), tap(R.id.link_1));
		assertEquals(0, prefs.getInt("link2Theme", -1));
		assertEquals(page(R.string.garfield4), tap(R.id.link_2));
		assertEquals(1, prefs.getInt("link2Theme", 0));

		assertEquals(null, tap(R.id.head3));
		assertEquals(0, prefs.getInt("headTheme", -1));
		// After head3 stores 0, head1 shows its on image.
		assertEquals(R.drawable.set_head1_on, background(R.id.head1));
		assertEquals(null, tap(R.id.Clock2));
		assertEquals(0, prefs.getInt("ClockTheme", -1));
		assertEquals(R.drawable.set_clock1_on, background(R.id.Clock1));
	}

	@Test
	public void focusChangeRedrawsGroupsFromStoredValues() {
		prefs.edit().putInt("linkTheme", 1).putInt("BgTheme", 1).putInt("headTheme", 1).commit();
		// A focus change rereads the stored values and redraws each group's buttons to match.
		controller.windowFocusChanged(true);
		assertEquals(R.drawable.set_bg1, background(R.id.bg1));
		assertEquals(R.drawable.set_bg2_on, background(R.id.bg2));
		assertEquals(R.drawable.set_head1, background(R.id.head1));
	}

	@Test
	public void paidEntryStartsFreeVerDialog() {
		ListView list = setting.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Clicks every preference row that carries an intent. The activity started must be
			// FreeVerDialog.
			if (((Preference) adapter.getItem(i)).getIntent() != null) {
				list.performItemClick(null, i, adapter.getItemId(i));
			}
		}
		Intent started = shadowOf(setting).getNextStartedActivity();
		assertEquals(FreeVerDialog.class.getName(), started.getComponent().getClassName());
	}
}
