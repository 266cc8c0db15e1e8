/*
 * Runs a clock-reading quiz of up to 15 rounds, each showing a digital time beside three different
 * analog clock faces, exactly one of which matches. countFunction picks three distinct indices
 * into the parallel arrays, and displayNumbersOnAnswerButtons puts the matching face in the slot
 * chosen by RandomAnswer and sets that slot's correct flag. onClick reads the flags. A right pick
 * locks all choices, plays a praise clip and starts a 1.2-second timer whose finish calls
 * countFunction for the next round. A wrong pick locks only the tapped choice. Once fifteen rounds
 * have been built, countFunction shows a congratulations dialog instead.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

/**
 * Quiz screen: shows one digital time and three candidate clock faces, exactly one of which shows
 * the same time. A round is built by countFunction, up to 15 rounds.
 */
public class Missingimage_1 extends Activity implements View.OnClickListener {

	ImageView mainimage, ansimg1, ansimg2, ansimg3,
			fullimage;
	public int coins;
	Button home;
	/**
	 * Rounds built so far. countFunction raises it before each round, so it runs 1 to 15 and the
	 * sixteenth call takes the closing-dialog branch.
	 */
	int count = 0;
	/**
	 * Only indices 0 to 2 are filled, from ButtonArray in countFunction.
	 */
	ImageView[] buttons = new ImageView[10];
	int[] ButtonArray = { R.id.imageView2, R.id.imageView3, R.id.imageView4 };
	/**
	 * Randomvalue is the index of the shown time and of its matching face, and Randomvalue1 and
	 * Randomvalue2 are the two wrong faces. RandomAnswer (0 to 2) is the slot holding the right
	 * face, and RandomMessage (1 to 5) picks the praise text.
	 */
	int Randomvalue, Randomvalue1, Randomvalue2, RandomImages, RandomAnswer,
			RandomMessage, buttonimage1, buttonimage2, Images, Images1, Images2,
			answer;
	/**
	 * Per round, displayNumbersOnAnswerButtons sets exactly one of correct1 to correct3 to true,
	 * telling onClick which image matches.
	 */
	Boolean correct1 = false, correct2 = false, correct3 = false,
			click = false;
	String Message;
	/**
	 * Players are indexed by RandomAnswer, so only indices 0 to 2 are filled. onDestroy and
	 * onUserLeaveHint release those three.
	 */
	MediaPlayer[] player = new MediaPlayer[5];
	CountDownTimer timer;
	TextView heading;
	FirebaseAnalytics firebaseAnalytics;

	/**
	 * createMP1 indexes this with RandomAnswer, so the praise clip depends on which slot held the
	 * answer, not on the time shown.
	 */
	int[] rightVoices = { R.raw.correctanswer1, R.raw.correctanswer2,
			R.raw.correctanswer3, R.raw.correctanswer1 };
	/**
	 * createMP2 also indexes with RandomAnswer, so the wrong-answer clip follows the correct slot,
	 * not the choice that was tapped.
	 */
	int[] wrongVoices = { R.raw.wronganswer1, R.raw.wronganswer2,
			R.raw.wronganswer3, R.raw.wronganswer1 };
	/**
	 * Same order as digitalImages and imageArray, one entry per quarter hour from 1:00 to 12:45
	 * (48 entries).
	 */
	final String[] str1 = { "1'o clock", "one fifteen", "one thirty",
			"one firtyfive", "2'o clock", "2 fifteen", "2 thirty",
			"2 firtyfive ", "3'o clock", "3 fifteen", "3 thirty",
			"3 firtyfive ", "4'o clock", "4 fifteen", "4 thirty",
			"4 firtyfive ", "5'o clock", "5 fifteen", "5 thirty",
			"5 firtyfive ", "6'o clock", "6 fifteen", "6 thirty",
			"6 firtyfive ", "7'o clock", "7 fifteen", "7 thirty",
			"7 firtyfive ", "8'o clock", "8 fifteen", "8 thirty",
			"8 firtyfive ", "9'o clock", "9 fifteen", "9 thirty",
			"9 firtyfive ", "10'o clock", "10 fifteen", "10 thirty",
			"10 firtyfive ", "11'o clock", "11 fifteen", "11 thirty",
			"11 firtyfive ", "12'o clock", "12 fifteen", "12 thirty",
			"12 firtyfive " };

