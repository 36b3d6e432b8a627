/*
 * Plain mutable holder for a grammar topic's title, summary and example text. Each field starts
 * null, and the getters and setters read and write it with no checks or copying.
 */
package com.peldedex.learnenglishgrammar.model;

public class GrammarTopic {
    private String title;
    private String summary;
    private String example;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getExample() {
        return this.example;
    }

    public void setExample(String example) {
        this.example = example;
    }
}
