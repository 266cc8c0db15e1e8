/*
 * Starts the given lunch screen's animation, which must be assigned before this runs.
 */
package com.brirovik.learnclockwithbheem;

class LunchBreakStarter implements Runnable {

    final LunchBreak activity;

    LunchBreakStarter(LunchBreak activity) {
        this.activity = activity;
    }

    public void run() {
        activity.animation.start();
    }
}
