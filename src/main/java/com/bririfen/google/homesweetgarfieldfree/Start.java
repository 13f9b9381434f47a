/*
 * Picks how to reach the live wallpaper picker from the platform API level, starts it for a
 * result, and closes this activity when that result comes back.
 */
package com.bririfen.google.homesweetgarfieldfree;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

// Opens the system live wallpaper picker and closes itself when it returns.
public class Start extends Activity
{
    private int REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Build.VERSION.SDK is a string, so it is parsed. API levels below 11 and from 14 up use
        // the chooser action.
        int sdk_version = Integer.parseInt(Build.VERSION.SDK);
        Intent intent = new Intent();
        if(sdk_version<11) {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        } else if(11<=sdk_version && sdk_version<14) {
            // API 11-13: start the picker activity by class name
            intent.setClassName(
                    "com.android.wallpaper.livepicker",
                    "com.android.wallpaper.livepicker.LiveWallpaperActivity"
                    );
        } else if(14<=sdk_version) {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        }
        
        startActivityForResult(intent, REQUEST_CODE);
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any result code, including cancel, as long as the request code is 1.
        if(requestCode==REQUEST_CODE) {
            finish();
        }
    }
}
