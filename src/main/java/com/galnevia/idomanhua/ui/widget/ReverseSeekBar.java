package com.galnevia.idomanhua.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The reader's seek bar; running right to left is still to come (the reader issue).
 */
public class ReverseSeekBar extends AppCompatSeekBar {
    public ReverseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
