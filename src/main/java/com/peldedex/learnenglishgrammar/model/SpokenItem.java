/*
 * Mutable holder for one speaking lesson: an id, a title and a detail text.
 * AppUtils.loadSpokenItems fills it and uses the item's position in the resource arrays as its id.
 */
package com.peldedex.learnenglishgrammar.model;

public class SpokenItem {
    private int id;
    private String title;
    private String detail;

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }
}
