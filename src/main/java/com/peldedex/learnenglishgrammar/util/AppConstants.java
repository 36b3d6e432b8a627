package com.peldedex.learnenglishgrammar.util;

/**
 * Fields are static and not final, so any code can reassign them at runtime.
 */
public class AppConstants {
    public static int BATCH_SIZE = 20;
    public static int CODE_ONE = 5550;
    public static int CODE_TWO = 5998;
    public static int ITEM_COUNT = 20;
    public static int STEP_COUNT = 10;
    /**
     * 31000 ms is 31 seconds.
     */
    public static int TIMEOUT_MILLIS = 31000;
    // The vocabulary quiz asks ITEM_COUNT questions, each timed by TIMEOUT_MILLIS.
    public static int QUESTION_COUNT = ITEM_COUNT;
    public static int QUESTION_TIME_MILLIS = TIMEOUT_MILLIS;
    /**
     * Question ids are drawn from 1 to TOTAL_QUESTIONS - 1, the ids of the shipped question set.
     */
    public static int TOTAL_QUESTIONS = 25;
}
