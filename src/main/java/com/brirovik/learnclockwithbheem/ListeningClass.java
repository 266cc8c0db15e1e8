/*
 * Plays a short timed scene: a fixed clock face, a looping character animation and one spoken
 * reminder, after logging the screen to Firebase Analytics. onCreate finds the views, requests a
 * text-to-speech engine and calls animateCastDancing, which starts the animation and a 9-second
 * countdown. The scene ends when that countdown finishes or when the button is pressed. Both paths
 * stop the animation, shut down speech, cancel the timer, detach drawables, open LevelsActivity
 * and finish. The fields speech, animation and timer_animation are shared by these exits and by
 * onDestroy, which repeats the same teardown.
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
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class ListeningClass extends Activity {

    ImageView img1,img2;
    TextView txt;
    /**
     * Null until animateCastDancing runs; the posted Starter reads it, and every teardown path
     * reads it too.
     */
    public AnimationDrawable  animation;
    int j=0;
    Button btn1;
    CountDownTimer timer_animation;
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
        // Only the item name differs from the other screens' events, so it is what tells this
        // screen apart in the logged SELECT_CONTENT event.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LearnClockwithBheem");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ListenMusic");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        txt = findViewById(R.id.txt);
        img2 = findViewById(R.id.Image2);
        img2.setBackgroundResource(R.drawable.clock930);
        btn1 = findViewById(R.id.btn1);
        btn1.setVisibility(View.VISIBLE);
         // onInit reads the field speech only on success: with no engine it fails inside this
         // constructor, before the field is assigned.
         speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.SUCCESS) return;
                speech.setLanguage(Locale.UK);
                speech.speak("Be Attentive in school at nine thirty ",-1, null);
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
                // Cancelling before finish() keeps the countdown's onFinish from starting
                // LevelsActivity a second time.
                if (timer_animation != null){
                    timer_animation.cancel();
                }
                // Runs before leaving so background drawables in the layout drop their callbacks
                // to these views.
                unbindDrawables(findViewById(R.id.relativelayout1));
                Intent intent  = new Intent(ListeningClass.this, LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }
    /**
     * Builds eight frames at 250 ms each, so one loop lasts 8 × 250 = 2000 ms. The 9000 ms
     * countdown therefore shows about four and a half loops before the scene ends.
     */
    public void  animateCastDancing(){
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.cls1), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.cls2), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.cls3), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.cls5), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.cls6), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.cls7), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.cls9), 250);
        animation.addFrame(getResources().getDrawable(R.drawable.cls10), 250);

        img1.setImageDrawable(animation);
        r1 = new Starter();
        // Starting is posted rather than called here, because an AnimationDrawable started during
        // onCreate may not play. The post runs after onCreate returns, and by then
        // setOneShot(false) below has also taken effect.
        img1.post(r1);
        animation.setOneShot(false);

        // Only onFinish matters, since onTick is empty; the 2500 ms interval changes nothing and
        // the scene ends 9000 ms after start.
        timer_animation = new CountDownTimer(9000, 2500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                img1.setVisibility(View.INVISIBLE);

                if (animation  != null){
                    animation.stop();
                }
                if(timer_animation != null){
                    timer_animation.cancel();
                }
                if(speech != null){
                    speech.stop();
                    speech.shutdown();
                }
                unbindDrawables(findViewById(R.id.relativelayout1));
                Intent intent  = new Intent(ListeningClass.this, LevelsActivity.class);
                startActivity(intent);
                finish();
            }
        };
        timer_animation.start();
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
        // Also runs after a button or timer exit has already emptied the layout. That second pass
        // finds no children and only clears the layout's own background callback again.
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
     * Walks the tree depth first: each view's background drops its callback. A group's children
     * are handled before that group is emptied, so removeAllViews never cuts off a subtree still
     * waiting to be visited.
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
     * Runs on the UI thread through img1.post and reads the animation field at run time.
     */
    class Starter implements Runnable {
        public void run() {
            animation.start();
        }
    }



}
