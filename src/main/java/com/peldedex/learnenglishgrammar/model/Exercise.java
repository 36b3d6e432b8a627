package com.peldedex.learnenglishgrammar.model;

import java.util.ArrayList;

/**
 * Exercise data. choices starts as 20 zeros and selectedIndices as an empty list. Setters store
 * the given array or list and getters return it directly, so outside changes show up here.
 */
public class Exercise {
    private String title;
    private String description;
    private String content;
    private int[] choices = new int[20];
    private ArrayList<Integer> selectedIndices = new ArrayList<>();

    public String getTitle() {
        return this.title;
    }

    public void setSelectedIndices(ArrayList<Integer> indices) {
        this.selectedIndices = indices;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChoices(int[] choices) {
        this.choices = choices;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int[] getChoices() {
        return this.choices;
    }

    public ArrayList<Integer> getSelectedIndices() {
        return this.selectedIndices;
    }
}
