/*
 * Plays a looping eight-frame drawing animation beside a fixed clock picture and announces arts
 * and crafts by text-to-speech, then returns to LevelsActivity. animateCastDancing starts both the
 * animation and a 9-second CountDownTimer that leaves the screen automatically. The button leaves
 * early. Both paths stop speech and the animation, cancel the timer, detach layout drawables, open
 * LevelsActivity and finish. onDestroy then runs the same cleanup again behind null checks.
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

public class DrawingActivity_2 extends Activity {
    Button btn1;
    ImageView img1;
    ImageView img2;
    public int coins;
    TextToSpeech speech;
    int j = 0;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * A field, so the button, onFinish and onDestroy can cancel the same timer.
     */
    CountDownTimer timer_animation;
    Runnable r1;
    public AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.milkactivity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Logs a select_content event each time onCreate runs, including after recreation.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "drawing2");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        img1 = findViewById(R.id.Image1);
        img2 = findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock2);

        btn1 = findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);
        // Uses the application context so the TTS binding does not keep this Activity. onInit uses
        // speech only on success: with no engine it fails before speech is assigned.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) return;
                speech.setLanguage(Locale.US);
                speech.speak("Enjoy arts and Crafts at 2 o'clock ", -1, null);
            }

        });
        // The timer starts here, so the 9 s countdown begins on creation, not when the greeting is
        // spoken.
        animateCastDancing();
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stop order does not matter here: each call is guarded, and onDestroy repeats
                // them after finish().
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
                // Empties the layout tree and drops background callbacks before moving on.
                unbindDrawables(findViewById(R.id.relativelayout1));
                final Intent intent = new Intent(DrawingActivity_2.this, LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }

    public void animateCastDancing() {
        animation = new AnimationDrawable();
        // Eight frames at 250 ms give a 2000 ms cycle. Looping, it plays four full cycles plus
        // half of one before the 9000 ms timer fires.
        animation.addFrame(getResources().getDrawable(R.drawable.draw1), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.draw2), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.draw3), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.draw5), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.draw6), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.draw7), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.draw9), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.draw10), 250);
        img1.setImageDrawable(animation);
        r1 = new Starter();
        // Posted rather than started directly, so Starter calls start() on the UI thread after
        // onCreate returns.
        img1.post(r1);
        // Still in effect for the first cycle, because the posted Starter runs after this line.
        animation.setOneShot(false);


        // Fires once after 9000 ms. The 2000 ms interval drives an empty onTick.
        timer_animation = new CountDownTimer(9000, 2000) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {

                // Hidden first, so the stopped animation is not visible while the teardown and the
                // transition run.
                img1.setVisibility(View.INVISIBLE);
                if (timer_animation != null) {

                    timer_animation.cancel();
                }
                if (speech != null) {

                    speech.stop();
                    speech.shutdown();
                }
                if (animation != null) {
                    animation.stop();

                }

                unbindDrawables(findViewById(R.id.relativelayout1));
                final Intent intent = new Intent(DrawingActivity_2.this, LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        }.start();

    }

    /**
     * Adds 10 to this instance's count, for example 20 becomes 30. The field starts at 0 for each
     * new Activity.
     */
    private void rewardPlayer() {
        coins = coins + 10;
    }

    /**
     * Its run() is the only place the animation is started, and it runs through img1.post.
     */
    class Starter implements Runnable {
        public void run() {
            animation.start();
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

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }

    }

    /**
     * Handles children before calling removeAllViews on their parent, so every nested background
     * is reached before the tree is emptied. Only backgrounds are unhooked, not image drawables.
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
