package com.peldedex.learnenglishgrammar.model;

import java.util.ArrayList;

/**
 * A finished quiz. selectedAnswers starts as 20 zeros and questionIds as an empty list. Setters
 * store the given array or list and getters return it directly, so outside changes show up here.
 */
public class Exercise {
    private String date;
    private String score;
    private String time;
    private int[] selectedAnswers = new int[20];
    private ArrayList<Integer> questionIds = new ArrayList<>();

    public String getDate() {
        return this.date;
    }

    public void setQuestionIds(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSelectedAnswers(int[] selectedAnswers) {
        this.selectedAnswers = selectedAnswers;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int[] getSelectedAnswers() {
        return this.selectedAnswers;
    }

    public ArrayList<Integer> getQuestionIds() {
        return this.questionIds;
    }
}
