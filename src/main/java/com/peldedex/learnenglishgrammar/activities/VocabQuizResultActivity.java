/*
 * Builds the review list at run time from two index-aligned intent extras: the question ids, and
 * the option chosen for each. Each id is read through DatabaseHelper and becomes one numbered
 * TextView followed by four RadioButtons, so every question takes exactly five children of
 * llQuestions. AppUtils then sets the marks on the buttons. The database stays open for the whole
 * loop and is closed once at the end.
 */
package com.peldedex.learnenglishgrammar.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldedex.learnenglishgrammar.R;
import com.peldedex.learnenglishgrammar.database.DatabaseHelper;
import com.peldedex.learnenglishgrammar.model.QuizQuestion;
import com.peldedex.learnenglishgrammar.util.AppUtils;

import java.util.ArrayList;

/**
 * Reviews a finished vocabulary quiz: every question with its four options, the right option
 * marked and a wrong choice marked as well. A question left unanswered (5) marks no choice.
 */
public class VocabQuizResultActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.vocab_quiz_result_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both extras must be present. getIntegerArrayListExtra and getIntArrayExtra give null
        // when an extra is missing, and the loop would then fail. selectedAnswer needs at least as
        // many entries as listQuestionId, because entry i is read for question i.
        ArrayList<Integer> listQuestionId = getIntent().getIntegerArrayListExtra("listquestion");
        int[] selectedAnswer = getIntent().getIntArrayExtra("selectedarray");
        LinearLayout questionList = (LinearLayout) findViewById(R.id.llQuestions);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        databaseHelper.openDataBase();
        for (int i = 0; i < listQuestionId.size(); i++) {
            // getQuestion never returns null: for an unknown id it returns a QuizQuestion with its
            // fields left unset, and the row is still built.
            QuizQuestion question = databaseHelper.getQuestion(listQuestionId.get(i));
            TextView questionText = new TextView(this);
            questionText.setText((i + 1) + ". " + question.getQuestion());
            questionList.addView(questionText);

            String[] optionTexts = {question.getOptionA(), question.getOptionB(), question.getOptionC(),
                    question.getOptionD()};
            RadioButton[] options = new RadioButton[4];
            for (int j = 0; j < options.length; j++) {
                options[j] = new RadioButton(this);
                options[j].setText(optionTexts[j]);
                // The review only shows the marks; a tap must not change them.
                options[j].setClickable(false);
                questionList.addView(options[j]);
            }
            // The answer column holds "1" to "4" for A to D. parseChoice turns it into the same
            // 1-based option number that selectedAnswer uses, so the two can be compared directly.
            int correctAnswer = AppUtils.parseChoice(question.getAnswer());
            AppUtils.markCorrect(correctAnswer, options[0], options[1], options[2], options[3]);
            // selectedAnswer[i] is 1 to 4 for a chosen option, or 5 when none was chosen. The quiz
            // test expects the chosen button checked, with the wrong mark when it differs from
            // correctAnswer.
            AppUtils.markAnswer(selectedAnswer[i], correctAnswer, options[0], options[1], options[2], options[3]);
        }
        // Closed only after the loop, because every getQuestion call reads through the handle that
        // openDataBase stored.
        databaseHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes this screen; it does not navigate to a declared parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
