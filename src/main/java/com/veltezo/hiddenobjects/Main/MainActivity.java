/*
 * Runs one level of a hidden-object game chosen by the "stage" intent extra (1 to 10). onCreate
 * picks the layout, copies that stage's nine glow drawables into workerArray and wires the nine
 * scene image views to setLayouts; each scene click plays a sound, starts an opening animation
 * through imageTagChecker, and the ninth counted click wins the level. For stages 2 to 10 a static
 * ActivityEndTimerClass is started, and a 500 ms Timer polls its static runningActivity flag,
 * either redrawing the two timer digits or, once the flag reads false, ending the level. A win
 * marks the next stage in SharedPreferences through setPreference, every ending shows showDialog,
 * and its buttons restart, advance or return to StagesActivity; six taps on the background
 * container also fail the level.
 */
package com.veltezo.hiddenobjects.Main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.selsaro.hiddenobjects.Utils.ActivityEndTimerClass;
import com.selsaro.hiddenobjects.Utils.OpeningImageClass;
import com.selsaro.hiddenobjects.Utils.TimeAndScoreChanger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is also the click listener for the background container (upperContainer), which
 * counts stray taps in onClick.
 */
public class MainActivity extends Activity implements OnClickListener {

	/**
	 * Counts scene clicks from 0 up to 8; a click that finds it already at 8 is the win. Clicks
	 * one to eight raise it 0→8, and the ninth click takes the win branch in setLayouts instead of
	 * incrementing.
	 */
	int clickCounter = 0;
	
	/**
	 * Tray image views, index-aligned with imageViewTrayIds; imageTagChecker compares their tags
	 * with the clicked scene view's tag.
	 */
	ImageView imageViewsTray[];

	
	/**
	 * Filled in onCreate from layoutsTrayIds, index-aligned with imageViewsTray.
	 */
	RelativeLayout layoutTray[];
	

	
	/**
	 * The clickable hidden objects; onCreate gives each one a listener that forwards to
	 * setLayouts.
	 */
	ImageView imageViewsScene[];


	
	/**
	 * One full-size, centred LayoutParams built in onCreate and handed to every opening animation.
	 */
	RelativeLayout.LayoutParams params;
	

	
	/**
	 * The three id arrays are index-aligned: entry i of each belongs to the i-th object. The loops
	 * in onCreate and imageTagChecker rely on all three having nine entries.
	 */
	int imageViewTrayIds[] = { R.id.firstImageViewTray,
			R.id.secondImageViewTray, R.id.thirdImageViewTray,
			R.id.fourthImageViewTray, R.id.fifthImageViewTray,
			R.id.sixthImageViewTray, R.id.seventhImageViewTray,
			R.id.eightImageViewTray, R.id.ninthImageViewTray };
	
	int imageViewSceneIds[] = { R.id.firstImageViewScene,
			R.id.secondImageViewScene, R.id.thirdImageViewScene,
			R.id.fourthImageViewScene, R.id.fifthImageViewScene,
			R.id.sixthImageViewScene, R.id.seventhImageViewScene,
			R.id.eightImageViewScene, R.id.ninthImageViewScene };
	
	int layoutsTrayIds[] = { R.id.firstImageViewLayout,
			R.id.secondImageViewLayout, R.id.thirdImageViewLayout,
			R.id.fourthImageViewLayout, R.id.fifthImageViewLayout,
			R.id.sixthImageViewLayout, R.id.seventhImageViewLayout,
			R.id.eightImageViewLayout, R.id.ninthImageViewLayout };

	/**
	 * Each stage array holds the nine glow images, position i belonging to the i-th scene view.
	 * onCreate copies one of them into the nine-slot workerArray, so an array longer than nine
	 * would make System.arraycopy throw.
	 */
	int firstStageDrawables[] = { 
			R.drawable.first_level_baloon_glow,
			R.drawable.first_level_heart_glow, R.drawable.first_level_ball_glow,
			R.drawable.first_level_butterfly_glow, R.drawable.dirst_level_carrot_glow,
			R.drawable.first_level_axe_glow, R.drawable.candle2,
			R.drawable.first_level_bow_glow, R.drawable.first_level_bell_glow };
	
