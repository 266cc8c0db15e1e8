/*
 * Checks the splash screen's timed hand-off and that every menu button starts the right screen.
 * Each activity is built the way the app builds it, and the main looper is advanced with idle so
 * the splash's delayed start can fire. Started screens are read from Robolectric's record of
 * started intents.
 */
package com.brirovik.learnclockwithbheem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash and the four menus, started the way the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashOpensInstructionsAfterSixSeconds() {
        Animation splash = Robolectric.buildActivity(Animation.class).setup().get();
        // At 5.9 seconds nothing may have started yet; after another 0.2 seconds Instructions must
        // have started. This pins the splash delay to between 5.9 and 6.1 seconds.
        idle(5900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Instructions.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds Instructions from the intent the splash produced, so any extras in that intent
        // are also exercised.
        Robolectric.buildActivity(Instructions.class, next).setup();
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<Animation> splash = Robolectric.buildActivity(Animation.class).setup();
        idle(2000);
        // Leaving at 2 seconds must finish the splash and cancel its pending start. The ten
        // further seconds would go well past the six-second timer.
        splash.userLeaving();
        idle(10000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }

    /** Taps each button of the menu in turn and checks the screen it opens. */
    private static void assertOpens(Class<? extends Activity> menu, Object... idsAndTargets) {
        Activity activity = Robolectric.buildActivity(menu).setup().get();
        // The arguments alternate a view id and the class it must open, stepping by two. An odd
        // count would index past the end and fail.
        for (int k = 0; k < idsAndTargets.length; k += 2) {
            activity.findViewById((Integer) idsAndTargets[k]).performClick();
            // Each read consumes the intent, so every pair is checked only against the screen that
            // its own click opened.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) idsAndTargets[k + 1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void homeOpensItsThreeParts() {
        assertOpens(Instructions.class, R.id.learnclock, LearnClock.class,
                R.id.matching, MatchingActivity.class, R.id.levels, LevelsActivity.class);
    }

    @Test
    public void learnClockOpensBothLevels() {
        assertOpens(LearnClock.class, R.id.easy, EasyLevelActivity.class,
                R.id.hard, HardLevelActivity.class);
    }

    @Test
    public void matchingOpensBothQuizzes() {
        assertOpens(MatchingActivity.class, R.id.missingimage, Missingimage.class,
                R.id.missingimage_1, Missingimage_1.class);
    }

    @Test
    public void levelsOpensEveryRoutineScreen() {
        // Fourteen pairs are listed in the same order as LevelsActivity registers them, and two
        // names keep the spelling of their classes, Activty.
        assertOpens(LevelsActivity.class, R.id.wakeup, WakeupActivity.class,
                R.id.brush, BrushActivity.class, R.id.milk, MilkActivity.class,
                R.id.bath, BathActivity.class, R.id.breakfast, BreakfastActivity.class,
                R.id.school, GotoSchoolActivty.class, R.id.listening, ListeningClass.class,
                R.id.lunch, LunchBreak.class, R.id.drawing, DrawingActivity_2.class,
                R.id.reading, ReadingActivity.class, R.id.games, GamesActivty.class,
                R.id.dancing, DancingActivity.class, R.id.dinner, DinnerActivity.class,
                R.id.sleeping, SleepingActivity.class);
    }
}
