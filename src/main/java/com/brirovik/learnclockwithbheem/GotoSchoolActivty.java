/*
 * Plays a looping eight-frame animation beside a fixed nine o'clock clock face while a speech
 * engine says it is time to go to school, then returns to the levels screen. The screen is left
 * either when an 11-second countdown ends or when the button is tapped. Both paths stop the
 * animation, shut down speech, cancel the timer, detach the drawables under the root layout, start
 * LevelsActivity and finish. onDestroy repeats the same teardown, with null checks on each field.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class GotoSchoolActivty extends Activity {
	/**
	 * Built in animateCastDancing and stopped on every exit path; each stop is guarded by a null
	 * check.
	 */
	public AnimationDrawable animation;
	ImageView img1, img2;
	Runnable r1;
	int j=0;
	Button btn1;
	CountDownTimer timer_animation;
	TextToSpeech speech;
	FirebaseAnalytics firebaseAnalytics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.milkactivity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "GotoSchool");
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		img1 = findViewById(R.id.Image1);

		img1.setScaleType(ScaleType.FIT_XY);
		img2 = findViewById(R.id.Image2);
		img2.setBackgroundResource(R.drawable.clock9);
		btn1 = findViewById(R.id.btn1);
		btn1.setVisibility(View.VISIBLE);
		// The sentence is spoken only from onInit, after the engine reports success. On any other
		// status nothing is said, but the countdown still leaves the screen.
		speech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.SUCCESS) return;
						speech.setLanguage(Locale.UK);
						speech.speak("Go to School at 9 o' clock ", -1, null);
					}
				});
		animateCastDancing();
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (animation != null) {
					animation.stop();
				}
				if (speech != null) {
					speech.stop();
					speech.shutdown();
				}
				if (timer_animation != null)
					timer_animation.cancel();
				// Clearing drawable callbacks before finishing means the dropped views no longer
				// receive animation callbacks.
				unbindDrawables(findViewById(R.id.relativelayout1));
				Intent ik = new Intent(GotoSchoolActivty.this,
						LevelsActivity.class);
				startActivity(ik);
				finish();

			}
		});

	}

	public void animateCastDancing() {
		animation = new AnimationDrawable();
		Resources res = getResources();

		// Eight frames of 350 ms each give one loop of 8 × 350 = 2800 ms, the same length as the
		// timer's tick interval below.
		animation.addFrame(res.getDrawable(R.drawable.go20), 350);
		animation.addFrame(res.getDrawable(R.drawable.go30), 350);
		animation.addFrame(res.getDrawable(R.drawable.go40), 350);
		animation.addFrame(res.getDrawable(R.drawable.go60), 350);
		animation.addFrame(res.getDrawable(R.drawable.go70), 350);
		animation.addFrame(res.getDrawable(R.drawable.go90), 350);
		animation.addFrame(res.getDrawable(R.drawable.go100), 350);

		animation.addFrame(res.getDrawable(R.drawable.go110), 350);

		img1.setImageDrawable(animation);

		// The start is posted to the view's message queue instead of being called here, so it runs
		// after onCreate has returned and the drawable is attached.
		img1.post(new Starter());
		animation.setOneShot(false);

		// 11000 ms lets the 2800 ms loop play almost four times (11000 / 2800 ≈ 3.9). onTick is
		// empty, so only onFinish has any effect.
		timer_animation = new CountDownTimer(11000, 2800) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				// Hiding the image first keeps the stopped frame from showing while the next
				// activity starts.
				img1.setVisibility(View.INVISIBLE);
				if (animation != null) {
					animation.stop();
				}
				if (timer_animation != null)
					timer_animation.cancel();
				if (speech != null) {
					speech.stop();
					speech.shutdown();
				}
				unbindDrawables(findViewById(R.id.relativelayout1));
				Intent ik = new Intent(GotoSchoolActivty.this,
						LevelsActivity.class);
				startActivity(ik);
				finish();
			}
		}.start();

	}

	/**
	 * Posted to img1 so the looping animation starts once the view is ready.
	 */
	class Starter implements Runnable {
		public void run() {
			animation.start();
		}
	}

	@Override

	public void onUserLeaveHint() {
		// Only speech is shut down here. The countdown keeps running, so its onFinish still moves
		// on to the levels screen.
		super.onUserLeaveHint();
		if (speech != null) {
			speech.stop();
			speech.shutdown();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (animation != null) {
			animation.stop();
		}
		if (speech != null) {
			speech.stop();
			speech.shutdown();
		}
		if (timer_animation != null)
			timer_animation.cancel();

		unbindDrawables(findViewById(R.id.relativelayout1));
	}

	/**
	 * Works depth first. Each view's background loses its callback, and every child is visited
	 * before its parent's child list is cleared by removeAllViews. A view that is not a ViewGroup
	 * only has its background callback cleared.
	 */
	final void unbindDrawables(View view) {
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