	/**
	 * digitalImages and imageArray are parallel: position i shows the same time in both. For
	 * example, index 5 is d0215 and clock215, so changing one array's order means changing the
	 * other's.
	 */
	int[] digitalImages = { R.drawable.d0100, R.drawable.d0115, R.drawable.d0130,
			R.drawable.d0145, R.drawable.d0200, R.drawable.d0215,
			R.drawable.d0230, R.drawable.d0245, R.drawable.d0300,
			R.drawable.d0315, R.drawable.d0330, R.drawable.d0345,
			R.drawable.d0400, R.drawable.d0415, R.drawable.d0430,
			R.drawable.d0445, R.drawable.d0500, R.drawable.d0515,
			R.drawable.d0530, R.drawable.d0545, R.drawable.d0600,
			R.drawable.d0615, R.drawable.d0630, R.drawable.d0645,
			R.drawable.d0700, R.drawable.d0715, R.drawable.d0730,
			R.drawable.d0745, R.drawable.d0800, R.drawable.d0815,
			R.drawable.d0830, R.drawable.d0845, R.drawable.d0900,
			R.drawable.d0915, R.drawable.d0930, R.drawable.d0945,
			R.drawable.d1000, R.drawable.d1015, R.drawable.d1030,
			R.drawable.d1045, R.drawable.d1100, R.drawable.d1115,
			R.drawable.d1130, R.drawable.d1145, R.drawable.d1200,
			R.drawable.d1215, R.drawable.d1230, R.drawable.d1245 };

	int[] imageArray = { R.drawable.clock1, R.drawable.clock115,
			R.drawable.clock130, R.drawable.clock145, R.drawable.clock2,
			R.drawable.clock215, R.drawable.clock230, R.drawable.clock245,
			R.drawable.clock3, R.drawable.clock315, R.drawable.clock330,
			R.drawable.clock345, R.drawable.clock4, R.drawable.clock415,
			R.drawable.clock430, R.drawable.clock445, R.drawable.clock5,
			R.drawable.clock515, R.drawable.clock530, R.drawable.clock545,
			R.drawable.clock6, R.drawable.clock615, R.drawable.clock630,
			R.drawable.clock645, R.drawable.clock7, R.drawable.clock715,
			R.drawable.clock730, R.drawable.clock745, R.drawable.clock8,
			R.drawable.clock815, R.drawable.clock830, R.drawable.clock845,
			R.drawable.clock9, R.drawable.clock915, R.drawable.clock930,
			R.drawable.clock945, R.drawable.clock10, R.drawable.clock1015,
			R.drawable.clock1030, R.drawable.clock1045, R.drawable.clock11,
			R.drawable.clock1115, R.drawable.clock1130, R.drawable.clock1145,
			R.drawable.clock12, R.drawable.clock1215, R.drawable.clock1230,
			R.drawable.clock1245 };