	int secondStageDrawables[] = { 
			R.drawable.fold2, R.drawable.button2, R.drawable.books2, 
			R.drawable.compass2, R.drawable.xmas2, R.drawable.gold2,
			R.drawable.leaf2, R.drawable.folk2, R.drawable.ant2 };
	
	int thirdStageDrawables[] = { 
			R.drawable.tin2, R.drawable.cigar2, R.drawable.cake2, 
			R.drawable.ring2, R.drawable.chess2, R.drawable.candle2,
			R.drawable.shoe2, R.drawable.candle_stand2, R.drawable.apple2 };

	int fourthStageDrawables[] = { 
			R.drawable.zodiac_sign2, R.drawable.clover2, R.drawable.can2, 
			R.drawable.cup2, R.drawable.eyes2, R.drawable.owl2,
			R.drawable.rocket2, R.drawable.bird, R.drawable.golf_ball2 };
	
	int fifthStageDrawables[] = { 
			R.drawable.sheild2, R.drawable.flask2, R.drawable.blue_berry2, 
			R.drawable.hammer2, R.drawable.spoon2, R.drawable.bettery2,
			R.drawable.beer2, R.drawable.bat2, R.drawable.antique_bell2 };


	int sixthStageDrawables[] = { 
			R.drawable.bee2, R.drawable.cherry2, R.drawable.cat2, 
			R.drawable.flask2, R.drawable.jam2, R.drawable.locket2,
			R.drawable.papper_pin2, R.drawable.pepper2, R.drawable.pin2 };

	int seventhStageDrawables[] = { 
			R.drawable.tagboard2, R.drawable.squirrel2, R.drawable.cap2, 
			R.drawable.frog2, R.drawable.cork2, R.drawable.danger2,
			R.drawable.magnifier2, R.drawable.owl2, R.drawable.prism2 };

	int eighthStageDrawables[] = { 
			R.drawable.rope2, R.drawable.bottle2, R.drawable.egg2, 
			R.drawable.mushroom2, R.drawable.kite2, R.drawable.peach2,
			R.drawable.flower2, R.drawable.rock2, R.drawable.settings2 };

	int ninthStageDrawables[] = { 
			R.drawable.grapes2, R.drawable.arow2, R.drawable.pot2, 
			R.drawable.fire2, R.drawable.bomb2, R.drawable.cloth2,
			R.drawable.medal2, R.drawable.star2, R.drawable.telephone2 };

	int tenthStageDrawables[] = { 
			R.drawable.coin2, R.drawable.key2, R.drawable.lock2, 
			R.drawable.skull2, R.drawable.music2, R.drawable.page12,
			R.drawable.pistol2, R.drawable.chilli2, R.drawable.pencil2 };

	
    /*For Shared Preference*/
	static SharedPreferences sharedPreferences;
	/**
	 * Both static fields are reassigned on every setPreference call.
	 */
	static Editor prefEditor;
	/**
	 * Preference key of the current stage, set in onCreate; setPreference overwrites it with the
	 * next stage's key before saving.
	 */
	String stageInfo = "";
	/**
	 * Stage number from the intent extras; it picks the layout and drawables and drives where the
	 * dialog buttons go.
	 */
	int stage;
	
	/**
	 * The current stage's glow drawables; setLayouts passes workerArray[i] as the glow image for
	 * scene view i.
	 */
	int[] workerArray = new int[9];
	
	/**
	 * Fields used as loop counters in onCreate and imageTagChecker.
	 */
	int sceneIndex = 0, trayIndex = 0;
	/**
	 * True only when onCreate started a stage timer (stages 2 to 10). Every
	 * activityhandler.cancel() is guarded by it, because the static handler is not created for
	 * stage 1.
	 */
	private boolean activityRunningBool = false;	
	/**
	 * Set once the ninth scene click happens; the checker reads it to choose the cleared dialog
	 * over the failed one.
	 */
	private boolean winBool = false;
	/**
	 * Set by the checker once it has handled the end of the level; after that a winning click no
	 * longer saves progress or shows a dialog.
	 */
	private boolean changeActivity=false;
	
	/**
	 * Built by the dialog's retry/next button to start the following activity.
	 */
	Bundle b;
	Intent intent;
	
