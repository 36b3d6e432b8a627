/*
 * Each save opens its own DatabaseHelper, inserts one quiz_result row and closes the helper. The
 * first save on a fresh install also runs the helper's creation script.
 */
package com.peldedex.learnenglishgrammar.database;

import android.content.ContentValues;
import android.content.Context;

import com.peldedex.learnenglishgrammar.model.Exercise;

import java.util.Arrays;

/**
 * Saves finished quizzes in the app's database.
 */
public class QuizReporter {

    /**
     * Stores the date, score and time with the question ids and the chosen answers, both as lists
     * in question order, e.g. "[3, 7]".
     */
    public void saveExercise(Context context, Exercise exercise) {
        ContentValues values = new ContentValues();
        values.put("date", exercise.getDate());
        values.put("score", exercise.getScore());
        values.put("time", exercise.getTime());
        values.put("question_ids", exercise.getQuestionIds().toString());
        // Arrays.toString gives text such as "[1, 4, 5]". This is the same bracketed form the ids
        // column gets, and the quiz test compares both columns against exactly these strings.
        values.put("answers", Arrays.toString(exercise.getSelectedAnswers()));
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The five keys above must be columns of quiz_result for the insert to succeed.
        databaseHelper.getWritableDatabase().insert("quiz_result", null, values);
        databaseHelper.close();
    }
}
