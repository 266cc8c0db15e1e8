/*
 * Drives the easy and hard clock levels under Robolectric and checks what each one shows, what it
 * says, and where it goes next. Speech readiness is simulated by calling the level's TextToSpeech
 * init listener with SUCCESS. Timed work is then run by advancing the main looper with idle. Each
 * started screen is read back through nextScreen, which consumes the recorded intent.
 */
package com.brirovik.learnclockwithbheem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The easy and the hard level of the learn-clock part. */
@RunWith(RobolectricTestRunner.class)
public class LearnClockLevelsTest {

    /**
     * Runs every main-looper task posted within the next millis milliseconds. The level's delayed
     * speech and the dialog dismissals only happen when this is called.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int drawable(android.content.Context context, String name) {
        // getIdentifier returns 0 for an unknown name, so a misspelt image name turns into a
        // mismatch against the real resource id.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call sees only later
        // starts, and null means nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void easyLevelShowsAndSaysEachHourThenBackRestoresTheButtons() {
        EasyLevelActivity easy = Robolectric.buildActivity(EasyLevelActivity.class).setup().get();
        // The engine never reports ready on its own in Robolectric; without this call the level
        // has nothing to say, and getLastSpokenText stays null.
        shadowOf(easy.speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View[] hours = {easy.clock1, easy.clock2, easy.clock3, easy.clock4, easy.clock5, easy.clock6,
                easy.clock7, easy.clock8, easy.clock9, easy.clock10, easy.clock11, easy.clock12};
        for (int hour = 1; hour <= 12; hour++) {
            // Hour buttons are indexed from 0, so hour 3 taps clock3, which is hours[2], and
            // expects the background clk3 and the spoken text "3 o clock".
            hours[hour - 1].performClick();
            assertEquals(View.VISIBLE, easy.mainclock.getVisibility());
            assertEquals(drawable(easy, "clk" + hour), resId(easy.mainclock.getBackground()));
            assertEquals(hour + " o clock", shadowOf(easy.speech).getLastSpokenText());
            assertEquals(View.INVISIBLE, easy.findViewById(R.id.linear).getVisibility());
            assertEquals(View.INVISIBLE, easy.findViewById(R.id.linear1).getVisibility());
            for (View button : hours) {
                assertFalse(button.isEnabled());
            }

            // The back view restores the state: the big clock and the back button hide, and both
            // button rows and all twelve hour buttons come back.
            easy.findViewById(R.id.back).performClick();
            assertEquals(View.INVISIBLE, easy.mainclock.getVisibility());
            assertEquals(View.INVISIBLE, easy.back.getVisibility());
            assertEquals(View.VISIBLE, easy.findViewById(R.id.linear).getVisibility());
            assertEquals(View.VISIBLE, easy.findViewById(R.id.linear1).getVisibility());
            for (View button : hours) {
                assertTrue(button.isEnabled());
            }
        }
    }

    @Test
    public void easyLevelHomeAndExitDialog() {
        EasyLevelActivity easy = Robolectric.buildActivity(EasyLevelActivity.class).setup().get();
        easy.findViewById(R.id.btn1).performClick();
        assertEquals(LearnClock.class.getName(), nextScreen(easy));
        assertTrue(easy.isFinishing());

        EasyLevelActivity other = Robolectric.buildActivity(EasyLevelActivity.class).setup().get();
        other.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage().toString());
        // The negative button must only dismiss: the activity keeps running and nextScreen stays
        // null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(other.isFinishing());
        assertNull(nextScreen(other));

        other.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Instructions.class.getName(), nextScreen(other));
        assertTrue(other.isFinishing());
    }

    /** The time at a Next/Previous position: 1 is 1:00, 48 is 12:45. */
    private static String face(int position) {
        // The position steps by quarter hours starting from 1:00. For example, position 6 gives
        // hour 1 + 5/4 = 2 and minutes 5%4*15 = 15, so "clock215". Position 48 gives 12 and 45, so
        // "clock1245". Whole hours drop the minutes, as in "clock1".
        int hour = 1 + (position - 1) / 4, minutes = (position - 1) % 4 * 15;
        return minutes == 0 ? "clock" + hour : "clock" + hour + minutes;
    }

