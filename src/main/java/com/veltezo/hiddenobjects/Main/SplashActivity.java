/*
 * Home screen with two buttons: play opens the stage list, and rate-us asks the system to view
 * this app's store page.
 */
package com.veltezo.hiddenobjects.Main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		findViewById(R.id.playBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SplashActivity.this, StagesActivity.class);
				startActivity(intent);
			}
		});

		// The game's page in the store
		findViewById(R.id.rateUsBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				// startActivity throws ActivityNotFoundException when no installed app handles the
				// link, and catching it keeps the tap from crashing the screen.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No store app on this device to open the page
				}
			}
		});
	}
}
