package com.brirovik.learnclockwithbheem;

/**
 * Starts the activity's animation. animation must be set before run executes.
 */
class AnimationStarter implements Runnable {
    final GamesActivty activity;

    AnimationStarter(GamesActivty activity) {
        this.activity = activity;
    }

    public void run() {
        activity.animation.start();

    }

}
