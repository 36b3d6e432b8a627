/*
 * Subclasses supply only a layout resource id, and the shared onCreate installs it. A subclass
 * must therefore call super.onCreate before it looks up any view.
 */
package com.peldedex.learnenglishgrammar.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the layout a screen names in getLayoutResId() before the screen's own onCreate looks up
 * its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
