/*
 * Shows a looping eight-frame meal animation next to a fixed clock picture and speaks a dinner
 * greeting once text-to-speech is ready, then returns to LevelsActivity. A single 10-second
 * CountDownTimer, started from animateCastDancing, ends the screen on its own. The button ends it
 * early. Both paths stop the animation and speech, cancel the timer, detach layout drawables, open
 * LevelsActivity and finish. onDestroy, reached through finish(), repeats these steps behind null
 * checks.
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

public class DinnerActivity extends Activity {
    Button btn1;
    ImageView img1;
    ImageView img2;
    public int coins;
    TextToSpeech speech;
    int j=0;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Kept in a field so the button, onFinish and onDestroy can all cancel it.
     */
    CountDownTimer timer_animation;
    Runnable r1;
    public AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.milkactivity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dinner");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        // Sent on every onCreate, including recreation after a configuration change.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        img1=findViewById(R.id.Image1);
        img2=findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock8);
        btn1=findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);
        // The application context keeps the engine binding off this Activity. onInit uses speech
        // only on success: with no engine it fails inside the constructor, before speech is set.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) return;
                speech.setLanguage(Locale.US);
                speech.speak("Have a Healthy Dinner at 8 o'clock ", -1, null);
            }

        });

        // Builds and starts the animation and also starts the exit timer. The greeting plays
        // independently, whenever the speech engine reports success.
        animateCastDancing();
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same teardown runs in onFinish and onDestroy, so each release is
                // null-guarded and safe to reach twice in one exit.
                if (animation != null) {
                    animation.stop();
                }
                if (speech != null) {
                    speech.stop();
                    speech.shutdown();
                }
                if (timer_animation != null) {
                    timer_animation.cancel();
                }
                // Detaches background drawables and empties the layout before the next screen
                // opens.
                unbindDrawables(findViewById(R.id.relativelayout1));
                final Intent intent1 = new Intent(DinnerActivity.this, LevelsActivity.class);
                startActivity(intent1);
                finish();
            }
        });
    }
    public void animateCastDancing(){
        animation = new AnimationDrawable();
        // Eight frames at 250 ms give a 2000 ms cycle. With setOneShot(false) it loops, so about
        // five cycles play in the 10 s before the timer fires.
        animation.addFrame(getResources().getDrawable(R.drawable.bf1), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf2), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf3), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf4), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf5), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf6), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf7), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf8), 250);
        img1.setImageDrawable(animation);
        r1= new Starter();
        // Posting defers animation.start() until the UI thread runs Starter, after onCreate has
        // finished setting up the frames.
        img1.post(r1);
        animation.setOneShot(false);


        // Only onFinish is used: after 10000 ms the screen leaves on its own. The 1800 ms interval
        // drives an empty onTick.
        timer_animation = new CountDownTimer(10000, 1800) {
            @Override
            public void onTick(long l) {



            }

            @Override
            public void onFinish() {

                // The image is hidden before teardown so no frozen frame shows while
                // LevelsActivity opens.
                img1.setVisibility(View.INVISIBLE);
                if (animation != null) {
                    animation.stop();

                }
                if (speech != null) {
                    speech.stop();
                    speech.shutdown();
                }
                if (timer_animation != null) {

                    timer_animation.cancel();
                }

                unbindDrawables(findViewById(R.id.relativelayout1));
                final Intent intent = new Intent(DinnerActivity.this, LevelsActivity.class);
                startActivity(intent);
                finish();


            }
        }.start();
    }



    /**
     * Adds 10 to a per-instance count, for example 0 becomes 10. A new Activity instance starts
     * the count at 0 again.
     */
    private void rewardPlayer() {
        coins = coins + 10;
    }
    /**
     * Runs on the UI thread via img1.post, so the animation starts after the ImageView holds it.
     */
    class Starter implements Runnable {
        public void run() {
            animation.start();
        }
    }
    @Override
    public void onUserLeaveHint() {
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
        if (timer_animation != null) {

            timer_animation.cancel();
        }

        unbindDrawables(findViewById(R.id.relativelayout1));
    }
    /**
     * Depth-first recursion clears each background's callback, then empties each ViewGroup after
     * its children are handled. Image drawables set with setImageDrawable are not touched.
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
