/*
 * Hides a found object in the scene and adds a growing glow image to its tray layout. The
 * constructor, reached through getInstance, stores its arguments in static fields that the static
 * openingAnimationFunc then reads. So getInstance must run before each call, and every new
 * instance replaces the values that all callers see.
 */
package com.selsaro.hiddenobjects.Utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltezo.hiddenobjects.Main.R;

public class OpeningImageClass {
	static Context context;
	static RelativeLayout trayLayout;
	static RelativeLayout.LayoutParams glowParams;
	static ImageView sceneImage;
	static int glowImage;

	public OpeningImageClass(Context ctx, RelativeLayout layout, RelativeLayout.LayoutParams params, ImageView foundImage, int glowDrawable) {
		context=ctx;
		trayLayout=layout;
		glowParams=params;
		sceneImage=foundImage;
		glowImage=glowDrawable;
	}

	// Fades the found object out of the scene and grows its glow image in its tray slot
	public static void openingAnimationFunc(){
		sceneImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
		sceneImage.setVisibility(View.INVISIBLE);
		sceneImage.setEnabled(false);

		// A new view is made on every call, so calling twice for one slot adds two glows.
		ImageView glow=new ImageView(context);
		glow.setImageResource(glowImage);
		trayLayout.addView(glow, glowParams);
		glow.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale));
	}

	public static OpeningImageClass getInstance(Context ctx, RelativeLayout layout, RelativeLayout.LayoutParams params, ImageView foundImage, int glowDrawable){
		return new OpeningImageClass(ctx,layout,params,foundImage,glowDrawable);
	}
}
