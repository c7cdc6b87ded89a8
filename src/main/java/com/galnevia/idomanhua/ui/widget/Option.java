/*
 * A text view that keeps its layout text as a label and shows values as "label: value". For
 * example, the label "Title" with the value "Dmzjv2" shows "Title: Dmzjv2".
 */
package com.galnevia.idomanhua.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Option extends AppCompatTextView {
    protected final CharSequence mLabel;

    public Option(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once in the constructor, so later setValue calls never change the label.
        mLabel = getText();
    }

    public void setValue(CharSequence value) {
        setText(mLabel + ": " + value);
    }
}
