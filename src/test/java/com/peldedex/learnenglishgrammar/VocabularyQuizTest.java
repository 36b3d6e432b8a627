/*
 * Plays VocabularyQuiz under Robolectric with a paused main looper, advancing the countdown only
 * through idle and idleFor. The quiz draws questions in an order the test cannot know. The helpers
 * therefore find the shown question in vocab_question by its text, which gives its id and right
 * option, so each test can answer right or wrong on purpose. The tests cover the opening screen,
 * marking and scoring, timing out, the sound player's lifecycle, saving the result, the result
 * dialog with review, the leave confirmation and the sound toggle.
 */
package com.peldedex.learnenglishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldedex.learnenglishgrammar.activities.VocabQuizResultActivity;
import com.peldedex.learnenglishgrammar.activities.VocabularyQuiz;
import com.peldedex.learnenglishgrammar.database.DatabaseHelper;
import com.peldedex.learnenglishgrammar.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VocabularyQuizTest {
    /**
     * Index 0 to 3 holds options A to D. choose and markOf take option numbers 1 to 4 and subtract
     * 1.
     */
    private static final int[] OPTIONS = {R.id.btOptionA, R.id.btOptionB, R.id.btOptionC, R.id.btOptionD};
    private static final int[] MARKS = {R.id.imgAnsA, R.id.imgAnsB, R.id.imgAnsC, R.id.imgAnsD};

    private ActivityController<VocabularyQuiz> screen;
    private VocabularyQuiz quiz;
    /**
     * A second helper on the same database file. The test only reads from it, through
     * getReadableDatabase, and never opens it with openDataBase.
     */
    private DatabaseHelper questions;

    @Before
    public void startQuiz() {
        // Answers every sound source the quiz loads with a 100 ms length, so MediaPlayer can be
        // prepared in Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // soundEnabled is static, so it is set before every test rather than carried over from
        // whichever test ran last.
        AppUtils.soundEnabled = true;
        screen = Robolectric.buildActivity(VocabularyQuiz.class).setup();
        quiz = screen.get();
        // Runs the work the quiz queued while starting, before any test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        questions = new DatabaseHelper(quiz);
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** A question's row in the shipped set: id, options A to D, answer "1" to "4", question. */
    private String[] question(String column, String value) {
        // The column name is concatenated into the SQL and only fixed names are passed in; the
        // value is bound. The result is laid out as row[0] id, 1 to 4 options A to D, 5 answer, 6
        // question text.
        Cursor cursor = questions.getReadableDatabase().rawQuery("SELECT id, option_a, option_b, option_c,"
                + " option_d, answer, question FROM vocab_question WHERE " + column + " = ?", new String[]{value});
        // Only the first matching row is used, so question texts are assumed to be unique in the
        // set.
        assertTrue("question from the shipped set", cursor.moveToFirst());
        String[] row = new String[7];
        for (int i = 0; i < row.length; i++) {
            row[i] = cursor.getString(i);
        }
        cursor.close();
        return row;
    }

    private String[] shownQuestion() {
        return question("question", text(R.id.tvcauhoi));
    }

    private int correctOption() {
        return Integer.parseInt(shownQuestion()[5]);
    }

    private void choose(int option) {
        quiz.findViewById(OPTIONS[option - 1]).performClick();
    }

    private int markOf(int option) {
        ImageView mark = quiz.findViewById(MARKS[option - 1]);
        // A hidden image counts as 0, meaning no mark; otherwise the mark is the drawable's
        // resource id.
        return mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
    }

    private int markOf(RadioButton option) {
        // The review screen marks its options by the RadioButton's button drawable, not by a
        // separate image.
        return shadowOf(option.getButtonDrawable()).getCreatedFromResId();
    }

    private void runFor(int seconds) {
        // Advances the paused looper's clock and runs everything that falls due in that span,
        // including countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void opensOnFirstQuestionWithCountdown() {
        String[] row = shownQuestion();
        assertEquals("1", text(R.id.txtCau));
        assertEquals("0", text(R.id.txtDiem));
        assertEquals(Arrays.asList(row).subList(1, 5),
                Arrays.asList(text(R.id.tvA), text(R.id.tvB), text(R.id.tvC), text(R.id.tvD)));
        assertEquals(View.GONE, quiz.findViewById(R.id.btNext).getVisibility());
        assertTrue((quiz.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(((Toolbar) quiz.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btSound));

        ProgressBar bar = quiz.findViewById(R.id.progressBar);
        // The bar's max is 31. After 5 s, 31 - 5 = 26 is expected, and 25 is also accepted so the
        // check does not depend on when the first tick lands.
        assertEquals(31, bar.getMax());
        runFor(5);
        int left = Integer.parseInt(text(R.id.tvTimer));
        assertTrue(left == 25 || left == 26);
        // The bar mirrors the number shown in tvTimer.
        assertEquals(left, bar.getProgress());
    }

    @Test
    public void answeringMarksScoresAndNextMovesOn() {
        int right = correctOption();
        choose(right);
        for (int option : OPTIONS) {
            // After an answer all four options are disabled, so a second tap cannot change the
            // score.
            assertFalse(quiz.findViewById(option).isEnabled());
        }
        assertEquals(R.drawable.ic_correct, markOf(right));
        assertEquals("1", text(R.id.txtDiem));
        // The player is read from a private field so that its release can be checked after the
        // next answer.
        MediaPlayer firstSound = ReflectionHelpers.getField(quiz, "mediaPlayer");
        assertNotNull(firstSound);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btNext).getVisibility());
        // 40 s is past the 31 s limit, so the countdown must have stopped when the question was
        // answered.
        runFor(40);
        assertEquals("answered question keeps its place", "1", text(R.id.txtCau));

        quiz.findViewById(R.id.btNext).performClick();
        assertEquals("2", text(R.id.txtCau));
        assertTrue(quiz.findViewById(R.id.btOptionA).isEnabled());
        // Next re-enables the options and hides every mark from the previous question.
        assertEquals(0, markOf(right));

        right = correctOption();
        // Picks the following option cyclically, which is never the right one. Right 4 gives wrong
        // 1; right 2 gives wrong 3.
        int wrong = right % 4 + 1;
        choose(wrong);
        assertEquals(R.drawable.ic_wrong, markOf(wrong));
        assertEquals(R.drawable.ic_correct, markOf(right));
        assertEquals("1", text(R.id.txtDiem));
        // State END means release() was called. Playing the second sound must release the first
        // player.
        assertEquals("finished sound released", ShadowMediaPlayer.State.END, shadowOf(firstSound).getState());
    }

    @Test
    public void leavingStopsCountdownAndReleasesSound() {
        choose(correctOption());
        quiz.findViewById(R.id.btNext).performClick();
        MediaPlayer sound = ReflectionHelpers.getField(quiz, "mediaPlayer");
        // After destroy the sound is released and the countdown no longer runs, so 31 more seconds
        // leave the question number at 2.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        runFor(31);
        assertEquals("2", text(R.id.txtCau));
    }

    @Test
    public void timeRunningOutMovesOnAndEndsOnLastQuestion() {
        // 31 s without an answer moves on by itself, and Next stays hidden on the new question.
        runFor(31);
        assertEquals("2", text(R.id.txtCau));
        assertEquals(View.GONE, quiz.findViewById(R.id.btNext).getVisibility());

        // 32 s per question is one more than the 31 s that moved question 1 on, so all 19
        // remaining questions time out and the quiz ends.
        runFor(32 * 19);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("You got 0 out of 20", ((TextView) result.findViewById(R.id.tvDescription)).getText());
        int[] unanswered = new int[20];
        Arrays.fill(unanswered, 5);
        // Every unanswered question is saved as 5, so the answers column holds twenty 5s.
        assertEquals(Arrays.toString(unanswered), savedResult()[4]);
    }

    /** Answers every question, right on even ones, wrong on odd ones; returns ids and answers. */
    private String[] playToEnd() {
        ArrayList<Integer> ids = new ArrayList<>();
        int[] answers = new int[20];
        for (int i = 0; i < 20; i++) {
            // The id must be taken before choosing, because Next replaces the shown question.
            ids.add(Integer.valueOf(shownQuestion()[0]));
            int right = correctOption();
            // Even indices get the right option and odd ones the next option cyclically, so
            // exactly 10 of the 20 are right.
            answers[i] = i % 2 == 0 ? right : right % 4 + 1;
            choose(answers[i]);
            quiz.findViewById(R.id.btNext).performClick();
        }
        return new String[]{ids.toString(), Arrays.toString(answers)};
    }

    /** The one saved record: date, score, time, question ids, answers. */
    private String[] savedResult() {
        Cursor cursor = questions.getReadableDatabase().rawQuery(
                "SELECT date, score, time, question_ids, answers FROM quiz_result", null);
        // Exactly one row also proves that a finished quiz is saved once, not once per question.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String[] row = new String[5];
        for (int i = 0; i < row.length; i++) {
            row[i] = cursor.getString(i);
        }
        cursor.close();
        return row;
    }

    @Test
    public void endSavesResultAndShowsScore() throws InterruptedException {
        String[] played = playToEnd();
        String[] saved = savedResult();
        assertEquals(AppUtils.currentDate(), saved[0]);
        // 10 right out of 20, as playToEnd arranges.
        assertEquals("10", saved[1]);
        assertEquals(played[0], saved[3]);
        assertEquals(played[1], saved[4]);

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You got 10 out of 20", ((TextView) result.findViewById(R.id.tvDescription)).getText());
        assertEquals("Correct:  10", ((TextView) result.findViewById(R.id.tvDiem)).getText());
        assertEquals("Mistake:  10", ((TextView) result.findViewById(R.id.tvBest)).getText());
        TextView percent = result.findViewById(R.id.tvTimer);
        // Waits in real time, at most 50 rounds of 100 ms with the looper run after each sleep,
        // until the percentage reads "50%"; the assert after the loop reports the failure if it
        // never does.
        for (int i = 0; i < 50 && !"50%".contentEquals(percent.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("50%", percent.getText().toString());

        result.findViewById(R.id.bt_exit).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void reviewMarksRightAndWrongChoices() {
        playToEnd();
        // The review button finishes the quiz and starts VocabQuizResultActivity, passing the ids
        // and choices as extras.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_review).performClick();
        assertTrue(quiz.isFinishing());
        Intent review = shadowOf(quiz).getNextStartedActivity();
        assertEquals(VocabQuizResultActivity.class.getName(), review.getComponent().getClassName());

        ArrayList<Integer> ids = review.getIntegerArrayListExtra("listquestion");
        int[] answers = review.getIntArrayExtra("selectedarray");
        VocabQuizResultActivity screen = Robolectric.buildActivity(VocabQuizResultActivity.class, review)
                .setup().get();
        LinearLayout list = screen.findViewById(R.id.llQuestions);
        // 20 questions, each one TextView plus four RadioButtons, give 100 children.
        assertEquals(20 * 5, list.getChildCount());
        // Question 1 was answered right, question 2 wrong.
        for (int q = 0; q < 2; q++) {
            String[] row = question("id", String.valueOf(ids.get(q)));
            assertEquals((q + 1) + ". " + row[6], ((TextView) list.getChildAt(q * 5)).getText().toString());
            // Child q*5 is the question line, and child q*5 + n is option n, so the answer digit
            // and the saved choice index into the list directly. For q = 1 with answer "3", that
            // is child 8.
            RadioButton right = (RadioButton) list.getChildAt(q * 5 + Integer.parseInt(row[5]));
            RadioButton chosen = (RadioButton) list.getChildAt(q * 5 + answers[q]);
            assertEquals(R.drawable.ic_correct, markOf(right));
            assertTrue(chosen.isChecked());
            // Question 1 (q = 0) was answered right, so its chosen button has the correct mark;
            // question 2 has the wrong mark.
            assertEquals(q == 0 ? R.drawable.ic_correct : R.drawable.ic_wrong, markOf(chosen));
        }
    }

    @Test
    public void backAndUpAskBeforeLeaving() {
        // Back opens a confirmation dialog instead of leaving. Answering no closes only the
        // dialog, and the countdown keeps running.
        quiz.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.exit_test_confirmation),
                ((TextView) exit.findViewById(R.id.tvDescription)).getText().toString());
        exit.findViewById(R.id.bt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(quiz.isFinishing());
        runFor(31);
        assertEquals("quiz goes on", "2", text(R.id.txtCau));

        // Up asks the same question. Answering yes finishes the quiz and stops the countdown, so
        // question 2 stays on screen.
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(quiz.isFinishing());
        runFor(31);
        assertEquals("countdown stopped", "2", text(R.id.txtCau));
    }

    @Test
    public void soundItemFlipsSoundAndIcon() {
        MenuItem sound = ((Toolbar) quiz.findViewById(R.id.toolbar)).getMenu().findItem(R.id.btSound);
        quiz.onOptionsItemSelected(sound);
        assertFalse(AppUtils.soundEnabled);
        assertEquals(R.drawable.ic_sound_disabled, shadowOf(sound.getIcon()).getCreatedFromResId());
        choose(correctOption());
        // With sound off, answering never creates a MediaPlayer.
        assertNull(ReflectionHelpers.getField(quiz, "mediaPlayer"));

        // The second press turns sound back on, leaving the static flag true for other tests.
        quiz.onOptionsItemSelected(sound);
        assertTrue(AppUtils.soundEnabled);
        assertEquals(R.drawable.ic_sound_enabled, shadowOf(sound.getIcon()).getCreatedFromResId());
    }
}
