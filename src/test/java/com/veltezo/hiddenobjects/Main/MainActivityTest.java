/*
 * Robolectric tests that drive the stage screen, MainActivity, through finds, misses, its clock,
 * its end dialogs and the back key. Each stage starts with a "stage" number extra and is recorded
 * in started, so stopCheckers can cancel its checker timer after the test. Time moves two ways:
 * idleFor advances Robolectric's virtual clock on the paused main looper, and real sleeps give the
 * checker timer's thread time to post its work.
 */
package com.veltezo.hiddenobjects.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selsaro.hiddenobjects.Utils.ActivityEndTimerClass;
import com.selsaro.hiddenobjects.Utils.TimeAndScoreChanger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final List<MainActivity> started = new ArrayList<>();

	@Before
	public void registerSounds() {
		// Gives each media source an empty MediaInfo; without one, the shadow media player throws
		// when the stage sets a sound source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void stopCheckers() {
		for (MainActivity activity : started) {
			activity.activityChangeCheckerTimer.cancel();
		}
	}

	private MainActivity startStage(int stage) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("stage", stage);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		started.add(activity);
		return activity;
	}

	// The stage's checker posts from a java.util.Timer thread every 500 ms of real time
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 50 times, 100 ms apart, about 5 seconds in all. On timeout it returns
		// quietly, so the assertion that follows reports the failure.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int drawableOf(ImageView view) {
		// 0 stands for no drawable; otherwise this is the resource id the drawable was loaded
		// from, which tests compare against R.drawable constants.
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static int drawableOf(Dialog dialog, int viewId) {
		return drawableOf((ImageView) dialog.findViewById(viewId));
	}

	private static void findAllObjects(MainActivity activity) {
		for (int id : activity.imageViewSceneIds) {
			activity.findViewById(id).performClick();
		}
	}

	private static Intent nextStarted(Activity activity) {
		// Each call removes the intent it returns, so a second call yields the next started
		// activity or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void findingAnObjectHidesItAndShowsItsGlowInTheTray() throws InterruptedException {
		MainActivity activity = startStage(2);
		View found = activity.findViewById(R.id.secondImageViewScene);
		RelativeLayout slot = activity.findViewById(R.id.secondImageViewLayout);

		found.performClick();
		// Waits until the slot holds a second child, the glow view read at index 1 below.
		waitFor(() -> slot.getChildCount() == 2);

		assertEquals(View.INVISIBLE, found.getVisibility());
		assertEquals(R.drawable.button2, drawableOf((ImageView) slot.getChildAt(1)));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void clockShowsTheTimeLeftAndLosesWhenItRunsOut() throws InterruptedException {
		MainActivity activity = startStage(3);
		ImageView first = activity.findViewById(R.id.timerFirstDigit);
		ImageView second = activity.findViewById(R.id.timerSecondDigit);

		// Five virtual seconds leave 25 on the clock, so stage 3 starts at 30 seconds: 30 - 5 =
		// 25, shown as the digits 2 and 5.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> drawableOf(second) == R.drawable.five);
		assertEquals(R.drawable.two, drawableOf(first));
		assertEquals(R.drawable.five, drawableOf(second));

		// 26 more seconds bring the total to 31, past the 30-second start, so the failed dialog
		// with its replay button appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.level_failed_2, drawableOf(dialog, R.id.imageView1));
		assertEquals(R.drawable.replay, drawableOf(dialog, R.id.imageView3));
	}

	@Test
	public void aTurnedScreenRestartsTheStageAndLosesOnlyOnItsNewClock() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("stage", 5);
		ActivityController<MainActivity> stage = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Recreating after 10 seconds, as a screen turn does, starts stage 5 again with a fresh
		// clock.
		started.add(stage.recreate().get());

		// 22 seconds on the new clock, 32 since the first start, must not lose; the extra real
		// second lets the 500 ms checker run at least once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// After 32 seconds on the new clock the stage is lost, and the count of one shows that no
		// second loss dialog was raised.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void clockDigitsPadOneDigitAndShowZeroAsTwoZeros() {
		ImageView first = new ImageView(RuntimeEnvironment.getApplication());
		ImageView second = new ImageView(RuntimeEnvironment.getApplication());

		// setTime reads the values given to the latest getInstance call; 7 gets a leading zero and
		// 0 shows as two zeros.
		TimeAndScoreChanger.getInstance(7, first, second);
		TimeAndScoreChanger.setTime();
		assertEquals(R.drawable.zero, drawableOf(first));
		assertEquals(R.drawable.seven, drawableOf(second));

		TimeAndScoreChanger.getInstance(0, first, second);
		TimeAndScoreChanger.setTime();
		assertEquals(R.drawable.zero, drawableOf(first));
		assertEquals(R.drawable.zero, drawableOf(second));
	}

	@Test
	public void sixthTapOnTheEmptySceneLoses() {
		MainActivity activity = startStage(1);
		View scene = activity.findViewById(R.id.upperContainer);

		// Five misses on the empty scene are allowed; the sixth ends the stage at once, without
		// any looper idling.
		for (int tap = 0; tap < 5; tap++) {
			scene.performClick();
		}
		assertNull(ShadowDialog.getLatestDialog());

		scene.performClick();
		assertEquals(R.drawable.level_failed_2, drawableOf(ShadowDialog.getLatestDialog(), R.id.imageView1));
	}

	@Test
	public void ninthFindClearsTheStageAndUnlocksTheNext() {
		MainActivity activity = startStage(4);

		// Clicking each scene object once clears stage 4, which writes 1 under the next stage's
		// key, fifthStage.
		findAllObjects(activity);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.level_cleared, drawableOf(dialog, R.id.imageView1));
		assertEquals(R.drawable.next, drawableOf(dialog, R.id.imageView3));
		assertEquals(1, activity.getSharedPreferences("hidden_game_status", Context.MODE_PRIVATE).getInt("fifthStage", 0));
	}

	@Test
	public void dialogButtonsOpenTheStageListTheSameStageOrTheNext() {
		MainActivity lost = startStage(1);
		for (int tap = 0; tap < 6; tap++) {
			lost.findViewById(R.id.upperContainer).performClick();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// imageView3 on the failed dialog is replay: it starts stage 1 again and finishes the lost
		// activity.
		dialog.findViewById(R.id.imageView3).performClick();
		Intent replay = nextStarted(lost);
		assertEquals(MainActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals(1, replay.getIntExtra("stage", 0));
		assertTrue(lost.isFinishing());

		MainActivity ninth = startStage(9);
		findAllObjects(ninth);
		// On a cleared dialog imageView3 is next, giving stage 9 + 1 = 10.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageView3).performClick();
		assertEquals(10, nextStarted(ninth).getIntExtra("stage", 0));

		MainActivity tenth = startStage(10);
		findAllObjects(tenth);
		// imageView2 on the cleared dialog opens the stage list and finishes the stage.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageView2).performClick();
		assertEquals(StagesActivity.class.getName(), nextStarted(tenth).getComponent().getClassName());
		assertTrue(tenth.isFinishing());
		// For the last stage, 10, the same next button opens the splash screen instead of an
		// eleventh stage.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageView3).performClick();
		assertEquals(SplashActivity.class.getName(), nextStarted(tenth).getComponent().getClassName());
	}

	@Test
	public void backKeyStopsTheClockAndOpensTheStageList() throws InterruptedException {
		MainActivity activity = startStage(2);
		long timeLeft = ActivityEndTimerClass.activityTime;

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertEquals(StagesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertNull(nextStarted(activity));
		assertTrue(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The unchanged time after 5 virtual seconds shows that back stopped the clock, and the
		// later real second shows that the checker raises no dialog.
		assertEquals(timeLeft, ActivityEndTimerClass.activityTime);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
