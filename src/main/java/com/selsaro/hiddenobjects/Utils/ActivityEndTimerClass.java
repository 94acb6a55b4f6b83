/*
 * Counts down while publishing progress in static fields: each tick stores the whole seconds left,
 * finishing clears runningActivity, and each new timer resets both.
 */
package com.selsaro.hiddenobjects.Utils;

import android.os.CountDownTimer;
import android.util.Log;

public class ActivityEndTimerClass extends CountDownTimer {
	public static boolean runningActivity = true;
	public static long activityTime = 0;
	public static long totalTime = 0;

	public ActivityEndTimerClass(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		runningActivity = true;
		activityTime = 0;
	}

	@Override
	public void onFinish() {
		runningActivity = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 2999 ms left gives 2.
		activityTime=(millisUntilFinished/1000);
        Log.e("Timer in millis",""+millisUntilFinished/1000);

	}

}
