/*
 * Opens each of the fourteen routine screens from LevelsActivity and checks its clock image,
 * spoken line, frame animation and timed return. SCREENS drives every loop, and start takes the
 * target class from the intent that LevelsActivity recorded. open also makes the newest speech
 * engine report ready. Time is advanced with idle, so each screen's own timer can send it back to
 * LevelsActivity.
 */
package com.brirovik.learnclockwithbheem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The fourteen daily-routine screens, each opened from LevelsActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RoutineScreensTest {
    /** Button on LevelsActivity, clock shown, line spoken, and how long the screen stays. */
    private static final Object[][] SCREENS = {
            {R.id.wakeup, "clock630", "Wake up at six thirty ", 8000},
            {R.id.brush, "clock7", "Brush your Teeth at 7 o'clock ", 10000},
            {R.id.milk, "clock730", "Drink Milk at Seven thirty  ", 10000},
            {R.id.bath, "clock8", "Take a Bath at 8 o' clock ", 10000},
            {R.id.breakfast, "clock830", "Eat nice Breakfast at Eight thirty ", 9000},
            {R.id.school, "clock9", "Go to School at 9 o' clock ", 11000},
            {R.id.listening, "clock930", "Be Attentive in school at nine thirty ", 9000},
            {R.id.lunch, "clock1", "Have a Nice Lunch at 1 o'clock ", 10000},
            {R.id.drawing, "clock2", "Enjoy arts and Crafts at 2 o'clock ", 9000},
            {R.id.reading, "clock3", "Read Books at 3 o'clock ", 10000},
            {R.id.games, "clock4", "Go out and Play at 4 o'clock ", 10000},
            {R.id.dancing, "clock5", "Enjoy Music and Dance at 5'o clock ", 10000},
            {R.id.dinner, "clock8", "Have a Healthy Dinner at 8 o'clock ", 10000},
            {R.id.sleeping, "clock9", "Go early to bed at 9 o'clock ", 10000},
    };

    @Before
    public void knowTheClips() {
        // The host's part: tell Robolectric's media player that the song can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the screen behind a LevelsActivity button. */
    private static Activity start(Activity levels, int button) throws ClassNotFoundException {
        levels.findViewById(button).performClick();
        Intent intent = shadowOf(levels).getNextStartedActivity();
        // The class is loaded by the name inside the intent, so a menu pointing at the wrong
        // screen fails at the check that follows.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Opens the screen behind a LevelsActivity button and lets its speech engine report ready. */
    private static Activity open(Activity levels, int button) throws ClassNotFoundException {
        Activity screen = start(levels, button);
        // The screen's engine is created during setup, so the last instance is taken to be this
        // screen's own engine.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener()
                .onInit(TextToSpeech.SUCCESS);
        return screen;
    }

    @Test
    public void eachScreenShowsItsClockAnimatesSpeaksAndReturnsWhenItsTimeIsUp() throws Exception {
        Activity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        for (Object[] row : SCREENS) {
            Activity screen = open(levels, (Integer) row[0]);
            TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            String name = screen.getClass().getSimpleName();
            // The class name is the failure message in every assertion, so a failure in the loop
            // names the routine screen.
            assertEquals(name, row[2], shadowOf(speech).getLastSpokenText());
            int clock = screen.getResources().getIdentifier((String) row[1], "drawable", screen.getPackageName());
            assertEquals(name, clock, shadowOf(screen.findViewById(R.id.Image2).getBackground()).getCreatedFromResId());

            ImageView frames = screen.findViewById(R.id.Image1);
            AnimationDrawable animation = (AnimationDrawable) frames.getDrawable();
            Drawable first = animation.getCurrent();
            // After 400 ms the animation must be running and must have left its first frame.
            idle(400);
            assertTrue(name, animation.isRunning());
            assertNotSame(name, first, animation.getCurrent());

            int stays = (Integer) row[3];
            // With the earlier 400 ms, the screen must still be open at stays minus 100 and gone
            // by stays plus 100. Wake-up, for example, is checked at 7.9 and 8.1 seconds.
            idle(stays - 500);
            assertNull(name, nextScreen(screen));
            idle(200);
            assertEquals(name, LevelsActivity.class.getName(), nextScreen(screen));
            assertTrue(name, screen.isFinishing());
            assertFalse(name, animation.isRunning());
            // Leaving must stop the animation and shut down the speech engine.
            assertTrue(name, shadowOf(speech).isShutdown());
        }
    }

    @Test
    @Config(shadows = ShadowNoSpeechEngine.class)
    public void withoutASpeechEngineEachScreenStillRunsSilently() throws Exception {
        Activity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        for (Object[] row : SCREENS) {
            Activity screen = start(levels, (Integer) row[0]);
            String name = screen.getClass().getSimpleName();
            // Without ShadowNoSpeechEngine's ready signal nothing is spoken, yet each screen still
            // goes back once its time is up.
            assertNull(name, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
            idle((Integer) row[3] + 100);
            assertEquals(name, LevelsActivity.class.getName(), nextScreen(screen));
        }
    }

    @Test
    public void homeButtonLeavesAtOnceAndTheTimerOpensNothingMore() throws Exception {
        Activity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        for (Object[] row : SCREENS) {
            Activity screen = open(levels, (Integer) row[0]);
            String name = screen.getClass().getSimpleName();
            idle(1000);
            screen.findViewById(R.id.btn1).performClick();
            assertEquals(name, LevelsActivity.class.getName(), nextScreen(screen));
            assertTrue(name, screen.isFinishing());
            assertTrue(name, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
            // Twelve seconds is longer than the longest stay, which is 11 seconds, so the
            // cancelled timer must open nothing.
            idle(12000);
            assertNull(name, nextScreen(screen));
        }
    }

    @Test
    public void danceScreenStartsItsSongAfterTheSpokenLine() throws Exception {
        Activity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        DancingActivity dance = (DancingActivity) open(levels, R.id.dancing);
        assertEquals("Enjoy Music and Dance at 5'o clock ",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // The song must start between 3.9 and 4.1 seconds after the engine reports ready.
        idle(3900);
        assertFalse(dance.player.isPlaying());
        idle(200);
        assertTrue(dance.player.isPlaying());
    }

    @Test
    public void milkHomeButtonAsksForAnInterstitialAndStillLeaves() throws Exception {
        Activity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        Activity milk = open(levels, R.id.milk);
        // The InterstitialAd log tag is only written when Home is pressed, exactly once, and the
        // screen still returns to LevelsActivity.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        milk.findViewById(R.id.btn1).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(LevelsActivity.class.getName(), nextScreen(milk));
    }
}
