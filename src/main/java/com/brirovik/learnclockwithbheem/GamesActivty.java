/*
 * Landscape screen that shows a fixed clock image at four in img2 and a looping frame animation in
 * img1, and speaks a phrase about playing at four once speech is ready. A GamesTimer started with
 * the animation ends the screen after 10 seconds. Both that timer and btn1 stop the animation,
 * shut down speech, cancel the timer, unbind drawables and open LevelsActivity. GamesTimer and
 * AnimationStarter reach into animation, img1, speech and timer_animation directly, so these stay
 * package-visible and are set in onCreate.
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

public class GamesActivty extends Activity {
    ImageView img1, img2;
    /**
     * Created in animateCastDancing; the timer, the button and onDestroy each stop it if it is
     * non-null.
     */
    public AnimationDrawable animation;
    Runnable r1;
    TextToSpeech speech;
    int j = 0;
    /**
     * Started in animateCastDancing and cancelled by the button, onDestroy or the timer's own
     * onFinish.
     */
    CountDownTimer timer_animation;
    FirebaseAnalytics firebaseAnalytics;
    Button btn1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.milkactivity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        firebaseAnalytics=FirebaseAnalytics.getInstance(this);
        Bundle bundl=new Bundle();
        bundl.putString(FirebaseAnalytics.Param.ITEM_ID,"LearnClockwithBheem");
        bundl.putString(FirebaseAnalytics.Param.ITEM_NAME,"Games");
        bundl.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundl);

        img1 = findViewById(R.id.Image1);
        img2 = findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock4);


        btn1=findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);
        /*******************voice***************************/

        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                // The phrase is spoken only after a successful init, once per creation.
                if (i != TextToSpeech.SUCCESS) return;

                speech.setLanguage(Locale.US);

                speech.speak("Go out and Play at 4 o'clock ", -1,
                        null);

            }
        });
        // Called after the speech engine is created; the animation and timer run independently of
        // whether speech init succeeds.
        animateCastDancing();

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same teardown as onDestroy, done here before startActivity so the animation,
                // speech and timer stop before leaving.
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
                Intent hme = new Intent(GamesActivty.this, LevelsActivity.class);
                startActivity(hme);
                finish();
            }
        });

    }

    /*RunnableStarter and animation methods........*/
    class Starter implements Runnable {
        public void run() {
            animation.start();

        }

    }

    public void animateCastDancing() {

        animation = new AnimationDrawable();
        // Eight frames at 250 ms each make a 2000 ms cycle; with setOneShot(false) it loops, so
        // the 10000 ms timer allows five cycles.
        animation.addFrame(this.getResources().getDrawable(R.drawable.g1), 250);
        animation.addFrame(this.getResources().getDrawable(R.drawable.g5), 250);
        animation.addFrame(this.getResources().getDrawable(R.drawable.g10), 250);
        animation.addFrame(this.getResources().getDrawable(R.drawable.g20), 250);
        animation.addFrame(this.getResources().getDrawable(R.drawable.g25), 250);
        animation.addFrame(this.getResources().getDrawable(R.drawable.g30), 250);
        animation.addFrame(this.getResources().getDrawable(R.drawable.g40), 250);
        animation.addFrame(this.getResources().getDrawable(R.drawable.g45), 250);
        img1.setImageDrawable(animation);
        r1 = new Starter();
        img1.post(r1);
        animation.setOneShot(false);
        // 10000 ms in total with 2000 ms ticks; ticks do nothing and only onFinish acts.
        timer_animation = new GamesTimer(this, 10000, 2000);
        timer_animation.start();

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

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Unlike EasyLevelActivity, this also shuts the engine down; it is not recreated in the
        // shown code, so speech does not resume on return.
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
    }
    /**
     * Package-private and final so GamesTimer can call it on this activity.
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
