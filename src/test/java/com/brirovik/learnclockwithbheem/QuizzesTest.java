/*
 * Plays both matching quizzes the way a child would, and checks the toasts, the sound clips, the
 * locking of answers and the end or exit dialogs. Before each test, every raw clip is made
 * playable and the praise and wrong-answer data sources are recorded. After that, a create
 * listener collects each MediaPlayer a quiz makes. rightAnswer reads the times shown from the
 * resource names of the images, and playFifteenRounds and the wrong-answer test build on it.
 */
package com.brirovik.learnclockwithbheem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The two matching quizzes, played as a child plays them. */
@RunWith(RobolectricTestRunner.class)
public class QuizzesTest {
    /**
     * Toasts are compared after trim, so a praise text with padding still matches one of these
     * five.
     */
    private static final List<String> PRAISE =
            Arrays.asList("Excellent", "Very Good", "Correct", "Awesome", "Right Answer");

    private final Set<DataSource> praiseClips = new HashSet<>();
    private final Set<DataSource> wrongClips = new HashSet<>();
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void knowTheClips() {
        // The host's part: tell Robolectric's media player that every clip can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (int clip : new int[] {R.raw.correctanswer1, R.raw.correctanswer2, R.raw.correctanswer3}) {
            praiseClips.add(shadowOf(MediaPlayer.create(RuntimeEnvironment.getApplication(), clip)).getDataSource());
        }
        for (int clip : new int[] {R.raw.wronganswer1, R.raw.wronganswer2, R.raw.wronganswer3}) {
            wrongClips.add(shadowOf(MediaPlayer.create(RuntimeEnvironment.getApplication(), clip)).getDataSource());
        }
        // The listener is installed only after the six reference players are made, so players
        // holds only the ones the quiz creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The time a face (clock230) or a digital image (d0230) shows, as 230. */
    private static int time(Activity quiz, View view) {
        String name = quiz.getResources().getResourceEntryName(
                shadowOf(view.getBackground()).getCreatedFromResId());
        String digits = name.replaceAll("\\D", "");
        // Face names without minutes get "00" appended. For example, clock2 becomes 200 and
        // clock230 stays 230. Digital names drop the d and any leading zero, so d0230 also becomes
        // 230 and the two can be compared.
        return Integer.parseInt(name.startsWith("clock") && digits.length() <= 2 ? digits + "00" : digits);
    }

    private void assertLastClipPlaying(Set<DataSource> clips) {
        // Only the most recent player is checked, so the clip for a tap must be created by that
        // tap.
        ShadowMediaPlayer last = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        assertTrue(clips.contains(last.getDataSource()));
    }

    private static View[] answers(Activity quiz) {
        return new View[] {quiz.findViewById(R.id.imageView2), quiz.findViewById(R.id.imageView3),
                quiz.findViewById(R.id.imageView4)};
    }

    /** Checks a round's three answers and returns the one that shows the asked time. */
    private static int rightAnswer(Activity quiz, String askedKind, String answerKind) {
        View asked = quiz.findViewById(R.id.tv1);
        assertTrue(quiz.getResources().getResourceEntryName(
                shadowOf(asked.getBackground()).getCreatedFromResId()).startsWith(askedKind));
        Set<Integer> shown = new HashSet<>();
        int right = -1;
        for (int k = 0; k < 3; k++) {
            View answer = answers(quiz)[k];
            assertTrue(answer.isClickable());
            assertTrue(quiz.getResources().getResourceEntryName(
                    shadowOf(answer.getBackground()).getCreatedFromResId()).startsWith(answerKind));
            shown.add(time(quiz, answer));
            // Exactly one slot may match: a second match trips assertEquals(-1, right). The set
            // check below also requires the three times to differ.
            if (time(quiz, answer) == time(quiz, asked)) {
                assertEquals(-1, right);
                right = k;
            }
        }
        assertEquals(3, shown.size());
        assertTrue(right >= 0);
        return right;
    }

    private void playFifteenRounds(Class<? extends Activity> quizClass, String askedKind, String answerKind) {
        Activity quiz = Robolectric.buildActivity(quizClass).setup().get();
        // Players made before this quiz starts are excluded by remembering the list's size here.
        int firstPlayer = players.size();
        for (int round = 1; round <= 15; round++) {
            answers(quiz)[rightAnswer(quiz, askedKind, answerKind)].performClick();
            assertTrue(PRAISE.contains(ShadowToast.getTextOfLatestToast().trim()));
            assertLastClipPlaying(praiseClips);
            for (View answer : answers(quiz)) {
                assertFalse(answer.isClickable());
            }
            // No dialog may appear before the fifteenth round; Robolectric clears the latest
            // dialog between tests.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // 1.2 seconds lets the quiz move to its next round before the next one is read.
            idle(1200);
        }
        // One live player per answer slot at most: each replaced player has been released.
        assertTrue(players.subList(firstPlayer, players.size()).stream()
                .filter(player -> shadowOf(player).getState() != ShadowMediaPlayer.State.END).count() <= 3);
        AlertDialog end = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Congratulations ", shadowOf(end).getTitle().toString());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(MatchingActivity.class.getName(), nextScreen(quiz));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void faceToDigitalQuizPlaysFifteenRoundsToTheDialog() {
        playFifteenRounds(Missingimage.class, "clock", "d");
    }

    @Test
    public void digitalToFaceQuizPlaysFifteenRoundsToTheDialog() {
        playFifteenRounds(Missingimage_1.class, "d", "clock");
    }

    @Test
    public void wrongAnswersLockOnlyThemselvesThenHomeAndBackLeave() {
        Missingimage_1 quiz = Robolectric.buildActivity(Missingimage_1.class).setup().get();
        int right = rightAnswer(quiz, "d", "clock");
        int firstPlayer = players.size();
        // The message is fixed by the slot and not by the order of taps: slot 0 always says "Oops,
        // Try Again", slot 2 always "Sorry".
        String[] sorry = {"Oops, Try Again", "Wrong Answer", "Sorry"};
        for (int k = 0; k < 3; k++) {
            if (k == right) {
                continue;
            }
            answers(quiz)[k].performClick();
            assertEquals(sorry[k], ShadowToast.getTextOfLatestToast());
            assertLastClipPlaying(wrongClips);
            assertFalse(answers(quiz)[k].isClickable());
            assertTrue(answers(quiz)[right].isClickable());
        }
        idle(1200);
        // Wrong taps must not advance the quiz; after the idle, count is still on round 1.
        assertEquals(1, quiz.count);
        answers(quiz)[right].performClick();
        assertLastClipPlaying(praiseClips);
        // Every player made before the last one, which is the praise clip now playing, must
        // already be released.
        for (MediaPlayer replaced : players.subList(firstPlayer, players.size() - 1)) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());
        }

        quiz.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertNull(nextScreen(quiz));
        // Home leaves for the matching menu directly, without the exit dialog.
        quiz.findViewById(R.id.btn1).performClick();
        assertEquals(MatchingActivity.class.getName(), nextScreen(quiz));

        Missingimage other = Robolectric.buildActivity(Missingimage.class).setup().get();
        other.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Instructions.class.getName(), nextScreen(other));
        assertTrue(other.isFinishing());
    }
}
