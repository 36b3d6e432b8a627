package com.peldedex.learnenglishgrammar.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Applies a given Typeface and fakes any bold or italic that the previous paint style had but the
 * new typeface lacks.
 */
public class StyledTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public StyledTypefaceSpan(String family, Typeface type) {
        super(family);
        this.typeface = type;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }
        // Style bits the old typeface had but the new one lacks. Example: old style BOLD_ITALIC
        // and new style NORMAL gives BOLD_ITALIC, so both are faked.
        int fake = oldStyle & (~tf.getStyle());
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    /**
     * Measuring applies the same changes as drawing so measured widths match the drawn text.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
