/*
 * Shows a looping dance animation beside a fixed clock picture, speaks a greeting once
 * text-to-speech is ready, plays a song after four seconds, then returns to LevelsActivity. Two
 * CountDownTimers run side by side: timer_animation1 starts the song at 4 s, and timer_animation
 * ends the screen at 10 s. The back button and the 10-second timer both stop the animation, speech
 * and timers, detach drawables from the layout, open LevelsActivity and finish. onDestroy then
 * repeats that teardown, so each step is guarded by a null check.
 */
package com.brirovik.learnclockwithbheem;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class DancingActivity extends Activity {
    Button btn1;
    ImageView img1;
    ImageView img2;
    public int coins;
    TextToSpeech speech;
    int j = 0;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Kept in fields so every exit path can cancel them. This one ends the screen;
     * timer_animation1 starts the song.
     */
    CountDownTimer timer_animation;
    CountDownTimer timer_animation1;
    Runnable r1;
    public AnimationDrawable animation;
    /**
     * MediaPlayer.create returns a prepared player, or null on failure, which is why start and
     * release are guarded.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.milkactivity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // This event is sent on each onCreate, so it is sent again whenever the Activity is
        // recreated.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dance");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        img1 = findViewById(R.id.Image1);
        img2 = findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock5);

        btn1 = findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);
        player = MediaPlayer.create(this, R.raw.mightyraju_song);

        // Built on the application context so the engine connection does not hold on to this
        // Activity. onInit uses speech only on success: with no engine it fails before the assignment.
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) return;
                speech.setLanguage(Locale.UK);
                speech.speak("Enjoy Music and Dance at 5'o clock ", -1, null);
            }

        });
        // Only onFinish matters: after 4000 ms it starts the song. The 500 ms interval just paces
        // the ticks, which do nothing.
        timer_animation1 = new CountDownTimer(4000, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (player != null) {
                    player.start();
                }
            }
        }.start();
        // This also starts the 10-second exit timer, so the song at 4 s always comes before the
        // automatic exit at 10 s unless the user leaves first.
        animateCastDancing();
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Everything is stopped before the views are unbound and the Activity finishes.
                // finish() later triggers onDestroy, which runs the same steps again.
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
                if (timer_animation1 != null) {
                    timer_animation1.cancel();
                }
                if (player != null) {
                    player.release();
                }
                // Walks the whole layout tree, so the drawables no longer hold callbacks to the
                // views being discarded.
                unbindDrawables(findViewById(R.id.relativelayout1));
                final Intent intent = new Intent(DancingActivity.this, LevelsActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void animateCastDancing() {
        // Eight frames at 150 ms each give a 1200 ms cycle, repeated until stopped because
        // setOneShot(false) is set below.
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.dance1), 150);
        animation.addFrame(getResources().getDrawable(R.drawable.dance2), 150);
        animation.addFrame(getResources().getDrawable(R.drawable.dance3), 150);
        animation.addFrame(getResources().getDrawable(R.drawable.dance4), 150);
        animation.addFrame(getResources().getDrawable(R.drawable.dance5), 150);
        animation.addFrame(getResources().getDrawable(R.drawable.dance6), 150);
        animation.addFrame(getResources().getDrawable(R.drawable.dance7), 150);
        animation.addFrame(getResources().getDrawable(R.drawable.dance8), 150);
        img1.setImageDrawable(animation);
        // The start is posted to the view, so it runs later on the UI thread rather than during
        // onCreate.
        img1.post(new Starter());
        // This still applies to the first cycle, because Starter runs after onCreate returns, on
        // the same thread.
        animation.setOneShot(false);


        // Fires once after 10000 ms. The 1500 ms tick interval drives an empty onTick.
        timer_animation = new CountDownTimer(10000, 1500) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {

                img1.setVisibility(View.INVISIBLE);
                if (animation != null) {
                    animation.stop();

                }
                if (timer_animation != null) {

                    timer_animation.cancel();
                }
                if (speech != null) {
                    speech.stop();
                    speech.shutdown();
                }
                if (timer_animation1 != null) {

                    timer_animation1.cancel();
                }

                unbindDrawables(findViewById(R.id.relativelayout1));
                final Intent intent = new Intent(DancingActivity.this, LevelsActivity.class);
                startActivity(intent);
                finish();


            }
        }.start();
    }


    private void rewardPlayer() {
        coins = coins + 10;
    }

    /**
     * Posted to img1, so animation.start() runs on the UI thread after the frames and the one-shot
     * flag are set.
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

    /**
     * Recursive, depth first: each child is handled before its parent group is emptied by
     * removeAllViews. Only background drawables get setCallback(null); image drawables such as
     * img1's animation are left as they are.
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
    public void onDestroy() {
        super.onDestroy();
        // No null check: animateCastDancing always sets animation in onCreate, so this relies on
        // onCreate having completed.
        animation.stop();
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        if (timer_animation != null) {

            timer_animation.cancel();
        }
        if (timer_animation1 != null) {
            timer_animation1.cancel();
        }
        if (animation != null) {
            animation.stop();
        }
        if (player != null) {
            player.release();
        }
        // If the button or timer already ran this, the root is already empty and the walk does
        // nothing.
        unbindDrawables(findViewById(R.id.relativelayout1));


    }
}
