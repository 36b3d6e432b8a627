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
     * Stores the date, score and time (the record's title, description and content) with the
     * question ids and the chosen answers, both as lists in question order, e.g. "[3, 7]".
     */
    public void saveExercise(Context context, Exercise exercise) {
        ContentValues values = new ContentValues();
        values.put("date", exercise.getTitle());
        values.put("score", exercise.getDescription());
        values.put("time", exercise.getContent());
        values.put("question_ids", exercise.getSelectedIndices().toString());
        values.put("answers", Arrays.toString(exercise.getChoices()));
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.getWritableDatabase().insert("quiz_result", null, values);
        databaseHelper.close();
    }
}
