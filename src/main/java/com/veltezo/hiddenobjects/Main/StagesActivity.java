/*
 * Shows a level-select screen of ten stage thumbnails and uses the private preferences file
 * "hidden_game_status" to decide which stages look locked and which can be tapped. checkStatusFunc
 * reads a per-stage int for each stage: 0 or missing means locked, and 1 means unlocked.
 * setPreference writes that 1 under a given key in the same file. Tapping an enabled stage plays a
 * click sound, starts MainActivity with the stage number under the "stage" extra, and finishes
 * this screen. The back key is ignored, and the back image opens SplashActivity instead.
 */
package com.veltezo.hiddenobjects.Main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class StagesActivity extends Activity implements View.OnClickListener{
	
	MediaPlayer clickBtn;
	/**
	 * These are static, so every instance shares them, and each call to setPreference or
	 * checkStatusFunc reassigns them.
	 */
	static SharedPreferences sharedPreferences;
	static SharedPreferences.Editor prefEditor;
	ImageView firstStage,secondStage,thirdStage,fourthStage,fifthStage,sixthStage,seventhStage,eighthStage, ninthStage, tenthStage;
	/**
     * Disable the BACK key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    // onBackPressed is empty, so routing the back key there does nothing, and the event still goes
    // on to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
    onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
    }
   
    /**
     * The empty body swallows back presses, so the user leaves this screen only through the back
     * image or by choosing a stage.
     */
    @Override
    public void onBackPressed()
    {

    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	   
		setContentView(R.layout.activity_stages);
		
		// Look up the AdView as a resource and load a request.
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest());
	   
	  
	     clickBtn = MediaPlayer.create(getApplicationContext(), R.raw.click);
		firstStage = (ImageView)findViewById(R.id.imageView1);
		secondStage = (ImageView)findViewById(R.id.imageView2);
		thirdStage = (ImageView)findViewById(R.id.imageView3);
		fourthStage = (ImageView)findViewById(R.id.imageView4);
		fifthStage = (ImageView)findViewById(R.id.imageView5);
		sixthStage = (ImageView)findViewById(R.id.imageView6);
		seventhStage = (ImageView)findViewById(R.id.imageView7);
		eighthStage = (ImageView)findViewById(R.id.imageView8);
		ninthStage = (ImageView)findViewById(R.id.imageView9);
		tenthStage = (ImageView)findViewById(R.id.imageView10);
		
		// This must run after the ten findViewById lookups above, because it dereferences every
		// stage field.
		checkStatusFunc();
		
		findViewById(R.id.backImgView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// This starts SplashActivity without calling finish, so this screen stays
				// underneath it.
				Intent intent = new Intent(StagesActivity.this, SplashActivity.class);
				startActivity(intent);
		
			}
		});
				
		firstStage.setOnClickListener(this);
		secondStage.setOnClickListener(this);
		thirdStage.setOnClickListener(this);
		fourthStage.setOnClickListener(this);
		fifthStage.setOnClickListener(this);
		sixthStage.setOnClickListener(this);
		seventhStage.setOnClickListener(this);
		eighthStage.setOnClickListener(this);
		ninthStage.setOnClickListener(this);
		tenthStage.setOnClickListener(this);

	}
	
	/**
	 * Stores 1 under stageInfo, which checkStatusFunc treats as unlocked only if the key matches
	 * one it reads, such as "thirdStage"; commit writes synchronously before returning.
	 */
	public void setPreference(String stageInfo){
		
		sharedPreferences = getSharedPreferences("hidden_game_status",MODE_PRIVATE);
		
		prefEditor = sharedPreferences.edit();
			
		prefEditor.putInt(stageInfo, 1);
		prefEditor.commit();
	}
	
	public void checkStatusFunc(){
		
		sharedPreferences = getSharedPreferences("hidden_game_status",MODE_PRIVATE);
		
		// Both branches set the same thumbnail and neither disables the view, so the first stage
		// always appears unlocked whatever is stored.
		if(sharedPreferences.getInt("firstStage", 0) == 0){
			firstStage.setImageResource(R.drawable.first_level_thumb);
		} else {
			firstStage.setImageResource(R.drawable.first_level_thumb);
		}
		
		// A missing key reads as 0, so on a fresh install stage two is locked and disabled; a
		// stored 1 shows its thumbnail and enables it, and any other value matches neither branch
		// and leaves the view as the layout defined it.
		if(sharedPreferences.getInt("secondStage", 0) == 0){
			secondStage.setImageResource(R.drawable.level_locked_2);
			secondStage.setEnabled(false);
		} else if(sharedPreferences.getInt("secondStage", 0) == 1){
			secondStage.setImageResource(R.drawable.second_level_thumb);
			secondStage.setEnabled(true);
		}
		
		if(sharedPreferences.getInt("thirdStage", 0) == 0){
			thirdStage.setImageResource(R.drawable.level_locked_3);
			thirdStage.setEnabled(false);
		} else if(sharedPreferences.getInt("thirdStage", 0) == 1){
			thirdStage.setImageResource(R.drawable.third_level_thumb);
			thirdStage.setEnabled(true);
		}
		
		if(sharedPreferences.getInt("fourthStage", 0) == 0){
			fourthStage.setImageResource(R.drawable.level_locked_4);
			fourthStage.setEnabled(false);
		} else if(sharedPreferences.getInt("fourthStage", 0) == 1){
			fourthStage.setImageResource(R.drawable.fourth_level_thumb);
			fourthStage.setEnabled(true);
		}
		
if(sharedPreferences.getInt("fifthStage", 0) == 0){
	fifthStage.setImageResource(R.drawable.level_locked_5);
	fifthStage.setEnabled(false);
		} else if(sharedPreferences.getInt("fifthStage", 0) == 1){
			fifthStage.setImageResource(R.drawable.fifth_level_thumb);
			fifthStage.setEnabled(true);
		}
		
if(sharedPreferences.getInt("sixthStage", 0) == 0){
	sixthStage.setImageResource(R.drawable.level_locked_6);
	sixthStage.setEnabled(false);
	} else if(sharedPreferences.getInt("sixthStage", 0) == 1){
	sixthStage.setImageResource(R.drawable.sixth_level_thumb);
	sixthStage.setEnabled(true);
	}
		
if(sharedPreferences.getInt("seventhStage", 0) == 0){
	seventhStage.setImageResource(R.drawable.level_locked_7);
	seventhStage.setEnabled(false);
	} else if(sharedPreferences.getInt("seventhStage", 0) == 1){
	seventhStage.setImageResource(R.drawable.seventh_level_thumb);
	seventhStage.setEnabled(true);
	}
	
	if(sharedPreferences.getInt("eighthStage", 0) == 0){
		eighthStage.setImageResource(R.drawable.level_locked_8);
		eighthStage.setEnabled(false);
		} else if(sharedPreferences.getInt("eighthStage", 0) == 1){
		eighthStage.setImageResource(R.drawable.eighth_level_thumb);
		eighthStage.setEnabled(true);
		}
		
	if(sharedPreferences.getInt("ninthStage", 0) == 0){
		ninthStage.setImageResource(R.drawable.level_locked_9);
		ninthStage.setEnabled(false);
		} else if(sharedPreferences.getInt("ninthStage", 0) == 1){
		ninthStage.setImageResource(R.drawable.ninth_level_thumb);
		ninthStage.setEnabled(true);
		}
		
	if(sharedPreferences.getInt("tenthStage", 0) == 0){
		tenthStage.setImageResource(R.drawable.level_locked_10);
		tenthStage.setEnabled(false);
		} else if(sharedPreferences.getInt("tenthStage", 0) == 1){
		tenthStage.setImageResource(R.drawable.tenth_level_thumb);
		tenthStage.setEnabled(true);
	}
	}
	

	


	@Override
	public void onClick(View v) {
		
		// The default 0 is sent only if v matches none of the ten stage fields; here this listener
		// is registered on just those ten views.
		int stage = 0;
		
		if(v == firstStage) {
			stage = 1;
			 
			}else if(v == secondStage) {
			stage = 2;
			   
			}else if(v == thirdStage) {
			stage = 3;
			
			}else  if(v == fourthStage) {
				stage = 4;
			 	 
				}else if(v == fifthStage){
				    stage = 5;
					
					}else if(v == sixthStage){
						stage = 6;
					
					}	else if(v == seventhStage){
						stage = 7;

					}else  if(v == eighthStage) {
						stage = 8;
					 	 
						}else if(v == ninthStage){
							stage = 9;
							
							}else if(v == tenthStage){
								stage = 10;
							}
		
		
				// Each tap creates its own player, which stops and releases itself in the
				// completion callback, so taps do not share one playback.
				MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
 
						@Override
							public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
							}
						});
				mp.start();
	        
			
		/**
		 * Pass stage data to next activity...*/
		Bundle mbundle = new Bundle();
		// The receiver gets 1 to 10 under "stage", matching the thumbnail order imageView1 to
		// imageView10.
		mbundle.putInt("stage", stage);
		Intent intent = new Intent(StagesActivity.this, MainActivity.class);
		intent.putExtras(mbundle);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so leaving MainActivity will not
		// return here; coming back refreshes lock states through a fresh onCreate.
		finish();
	
		
		
		
	}

}
