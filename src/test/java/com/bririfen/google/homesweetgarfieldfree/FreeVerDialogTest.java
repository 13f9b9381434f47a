/*
 * Robolectric tests of FreeVerDialog, which shows an AlertDialog as soon as it is set up. The
 * positive button must start a VIEW intent to the trial_url string and finish the activity. The
 * negative button and cancelling must each finish it.
 */
package com.bririfen.google.homesweetgarfieldfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeVerDialogTest {

	private FreeVerDialog activity;

	private AlertDialog open() {
		activity = Robolectric.buildActivity(FreeVerDialog.class).setup().get();
		// getLatestDialog returns the dialog most recently shown, here the one the activity opened
		// during setup.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void paidButtonOpensTrialUrlAndFinishes() {
		AlertDialog dialog = open();
		TextView message = dialog.findViewById(R.id.message);
		assertEquals(activity.getString(R.string.dialog_message), message.getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the click before the started intent and finishing state
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(activity.getString(R.string.trial_url), page.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelButtonAndBackFinish() {
		open().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// A second activity and dialog are built. cancel() acts as the back key does.
		open().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
