/*
 * Steps a child through 49 clock positions, one o'clock twice and then quarter hours up to twelve
 * forty-five, showing a clock face and a digit image and speaking the time. The parallel arrays
 * images, voice and numbers are indexed by i, while count holds the step number. launchGame shows
 * the first step, and the next and previous buttons move count by one before calling nextDisplay
 * or previousDisplay. Each step starts a one-second CountDownTimer that speaks voice[i]. In the
 * step methods the timer hides the buttons during its ticks and restores them in onFinish. A
 * banner ad loads at start, and an interstitial is requested on home and on back.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class HardLevelActivity extends Activity {
	TextToSpeech speech;
	ImageView imageView, txt;
	android.view.animation.Animation shake2;
	/**
	 * count and i both start at 0 and change together on each in-range step, so i equals count and
	 * each step reads the arrays at the index of its own step number.
	 */
	int count = 0,i=0,image;
	Button next, previous,home,play;
	CountDownTimer timer_animation;
	private InterstitialAd interstitial;
	public int coins;
	FirebaseAnalytics firebaseAnalytics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.hardlevel);
		launchGame();
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "hardlevel");
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}

	private void launchGame() {
		imageView = findViewById(R.id.clock);
		previous = findViewById(R.id.prev);
		next = findViewById(R.id.nxt);
		txt = findViewById(R.id.txt1);
		home=findViewById(R.id.btn1);
		home.setVisibility(View.VISIBLE); 
		previous.setVisibility(View.GONE);
		next.setVisibility(View.GONE);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		shake2 = AnimationUtils.loadAnimation(this, R.anim.hyperspace_out);
		// Only the language is set when the engine is ready; all speaking is done by the step
		// timers.
		speech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.SUCCESS) return;
						speech.setLanguage(Locale.US);
					}

					
				});
		
		// count is 0 on entry, so this block runs once. It shows index 0, and then mainDisplay(1)
		// moves to index 1. Both indices hold one o'clock in all three arrays, so the picture does
		// not visibly change.
		if (count<=48){
		previous.setVisibility(View.GONE);
		next.setVisibility(View.VISIBLE);
		txt.setImageResource(numbers[i]);
		// Ticks come about every 500 ms for one second. The callbacks run later on the main thread
		// and read the field i when they fire, so they speak voice[1], after mainDisplay below has
		// advanced i.
		timer_animation = new CountDownTimer(1000, 500) {

			public void onTick(long millisUntilFinished) {
				speech.speak(voice[i], -1, null);
				next.setVisibility(View.VISIBLE);
				previous.setVisibility(View.INVISIBLE);
			}

			public void onFinish() {
				next.setVisibility(View.VISIBLE);
				previous.setVisibility(View.GONE);
			}}.start();
		 imageView.setImageResource(images[i]);
		count++;
		mainDisplay(count);
		}
		// count is decremented first, and the display changes only while the new count is within
		// 0..47. For example, from count 48 a press calls previousDisplay(47).
		previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				previous.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);
				count--;
				if (count <= 47 && count >= 0) {
					previousDisplay(count);
				}

			}
		});
		// count is incremented first, and the display changes only up to 48, the last index of the
		// 49-entry arrays.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				previous.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);
				count++;
				if (count <= 48 && count >= 0) {
					nextDisplay(count);
				}

			}
		});
		
		// The next activity is started and this one finished before speech and the timer are
		// stopped. finish only schedules destruction, so the cleanup below still runs in this
		// handler.
		home.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				interstatialAds();
				Intent ik = new Intent(HardLevelActivity.this, LearnClock.class);
				startActivity(ik);
				finish();
				if (speech != null) {
					speech.stop();
					speech.shutdown();

				}
				if (timer_animation != null)
					timer_animation.cancel();
				unbindDrawables(findViewById(R.id.relativelayout1));
			
			}
		});
	}

	/**
	 * Each case advances i before the timer fires, so the ticks speak the new time. Example: at
	 * count 47 a press on next calls nextDisplay(48), which moves i to 48 ("12 forty five"). That
	 * case hides next and leaves only previous visible once the timer finishes.
	 */
	protected void nextDisplay(int count2) {
		System.out.println("inside next display");
		switch (count2) {
		// Count 1 is the first step, so previous stays hidden after the timer as well.
		case 1:
			previous.setVisibility(View.GONE);
			i++;
			timer_animation = new CountDownTimer(1000, 500) {
				public void onTick(long millisUntilFinished) {
					speech.speak(voice[i], -1, null);
					next.setVisibility(View.INVISIBLE);
					previous.setVisibility(View.INVISIBLE);}
				public void onFinish() {
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.GONE);
				}}.start();
			imageView.setImageResource(images[i]);
			txt.setImageResource(numbers[i]);
			break;
		case 48:
			previous.setVisibility(View.VISIBLE);
			next.setVisibility(View.GONE);
			i++;
			timer_animation = new CountDownTimer(1000, 500) {
				public void onTick(long millisUntilFinished) {
					speech.speak(voice[i], -1, null);
					next.setVisibility(View.INVISIBLE);
					previous.setVisibility(View.INVISIBLE);}
				public void onFinish() {
					next.setVisibility(View.GONE);
					previous.setVisibility(View.VISIBLE);
				}}.start();
			imageView.setImageResource(images[i]);
			imageView.startAnimation(shake2);
			txt.setImageResource(numbers[i]);
			break;
		// Middle steps show both buttons again in onFinish; they are hidden only while the time is
		// being spoken.
		default:
			previous.setVisibility(View.VISIBLE);
			i++;
			imageView.setImageResource(images[i]);
			txt.setImageResource(numbers[i]);
			imageView.startAnimation(shake2);
			timer_animation = new CountDownTimer(1000, 500) {
				public void onTick(long millisUntilFinished) {
					speech.speak(voice[i], -1, null);
					next.setVisibility(View.INVISIBLE);
					previous.setVisibility(View.INVISIBLE);}
				public void onFinish() {
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.VISIBLE);
				}}.start();
		}
		
	}

	/**
	 * Mirrors nextDisplay, but moves i back one before the timer speaks. Example: from count 2, a
	 * press gives count 1, and case 1 moves i to 1 and keeps previous hidden.
	 */
	protected void previousDisplay(int count2) {
		System.out.println("inside previous display");
		switch (count2) {
		case 1:
			previous.setVisibility(View.GONE);
			i--;
			timer_animation = new CountDownTimer(1000, 500) {
				public void onTick(long millisUntilFinished) {
					speech.speak(voice[i], -1, null);
					next.setVisibility(View.INVISIBLE);
					previous.setVisibility(View.INVISIBLE);}
				public void onFinish() {
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.GONE);
				}}.start();
			imageView.setImageResource(images[i]);
			imageView.startAnimation(shake2);
			txt.setImageResource(numbers[i]);
			break;
		// Leaving the last step brings back next, which nextDisplay hid at 48.
		case 47:
			previous.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			i--;
			timer_animation = new CountDownTimer(1000, 500) {
				public void onTick(long millisUntilFinished) {
					speech.speak(voice[i], -1, null);
					next.setVisibility(View.INVISIBLE);
					previous.setVisibility(View.INVISIBLE);}
				public void onFinish() {
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.VISIBLE);
				}}.start();
			imageView.setImageResource(images[i]);
			imageView.startAnimation(shake2);
			txt.setImageResource(numbers[i]);
			break;	
		default:
			previous.setVisibility(View.VISIBLE);
			i--;
			timer_animation = new CountDownTimer(1000, 500) {
				public void onTick(long millisUntilFinished) {
					speech.speak(voice[i], -1, null);
					next.setVisibility(View.INVISIBLE);
					previous.setVisibility(View.INVISIBLE);
				}public void onFinish() {
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.VISIBLE);
				}}.start();
			imageView.setImageResource(images[i]);
			imageView.startAnimation(shake2);
			txt.setImageResource(numbers[i]);

		}
		
	}

	/**
	 * Only launchGame calls this, with count 1. Case 1 then moves i from 0 to 1 and keeps previous
	 * hidden on the first step.
	 */
	protected void mainDisplay(int count2) {
		System.out.println("inside main Display");
		switch (count2) {
		case 1:
			i++;
			imageView.setImageResource(images[i]);
			previous.setVisibility(View.GONE);
			txt.setImageResource(numbers[i]);
			break;
		case 47:
			previous.setVisibility(View.VISIBLE);
			next.setVisibility(View.GONE);
			i++;
			imageView.setImageResource(images[i]);
			txt.setImageResource(numbers[i]);
			break;
		default:
			previous.setVisibility(View.VISIBLE);
			i++;
			txt.setImageResource(numbers[i]);
			imageView.setImageResource(images[i]);
		}

	}
	 private void rewardPlayer(){
	        coins += 10;
	    }
	    /**
	     * Each call builds a new InterstitialAd, starts loading it, and shows it from onAdLoaded
	     * once loading completes. If the load never completes, nothing is shown.
	     */
	    public void interstatialAds(){
	    	InterstitialAd interstitial = new InterstitialAd(this);
	    	AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			        if (interstitial.isLoaded()) {
			            interstitial.show();
			        }
			    }
			});
	    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (speech != null) {
			speech.stop();
			speech.shutdown();

		}
		// Only the timer started most recently is held in timer_animation, so that is the one
		// cancelled.
		if (timer_animation != null)
			timer_animation.cancel();
		unbindDrawables(findViewById(R.id.relativelayout1));
	}

	/**
	 * Works depth first. Background callbacks are cleared, and children are visited before their
	 * parent's child list is cleared by removeAllViews.
	 */
	private void unbindDrawables(View view)

	{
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

	/**
	 * Called when the user leaves, for example with the home key. Speech and the timer are stopped
	 * here; onRestart starts the timer again, and the engine is shut down only in onDestroy.
	 */
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (speech != null) {
			speech.stop();

		}
		if (timer_animation != null)
			timer_animation.cancel();
		
	}

	/**
	 * Back on screen: the current time is spoken again and the buttons come back with the timer.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// start() runs the held timer's full one-second countdown again, with the onTick and
		// onFinish of the step that created it.
		if (timer_animation != null)
			timer_animation.start();
	}

	/**
	 * There are 49 entries, indices 0 to 48. Index k in images, voice and numbers must describe
	 * the same time, so adding or removing an entry needs the same change in all three arrays and
	 * in the 47 and 48 bounds used by the buttons and step methods.
	 */
	int[] images = { R.drawable.clock1, R.drawable.clock1,R.drawable.clock115,R.drawable.clock130,
			R.drawable.clock145,R.drawable.clock2,R.drawable.clock215,R.drawable.clock230,R.drawable.clock245, 
			R.drawable.clock3, R.drawable.clock315,R.drawable.clock330,R.drawable.clock345,R.drawable.clock4, 
			R.drawable.clock415,R.drawable.clock430,R.drawable.clock445,R.drawable.clock5, R.drawable.clock515,
			R.drawable.clock530,R.drawable.clock545,R.drawable.clock6,R.drawable.clock615,R.drawable.clock630, 
			R.drawable.clock645,R.drawable.clock7,R.drawable.clock715, R.drawable.clock730,R.drawable.clock745,
			R.drawable.clock8, R.drawable.clock815,R.drawable.clock830,R.drawable.clock845,R.drawable.clock9, 
			R.drawable.clock915, R.drawable.clock930,R.drawable.clock945,R.drawable.clock10,R.drawable.clock1015, 
			R.drawable.clock1030,R.drawable.clock1045, R.drawable.clock11, R.drawable.clock1115,R.drawable.clock1130, 
			R.drawable.clock1145, R.drawable.clock12,R.drawable.clock1215,R.drawable.clock1230,R.drawable.clock1245 };
	

	/**
	 * Spoken text for each step, in the same order as images; index 0 and index 1 are both one
	 * o'clock.
	 */
	String[] voice = {
	"1'o clock", "1'o clock", "one fifteen", "one thirty", "one forty five",
	 "2'o clock", "2 fifteen", "2 thirty", "2 forty five ", "3'o clock", "3 fifteen","3 thirty", 
	 "3 forty five ", "4'o clock", "4 fifteen","4 thirty", "4 forty five ", "5'o clock", "5 fifteen", 
	 "5 thirty", "5 forty five ","6'o clock", "6 fifteen","6 thirty", "6 forty five ", "7'o clock",
	 "7 fifteen","7 thirty", "7 forty five ", "8'o clock", "8 fifteen", "8 thirty", "8 forty five ",	
	 "9'o clock",  "9 fifteen","9 thirty", "9 forty five ", "10'o clock", "10 fifteen", "10 thirty", 
	 "10 forty five ",  "11'o clock", "11 fifteen","11 thirty", "11 forty five ", "12'o clock", "12 fifteen", 
	 "12 thirty", "12 forty five "
	};

	/**
	 * Digit images for each step, in the same order as images and voice.
	 */
	final Integer[] numbers = {  R.drawable.d0100, R.drawable.d0100,R.drawable.d0115, R.drawable.d0130,
			R.drawable.d0145,R.drawable.d0200, R.drawable.d0215, R.drawable.d0230,R.drawable.d0245,
			R.drawable.d0300,R.drawable.d0315,R.drawable.d0330,R.drawable.d0345,R.drawable.d0400,R.drawable.d0415, R.drawable.d0430,
			R.drawable.d0445,R.drawable.d0500,R.drawable.d0515,R.drawable.d0530,R.drawable.d0545,R.drawable.d0600, 
			R.drawable.d0615,R.drawable.d0630,R.drawable.d0645,R.drawable.d0700,R.drawable.d0715,R.drawable.d0730,
			R.drawable.d0745,R.drawable.d0800,R.drawable.d0815,R.drawable.d0830,R.drawable.d0845,R.drawable.d0900, 
			R.drawable.d0915,R.drawable.d0930,R.drawable.d0945,R.drawable.d1000,R.drawable.d1015,R.drawable.d1030, 
			R.drawable.d1045,R.drawable.d1100,R.drawable.d1115,R.drawable.d1130,R.drawable.d1145,R.drawable.d1200,
			R.drawable.d1215,R.drawable.d1230, R.drawable.d1245 };
	
	/**
	 * An interstitial is requested before the dialog appears. The dialog cannot be cancelled with
	 * back or an outside touch. Yes opens Instructions and finishes this screen, while No only
	 * closes the dialog, since AlertDialog buttons dismiss it by default.
	 */
	@Override
	public void onBackPressed() {
		interstatialAds();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage("Do you want to exit ?");
		builder.setPositiveButton("Yes ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent ik=new Intent(getApplicationContext(),Instructions.class);
					startActivity(ik);
					finish();
				}
			});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
