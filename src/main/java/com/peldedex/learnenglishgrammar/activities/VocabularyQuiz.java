/*
 * A timed multiple-choice vocabulary quiz screen. initQuiz opens the question database, builds the
 * list of question ids with AppUtils.randomUniqueIndices and shows the first question.
 * showQuestion loads one question, restarts the per-question countdown and re-enables the four
 * options. A tap on an option records its code in selectedAnswer, checks it and reveals the next
 * button. Either that button or the timer running out advances questionNo; after the last question
 * the session is saved and a result dialog offers a review screen or exit. The state shared across
 * these steps is questionNo, score, listQuestionId, selectedAnswer and countDownTimer.
 */
package com.peldedex.learnenglishgrammar.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldedex.learnenglishgrammar.R;
import com.peldedex.learnenglishgrammar.database.DatabaseHelper;
import com.peldedex.learnenglishgrammar.database.QuizReporter;
import com.peldedex.learnenglishgrammar.ui.ConfirmDialog;
import com.peldedex.learnenglishgrammar.model.Exercise;
import com.peldedex.learnenglishgrammar.model.QuizQuestion;
import com.peldedex.learnenglishgrammar.util.AppConstants;
import com.peldedex.learnenglishgrammar.util.AppUtils;

import java.util.ArrayList;

public class VocabularyQuiz extends BaseActivity implements View.OnClickListener {

    /**
     * Count of correct answers. checkAnswer increments it, and only the exit button in the result
     * dialog resets it.
     */
    private int score = 0;
    private TextView questionTextView;
    private TextView scoreTextView;
    private TextView timerTextView;
    private TextView questionNoTextView;
    private TextView answerA;
    private TextView answerB;
    private TextView answerC;
    private TextView answerD;
    private ProgressBar progressbar;

    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;

    private ImageView imgAnsA;
    private ImageView imgAnsB;
    private ImageView imgAnsC;
    private ImageView imgAnsD;

    /**
     * Holds "1" to "4" for the tapped option, matching the codes stored in selectedAnswer;
     * checkAnswer compares it with currentQuestion.getAnswer() through AppUtils.isSameAnswer.
     */
    private String userAnswer = "";
    private QuizQuestion currentQuestion;

    /**
     * Zero-based index into listQuestionId and selectedAnswer. Both advance paths test against
     * QUESTION_COUNT - 1 before incrementing, so it stays below QUESTION_COUNT.
     */
    private int questionNo = 0;

    private ArrayList<Integer> listQuestionId;

    private DatabaseHelper databaseHelper;
    private ConfirmDialog confirmDialog = null;

    /**
     * Stepped from its current value up to score by the background thread in showResultDialog and
     * read on the UI thread to draw the result bar.
     */
    int animatedScore = 0;

    /**
     * Created with the activity on the main thread, so runnables posted to it from the animation
     * thread run on the UI thread, where views may be changed.
     */
    private Handler handler = new Handler();

    private MediaPlayer mediaPlayer;

    private FloatingActionButton next;

    private LinearLayout explainLayout;

    private QuizReporter quizReporter;
    private Exercise quizSession;
    /**
     * One entry per question: 1 to 4 for options A to D, or 5 when the question was never
     * answered, for example after a timeout.
     */
    private int[] selectedAnswer;

    /**
     * Stops and releases any earlier player first, so only one sound plays and no player is left
     * holding resources. A new player is created only while sound is enabled, so with sound off
     * mediaPlayer stays null.
     */
    private void playSound(int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (AppUtils.soundEnabled) {
            mediaPlayer = MediaPlayer.create(this, resId);
            mediaPlayer.start();
        }
    }

    CountDownTimer countDownTimer;

    /**
     * Must run after bindViews, because showQuestion at its end writes to the bound views. The
     * database is created before it is opened.
     */
    private void initQuiz() {
        databaseHelper = new DatabaseHelper(this);
        databaseHelper.createDataBase();
        databaseHelper.openDataBase();

        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        quizReporter = new QuizReporter();
        quizSession = new Exercise();
        quizSession.setDate(AppUtils.currentDate());
        // Sized to QUESTION_COUNT so that it lines up index by index with listQuestionId.
        selectedAnswer = new int[AppConstants.QUESTION_COUNT];

        // 5 marks a question left unanswered
        for (int i = 0; i < AppConstants.QUESTION_COUNT; i++) {
            selectedAnswer[i] = 5;
        }

        listQuestionId = AppUtils.randomUniqueIndices(AppConstants.TOTAL_QUESTIONS, AppConstants.QUESTION_COUNT);
        showQuestion();
    }

