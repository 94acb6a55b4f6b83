/*
 * Starts whatever activity the manifest marks as launcher and checks that it is the home screen:
 * play opens the stage list and rate-us views the store page for this package.
 */
package com.veltezo.hiddenobjects.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherOpensTheHomeScreenWithPlayAndRateUs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is resolved from the intent rather than named, so the test also
		// checks the manifest's launcher entry.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

		home.findViewById(R.id.playBtn).performClick();
		assertEquals(StagesActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.rateUsBtn).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.veltezo.hiddenobjects.Main", store.getDataString());

		// With activity checking on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, so this last tap passes only because the click handler
		// catches it.
		shadowOf(app).checkActivities(true);
		home.findViewById(R.id.rateUsBtn).performClick();
	}
}
