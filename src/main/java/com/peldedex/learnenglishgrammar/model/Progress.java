/*
 * Mutable holder that pairs a numeric id and an integer score with four text fields: text, detail,
 * translation and example. Each field is set and read through plain accessors with no validation.
 */
package com.peldedex.learnenglishgrammar.model;

public class Progress {
    /**
     * Defaults to 0 until setId is called, so an unset record looks the same as one given id 0.
     */
    private int id;
    /**
     * Kept as an int here, while Exercise keeps its score as a String.
     */
    private int score;
    private String text;
    private String detail;
    private String translation;
    private String example;

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return this.score;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTranslation() {
        return this.translation;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getExample() {
        return this.example;
    }
}
