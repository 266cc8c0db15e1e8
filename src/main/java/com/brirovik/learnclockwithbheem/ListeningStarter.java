/*
 * Starts the given screen's frame animation when run; that screen's animation field must already
 * be set.
 */
package com.brirovik.learnclockwithbheem;

class ListeningStarter implements Runnable {

    final ListeningClass activity;

    ListeningStarter(ListeningClass activity) {
        this.activity = activity;
    }

    public void run() {
        activity.animation.start();
    }
}
