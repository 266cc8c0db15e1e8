/*
 * Runnable that starts the public animation of whichever activity it was built with, a games
 * screen or a reading screen; each constructor sets exactly one of the two fields and leaves the
 * other null.
 */
package com.brirovik.learnclockwithbheem;

class AnimationStarter implements Runnable {
    final GamesActivty activity;
    final ReadingActivity readingActivity;

    AnimationStarter(GamesActivty activity) {
        this.activity = activity;
        this.readingActivity = null;
    }

    AnimationStarter(ReadingActivity activity) {
        this.activity = null;
        this.readingActivity = activity;
    }

    @Override
    public void run() {
        if (activity != null) {
            activity.animation.start();
        } else {
            readingActivity.animation.start();
        }

    }

}
