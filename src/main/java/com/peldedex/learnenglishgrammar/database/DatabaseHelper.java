/*
 * Holds the app's single SQLite file. On the first open of a file that does not exist yet,
 * onCreate runs the asset script statement by statement. Readers call openDataBase first, which
 * keeps a readable handle in database; getQuestion depends on that handle and fails without it.
 * QuizReporter writes through getWritableDatabase instead. The script must create every table the
 * app queries.
 */
package com.peldedex.learnenglishgrammar.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldedex.learnenglishgrammar.model.QuizQuestion;

import java.io.IOException;
import java.util.Scanner;

/**
 * The app's database: the vocabulary questions, built once from the SQL script in assets, and the
 * saved quiz results.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "learnenglish.db";
    private static final String SCRIPT = "learnenglish.sql";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1 with the default cursor factory. onUpgrade runs only if this number is raised
        // for an existing file.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Runs the shipped script if the database file does not exist yet.
     */
    public void createDataBase() {
        // Opening for writing makes SQLiteOpenHelper call onCreate when the file is new. The
        // returned handle is not kept.
        getWritableDatabase();
    }

    public void openDataBase() {
        database = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One statement per line, each ending with ';'.
        try (Scanner scanner = new Scanner(context.getAssets().open(SCRIPT), "UTF-8")) {
            // Splits at a ';' followed by optional whitespace and then a newline. ";\r\n" also
            // works, because \s* takes the \r. A ';' that ends a line inside a quoted value would
            // also split the statement there.
            scanner.useDelimiter(";\\s*\n");
            while (scanner.hasNext()) {
                // SQLiteOpenHelper runs onCreate inside a transaction. A statement that throws
                // therefore leaves no half-built tables and no version stamp, and the script runs
                // again on the next open.
                db.execSQL(scanner.next());
            }
        } catch (IOException e) {
            // Rethrown as Android's unchecked SQLException, because onCreate cannot declare
            // IOException. It surfaces from the getReadableDatabase or getWritableDatabase call
            // that triggered creation.
            throw new SQLException("Cannot read " + SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public QuizQuestion getQuestion(int id) {
        QuizQuestion question = new QuizQuestion();
        // Columns are read back by position, so the order in this SELECT must match the getInt and
        // getString indices below.
        Cursor cursor = database.rawQuery("SELECT id, question, option_a, option_b, option_c, option_d, answer"
                + " FROM vocab_question WHERE id = ?", new String[]{String.valueOf(id)});
        // When no row matches, the QuizQuestion is returned with only its defaults.
        if (cursor.moveToFirst()) {
            question.setNumber(cursor.getInt(0));
            question.setQuestion(cursor.getString(1));
            question.setOptionA(cursor.getString(2));
            question.setOptionB(cursor.getString(3));
            question.setOptionC(cursor.getString(4));
            question.setOptionD(cursor.getString(5));
            question.setAnswer(cursor.getString(6));
        }
        cursor.close();
        return question;
    }
}