	/**
	 * Static, so the checker and other code read one shared timer; each timed stage replaces it
	 * with a new instance.
	 */
	public static ActivityEndTimerClass activityhandler;
	/**
	 * A cancelled Timer cannot schedule again, so each activity instance creates its own in
	 * onCreate and cancels it when the level ends.
	 */
	Timer activityChangeCheckerTimer;
	
	
	//Temp CoOrdinates For Animation
	float touchX=0, touchY=0, objectX=0, objectY=0;
	
	/**
	 * Acquired in onCreate and released in onDestroy, so the full wake lock lasts for the
	 * activity's lifetime.
	 */
	private WakeLock mWakeLock;
	
	/**
	 * Counts taps on the background container; the sixth tap fails the level.
	 */
	private int extraClickCounter=0;
	
	/**
	 * Sets up the chosen stage, then looks up and wires the views; the layout must be set before
	 * the findViewById calls below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		 // get details of the intent that belong to this activity.
		Intent i1 = getIntent();
        // get the bundle object from the intent.
        Bundle b = i1.getExtras();
        // extract the values from the bundle object.
        stage = b.getInt("stage");
    	// Created before the stage branches because startActivityTimerAndScore schedules on it.
    	activityChangeCheckerTimer = new Timer();
    	
		// Stage 1 is untimed: it starts no handler and no checker, and activityRunningBool stays
		// false.
		if(stage==1)
		{
			setContentView(R.layout.activity_main);
			System.arraycopy(firstStageDrawables, 0, workerArray, 0, firstStageDrawables.length);
            stageInfo = "firstStage";    
        }
		
		else if(stage==2)
		{
			// Stages 2 to 10 differ only in layout, drawable array and stage key. Each sets
			// activityRunningBool, starts a fresh ActivityEndTimerClass(31000, 1000), then starts
			// the 500 ms checker.
			setContentView(R.layout.second_level);
			System.arraycopy(secondStageDrawables, 0, workerArray, 0, secondStageDrawables.length);
			activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();            
            stageInfo = "secondStage";
            startActivityTimerAndScore();
		}
		
		else if(stage==3){
			setContentView(R.layout.third_level);
			System.arraycopy(thirdStageDrawables, 0, workerArray, 0, thirdStageDrawables.length);
            stageInfo = "thirdStage";    
            activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();
			startActivityTimerAndScore();
        }
		else if(stage==4){
			setContentView(R.layout.fourth_level);
			System.arraycopy(fourthStageDrawables, 0, workerArray, 0, fourthStageDrawables.length);
			activityRunningBool = true;
            stageInfo = "fourthStage";   
            activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();
			startActivityTimerAndScore();
        }
		
		else if(stage==5){
			setContentView(R.layout.fifth_level);
			System.arraycopy(fifthStageDrawables, 0, workerArray, 0, fifthStageDrawables.length);
			activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();			            
            stageInfo = "fifthStage";
            startActivityTimerAndScore();
		}
		
		else if(stage==6){
			setContentView(R.layout.sixth_level);
			System.arraycopy(sixthStageDrawables, 0, workerArray, 0, sixthStageDrawables.length);
			activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();			            
            stageInfo = "sixthStage";
            startActivityTimerAndScore();
		}

		else if(stage==7){
			setContentView(R.layout.seventh_level);
			System.arraycopy(seventhStageDrawables, 0, workerArray, 0, seventhStageDrawables.length);
			activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();			            
            stageInfo = "seventhStage";
            startActivityTimerAndScore();
		}

		else if(stage==8){
			setContentView(R.layout.eighth_level);
			System.arraycopy(eighthStageDrawables, 0, workerArray, 0, eighthStageDrawables.length);
			activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();			            
            stageInfo = "eighthStage";
            startActivityTimerAndScore();
		}
		

		else if(stage==9){
			setContentView(R.layout.ninth_level);
			System.arraycopy(ninthStageDrawables, 0, workerArray, 0, ninthStageDrawables.length);
			activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();			            
            stageInfo = "ninthStage";
            startActivityTimerAndScore();
		}
		
		else if(stage==10){
			setContentView(R.layout.tenth_level);
			System.arraycopy(tenthStageDrawables, 0, workerArray, 0, tenthStageDrawables.length);
			activityRunningBool = true;
			activityhandler = new ActivityEndTimerClass(31000,1000);
			activityhandler.start();			            
            stageInfo = "tenthStage";
            startActivityTimerAndScore();
		}
		
		// Keeps the screen on while the level is played; released in onDestroy.
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
      
        
        
        
        
        // Taps that land on the container rather than on a scene view go to onClick and count
        // toward the six-tap failure.
        findViewById(R.id.upperContainer).setOnClickListener(this);
		// Match-parent size centred on both axes, shared by every opening animation.
		params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		
		
		
		
		// The loop bound comes from imageViewTrayIds, which works only because both arrays have
		// nine entries.
		layoutTray = new RelativeLayout[layoutsTrayIds.length];
		for (int j = 0; j < imageViewTrayIds.length; j++) {
			layoutTray[j] = (RelativeLayout) findViewById(layoutsTrayIds[j]);
		}
		imageViewsTray = new ImageView[imageViewTrayIds.length];
		for (int j = 0; j < imageViewTrayIds.length; j++) {
			imageViewsTray[j] = (ImageView) findViewById(imageViewTrayIds[j]);
		}
		imageViewsScene = new ImageView[imageViewSceneIds.length];
		for (sceneIndex = 0; sceneIndex < imageViewSceneIds.length; sceneIndex++) {
			imageViewsScene[sceneIndex] = (ImageView) findViewById(imageViewSceneIds[sceneIndex]);

			// Each scene view forwards to setLayouts, which tells them apart by view id.
			imageViewsScene[sceneIndex].setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					setLayouts(v);
				}
			});
		}
	}
	

	
	/**
	 * Releases the wake lock and stops the checker so no tick runs against a destroyed activity.
	 */
	public void onDestroy() {
	    mWakeLock.release();
	    activityChangeCheckerTimer.cancel();
	    // When finishing, onBackPressed or showDialog has normally cancelled the handler already;
	    // otherwise, such as a system-initiated destroy, it is cancelled here.
	    if(activityRunningBool && !isFinishing()){
	    	activityhandler.cancel();
	    }
	    super.onDestroy();
	}
	
	
	/**
	 * This method will manage TimerTask to get activity status and score every 500 Millisecond
	 */
    public void startActivityTimerAndScore()
    {

        
        // Polls every 500 ms, starting at once (delay 0), until one of the cancel calls stops it.
        activityChangeCheckerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                            // TimerTask runs on the Timer's own thread, so view and dialog work is
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {

                                    // Ends the level once the stage timer has stopped running
                                    @Override
                                    public void run() {
                                            // A false static flag is read as the end of the level.
                                            // The click-win path and showDialog also set it false,
                                            // so a tick that is still queued may see that value.
                                            if (!ActivityEndTimerClass.runningActivity) {
                                                    // Setting the flag true right away marks this end as
                                                    // being handled.
                                                    ActivityEndTimerClass.runningActivity = true;
                                                    
                                                    // Setting changeActivity stops later winning clicks
                                                    // from saving progress or opening a second dialog.
                                                    changeActivity=true;
                                                    
                                                    // No further ticks are scheduled after this point.
                                                    activityChangeCheckerTimer.cancel();
                                                    
                                                    // Win branch: progress is saved, the cleared dialog
                                                    // is shown, and the handler is stopped with both
                                                    // flags reset.
                                                    if(winBool){
                                                    	setPreference();
                                                    	showDialog(1,stage);
                                                    	if(activityRunningBool){
                                                    		activityhandler.cancel();
                                                    		ActivityEndTimerClass.runningActivity = false;
                                                    		activityRunningBool = false;
                                                    	}
                                                    }
                                                    
                                                    
                                                    else {
                                                    	// Fail branch: time ran out without a win, so the
                                                    	// handler is stopped and the failed dialog is shown.
                                                    	if(activityRunningBool){
                                                    		activityhandler.cancel();
                                                    		ActivityEndTimerClass.runningActivity = false;
                                                    	}
                                                    	
                                                    	showDialog(0,stage);
                                                    }
                                            } else
                                            if (ActivityEndTimerClass.runningActivity) {
                                                    // Already on the UI thread, so this only queues the
                                                    // digit redraw behind the current message.
                                                    runOnUiThread(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                    // Passes ActivityEndTimerClass.activityTime, cast to
                                                                    // int, plus the two digit views to the singleton,
                                                                    // then redraws them with setTime.
                                                                    TimeAndScoreChanger
                                                                                    .getInstance(
                                                                                                    (int) ActivityEndTimerClass.activityTime,
                                                                                                    (ImageView) findViewById(R.id.timerFirstDigit),
                                                                                                    (ImageView) findViewById(R.id.timerSecondDigit));
                                                                    TimeAndScoreChanger
                                                                                    .setTime();
                                                            }
                                                    });
                                                   
                                            	}
                                            }

                                    
                                 
                            });
                    }
            }, 0, 500/*Time Updation Time*/);
    }

	/**
	 * Plays the opening animation for a clicked scene view when some tray view carries the same
	 * tag object, using the given glow image, layout and params.
	 */
	public void imageTagChecker(final ImageView currentView, final int glowImage, final RelativeLayout relativeLayout, final LayoutParams param) {
		
		
		for (trayIndex = 0; trayIndex < imageViewTrayIds.length; trayIndex++) {
			// == compares references, so only a tray view holding the very same tag object
			// matches, not merely an equal one.
			if (currentView.getTag() == imageViewsTray[trayIndex].getTag()) {
				
				// The extra thread only posts back to the UI thread, where OpeningImageClass is
				// set up and its animation started.
				new Thread(new Runnable() {
					   public void run() {
						   runOnUiThread(new Runnable() {

								public void run() {
									OpeningImageClass.getInstance(getApplicationContext(), relativeLayout,
											param, currentView, glowImage);
									OpeningImageClass.openingAnimationFunc();
								}
							});
					   }
					 }).start();
			
				// Stops at the first matching tray view, so at most one animation starts per
				// click.
				break;
			}
		}
	}

	/**
	 * The nine branches are identical except for scene index i, workerArray[i] and the matching
	 * layout id: play the "find" sound, animate, then count the click or declare the win.
	 */
	public void setLayouts(View v) {

		if (v.getId() == R.id.firstImageViewScene) {
			
			// The completion listener stops and releases each player, so every click gets its own
			// short-lived MediaPlayer.
			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();
			
			// The animation starts whether or not this click wins the level.
			imageTagChecker((ImageView) v, workerArray[0],
					(RelativeLayout) findViewById(R.id.firstImageViewLayout),params);
			
			// clickCounter already at 8 means eight earlier clicks were counted, so this click
			// wins the level.
			if (clickCounter == 8) {
				winBool = true;
				// Skipped once the checker has ended the level, so a click after time-out neither
				// saves nor opens a second dialog.
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						// The handler is stopped before showDialog; showDialog also cancels the
						// checker for timed stages.
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				// Not at 8 yet: count this click toward the nine.
				clickCounter++;
			}
			
		} else if (v.getId() == R.id.secondImageViewScene) {

			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();

			// Same steps as the first branch, with index 1 and the second layout.
			imageTagChecker((ImageView) v, workerArray[1],
					(RelativeLayout) findViewById(R.id.secondImageViewLayout),params);

			
			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}
		} else if (v.getId() == R.id.thirdImageViewScene) {

			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();
			
			imageTagChecker((ImageView) v, workerArray[2],
					(RelativeLayout) findViewById(R.id.thirdImageViewLayout),params);
			
			
			
			
			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}
		} else if (v.getId() == R.id.fourthImageViewScene) {

			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();
			
			
			imageTagChecker((ImageView) v, workerArray[3],
					(RelativeLayout) findViewById(R.id.fourthImageViewLayout),params);

			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}

		} else if (v.getId() == R.id.fifthImageViewScene) {
			
			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();
			
			imageTagChecker((ImageView) v, workerArray[4],
					(RelativeLayout) findViewById(R.id.fifthImageViewLayout),params);

			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}
		} else if (v.getId() == R.id.sixthImageViewScene) {
			
			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();

			imageTagChecker((ImageView) v, workerArray[5],
					(RelativeLayout) findViewById(R.id.sixthImageViewLayout),params);
			
			
			
			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}
		} else if (v.getId() == R.id.seventhImageViewScene) {
			
			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();
			
			imageTagChecker((ImageView) v, workerArray[6],
					(RelativeLayout) findViewById(R.id.seventhImageViewLayout),params);

			
			
			
			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}
		} else if (v.getId() == R.id.eightImageViewScene) {

			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();
			
			imageTagChecker((ImageView) v, workerArray[7],
					(RelativeLayout) findViewById(R.id.eightImageViewLayout),params);
			
			
			
			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}
		} else if (v.getId() == R.id.ninthImageViewScene) {

			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					R.raw.find);
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.release();

				}
			});
			mp.start();

			
			imageTagChecker((ImageView) v, workerArray[8],
					(RelativeLayout) findViewById(R.id.ninthImageViewLayout),params);

			
			
			
			if (clickCounter == 8) {
				winBool = true;
				if(changeActivity==false){ 
					setPreference();
					if(activityRunningBool){
						activityhandler.cancel();
						ActivityEndTimerClass.runningActivity = false;
					}
					showDialog(1,stage); 
				}
			} else {
				clickCounter++;

			}
		}
		
		
		
		
		
		

	}

	

	
	
	/**
	 * Tap counter for the background container: the sixth tap cancels the timed handler and shows
	 * the failed dialog. Every other tap is only logged.
	 */
	public void onClick(View v) {
		
		extraClickCounter++;
			
		// Equality fires exactly once: taps 1 to 5 and 7 onward only log.
		if(extraClickCounter==6){
			if(activityRunningBool){
				activityhandler.cancel();
				ActivityEndTimerClass.runningActivity = false;
			}
			showDialog(0,stage);
		}
		else Log.e("Touched","Touched On Layout");

	}
	
	
	/**
	 * Unlocks the next stage by writing 1 under its key in the private "hidden_game_status"
	 * preferences. Example: stageInfo "thirdStage" becomes "fourthStage", and fourthStage=1 is
	 * saved.
	 */
	public void setPreference(){
		Log.e("preference","In preference");
		sharedPreferences = getSharedPreferences("hidden_game_status", MODE_PRIVATE);
        prefEditor = sharedPreferences.edit();
    
        // The else-if chain maps each key to its successor; "tenthStage" matches no branch, so the
        // value 1 is written under tenthStage itself.
        if(stageInfo.equalsIgnoreCase("firstStage")){
        	stageInfo = "secondStage";
        }
        else if(stageInfo.equalsIgnoreCase("secondStage")){
        	stageInfo = "thirdStage";
        }
        else if(stageInfo.equalsIgnoreCase("thirdStage")){
        	stageInfo = "fourthStage";
        }
        else if(stageInfo.equalsIgnoreCase("fourthStage")){
        	stageInfo = "fifthStage";
        }
        
        else if(stageInfo.equalsIgnoreCase("fifthStage")){
        	stageInfo = "sixthStage";
        }
        else if(stageInfo.equalsIgnoreCase("sixthStage")){
        	stageInfo = "seventhStage";
        }
        else if(stageInfo.equalsIgnoreCase("seventhStage")){
        	stageInfo = "eighthStage";
        }

        else if(stageInfo.equalsIgnoreCase("eighthStage")){
        	stageInfo = "ninthStage";
        }
        
        else if(stageInfo.equalsIgnoreCase("ninthStage")){
        	stageInfo = "tenthStage";
        }
        
        
        // commit() writes synchronously, so the unlock is stored before the dialog's buttons can
        // leave the activity.
        prefEditor.putInt(stageInfo, 1);
        prefEditor.commit();
        // Logs the stored firstStage value, 0 if it was never written.
        Log.e("preference",String.valueOf(sharedPreferences.getInt("firstStage", 0)));
	}
	
	
	/**
	 * Routes the back key to onBackPressed and consumes it, so the default back handling never
	 * runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {  
            onBackPressed();
            return true;
        } 
        return super.onKeyDown(keyCode, event);
    }  
	
	/**
	 * Leaves the level for StagesActivity, stopping the handler and checker first when this stage
	 * is timed.
	 */
	public void onBackPressed()
	{
		if(activityRunningBool){
			ActivityEndTimerClass.runningActivity = false;
			activityhandler.cancel();
			activityChangeCheckerTimer.cancel();
		}
	   Intent i = new Intent(this, StagesActivity.class);
       startActivity(i);
       finish();
	}
	
	/**
	 * Ends the level: plays the finish sound and shows a non-cancelable dialog. levelStatus 0
	 * means failed and 1 means cleared; the dialog's buttons decide which activity comes next.
	 */
	public void showDialog(final int levelStatus, int stageNumber){
		
		MediaPlayer mp = MediaPlayer.create(this,
				R.raw.finish);
		mp.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.stop();
				mp.release();

			}
		});
		mp.start();
		
		final Dialog dialog = new Dialog(this);
		
		// The empty statement skips the cancellation for stage 1, which never started a handler or
		// checker.
		if(stageNumber==1);
		
		else if(activityRunningBool){
			// Stops polling first so no tick re-reads the flag that is reset below and shows a
			// second dialog.
			activityChangeCheckerTimer.cancel();
		   	activityhandler.cancel();
			ActivityEndTimerClass.runningActivity = false;
		}
		
		// A window feature must be requested before setContentView, so this order is required.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		

		dialog.setContentView(R.layout.level_end);
		
		// With cancelable off, the back key cannot dismiss it, so the player must pick one of the
		// two buttons.
		dialog.setCancelable(false);
		
		// level_end ids: imageView3 is replay/next, imageView2 is home, imageView1 is the status
		// banner.
		ImageView retryButton = (ImageView)dialog.findViewById(R.id.imageView3);
		
		ImageView homeBtn = (ImageView)dialog.findViewById(R.id.imageView2);
		
		ImageView levelImage = (ImageView)dialog.findViewById(R.id.imageView1);
		
		// Any levelStatus other than 0 or 1 leaves the layout's default images.
		if(levelStatus==0){
			levelImage.setImageResource(R.drawable.level_failed_2);
			retryButton.setImageResource(R.drawable.replay);
		}
		else if(levelStatus==1){
			levelImage.setImageResource(R.drawable.level_cleared);
			retryButton.setImageResource(R.drawable.next);
		}
		
		// Home: click sound, then back to StagesActivity, finishing this level.
		homeBtn.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				MediaPlayer mp = MediaPlayer.create(MainActivity.this,
						R.raw.click);
				mp.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();

					}
				});
				mp.start();
				
				dialog.dismiss();
				Intent i = new Intent(MainActivity.this, StagesActivity.class);
                startActivity(i);
                finish();
			}
		});
		
		// Replay/next: a failed level restarts the same stage; a cleared one opens stage + 1 in a
		// new MainActivity.
		retryButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				MediaPlayer mp = MediaPlayer.create(MainActivity.this,
						R.raw.click);
				mp.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();

					}
				});
				mp.start();
				
				// Failure is checked first, so any failed stage, including 10, restarts itself.
				if(levelStatus==0){
					b =  new Bundle();
					b.putInt("stage",stage);
					intent = new Intent(MainActivity.this, MainActivity.class);
				}
			
				
				else if(stage==1){
					b =  new Bundle();
        	  		b.putInt("stage",2);
        	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				
				else if(stage==2){
					b =  new Bundle();
          	  		b.putInt("stage",3);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				else if(stage==3){
					b =  new Bundle();
          	  		b.putInt("stage",4);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				else if(stage==4){
					b =  new Bundle();
          	  		b.putInt("stage",5);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				
				else if(stage==5){
					b =  new Bundle();
          	  		b.putInt("stage",6);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				
				else if(stage==6){
					b =  new Bundle();
          	  		b.putInt("stage",7);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				
				else if(stage==7){
					b =  new Bundle();
          	  		b.putInt("stage",8);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				
				else if(stage==8){
					b =  new Bundle();
          	  		b.putInt("stage",9);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				
				else if(stage==9){
					b =  new Bundle();
          	  		b.putInt("stage",10);
          	  		intent = new Intent(MainActivity.this, MainActivity.class);
				}
				
				else if(stage==10){
					b =  new Bundle();
          	  		b.putInt("stage",0);
          	  		intent = new Intent(MainActivity.this, SplashActivity.class);
				}
				
				
				// finish() after startActivity removes this level from the back stack, so back
				// does not return to it.
				intent.putExtras(b);
	     	  	startActivity(intent);
	     	  	finish();
			}
		});
		
		// Dialog shown last, after both buttons have their listeners.
		dialog.show();
	}
}
