/*
 * Shows a looping seven-frame wake-up animation next to a six-thirty clock image while
 * text-to-speech reads a wake-up line, then returns to LevelsActivity after eight seconds or when
 * the button is pressed. onCreate logs an analytics event, fetches the views, starts the speech
 * engine and calls animateCastDancing, which starts the animation and the countdown together. The
 * button handler and the timer's onFinish each stop the animation and speech, cancel the timer,
 * detach drawables, open LevelsActivity and finish. onDestroy runs the same cleanup again, since
 * none of the fields are set back to null.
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

public class WakeupActivity extends Activity {
    public AnimationDrawable animation;
    ImageView img1, img2;
    FirebaseAnalytics firebaseAnalytics;
    CountDownTimer timer_animation;
    Runnable r1;
    Button btn1;
    int j = 0;
    /**
     * Read inside onInit, which fires after this field has been assigned in onCreate.
     */
    TextToSpeech speech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.milkactivity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Wakeup");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        img1 = findViewById(R.id.Image1);
        img2 = findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock630);
        btn1 = findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);

        // onInit arrives later; on any status other than SUCCESS it returns before setting the
        // language, so nothing is spoken.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) return;

                speech.setLanguage(Locale.UK);
                speech.speak("Wake up at six thirty ", -1, null);
            }
        });


        animateCastDancing();
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (animation != null)
                    animation.stop();
                if (speech != null) {
                    speech.stop();
                    speech.shutdown();
                }
                if (timer_animation != null)
                    timer_animation.cancel();
                // Clears drawable callbacks and child views of the root layout before switching
                // screens.
                unbindDrawables(findViewById(R.id.relativelayout1));
                Intent i = new Intent(WakeupActivity.this, LevelsActivity.class);
                startActivity(i);
                finish();
            }
        });

    }


    /**
     * Seven frames at 200 ms each make one loop of 7 × 200 = 1400 ms.
     */
    public void animateCastDancing() {
            animation = new AnimationDrawable();
            animation.addFrame(getResources().getDrawable(R.drawable.wakeup1), 200);
            animation.addFrame(getResources().getDrawable(R.drawable.wakeup2), 200);
            animation.addFrame(getResources().getDrawable(R.drawable.wakeup5), 200);
            animation.addFrame(getResources().getDrawable(R.drawable.wakeup6), 200);
            animation.addFrame(getResources().getDrawable(R.drawable.wakeup7), 200);
            animation.addFrame(getResources().getDrawable(R.drawable.wakeup9), 200);
            animation.addFrame(getResources().getDrawable(R.drawable.wakeup10), 200);
            img1.setImageDrawable(animation);
            // The posted Starter runs only after onCreate finishes, so setOneShot(false) two lines
            // down is set before start and the frames repeat.
            r1 = new Starter();
            img1.post(r1);
            animation.setOneShot(false);
            // onFinish fires after 8000 ms, about 8000 / 1400 ≈ 5.7 loops; onTick does nothing, so
            // the 2000 ms interval has no visible effect.
            timer_animation = new CountDownTimer(8000, 2000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    img1.setVisibility(View.INVISIBLE);

                    if (timer_animation != null)
                        timer_animation.cancel();

                    if (speech != null) {
                        speech.stop();
                        speech.shutdown();
                    }
                    if (animation != null)
                        animation.stop();
                    unbindDrawables(findViewById(R.id.relativelayout1));
                    Intent i = new Intent(WakeupActivity.this, LevelsActivity.class);
                    startActivity(i);
                    finish();

                }
            }.start();



    }

    class Starter implements Runnable {
        public void run() {
            animation.start();

        }
    }


    /**
     * Reached after finish() from either exit path as well, so the cleanup calls can repeat on
     * objects already stopped or shut down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer_animation != null)
            timer_animation.cancel();

        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        if (animation != null)
            animation.stop();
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
     * Recursively visits every view, detaching each background drawable's callback, and empties
     * each ViewGroup once all of its children have been visited. Removal happens after the loop,
     * so the child count does not change during iteration.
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
