/*
 * Checks the stage list against saved progress in the "hidden_game_status" preferences, where a
 * stage's key set to 1 makes it playable. Also checks its back key, its back button and a stage
 * launch.
 */
package com.veltezo.hiddenobjects.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StagesActivityTest {

	@Test
	public void lockedStagesAreDisabledAndAnOpenStageIsPlayed() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		RuntimeEnvironment.getApplication().getSharedPreferences("hidden_game_status", Context.MODE_PRIVATE)
				.edit().putInt("secondStage", 1).commit();
		StagesActivity activity = Robolectric.buildActivity(StagesActivity.class).setup().get();
		ImageView second = activity.findViewById(R.id.imageView2);
		ImageView third = activity.findViewById(R.id.imageView3);

		assertTrue(second.isEnabled());
		assertEquals(R.drawable.second_level_thumb, shadowOf(second.getDrawable()).getCreatedFromResId());
		// Nothing was saved for stage 3, so it stays disabled and shows its locked image.
		assertFalse(third.isEnabled());
		assertEquals(R.drawable.level_locked_3, shadowOf(third.getDrawable()).getCreatedFromResId());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The hardware back key does nothing here: the list neither finishes nor starts another
		// screen.
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The on-screen back image is the way back, opening the splash screen.
		activity.findViewById(R.id.backImgView).performClick();
		assertEquals(SplashActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		second.performClick();
		// The earlier intent was already taken, so this is the one the stage tap started, carrying
		// stage 2.
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getIntExtra("stage", 0));
	}
}
