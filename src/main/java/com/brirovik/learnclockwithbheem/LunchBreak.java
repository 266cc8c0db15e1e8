/*
 * Shows the lunch scene: a one-o'clock clock face, a looping character animation and a spoken
 * reminder, after logging a Firebase Analytics event. onCreate sets up the views and requests a
 * text-to-speech engine, then calls animateCastDancing to start the animation and a 10-second
 * countdown. The scene ends when the countdown finishes or the button is pressed. Either way the
 * animation stops, speech shuts down, the timer is cancelled and drawables are detached before
 * LevelsActivity opens and this screen finishes. onDestroy repeats that teardown, and every path
 * checks the shared fields for null first.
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

public class LunchBreak extends Activity {
    ImageView img1,img2;
    /**
     * Assigned in animateCastDancing and read by Starter when the posted start runs.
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
        // Only this item name separates the lunch screen's event from the other screens' events.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "LunchBreak");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        img2 = findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock1);
        btn1 = findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);
        // onInit uses the field speech only on success: with no engine it fails inside this
        // constructor, before the field is assigned.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.SUCCESS) return;
                // Unlike the other screens, this one asks for US English.
                speech.setLanguage(Locale.US);
                speech.speak("Have a Nice Lunch at 1 o'clock ",-1, null);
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
                // Must be cancelled before finish(); otherwise onFinish could still fire and open
                // LevelsActivity again.
                if (timer_animation != null){
                    timer_animation.cancel();
                }
                unbindDrawables(findViewById(R.id.relativelayout1));
                Intent intent  = new Intent(LunchBreak.this, LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Eight frames of 250 ms give a 2000 ms loop, so the 10000 ms countdown shows five full loops
     * before it ends the scene.
     */
    public void  animateCastDancing(){
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.bf1), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf2), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf3), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf4), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf5), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf6), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf7), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.bf8), 250);
        img1.setImageDrawable(animation);
        r1 = new Starter();
        // Posted instead of started directly, so the start runs after onCreate returns, once the
        // view can animate. By then setOneShot(false) has already made the animation repeat.
        img1.post(r1);
        animation.setOneShot(false);
        // The empty onTick makes the 1800 ms interval irrelevant; only the 10000 ms total decides
        // when onFinish ends the scene.
        timer_animation = new CountDownTimer(10000, 1800) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Hides the animated image first, so it disappears before the layout is taken
                // apart.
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
                Intent intent  = new Intent(LunchBreak.this, LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        };
        timer_animation.start();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if(speech != null){
            speech.stop();
            speech.shutdown();
        }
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
        // Runs even when the layout was already emptied by an earlier exit; in that case only the
        // layout's own background callback is cleared again.
        unbindDrawables(findViewById(R.id.relativelayout1));
    }

    /**
     * Clears each background drawable's callback, recursing into children before removing them
     * from their group, so every descendant is reached.
     */
    final void unbindDrawables(View view){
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
     * Posted to img1, so animation.start runs later on the UI thread.
     */
    class Starter implements Runnable {
        public void run() {
            animation.start();
        }
    }


}
