/*
 * Shows a time as two digit images. Construction stores the time and both ImageViews in static
 * fields and splits the time into decimal digits, most significant first. The static setTime then
 * draws those digits and clears the list, so each construction feeds one setTime call.
 */
package com.selsaro.hiddenobjects.Utils;

import android.widget.ImageView;

import com.veltezo.hiddenobjects.Main.R;

import java.util.ArrayList;
import java.util.Collections;

public class TimeAndScoreChanger {
	/**
	 * Static, so every new instance replaces the views and values that setTime reads.
	 */
	static ImageView  firstDigitTime,secondDigitTime,firstDigitScore,secondDigitScore;
	static int incomingScore,incomingTime;
	static ArrayList<Integer> extractedDigitsListScore,extractedDigitsListTime;

	public TimeAndScoreChanger(int Time,ImageView firstTimeDigit, ImageView secondTimeDigit) {
		incomingTime=Time;
		firstDigitTime=firstTimeDigit;
		secondDigitTime=secondTimeDigit;
		extractedDigitsListScore=new ArrayList<>();
		extractedDigitsListTime=new ArrayList<>();
		timeDigitExtractor(incomingTime);
		
		
	}

	// Drawable for each digit, indexed 0-9
	static int[] digits={R.drawable.zero,R.drawable.one,R.drawable.two,R.drawable.three,R.drawable.four,R.drawable.five,R.drawable.six,R.drawable.seven,R.drawable.eight,R.drawable.nine};

	
	// Shows the time as two digits, padding single-digit values with a leading zero
	public static void setTime(){
		// Only the first two digits are drawn, so 45 shows 45 and 123 shows 12.
		if(extractedDigitsListTime.size()>1){
			firstDigitTime.setImageResource(digits[extractedDigitsListTime.get(0)]);
			secondDigitTime.setImageResource(digits[extractedDigitsListTime.get(1)]);
			extractedDigitsListTime.clear();
		}
		else if(incomingTime==0){
			firstDigitTime.setImageResource(digits[0]);
			secondDigitTime.setImageResource(digits[0]);
			extractedDigitsListTime.clear();
		}
		else{
			firstDigitTime.setImageResource(digits[0]);
			secondDigitTime.setImageResource(digits[extractedDigitsListTime.get(0)]);
			extractedDigitsListTime.clear();
		}
	}
	
	/**
	 * Takes digits least significant first, then reverses them: 305 gives 5,0,3, then 3,0,5.
	 */
	public void scoreDigitExtractor(int score){

	while(score>0){
		int val=score%10;
		extractedDigitsListScore.add(val);
		score=score/10;
	}
	Collections.reverse(extractedDigitsListScore);



	}
	
	public void timeDigitExtractor(int timeLeft){
	while(timeLeft>0){
			int val=timeLeft%10;
			extractedDigitsListTime.add(val);
			timeLeft=timeLeft/10;
	}
	Collections.reverse(extractedDigitsListTime);
	}


	public static TimeAndScoreChanger getInstance(int Time,ImageView firstTimeDigit, ImageView secondTimeDigit){
		return new TimeAndScoreChanger(Time,firstTimeDigit,secondTimeDigit);
	}
	
	
}