    private void setupToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void bindViews() {

        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        questionTextView = (TextView) findViewById(R.id.tvcauhoi);
        timerTextView = (TextView) findViewById(R.id.tvTimer);
        scoreTextView = (TextView) findViewById(R.id.txtDiem);
        questionNoTextView = (TextView) findViewById(R.id.txtCau);

        next = (FloatingActionButton) findViewById(R.id.btNext);
        explainLayout = (LinearLayout) findViewById(R.id.llExplain);

        answerA = (TextView) findViewById(R.id.tvA);
        answerB = (TextView) findViewById(R.id.tvB);
        answerC = (TextView) findViewById(R.id.tvC);
        answerD = (TextView) findViewById(R.id.tvD);

        ll1 = (LinearLayout) findViewById(R.id.btOptionA);
        ll2 = (LinearLayout) findViewById(R.id.btOptionB);
        ll3 = (LinearLayout) findViewById(R.id.btOptionC);
        ll4 = (LinearLayout) findViewById(R.id.btOptionD);

        imgAnsA = (ImageView) findViewById(R.id.imgAnsA);
        imgAnsB = (ImageView) findViewById(R.id.imgAnsB);
        imgAnsC = (ImageView) findViewById(R.id.imgAnsC);
        imgAnsD = (ImageView) findViewById(R.id.imgAnsD);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    /**
     * Fills the session, whose date was set in initQuiz, with the final score as a string, the
     * finish time, the question ids and the answer codes, then hands it to QuizReporter to store.
     */
    private void saveQuizResult() {

        quizSession.setScore(String.valueOf(score));
        quizSession.setTime(AppUtils.currentTime());
        quizSession.setQuestionIds(listQuestionId);
        quizSession.setSelectedAnswers(selectedAnswer);
        quizReporter.saveExercise(VocabularyQuiz.this, quizSession);
    }

    /**
     * Passes the question ids and answer codes under the keys "listquestion" and "selectedarray".
     * Finishing this activity keeps Back from returning to a completed quiz.
     */
    private void openResultScreen() {
        Intent intent = new Intent(this, VocabQuizResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("listquestion", listQuestionId);
        bundle.putIntArray("selectedarray", selectedAnswer);
        intent.putExtras(bundle);
        startActivity(intent);

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * The maximum is in whole seconds, the same unit onTick uses for progress, so the bar starts
     * full and drains toward zero.
     */
    private void setProgressMax() {
        if (progressbar != null) {
            progressbar.setMax(AppConstants.QUESTION_TIME_MILLIS / 1000);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vocab_quiz_activity;
    }

    /**
     * Builds a new timer for each question that ticks every second.
     */
    public void startCountdown() {
        countDownTimer = new CountDownTimer(AppConstants.QUESTION_TIME_MILLIS, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 29500 ms remaining shows as 29.
                int progress = (int) (millisUntilFinished / 1000);

                if (progressbar != null) {
                    progressbar.setProgress(progress);
                }
                if (timerTextView != null) {
                    timerTextView.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onFinish() {
                if (timerTextView != null) {
                    timerTextView.setText("0");
                }
                // On timeout, this question's selectedAnswer entry stays at 5 and the quiz moves
                // on exactly as the next button would.
                if (questionNo < AppConstants.QUESTION_COUNT - 1) {
                    questionNo++;
                    showQuestion();
                } else{
                    saveQuizResult();
                    showResultDialog();
                }
            }
        };

        // The timer object held before this call is replaced without being cancelled here. Every
        // caller of showQuestion either cancels it first (next button) or is that timer's own
        // onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * Hides the explanation panel, loads the question for the current index, restarts the timer,
     * resets the options and fills the texts. The next button stays hidden until an answer is
     * checked.
     */
    public void showQuestion() {
        explainLayout.setVisibility(View.GONE);
        currentQuestion = databaseHelper.getQuestion(listQuestionId.get(questionNo));

        setProgressMax();
        startCountdown();
        resetOptions();

        questionNoTextView.setText(String.valueOf(questionNo + 1));
        scoreTextView.setText(String.valueOf(score));

        answerA.setText(currentQuestion.getOptionA());
        answerB.setText(currentQuestion.getOptionB());
        answerC.setText(currentQuestion.getOptionC());
        answerD.setText(currentQuestion.getOptionD());
        questionTextView.setText(currentQuestion.getQuestion());
        next.setVisibility(View.GONE);

    }

    /**
     * Stops the timer first so that a late onFinish cannot advance the quiz while feedback is
     * showing. A correct answer marks only the right option and adds a point; a wrong one marks
     * both the right option and the chosen one.
     */
    public void checkAnswer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (AppUtils.isSameAnswer(currentQuestion.getAnswer(), userAnswer)) {
            AppUtils.showCorrectImage(currentQuestion.getAnswer(), imgAnsA, imgAnsB, imgAnsC, imgAnsD);
            playSound(R.raw.correct);
            score++;
            scoreTextView.setText("" + score);
        } else {
            AppUtils.showResultImages(currentQuestion.getAnswer(), userAnswer, imgAnsA, imgAnsB, imgAnsC, imgAnsD);
            playSound(R.raw.wrong);
        }
        next.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes what a previous answer changed: restores each option's background, re-enables the
     * options that a tap disabled, and hides all four result markers.
     */
    public void resetOptions() {
        ll1.setBackgroundResource(R.drawable.ans_options_bg);
        ll2.setBackgroundResource(R.drawable.ans_options_bg);
        ll3.setBackgroundResource(R.drawable.ans_options_bg);
        ll4.setBackgroundResource(R.drawable.ans_options_bg);

        AppUtils.setLayoutsEnabled(true, ll1, ll2, ll3, ll4);

        imgAnsA.setVisibility(View.GONE);
        imgAnsB.setVisibility(View.GONE);
        imgAnsC.setVisibility(View.GONE);
        imgAnsD.setVisibility(View.GONE);

    }

    /**
     * Only confirming cancels the timer, so onFinish cannot save results or open a dialog on a
     * finishing activity. While the prompt is open the countdown keeps running, so time can run
     * out and move to the next question.
     */
    public void confirmExit() {
        confirmDialog.show(1, new ConfirmDialog.DialogListener() {
            @Override
            public void onConfirm() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                confirmDialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

            @Override
            public void onCancel() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        }, getResources().getString(R.string.exit_test_confirmation));
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View view) {
        // Every branch ends with break, so a click on an id not listed here does nothing.
        switch (view.getId()) {
            // Cancels the current timer before advancing so it cannot fire onFinish and skip a
            // second question.
            case R.id.btNext:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (questionNo < AppConstants.QUESTION_COUNT - 1) {
                    questionNo++;
                    showQuestion();
                } else {
                    saveQuizResult();
                    showResultDialog();
                }
                break;
            case R.id.btOptionA:
                // Disabling all four options right away means only one answer is recorded and
                // scored per question.
                selectedAnswer[questionNo] = 1;
                AppUtils.setLayoutsEnabled(false, ll1, ll2, ll3, ll4);
                userAnswer = "1";
                checkAnswer();
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                break;
            case R.id.btOptionB:
                selectedAnswer[questionNo] = 2;
                AppUtils.setLayoutsEnabled(false, ll1, ll2, ll3, ll4);
                userAnswer = "2";
                checkAnswer();
                if (countDownTimer != null) countDownTimer.cancel();
                break;
            case R.id.btOptionC:
                selectedAnswer[questionNo] = 3;
                AppUtils.setLayoutsEnabled(false, ll1, ll2, ll3, ll4);
                userAnswer = "3";
                checkAnswer();
                if (countDownTimer != null) countDownTimer.cancel();
                break;
            case R.id.btOptionD:
                selectedAnswer[questionNo] = 4;
                AppUtils.setLayoutsEnabled(false, ll1, ll2, ll3, ll4);
                userAnswer = "4";
                checkAnswer();
                if (countDownTimer != null) countDownTimer.cancel();
                break;
        }
    }

    /**
     * Views are bound before initQuiz, which needs them through showQuestion.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        bindViews();
        initQuiz();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // AppUtils.updateSoundIcon sets the sound item's starting icon from the current sound
        // setting.
        getMenuInflater().inflate(R.menu.menu_spicker, menu);
        AppUtils.updateSoundIcon(menu);
        return true;
    }

    /**
     * Cancelling the timer keeps onFinish from running against a destroyed activity. The database
     * is closed and the sound player released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home shows the same exit confirmation as Back, so the quiz does not end until the user
        // confirms.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            return true;
        }
        else if (id == R.id.btSound) {
            int iconId;
            if (AppUtils.soundEnabled) {
                AppUtils.soundEnabled = false;
                iconId = R.drawable.ic_sound_disabled;
            } else {
                AppUtils.soundEnabled = true;
                iconId = R.drawable.ic_sound_enabled;
            }
            item.setIcon(iconId);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The dialog cannot be cancelled, so the user has to pick review or exit. Both choices leave
     * this activity.
     */
    public void showResultDialog() {
        // With score 7 and QUESTION_COUNT 10 this reads "You got 7 out of 10", and Mistake shows
        // 3.
        String description = "You got " + score + " out of " + AppConstants.QUESTION_COUNT;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.review_answer_dialog);
        dialog.setCancelable(false);

        final TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
        final TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
        final ProgressBar timerprogressBar = (ProgressBar) dialog.findViewById(R.id.timerprogressBar);
        final TextView tvTimer = (TextView) dialog.findViewById(R.id.tvTimer);

        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);

        tvDescription.setText(description);
        tvDiem.setText("Correct:  " + score);
        tvBest.setText("Mistake:  " + (AppConstants.QUESTION_COUNT - score));
        // The bar counts correct answers, not percent, so its maximum is the question count.
        timerprogressBar.setMax(AppConstants.QUESTION_COUNT);

        // The division is on ints, so 2 of 3 correct gives 66, not 66.67.
        final int percent = score * 100 / AppConstants.QUESTION_COUNT;

        // Animates the progress bar up to the score
        Thread loopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (animatedScore < score) {
                    animatedScore++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            timerprogressBar.setProgress(animatedScore);
                            tvTimer.setText(percent + "%");
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        loopThread.start();

        TextView bt_review = (TextView) dialog.findViewById(R.id.bt_review);
        TextView bt_exit = (TextView) dialog.findViewById(R.id.bt_exit);

        // Closes the dialog and opens the review screen, which finishes this activity.
        bt_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openResultScreen();

            }
        });
        // Leaves without the review screen. The session was already saved before the dialog
        // opened, so resetting score here does not change the stored result.
        bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 0;
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        dialog.show();
    }
}
