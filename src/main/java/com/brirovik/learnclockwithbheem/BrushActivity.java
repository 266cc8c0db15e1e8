/*
 * Plays a looping tooth-brushing animation beside a 7 o'clock clock picture while text-to-speech
 * reads the time, then returns to LevelsActivity. onCreate logs an analytics select_content event
 * for the level, sets up the views and the speech engine, and calls animateCastDancing to start
 * the animation and a 10-second timer. Either the timer's onFinish or a button tap stops the
 * animation, shuts down speech, cancels the timer, detaches drawables, opens LevelsActivity and
 * finishes. onDestroy performs the same release.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class BrushActivity extends Activity {
	ImageView img1, img2;
	Button btn1;
	int j = 0;
	Runnable r1;
	FirebaseAnalytics firebaseAnalytics;
	TextToSpeech speech ;
	public int coins;// coin to reward player
	public AnimationDrawable animation;
	CountDownTimer timer_animation;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.milkactivity);
	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem"); // App
																	// Main
																	// Name
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Brush"); // Level
																	// Name
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		img1 = findViewById(R.id.Image1);
		img2 = findViewById(R.id.Image2);
		// This clock face shows the time that the speech engine reads out.
		img2.setBackgroundResource(R.drawable.clock7);
		btn1 = findViewById(R.id.btn1);
		btn1.setVisibility(View.VISIBLE);
		// With no engine, onInit reports failure from inside the constructor, before the speech field
		// is assigned, so it uses the field only on success.
		speech = new TextToSpeech(getApplicationContext(), new OnInitListener() {
			
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.SUCCESS) return;
				// UK English is requested before speak, and speak runs once, on successful
				// initialisation.
				speech.setLanguage(Locale.UK);
				speech.speak("Brush your Teeth at 7 o'clock ", -1, null);
				
			}
		});
	
		animateCastDancing();
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lets the player leave before the timer ends: it releases the same resources as
				// onFinish and goes to LevelsActivity at once.
				if (animation != null)
					animation.stop();
				if (speech != null){
					speech.stop();
					speech.shutdown();
				}
				if (timer_animation != null)
					timer_animation.cancel();
				unbindDrawables(findViewById(R.id.relativelayout1));
				Intent intent = new Intent(BrushActivity.this, LevelsActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	public void animateCastDancing() {
		animation = new AnimationDrawable();
		// Eight frames of 250 ms make a 2000 ms cycle, and with setOneShot(false) the cycle
		// repeats until stopped.
		animation.addFrame(getResources().getDrawable(R.drawable.brush1), 250);
		animation.addFrame(getResources().getDrawable(R.drawable.brush2), 250);
		animation.addFrame(getResources().getDrawable(R.drawable.brush3), 250);
		animation.addFrame(getResources().getDrawable(R.drawable.brush4), 250);
		animation.addFrame(getResources().getDrawable(R.drawable.brush5), 250);
		animation.addFrame(getResources().getDrawable(R.drawable.brush6), 250);
		animation.addFrame(getResources().getDrawable(R.drawable.brush7), 250);
		animation.addFrame(getResources().getDrawable(R.drawable.brush8), 250);
		img1.setImageDrawable(animation);
		r1 = new Starter();
		// Posted so that start() runs after the view is attached; setOneShot(false) is in place
		// before Starter runs.
		img1.post(r1);
		animation.setOneShot(false);
		// onFinish ends the scene after 10000 ms, which is exactly five 2000 ms cycles (10000 /
		// 2000 = 5). onTick is empty, so the 2000 ms interval has no effect.
		timer_animation = new CountDownTimer(10000, 2000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				img1.setVisibility(View.INVISIBLE);
				if (timer_animation != null)
					timer_animation.cancel();
				if (speech != null){
					speech.stop();
					speech.shutdown();
				}
				if (animation != null)
					animation.stop();
				
				unbindDrawables(findViewById(R.id.relativelayout1));
				Intent intent = new Intent(BrushActivity.this, LevelsActivity.class);
				startActivity(intent);
				finish();
			}
		};
		timer_animation.start();
	}

	private void rewardPlayer() {
		coins += 10;
	}

	class Starter implements Runnable {
		public void run() {
			animation.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer_animation != null)
			timer_animation.cancel();
		if (speech != null){
			speech.stop();
			speech.shutdown();
		}
		if (animation != null)
			animation.stop();
		unbindDrawables(findViewById(R.id.relativelayout1));
	}

	/**
	 * Only speech is released here. The animation and timer go on until onFinish, the button or
	 * onDestroy handles them.
	 */
	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (speech != null){
			speech.stop();
			speech.shutdown();
		}
	}

	/**
	 * Works depth first. It clears each background's callback so the drawable drops its view, then
	 * empties each ViewGroup after visiting its children, because removing them first would stop
	 * the loop from reaching them.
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
}