	Animation animAlpha;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textmatching1);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Must follow setContentView, because countFunction looks up its views in this layout.
		countFunction();

		// Obtain the FirebaseAnalytics instance.
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MissingImage1");
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
	}

	/**
	 * Called once from onCreate and then from each correct answer's timer. Every call looks up the
	 * views again, reloads the banner ad and re-registers the click listeners before building the
	 * round or showing the final dialog.
	 */
	protected void countFunction() {

		mainimage = findViewById(R.id.tv1);

		ansimg1 = findViewById(R.id.imageView2);

		ansimg2 = findViewById(R.id.imageView3);

		ansimg3 = findViewById(R.id.imageView4);

		home = findViewById(R.id.btn1);
		home.setVisibility(Button.VISIBLE);
		buttons[0] = findViewById(ButtonArray[0]);
		buttons[1] = findViewById(ButtonArray[1]);
		buttons[2] = findViewById(ButtonArray[2]);

		AdView mAdView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		ansimg1.setOnClickListener(this);
		ansimg2.setOnClickListener(this);
		ansimg3.setOnClickListener(this);
		home.setOnClickListener(this);

		if (count < 15) {
			count++;
			// A wrong pick in the previous round left that choice unclickable, so each new round
			// enables all three again.
			ansimg1.setClickable(true);
			ansimg2.setClickable(true);
			ansimg3.setClickable(true);
			Random generator = new Random();
			Random generator1 = new Random();
			Random generator2 = new Random();
			Random generator3 = new Random();
			Random generator4 = new Random();
			RandomImages = new Random().nextInt(3) + 1;
			// nextInt(3) gives 0 to 2, one value per answer slot and per case in
			// displayNumbersOnAnswerButtons.
			RandomAnswer = generator3.nextInt(3);

			// nextInt(48) yields 0 to 47, every index of the 48-entry digitalImages and imageArray.
			Randomvalue = generator.nextInt(48);
			Randomvalue1 = generator1.nextInt(48);
			Randomvalue2 = generator2.nextInt(48);
			// nextInt(5) + 1 gives 1 to 5, each with its own case in getMessage.
			RandomMessage = generator4.nextInt(5) + 1;
			// Make the three choices distinct
			if ((Randomvalue1 == Randomvalue)) {
				Randomvalue1 = generator1.nextInt(48);
				while (Randomvalue1 == Randomvalue) {
					Randomvalue1 = generator1.nextInt(48);
				}
			}
			// Each redraw is checked against both earlier values, so the third face can never
			// repeat either of the first two.
			if ((Randomvalue2 == Randomvalue || Randomvalue2 == Randomvalue1)) {
				Randomvalue2 = generator2.nextInt(48);
				while ((Randomvalue2 == Randomvalue1)
						|| (Randomvalue2 == Randomvalue)) {
					Randomvalue2 = generator2.nextInt(48);
				}
			}
			// The digital time and Images1 come from the same index, which makes Images1 the right
			// face. Images2 and Images are the distractors.
			mainimage.setBackgroundResource(digitalImages[Randomvalue]);
			Images1 = imageArray[Randomvalue];
			Images2 = imageArray[Randomvalue1];
			Images = imageArray[Randomvalue2];
			displayNumbersOnAnswerButtons(RandomAnswer);
		} else {
			wishes = "CONGRATULATIONS";
			showalert();
		}

	}

	/**
	 * Places Images1 in the slot numbered answerindex, fills the other two slots with Images2 and
	 * Images, and sets only that slot's flag. For example, answerindex 1 gives ansimg2 the
	 * matching face and sets correct2. A value outside 0 to 2 matches no case and leaves the views
	 * and flags as they were.
	 */
	protected void displayNumbersOnAnswerButtons(int answerindex) {
		System.out.println("display random values on choice buttons");
		switch (answerindex) {
		
		case 0:
			ansimg1.setBackgroundResource(Images1);
			ansimg2.setBackgroundResource(Images2);
			ansimg3.setBackgroundResource(Images);
			correct1 = true;
			correct2 = false;
			correct3 = false;
			break;
		case 1:
			ansimg1.setBackgroundResource(Images2);
			ansimg2.setBackgroundResource(Images1);
			ansimg3.setBackgroundResource(Images);
			correct1 = false;
			correct2 = true;
			correct3 = false;
			break;
		case 2:
			ansimg1.setBackgroundResource(Images2);
			ansimg2.setBackgroundResource(Images);
			ansimg3.setBackgroundResource(Images1);
			correct1 = false;
			correct2 = false;
			correct3 = true;
			break;
		
		}

	}

	@Override
	public void onClick(View v) {
		// btn1 leaves for MatchingActivity. Each of the three images checks its own correct flag.
		int id = v.getId();
		switch (id) {
		case R.id.btn1:
			startActivity(new Intent(Missingimage_1.this, MatchingActivity.class));
			finish();
			
			break;
		case R.id.imageView2:
			// Disabling all three stops further taps from starting a second timer or sound during
			// the pause before the next round.
			if (correct1) {
				ansimg1.setClickable(false);
				ansimg2.setClickable(false);
				ansimg3.setClickable(false);
				Message = getMessage(RandomMessage);
				Toast.makeText(getApplicationContext(), " " + Message + " ",
						Toast.LENGTH_SHORT).show();
				// createMP1 releases any earlier player in this slot before creating a new one.
				createMP1(RandomAnswer);
				player[RandomAnswer].start();
				// After 1200 ms, onFinish calls countFunction, which builds the next round or,
				// after the fifteenth, shows the closing dialog.
				timer = new CountDownTimer(1200, 1200) {

					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						countFunction();

					}

				};
				timer.start();
			} else {
				// Only the tapped choice is disabled, so the child can still try the other two.
				ansimg1.setClickable(false);
				createMP2(RandomAnswer);
				player[RandomAnswer].start();
				Toast.makeText(getApplicationContext(), "Oops, Try Again",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.imageView3:
			if (correct2) {
				ansimg1.setClickable(false);
				ansimg2.setClickable(false);
				ansimg3.setClickable(false);
				Message = getMessage(RandomMessage);
				Toast.makeText(getApplicationContext(), " " + Message + " ",
						Toast.LENGTH_SHORT).show();
				createMP1(RandomAnswer);
				player[RandomAnswer].start();
				timer = new CountDownTimer(1200, 1200) {

					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						countFunction();

					}

				};
				timer.start();
			} else {
				ansimg2.setClickable(false);
				createMP2(RandomAnswer);
				player[RandomAnswer].start();
				Toast.makeText(getApplicationContext(), "Wrong Answer",
						Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.imageView4:
			if (correct3) {
				ansimg1.setClickable(false);
				ansimg2.setClickable(false);
				ansimg3.setClickable(false);
				Message = getMessage(RandomMessage);
				Toast.makeText(getApplicationContext(), " " + Message + " ",
						Toast.LENGTH_SHORT).show();
				createMP1(RandomAnswer);
				player[RandomAnswer].start();
				timer = new CountDownTimer(1200, 1200) {

					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						countFunction();

					}

				};
				timer.start();
			} else {
				ansimg3.setClickable(false);
				createMP2(RandomAnswer);
				player[RandomAnswer].start();
				Toast.makeText(getApplicationContext(), "Sorry",
						Toast.LENGTH_SHORT).show();

			}
			break;

		}
	}

	/**
	 * Maps 1 to 5 to a praise phrase, and any other number to "Right Answer". The text is also
	 * stored in the Message field.
	 */
	public String getMessage(Integer random) {

		switch (random) {
		case 1:
			Message = "Excellent";
			break;
		case 2:
			Message = "Very Good";
			break;
		case 3:
			Message = "Correct";
			break;
		case 4:
			Message = "Awesome";
			break;
		case 5:
			Message = "Right Answer";
			break;
		default:
			Message = "Right Answer";

		}
		return Message;
	}

	String wishes;

	/**
	 * Requests an interstitial and then shows a dialog whose Home button opens MatchingActivity
	 * and finishes this screen.
	 */
	public void showalert() {

		interstatialAds();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Missingimage_1.this);
		alertDialogBuilder.setTitle("Congratulations ");
		alertDialogBuilder.setPositiveButton("Home",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(Missingimage_1.this,
								MatchingActivity.class);
						startActivity(intent);
						finish();

					}
				});

		alertDialogBuilder.show();

	}

	/**
	 * i must be 0 to 3 to index rightVoices. The slot's earlier player is released first.
	 */
	public void createMP1(int i) {
		if (player[i] != null)
			player[i].release();
		player[i] = MediaPlayer.create(Missingimage_1.this, rightVoices[i]);
	}

	/**
	 * Same as createMP1, but loads a wrong-answer clip.
	 */
	public void createMP2(int i) {
		if (player[i] != null)
			player[i].release();
		player[i] = MediaPlayer.create(Missingimage_1.this, wrongVoices[i]);
	}

	private void rewardPlayer() {
		coins = coins + 10;

	}

	/**
	 * Builds a new interstitial on each call and shows it from onAdLoaded. The ad therefore
	 * appears whenever loading finishes, which can be after the calling dialog is already on
	 * screen.
	 */
	public void interstatialAds() {

		final InterstitialAd interstitial = new InterstitialAd(Missingimage_1.this);
		AdRequest adRequest1 = new AdRequest.Builder().build();

		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

		});
	}

	/**
	 * Cancelling the timer stops a pending round from calling countFunction after the screen is
	 * gone. The players in slots 0 to 2 are released, and drawables under the root layout are
	 * unbound.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		for (int i = 0; i < 3; i++) {
			if (player[i] != null)
				player[i].release();

		}
		unbindDrawables(findViewById(R.id.relativelayout1));

	}

	// Detach drawable callbacks and remove child views to free memory.
	private void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Releases the sound players when the user leaves the screen, for example with the Home key.
	 */
	public void onUserLeaveHint() {
		super.onUserLeaveHint();

		for (int i = 0; i < 3; i++) {
			if (player[i] != null)
				player[i].release();

		}

	}

	/**
	 * Replaces the normal back action with a confirmation dialog that cannot be dismissed by
	 * tapping outside it. Yes opens Instructions and finishes this screen, and No just closes the
	 * dialog. An interstitial is requested at the same time.
	 */
	public void onBackPressed() {
		interstatialAds();
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Missingimage_1.this);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage("Do you want to exit ?");
		alertDialogBuilder.setPositiveButton("Yes ",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(getApplicationContext(), Instructions.class);
						startActivity(intent);
						finish();

					}
				});

		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

}
