/*
 * Runs a 15-round, landscape clock-matching quiz: a clock face is shown and the child taps which
 * of three time images matches it. countFunction builds each round by drawing three distinct
 * indices into the parallel 48-entry arrays, showing the first index's clock face and passing
 * placement to displayNumbersOnAnswerButtons, which sets the three correctAnswer flags. onClick
 * reads those flags: a right tap locks all buttons, plays a voice and, after a 1.2 second
 * CountDownTimer, calls countFunction again, while a wrong tap disables only that button. Once 15
 * rounds have run, the next call shows a congratulations dialog with an interstitial ad. The
 * player array and timer are shared across rounds and released in onDestroy.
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

public class Missingimage extends Activity implements View.OnClickListener {

    /**
     * value11, value22 and value33 are indices into the 48-entry arrays, and value11 is always the
     * matching one; image1 to image3 hold their drawable ids; correctAnswer is the button position
     * (0 to 2) that shows image1 and also indexes player and the voice arrays; rightMessage
     * selects the praise text.
     */
    int val, correctAnswer, timeImages, image1, image2, image3, value11, value22,
            value33, rightMessage;
    ImageView image_tv1, ansimage1, ansimage2, ansimage3;
    int button_image1,button_image2;
    Button backbt;

    int count = 0;
    CountDownTimer timer = null;
    android.view.animation.Animation animAlpha;

    public int coins;

    TextView heading;
    ImageView fullimage;
    String Message, wishes;

    // view button and click image button
    ImageView[] buttons = new ImageView[10];
    /**
     * Holds the same ids as ansimage1 to ansimage3, so buttons[0..2] refer to the same views; the
     * other seven slots of buttons stay null.
     */
    int[] buttonImages = {R.id.imageView2, R.id.imageView3,
            R.id.imageView4};
    /**
     * After displayNumbersOnAnswerButtons runs, exactly one of these three is true, and onClick
     * uses it to decide whether a tap is right.
     */
    Boolean correctAnswer1 = false;
    Boolean correctAnswer2 = false;
    Boolean correctAnswer3 = false;

    Boolean click = false;
    // media players used to play the answer voices
    MediaPlayer[] player = new MediaPlayer[5];

    /**
     * Entries run from hour 1 to 12 in quarter-hour steps, so index 4*(hour-1)+quarter names a
     * time; for example, index 5 is 2:15, the same position that d0215 holds in clockimages and
     * clock215 holds in imagetimes.
     */
    final String[] str1 = {"1'o clock", "one fifteen", "one thirty", "one firtyfive", "2'o clock", "2 fifteen",
            "2 thirty", "2 firtyfive ", "3'o clock", "3 fifteen", "3 thirty", "3 firtyfive ", "4'o clock",
            "4 fifteen", "4 thirty", "4 firtyfive ", "5'o clock", "5 fifteen", "5 thirty", "5 firtyfive ",
            "6'o clock", "6 fifteen", "6 thirty", "6 firtyfive ", "7'o clock", "7 fifteen", "7 thirty",
            "7 firtyfive ", "8'o clock", "8 fifteen", "8 thirty", "8 firtyfive ", "9'o clock", "9 fifteen",
            "9 thirty", "9 firtyfive ", "10'o clock", "10 fifteen", "10 thirty", "10 firtyfive ", "11'o clock",
            "11 fifteen", "11 thirty", "11 firtyfive ", "12'o clock", "12 fifteen", "12 thirty", "12 firtyfive "};

    // images shown on the answer buttons
    int[] clockimages = {R.drawable.d0100, R.drawable.d0115, R.drawable.d0130, R.drawable.d0145, R.drawable.d0200,
            R.drawable.d0215, R.drawable.d0230, R.drawable.d0245, R.drawable.d0300, R.drawable.d0315,
            R.drawable.d0330, R.drawable.d0345, R.drawable.d0400, R.drawable.d0415, R.drawable.d0430,
            R.drawable.d0445, R.drawable.d0500, R.drawable.d0515, R.drawable.d0530, R.drawable.d0545,
            R.drawable.d0600, R.drawable.d0615, R.drawable.d0630, R.drawable.d0645, R.drawable.d0700,
            R.drawable.d0715, R.drawable.d0730, R.drawable.d0745, R.drawable.d0800, R.drawable.d0815,
            R.drawable.d0830, R.drawable.d0845, R.drawable.d0900, R.drawable.d0915, R.drawable.d0930,
            R.drawable.d0945, R.drawable.d1000, R.drawable.d1015, R.drawable.d1030, R.drawable.d1045,
            R.drawable.d1100, R.drawable.d1115, R.drawable.d1130, R.drawable.d1145, R.drawable.d1200,
            R.drawable.d1215, R.drawable.d1230, R.drawable.d1245};

    // clock faces shown as the main image
    int[] imagetimes = {R.drawable.clock1, R.drawable.clock115, R.drawable.clock130, R.drawable.clock145,
            R.drawable.clock2, R.drawable.clock215, R.drawable.clock230, R.drawable.clock245, R.drawable.clock3,
            R.drawable.clock315, R.drawable.clock330, R.drawable.clock345, R.drawable.clock4, R.drawable.clock415,
            R.drawable.clock430, R.drawable.clock445, R.drawable.clock5, R.drawable.clock515, R.drawable.clock530,
            R.drawable.clock545, R.drawable.clock6, R.drawable.clock615, R.drawable.clock630, R.drawable.clock645,
            R.drawable.clock7, R.drawable.clock715, R.drawable.clock730, R.drawable.clock745, R.drawable.clock8,
            R.drawable.clock815, R.drawable.clock830, R.drawable.clock845, R.drawable.clock9, R.drawable.clock915,
            R.drawable.clock930, R.drawable.clock945, R.drawable.clock10, R.drawable.clock1015,
            R.drawable.clock1030, R.drawable.clock1045, R.drawable.clock11, R.drawable.clock1115,
            R.drawable.clock1130, R.drawable.clock1145, R.drawable.clock12, R.drawable.clock1215,
            R.drawable.clock1230, R.drawable.clock1245};

    // firebase
    FirebaseAnalytics firebaseAnalytics;
    /**
     * The layout must be set before countFunction, because countFunction looks up views from it;
     * the analytics event is logged once for each creation of this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numbermatching1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        countFunction();
        // firebase
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params1 = new Bundle();
        params1.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        params1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Missing");
        params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
    }

    // count function method
    protected void countFunction() {

        // Views are looked up again on every call, because countFunction also runs as the start of
        // each later round.
        image_tv1 = findViewById(R.id.tv1);
        ansimage1 = findViewById(R.id.imageView2);
        ansimage2 = findViewById(R.id.imageView3);
        ansimage3 = findViewById(R.id.imageView4);

        backbt = findViewById(R.id.btn1);
        backbt.setVisibility(View.VISIBLE);

        buttons[0] = findViewById(buttonImages[0]);
        buttons[1] = findViewById(buttonImages[1]);
        buttons[2] = findViewById(buttonImages[2]);

        // This activity handles taps for the three answers and the back button, and onClick tells
        // them apart by view id.
        ansimage1.setOnClickListener(this);
        ansimage2.setOnClickListener(this);
        ansimage3.setOnClickListener(this);
        backbt.setOnClickListener(this);


        // A new banner ad request is sent each time countFunction runs, including the final call
        // that shows the dialog.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Challanges 15 = variable
        if (count < 15) {

            // count goes up before a round is built; it starts at 0, so calls 1 to 15 each play a
            // round and the 16th call (count already 15) takes the else branch.
            count++;

            // buttons enables
            ansimage1.setClickable(true);
            // Clickability is restored here because a wrong tap disables one button and a right
            // tap disables all three in the previous round.
            ansimage2.setClickable(true);
            ansimage3.setClickable(true);

            Random randomobj = new Random();
            Random randomobj1 = new Random();
            Random randomobj2 = new Random();
            Random randomobj3 = new Random();
            Random randomobj4 = new Random();

            Random randomobj5 = new Random();

            // create random values
            val = randomobj5.nextInt(3) + 1;
            // nextInt(3) gives 0, 1 or 2, the only values that displayNumbersOnAnswerButtons
            // handles and the only player slots that are ever filled.
            correctAnswer = randomobj3.nextInt(3);
            // pick the random images for the three answers
            value11 = randomobj.nextInt(48);
            // The bound 48 matches the length of clockimages and imagetimes, so any draw is a
            // valid index.
            value22 = randomobj1.nextInt(48);
            value33 = randomobj2.nextInt(48);
            // nextInt(5)+1 gives 1 to 5, so each value hits one of getMessage's numbered cases.
            rightMessage = randomobj4.nextInt(5) + 1;


            // Redraws until the second choice differs from the first; for example, if value11 and
            // value22 are both 7, value22 is redrawn until it is not 7.
            if (value22 == value11) {

                value22 = randomobj1
                        .nextInt(48);

                while (value22 == value11) {

                    value22 = randomobj1
                            .nextInt(48);

                }
            }

            // The third choice must differ from both earlier ones, so all three buttons show
            // different times.
            if (value33 == value11 || value33 == value22) {

                value33 = randomobj2
                        .nextInt(48);

                while (value33 == value22 || value33 == value11) {


                    value33 = randomobj2
                            .nextInt(48);


                }
            }

            // The main clock face comes from value11, which is why image1 is the correct answer.
            image_tv1.setBackgroundResource(imagetimes[value11]);

            image1 = clockimages[value11];
            image2 = clockimages[value22];
            image3 = clockimages[value33];

             // call method to display this images on ans buttons
            displayNumbersOnAnswerButtons(correctAnswer);
        } else {
            wishes = "CONGRATULATIONS";
            showalert();

        }
    }

    /**
     * image1 is always placed at positionOfButton, and image2 then image3 fill the remaining slots
     * in button order; for example, position 1 shows image2, image1, image3. The matching flag is
     * set true and the other two false, and any other position leaves both the images and the
     * flags unchanged.
     */
    protected void displayNumbersOnAnswerButtons(int positionOfButton) {

        System.out.println("display random values on choice buttons");

        switch (positionOfButton) {
            case 0:
                // put correct answer here
                ansimage1.setBackgroundResource(image1);

                ansimage2.setBackgroundResource(image2);
                ansimage3.setBackgroundResource(image3);

                correctAnswer1 = true;
                correctAnswer2 = false;
                correctAnswer3 = false;
                break;

            case 1:
                ansimage1.setBackgroundResource(image2);

                ansimage2.setBackgroundResource(image1);
                ansimage3.setBackgroundResource(image3);


                correctAnswer1 = false;
                correctAnswer2 = true;
                correctAnswer3 = false;
                break;
            case 2:
                ansimage1.setBackgroundResource(image2);

                ansimage2.setBackgroundResource(image3);
                ansimage3.setBackgroundResource(image1);
                correctAnswer1 = false;
                correctAnswer2 = false;
                correctAnswer3 = true;

                break;


        }
    }

    @Override
    public void onClick(View v) {

        // Each answer case follows the same pattern: a right tap praises, plays a voice and
        // schedules the next round, and a wrong tap disables only the tapped image and shows its
        // own toast text.
        switch (v.getId()) {
            case R.id.imageView2:

                if (correctAnswer1) {

                    // All three are disabled so that further taps during the delay cannot start
                    // another timer and skip a round.
                    ansimage1.setClickable(false);
                    ansimage2.setClickable(false);
                    ansimage3.setClickable(false);

                    Message = getMessage(rightMessage);
                    Toast.makeText(getApplicationContext(), " "
                            + Message + " ", Toast.LENGTH_SHORT).show();

                    // The voice clip is chosen by correctAnswer, the button position, so the same
                    // clip plays for a given slot in every round.
                    createMP1(correctAnswer);

                    player[correctAnswer].start();

                    // With the interval equal to the total time, there is a single 1200 ms wait
                    // before onFinish; the timer is kept in a field so that onDestroy can cancel
                    // it.
                    timer = new CountDownTimer(1200, 1200) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // call count method
                            countFunction();

                        }
                    }.start();


                } else {

                    // Only the tapped image is disabled, so the child can keep trying the other
                    // two within the same round.
                    ansimage1.setClickable(false);

                    // The wrong-answer voice is also indexed by correctAnswer, so the clip depends
                    // on where the right answer sits, not on which wrong button was tapped.
                    createMP2(correctAnswer);
                    player[correctAnswer].start();

                    Toast.makeText(getApplicationContext(),
                            "Oops, Try Again", Toast.LENGTH_SHORT).show();

                }
                break;


            // Same flow as the first button, checked against correctAnswer2.
            case R.id.imageView3:
                if (correctAnswer2) {

                    ansimage1.setClickable(false);
                    ansimage2.setClickable(false);
                    ansimage3.setClickable(false);

                    Message = getMessage(rightMessage);
                    Toast.makeText(getApplicationContext(), " "
                            + Message + " ", Toast.LENGTH_SHORT).show();

                    createMP1(correctAnswer);

                    player[correctAnswer].start();


                    timer = new CountDownTimer(1200, 1200) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // call count method
                            countFunction();

                        }
                    }.start();



                } else {

                    ansimage2.setClickable(false);

                    createMP2(correctAnswer);

                    player[correctAnswer].start();

                    Toast.makeText(getApplicationContext(),
                            "Wrong Answer", Toast.LENGTH_SHORT)
                            .show();


                }
                break;
            // Same flow as the first button, checked against correctAnswer3.
            case R.id.imageView4:

                if (correctAnswer3) {

                    ansimage1.setClickable(false);
                    ansimage2.setClickable(false);
                    ansimage3.setClickable(false);

                    Message = getMessage(rightMessage);
                    Toast.makeText(getApplicationContext(), " "
                            + Message + " ", Toast.LENGTH_SHORT).show();

                    createMP1(correctAnswer);

                    player[correctAnswer].start();


                    timer = new CountDownTimer(1200, 1200) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // call count method
                            countFunction();

                        }
                    }.start();


                } else {

                    ansimage3.setClickable(false);

                    createMP2(correctAnswer);
                    player[correctAnswer].start();

                    Toast.makeText(getApplicationContext(),
                            "Sorry", Toast.LENGTH_SHORT)
                            .show();

                }
                break;


            // Returns to MatchingActivity, and finish removes this quiz from the back stack so the
            // user does not come back to it.
            case R.id.btn1:
                // go back to the matching page

                  Intent in = new Intent(this, MatchingActivity.class);
                startActivity(in);
                finish();


                break;

            default:
                break;
        }

    }

    // get Message method
    public String getMessage(Integer randommessage) {

        // The Integer argument is unboxed for the switch, so a null argument would throw a
        // NullPointerException; the chosen text is stored in the Message field as well as
        // returned.
        switch (randommessage) {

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
                break;
        }

        return Message;
    }

    // shows the congratulations dialog
    public void showalert() {

        // The interstitial is only requested here and appears later, when loading completes, so it
        // may show on top of the dialog.
        interstatialAds();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Congratulations ");


        builder.setPositiveButton("Home", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                Intent in1 = new Intent(Missingimage.this, MatchingActivity.class);
                startActivity(in1);
                finish();

            }


        });


        // The only button is Home, which opens MatchingActivity and finishes this screen.
        builder.show();
    }

    // create the player for a correct match voice
    public void createMP1(int i) {
        // i is correctAnswer, 0 to 2, so only the first three entries of rightVoices and
        // wrongVoices are ever used. The slot's earlier player is released before it is replaced.
        if (player[i] != null)
            player[i].release();
        // MediaPlayer.create returns null if it cannot create the player, and the caller's
        // following start() would then throw.
        player[i] = MediaPlayer.create(this, rightVoices[i]);
    }
    // create the player for a wrong answer voice
    public void createMP2(int i) {
        if (player[i] != null)
            player[i].release();
        // Works like createMP1 but loads from wrongVoices, using the same slot, so the slot's
        // previous player is released first.
        player[i] = MediaPlayer.create(this, wrongVoices[i]);
    }

    // array variables used
    int[] rightVoices = {R.raw.correctanswer1, R.raw.correctanswer2,
            R.raw.correctanswer3, R.raw.correctanswer1};

    int[] wrongVoices = {R.raw.wronganswer1, R.raw.wronganswer2, R.raw.wronganswer3,
            R.raw.wronganswer1};

    private void rewardPlayer() {
        // add points to the player's coins
        coins += 10;


    }

    // interstitial ads method
    public void interstatialAds() {

        // A new InterstitialAd is built on every call, and it is shown only from onAdLoaded, so
        // nothing appears if loading fails.
        final InterstitialAd interAd = new InterstitialAd(this);
        AdRequest adIRequest = new AdRequest.Builder().build();
        interAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interAd.loadAd(adIRequest);

        interAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if (interAd.isLoaded()) {

                    interAd.show();
                }
            }
        });

    }




    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops a pending onFinish from calling countFunction after the activity is
        // gone.
        if (timer != null)
            timer.cancel();

        // Only slots 0 to 2 are ever filled, because correctAnswer never exceeds 2.
        for (int l = 0; l < 3; l++) {
            if (player[l] != null)
                player[l].release();
        }
        // Detaches drawable callbacks for the whole view tree under the root layout, so drawables
        // do not keep references to the destroyed views.
        unbindDrawables(findViewById(R.id.relativelayout1));


    }

    /**
     * Works depth-first: it clears this view's background callback, recurses into each child, and
     * only then removes the children, because the loop must read them before they are removed.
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
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Releases the voice players when the user leaves the screen, for example by pressing
        // Home.
        for (int l = 0; l < 3; l++) {
            if (player[l] != null)
                player[l].release();
        }

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly: the
        // non-cancelable dialog either opens Instructions and finishes this activity, or its No
        // button only dismisses the dialog.
        interstatialAds();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);

        alert.setMessage("Do you want to exit ?");

        alert.setPositiveButton("Yes ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close
                        // current activity
                        Intent in = new Intent(
                                getApplicationContext(),
                                Instructions.class);
                        startActivity(in);
                        finish();
                    }
                })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alertt = alert.create();
        alertt.show();

    }


}
