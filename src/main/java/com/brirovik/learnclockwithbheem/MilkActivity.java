/*
 * Shows the milk-time scene: a clock face, a banner ad, a looping character animation and a spoken
 * reminder, after logging the screen to Firebase Analytics. onCreate sets up the views and the ad,
 * requests a text-to-speech engine and calls animateCastDancing, which starts the animation and a
 * 10-second countdown. The scene ends when the countdown finishes or the button is pressed. Both
 * exits stop the animation and speech, cancel the timer and detach drawables, then open
 * LevelsActivity and finish. Only the button exit also requests an interstitial ad. onDestroy
 * repeats the teardown on the same shared fields.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class MilkActivity extends Activity {
    ImageView img1,img2;
    /**
     * Null until animateCastDancing assigns it; Starter and all teardown paths read it.
     */
    public AnimationDrawable animation;
    CountDownTimer timer_animation;
    int j=0;
    Button btn1;
    TextToSpeech speech;
    Runnable r1;
    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.milkactivity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        img1 = findViewById(R.id.Image1);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        // The item name is the only value that marks this screen in the logged SELECT_CONTENT
        // event.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MilkActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
         img2 = findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock730);
        btn1 = findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner's request is built with no custom targeting, and loading starts as soon as
        // the view is set up.
        mAdView.loadAd(adRequest);
        // onInit reads the field speech only on success: with no engine it fails inside this
        // constructor, before the field is assigned.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.SUCCESS) return;
                speech.setLanguage(Locale.UK);
                speech.speak("Drink Milk at Seven thirty  ",-1, null);
            }
        });
        animateCastDancing();


        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animation  != null){
                    animation.stop();
                }
                if(speech != null){
                    speech.stop();
                    speech.shutdown();
                }
                // Cancelled before finish() so that onFinish cannot open LevelsActivity a second
                // time.
                if (timer_animation != null){
                    timer_animation.cancel();
                }
                unbindDrawables(findViewById(R.id.relativelayout1));
                 // Only the button exit requests an interstitial; the countdown exit goes straight
                 // to LevelsActivity.
                 interstatialAds();
                Intent intent  = new Intent(MilkActivity.this, LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Seven frames at 250 ms make a 1750 ms loop, matching the tick interval below. Across the
     * 10000 ms countdown that is about five and three-quarter loops.
     */
    public void  animateCastDancing(){
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.milk1), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.milk2), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.milk4), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.milk5), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.milk6), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.milk8), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.milk9), 250);
        img1.setImageDrawable(animation);
        r1 = new Starter();
        // Deferred through the view's queue, because starting an AnimationDrawable inside onCreate
        // may not play. The queued start runs after setOneShot(false) below.
        img1.post(r1);
        animation.setOneShot(false);

        // onTick does nothing, so only the 10000 ms total matters: onFinish ends the scene then.
        timer_animation = new CountDownTimer(10000, 1750) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The image is hidden before teardown, so the character disappears at once.
                img1.setVisibility(View.INVISIBLE);

                if (animation  != null){
                    animation.stop();
                }

                if(speech != null){
                    speech.stop();
                    speech.shutdown();
                }

                if(timer_animation != null){
                    timer_animation.cancel();
                }
                unbindDrawables(findViewById(R.id.relativelayout1));
                Intent intent = new Intent(MilkActivity.this, LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        };
        timer_animation.start();
    }

    /**
     * Builds a new InterstitialAd on each call, held only by this method and its listener. Loading
     * is asynchronous, so the ad is shown from onAdLoaded, not when this method returns. The
     * isLoaded check makes sure show() is only called on a loaded ad.
     */
    public void interstatialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        final InterstitialAd mInterstitialAd = new InterstitialAd(MilkActivity.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        //Load Ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animation  != null){
            animation.stop();
        }
        if(speech != null){
            speech.stop();
            speech.shutdown();
        }
        if (timer_animation != null){
            timer_animation.cancel();
        }
        // Also runs after an exit path has emptied the layout. That second pass finds no children
        // and only clears the layout's background callback again.
        unbindDrawables(findViewById(R.id.relativelayout1));
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if(speech != null){
            speech.stop();
            speech.shutdown();
        }
    }

    /**
     * Recursion handles a group's children before removeAllViews empties it, so every background
     * in the subtree drops its callback.
     */
    private void unbindDrawables(View view){
        if (view.getBackground() != null){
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
     * Runs on the UI thread from img1.post and reads the animation field when it executes.
     */
    class Starter implements Runnable {
        public void run() {
            animation.start();
        }
    }


}