    private static String digital(int position) {
        // Both fields are zero-padded to two digits, so position 6 gives "d0215" and position 48
        // gives "d1245".
        return String.format("d%02d%02d", 1 + (position - 1) / 4, (position - 1) % 4 * 15);
    }

    private static void assertShows(HardLevelActivity hard, int position) {
        assertEquals(face(position), drawable(hard, face(position)), resId(hard.imageView.getDrawable()));
        assertEquals(digital(position), drawable(hard, digital(position)), resId(hard.txt.getDrawable()));
        // voice is indexed by position directly, so voice[1] belongs to 1:00 and index 0 is never
        // checked here.
        assertEquals(hard.voice[position], shadowOf(hard.speech).getLastSpokenText());
    }

    @Test
    public void hardLevelStepsFromOneToTwelveFortyFiveAndBack() {
        HardLevelActivity hard = Robolectric.buildActivity(HardLevelActivity.class).setup().get();
        shadowOf(hard.speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The first time is only spoken after a delay, so one second is idled before the first
        // check.
        idle(1000);
        assertShows(hard, 1);
        assertEquals("1'o clock", shadowOf(hard.speech).getLastSpokenText());
        assertEquals(View.GONE, hard.previous.getVisibility());

        // Forty-seven taps on Next walk from 1:00 to 12:45, with a second of idle after each tap
        // so the delayed speech can run.
        for (int position = 2; position <= 48; position++) {
            hard.next.performClick();
            idle(1000);
            assertShows(hard, position);
        }
        assertEquals("12 forty five ", shadowOf(hard.speech).getLastSpokenText());
        assertEquals(View.GONE, hard.next.getVisibility());
        assertEquals(View.VISIBLE, hard.previous.getVisibility());

        for (int position = 47; position >= 1; position--) {
            hard.previous.performClick();
            idle(1000);
            assertShows(hard, position);
        }
        assertEquals(View.GONE, hard.previous.getVisibility());
        assertEquals(View.VISIBLE, hard.next.getVisibility());

        hard.home.performClick();
        assertEquals(LearnClock.class.getName(), nextScreen(hard));
        assertTrue(hard.isFinishing());
    }

    @Test
    public void bothLevelsSpeakAgainAfterTheChildLeavesAndComesBack() {
        ActivityController<EasyLevelActivity> easy = Robolectric.buildActivity(EasyLevelActivity.class).setup();
        shadowOf(easy.get().speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // After the easy level is paused, stopped and restarted, its speech engine must still be
        // alive, so a tap still speaks.
        easy.userLeaving().pause().stop().restart().start().resume();
        easy.get().clock3.performClick();
        assertFalse(shadowOf(easy.get().speech).isShutdown());
        assertEquals("3 o clock", shadowOf(easy.get().speech).getLastSpokenText());

        ActivityController<HardLevelActivity> hard = Robolectric.buildActivity(HardLevelActivity.class).setup();
        shadowOf(hard.get().speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(1000);
        hard.get().next.performClick();
        idle(100);
        // The level is stopped at position 2, and five seconds pass while it is not visible. The
        // spoken count taken afterwards is the baseline that resuming must go beyond.
        hard.userLeaving().pause().stop();
        idle(5000);
        int spoken = shadowOf(hard.get().speech).getSpokenTextList().size();
        hard.restart().start().resume();
        idle(1000);
        assertFalse(shadowOf(hard.get().speech).isShutdown());
        assertTrue(shadowOf(hard.get().speech).getSpokenTextList().size() > spoken);
        // Coming back has to speak the current position again, which is voice[2], and not restart
        // from position 1.
        assertEquals(hard.get().voice[2], shadowOf(hard.get().speech).getLastSpokenText());
        assertEquals(View.VISIBLE, hard.get().next.getVisibility());
        assertEquals(View.VISIBLE, hard.get().previous.getVisibility());
    }

    @Test
    @Config(shadows = ShadowNoSpeechEngine.class)
    public void bothLevelsOpenWithoutASpeechEngine() {
        // Passes as long as building both levels and tapping an hour throw nothing while
        // ShadowNoSpeechEngine is in place.
        Robolectric.buildActivity(EasyLevelActivity.class).setup().get().clock1.performClick();
        Robolectric.buildActivity(HardLevelActivity.class).setup();
        idle(1000);
    }
}
