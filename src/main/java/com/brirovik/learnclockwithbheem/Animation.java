/*
 * Shows a two-frame logo splash in landscape, then hands off to the Instructions screen.
 * launchGame picks a setup from the display metrics. That setup posts a Starter to run a one-shot
 * AnimationDrawable and starts a 6-second CountDownTimer, whose onFinish hides the image, opens
 * Instructions, detaches drawables and finishes. onUserLeaveHint and onDestroy stop the animation
 * and cancel the timer.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Animation extends Activity {
	ImageView cast_view_anim;

	public AnimationDrawable animation;
	CountDownTimer timer_animation;

	int width, height;
	RelativeLayout r1;
	ImageView animationimage;
	int margin_left, margin_top;
	int t = 0;
	
	DisplayMetrics displayMetrics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animation_logo);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		launchGame();
		r1 = findViewById(R.id.relativeLayout1);
	}
	
	private void launchGame() {
		// Get the display metrics
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// An exact 800x444 pixel screen takes the large path first. Otherwise a low or high
		// density screen, such as a 480x320 low-density one, takes the small path, and any other
		// density falls back to large.
		if (displayMetrics.widthPixels == 800 && displayMetrics.heightPixels == 444) {
			animateCastBheemLarge();
		} else if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_LOW || displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			animateCastBheemSmall();
		} else {
			animateCastBheemLarge();
		}
	}

	public void animateCastBheemLarge() {
		animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.gg_logo1), 3000);//Cycle over to next frame after 3 seconds
		animation.addFrame(getResources().getDrawable(R.drawable.tigris_logo2), 3000);
		cast_view_anim = findViewById(R.id.animation);
		cast_view_anim.setImageDrawable(animation);

		// Posting delays start() until the view is attached and its queue runs. setOneShot, set on
		// the next line, is therefore already in place when Starter runs.
		cast_view_anim.post(new Starter());
		animation.setOneShot(true);
		// 6000 ms equals the two 3000 ms frames, so onFinish fires as the last frame ends. onTick
		// is empty, so the 3000 ms interval has no effect.
		timer_animation = new CountDownTimer(6000, 3000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				cast_view_anim.setVisibility(View.INVISIBLE);
				animation.stop();
				Intent instructions = new Intent(Animation.this, Instructions.class);
				startActivity(instructions);
				unbindDrawables(findViewById(R.id.relativeLayout1));
				finish();
			}
		};
		timer_animation.start();
	}
	
	/**
	 * Uses the same two frames, one-shot mode and 6-second timer as animateCastBheemLarge.
	 */
	public void animateCastBheemSmall() {
		animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.gg_logo1), 3000);//Cycle over to next frame after 3 seconds
		animation.addFrame(getResources().getDrawable(R.drawable.tigris_logo2), 3000);
		cast_view_anim = findViewById(R.id.animation);
		cast_view_anim.setImageDrawable(animation);
		
		cast_view_anim.post(new Starter());
		animation.setOneShot(true);
		timer_animation = new CountDownTimer(6000, 3000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				cast_view_anim.setVisibility(View.INVISIBLE);
				animation.stop();
				Intent instructions = new Intent(Animation.this, Instructions.class);
				startActivity(instructions);
				unbindDrawables(findViewById(R.id.relativeLayout1));
				finish();
			}
		};
		timer_animation.start();
	}

	class Starter implements Runnable {
		public void run() {
			animation.start();
		}
	}

	/**
	 * Cancelling the timer before finishing keeps its onFinish from opening Instructions after the
	 * user has left.
	 */
	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();

		if (timer_animation != null)
			timer_animation.cancel();
		animation.stop();
		finish();
	}

	/**
	 * Works depth first. It clears each background's callback so the drawable drops its view
	 * reference, then empties each ViewGroup only after visiting its children, because removing
	 * them first would leave the loop nothing to reach.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		animation.stop();
		if (timer_animation != null)
			timer_animation.cancel();
		unbindDrawables(findViewById(R.id.relativeLayout1));
	}

}
