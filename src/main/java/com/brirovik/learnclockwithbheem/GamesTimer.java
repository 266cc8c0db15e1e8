/*
 * Countdown bound to GamesActivty whose ticks do nothing. When it finishes, it hides the animated
 * image, cancels itself, shuts down the activity's speech, stops the animation, unbinds the
 * activity's drawables, then opens LevelsActivity and finishes the activity.
 */
package com.brirovik.learnclockwithbheem;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

class GamesTimer extends CountDownTimer {
    final GamesActivty activity;

    GamesTimer(GamesActivty activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    public void onTick(long millisUntilFinished) {
        //millisUntilFinished is remaining time

    }

    public void onFinish() {
        activity.img1.setVisibility(View.INVISIBLE);
        if (activity.timer_animation != null) {
            activity.timer_animation.cancel();
        }
        if (activity.speech != null) {
            activity.speech.stop();
            activity.speech.shutdown();
        }

        if (activity.animation != null) {
            activity.animation.stop();
        }
        // Views are unbound before the next screen starts, so the finished activity releases its
        // drawables.
        activity.unbindDrawables(activity.findViewById(R.id.relativelayout1));
        //open new activity
        Intent in2 = new Intent(activity, LevelsActivity.class);
        activity.startActivity(in2);
        activity.finish();
    }

}
