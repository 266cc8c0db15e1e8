package com.brirovik.learnclockwithbheem;

/**
 * Runnable that starts the activity's animation, which must already be set when run.
 */
class AnimationStarter implements Runnable {
	
	final ReadingActivity activity;
	AnimationStarter(ReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.animation.start();
	}
}
