/*
 * Shows an Activity made of one dialog with an inflated layout. The positive button opens the URL
 * from the trial_url string in a viewer and closes the Activity; the negative button or a cancel
 * just closes it.
 */
package com.bririfen.google.homesweetgarfieldfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class FreeVerDialog extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is inflated with no parent because the AlertDialog hosts it through setView.
		LayoutInflater factory = LayoutInflater.from(this);
		final View dialogView = factory.inflate(R.layout.freeverdialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		String paidBtn = getString(R.string.dialog_paid) ;
		String cancelBtn = getString( R.string.dialog_cancel );
		alertDialogBuilder.setPositiveButton(paidBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// ACTION_VIEW lets the system choose an app for the URI; finishing afterwards
				// keeps this dialog Activity off the back stack.
				Uri uri =Uri.parse(getString(R.string.trial_url) ); 
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
				FreeVerDialog.this.finish();
			}
		});

		// Negative Button
		alertDialogBuilder.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FreeVerDialog.this.finish();
			}
		});

		//キャンセルリスナー
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			// Back presses and outside taps cancel the dialog; finishing here keeps an empty
			// Activity from staying behind.
			@Override
			public void onCancel(DialogInterface dialog) {
				FreeVerDialog.this.finish();
			}
		});


		alertDialogBuilder.setView(dialogView);
		// Dialog 生成
		AlertDialog alertDialog = alertDialogBuilder.create();
		// Dialog 表示
		alertDialog.show();
	}

}
