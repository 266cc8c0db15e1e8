/*
 * Plays a short scene about reading at three o'clock: a looping six-frame animation beside a clock
 * face showing 3, while text-to-speech speaks a sentence. After 10 seconds, or when btn1 is
 * pressed, the screen goes to LevelsActivity. Both exit paths and onDestroy stop the animation,
 * shut down speech, cancel the timer and unbind drawables.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class ReadingActivity extends Activity {

	public AnimationDrawable animation;
	CountDownTimer timer_animation;
	TextToSpeech speech;
	Button btn1;
	ImageView img1,img2;
	int j = 0;
	FirebaseAnalytics firebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.milkactivity);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Obtain the FirebaseAnalytics instance.
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Reading");
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		img1 = findViewById(R.id.Image1);
		img2 = findViewById(R.id.Image2);
		img2.setBackgroundResource(R.drawable.clock3);
		btn1 = findViewById(R.id.btn1);
		btn1.setVisibility(Button.VISIBLE);
		
		// Initialization runs asynchronously. The language is set and speech starts only in
		// onInit, and only when the status is SUCCESS.
		speech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.SUCCESS) return;
						
						speech.setLanguage(Locale.US);
						speech.speak("Read Books at 3 o'clock ", -1, null);
					}
				});
		// Must run after img1 is looked up, because the animation is attached to it.
		animateCastDancing();

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (animation != null)
					animation.stop();
				if (speech != null) {
					speech.stop();
					speech.shutdown();
				}
				if (timer_animation != null)
					timer_animation.cancel();
				unbindDrawables(findViewById(R.id.relativelayout1));
				Intent intent = new Intent(ReadingActivity.this,
						LevelsActivity.class);
				startActivity(intent);
				finish();

			}
		});
	}

	/**
	 * Six frames at 300 ms each make a 1.8-second cycle, matching the timer's 1800 ms tick. The
	 * 10-second timer therefore lets about five and a half cycles play before leaving.
	 */
	public void animateCastDancing() {

		animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.r1), 300);
		animation.addFrame(getResources().getDrawable(R.drawable.r5), 300);
		animation.addFrame(getResources().getDrawable(R.drawable.r15), 300);
		animation.addFrame(getResources().getDrawable(R.drawable.r20), 300);
		animation.addFrame(getResources().getDrawable(R.drawable.r25), 300);
		animation.addFrame(getResources().getDrawable(R.drawable.r28), 300);
		img1.setImageDrawable(animation);

		// Posting to img1 runs start() on the UI thread after onCreate returns, rather than while
		// the view is still being set up.
		r1 = new Starter();
		img1.post(r1);
		// A non-one-shot animation loops until stop() is called.
		animation.setOneShot(false);
		// After the animation has run, return to the levels screen
		timer_animation = new CountDownTimer(10000, 1800) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				img1.setVisibility(ImageView.INVISIBLE);
				if (animation != null)
					animation.stop();
				
				if (timer_animation != null)
					timer_animation.cancel();

				animation.stop();
				if (speech != null) {
					speech.stop();
					speech.shutdown();
				}
				
				unbindDrawables(findViewById(R.id.relativelayout1));
				Intent intent = new Intent(ReadingActivity.this,
						LevelsActivity.class);
				startActivity(intent);
				finish();

			}

		};
		timer_animation.start();

	}

	Runnable r1;

	/**
	 * Starts the frame animation once the post to img1 runs.
	 */
	class Starter implements Runnable {
		@Override
		public void run() {
			animation.start();
		}
	}

	/**
	 * Repeats the same cleanup as the exit paths, so resources are freed even if the screen is
	 * destroyed another way.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (animation != null)
			animation.stop();
		if (speech != null) {
			speech.stop();
			speech.shutdown();
		}
		if (timer_animation != null)
			timer_animation.cancel();
		unbindDrawables(findViewById(R.id.relativelayout1));
	}

	/**
	 * Only speech is shut down here. The animation and timer keep running, so onFinish can still
	 * open LevelsActivity later.
	 */
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (speech != null) {
			speech.stop();
			speech.shutdown();
		}

	}

	// Detach drawable callbacks and remove child views to free memory.
	final void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();
		}
	}

}
