/*
 * Landscape screen with twelve hour buttons. Tapping one hides the two button rows, shows a large
 * clock image for that hour and speaks the hour through text to speech. The back button then
 * restores the rows and re-enables the buttons, so the screen toggles between a grid state and a
 * single-clock state. The home button opens LearnClock. The system back key requests an
 * interstitial ad and asks for confirmation before opening Instructions. The speech engine is
 * stopped when the user leaves the screen and shut down in onDestroy.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class EasyLevelActivity extends Activity implements View.OnClickListener {
    /**
     * Each hour case sets exactly one flag true and the rest false, and the back case clears them
     * all. The flag index is one below the hour spoken: voice for 1, voice1 for 2, up to voice11
     * for 12.
     */
    Boolean voice = false, voice1 = false, voice2 = false, voice3 = false, voice4 = false, voice5 = false, voice6 = false, voice7 = false, voice8 = false, voice9 = false, voice10 = false, voice11 = false;
    Button clock1, clock2, clock3, clock4, clock5, clock6, clock7, clock8, clock9, clock10, clock11, clock12, btn1, back, home;
    Runnable r1;
    /**
     * Only rewardPlayer changes this; the value lives in this instance's field, so a new instance
     * starts at 0.
     */
    public int coins;
    LinearLayout l1, l2;
    TextToSpeech speech;
    ImageView mainclock;
    TextView txt;
    String txt2[] = {"12'o clock", "1'o clock", "2'o clock", "3'o clock", "4'o clock", "5'o clock", "6'o clock", "7'o clock", "8'o clock", "9'o clock", "10'o clock", "11'o clock"};
    /**
     * Replaced by a new instance on every back-key press through interstatialAds.
     */
    private InterstitialAd interstitial;
    int j = 0;
    public AnimationDrawable animation;
    CountDownTimer timer_animation;
    FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups have nothing to
        // search.
        setContentView(R.layout.easylevel);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Logs one SELECT_CONTENT event per creation, tagging this screen as "easylevel".
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundl = new Bundle();
        bundl.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        bundl.putString(FirebaseAnalytics.Param.ITEM_NAME, "easylevel");
        bundl.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundl);

        txt = this.findViewById(R.id.txt);

        // The text starts empty; the back case later removes it from layout with GONE.
        txt.setText("");
        // The home button is the view with id btn1, which onClick handles by opening LearnClock.
        home = this.findViewById(R.id.btn1);
        home.setVisibility(View.VISIBLE);

        // The banner ad is requested once per creation.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mainclock = this.findViewById(R.id.mainclock);

        // The large clock stays hidden until an hour is tapped.
        mainclock.setVisibility(View.INVISIBLE);
        clock1 = this.findViewById(R.id.tt1);

        clock2 = this.findViewById(R.id.tt2);
        clock3 = this.findViewById(R.id.tt3);
        clock4 = this.findViewById(R.id.tt4);
        clock5 = this.findViewById(R.id.tt5);
        clock6 = this.findViewById(R.id.tt6);
        clock7 = this.findViewById(R.id.tt7);
        clock8 = this.findViewById(R.id.tt8);
        clock9 = this.findViewById(R.id.tt9);
        clock10 = this.findViewById(R.id.tt10);
        clock11 = this.findViewById(R.id.tt11);
        clock12 = this.findViewById(R.id.tt12);

        back = this.findViewById(R.id.back);
        // Back is hidden in the grid state and shown only while a single clock is displayed.
        back.setVisibility(View.INVISIBLE);
        l1 = this.findViewById(R.id.linear);
        l2 = this.findViewById(R.id.linear1);


        // All twelve buttons share this activity as listener, and onClick tells them apart by view
        // id.
        clock1.setOnClickListener(this);
        clock2.setOnClickListener(this);
        clock3.setOnClickListener(this);
        clock4.setOnClickListener(this);
        clock5.setOnClickListener(this);
        clock6.setOnClickListener(this);
        clock7.setOnClickListener(this);
        clock8.setOnClickListener(this);
        clock9.setOnClickListener(this);
        clock10.setOnClickListener(this);
        clock11.setOnClickListener(this);
        clock12.setOnClickListener(this);
        // Enables all twelve clocks from the start. The same call is made again from the back case
        // after disableClocks has disabled them.
        enableClocks();
        back.setOnClickListener(this);
        home.setOnClickListener(this);

        // The engine initialises asynchronously; onInit sets English only when the status is
        // SUCCESS and otherwise returns, leaving the engine's language unchanged.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.SUCCESS) return;
                speech.setLanguage(Locale.ENGLISH);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every hour case runs the same steps: disable the grid, hide both rows, show the large
        // clock with that hour's drawable, show back, set one flag, then speak. For example,
        // tapping tt5 shows clk5, sets voice4 and speaks "5 o clock".
        switch (v.getId()) {
            case R.id.tt1:
                // Disabling first blocks a second hour tap until back re-enables the grid.
                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk1);
                back.setVisibility(View.VISIBLE);


                voice = true;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                // The flag was set just above, so this condition holds and the phrase is always
                // spoken.
                if (voice == true)
                    speech.speak("1 o clock", -1, null);


                break;
            case R.id.tt2:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk2);
                back.setVisibility(View.VISIBLE);

                voice = false;
                voice1 = true;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice1 == true)
                    speech.speak("2 o clock", -1, null);


                break;

            case R.id.tt3:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk3);


                voice = false;
                voice1 = false;
                voice2 = true;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice2 == true)
                    speech.speak("3 o clock", -1, null);


                break;
            case R.id.tt4:
                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk4);


                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = true;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice3 == true)
                    speech.speak("4 o clock", -1, null);


                break;
            case R.id.tt5:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk5);


                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = true;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice4 == true)
                    speech.speak("5 o clock", -1, null);


                break;
            case R.id.tt6:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk6);

                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = true;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice5 == true)
                    speech.speak("6 o clock", -1, null);


                break;

            case R.id.tt7:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk7);

                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = true;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice6 == true)
                    speech.speak("7 o clock", -1, null);


                break;
            case R.id.tt8:
                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk8);


                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = true;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice7 == true)
                    speech.speak("8 o clock", -1, null);


                break;
            case R.id.tt9:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk9);


                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = true;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                if (voice8 == true)
                    speech.speak("9 o clock", -1, null);


                break;
            case R.id.tt10:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk10);


                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = true;
                voice10 = false;
                voice11 = false;
                if (voice9 == true)
                    speech.speak("10 o clock", -1, null);


                break;
            case R.id.tt11:
                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk11);


                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = true;
                voice11 = false;
                if (voice10 == true)
                    speech.speak("11 o clock", -1, null);


                break;


            case R.id.tt12:

                disableClocks();
                l1.setVisibility(View.INVISIBLE);
                l2.setVisibility(View.INVISIBLE);
                mainclock.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                mainclock.setBackgroundResource(R.drawable.clk12);


                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = true;
                if (voice11 == true)
                    speech.speak("12 o clock", -1, null);


                break;

                //************backbutton**********

            case R.id.back:

                mainclock.setVisibility(View.INVISIBLE);
                back.setVisibility(View.INVISIBLE);

                // GONE also frees the text's layout space; nothing in the shown code makes it
                // visible again.
                txt.setVisibility(View.GONE);
                voice = false;
                voice1 = false;
                voice2 = false;
                voice3 = false;
                voice4 = false;
                voice5 = false;
                voice6 = false;
                voice7 = false;
                voice8 = false;
                voice9 = false;
                voice10 = false;
                voice11 = false;
                // Without this call the buttons would stay disabled from the hour case and the
                // grid could not be used.
                enableClocks();
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.VISIBLE);
                break;

            case R.id.btn1:

                // Finishing after starting LearnClock keeps this screen off the back stack.
                Intent in2 = new Intent(EasyLevelActivity.this, LearnClock.class);
                startActivity(in2);
                finish();
                break;

        }

    }

    /**
     * Clears both enabled and clickable on all twelve clocks. enableClocks is the exact inverse.
     */
    public void disableClocks() {

        clock1.setEnabled(false);
        // Disabling alone greys the buttons; clearing clickable as well is done for each of the
        // twelve.
        clock1.setEnabled(false);
        clock2.setEnabled(false);
        clock3.setEnabled(false);
        clock4.setEnabled(false);
        clock5.setEnabled(false);
        clock6.setEnabled(false);
        clock7.setEnabled(false);
        clock8.setEnabled(false);
        clock9.setEnabled(false);
        clock10.setEnabled(false);
        clock11.setEnabled(false);
        clock12.setEnabled(false);

        clock1.setClickable(false);
        clock2.setClickable(false);
        clock3.setClickable(false);
        clock4.setClickable(false);
        clock5.setClickable(false);
        clock6.setClickable(false);
        clock7.setClickable(false);
        clock8.setClickable(false);
        clock9.setClickable(false);
        clock10.setClickable(false);
        clock11.setClickable(false);
        clock12.setClickable(false);

    }

    /**
     * Sets clickable first and then enabled on all twelve buttons, restoring what disableClocks
     * cleared.
     */
    public void enableClocks() {
        clock1.setClickable(true);
        clock2.setClickable(true);
        clock3.setClickable(true);
        clock4.setClickable(true);
        clock5.setClickable(true);
        clock6.setClickable(true);
        clock7.setClickable(true);
        clock8.setClickable(true);
        clock9.setClickable(true);
        clock10.setClickable(true);
        clock11.setClickable(true);
        clock12.setClickable(true);

        clock1.setEnabled(true);
        clock1.setEnabled(true);
        clock2.setEnabled(true);
        clock3.setEnabled(true);
        clock4.setEnabled(true);
        clock5.setEnabled(true);
        clock6.setEnabled(true);
        clock7.setEnabled(true);
        clock8.setEnabled(true);
        clock9.setEnabled(true);
        clock10.setEnabled(true);
        clock11.setEnabled(true);
        clock12.setEnabled(true);

    }

    /**
     * Adds 10 to coins each call, so three calls from 0 give 30.
     */
    private void rewardPlayer() {

        coins = coins + 10;


    }

    //interstials ads
    private void interstatialAds() {
        // The ad unit string is passed as is. The listener shows the ad as soon as it finishes
        // loading, so it can appear on top of the exit dialog.
        interstitial = new InterstitialAd(EasyLevelActivity.this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    /**
     * If the ad has not loaded yet, nothing is shown and no retry is made here.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the assignment.
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        // Walks the tree under relativelayout1, detaching background drawable callbacks and
        // emptying every view group.
        unbindDrawables(findViewById(R.id.relativelayout1));
    }

    /**
     * speech is created only in onCreate, so here it is only stopped; onDestroy shuts it down.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (speech != null) {
            speech.stop();
        }
    }

    /**
     * Depth first: it clears this view's background callback, recurses into each child, and only
     * then removes the group's children. Removing them first would leave getChildCount at 0, and
     * no child would be visited.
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
    public void onBackPressed() {
        // The ad request starts before the dialog is built, so loading overlaps the user's choice.
        interstatialAds();
        AlertDialog.Builder builder = new AlertDialog.Builder(EasyLevelActivity.this);
        // With cancel disabled, the dialog closes only through Yes or No.
        builder.setCancelable(false);
        builder.setMessage("Do you want to exit ?");
        // Set the positive button with yes name, OnClickListener method is use of DialogInterface interface.
        builder.setPositiveButton("Yes ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes opens Instructions, unlike the home button, which opens LearnClock, and
                // finishes this screen.
                Intent intent = new Intent(getApplicationContext(), Instructions.class);
                startActivity(intent);
                finish();
            }
        });
        // Set the Negative button with No name, OnClickListener method is use  of DialogInterface interface.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Create the alert dialog using alert dialog builder.
        AlertDialog alertDialog = builder.create();
        // Finally, display the dialog when user press back button.
        alertDialog.show();
    }
}
