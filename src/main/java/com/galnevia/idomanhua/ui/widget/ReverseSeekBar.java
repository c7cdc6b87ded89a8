/*
 * SeekBar that can be mirrored horizontally, so its progress runs from right to left.
 */
package com.galnevia.idomanhua.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class ReverseSeekBar extends AppCompatSeekBar {
    public ReverseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReverse(boolean reverse) {
        // A scale of -1 flips both drawing and touch mapping around the view's pivot, and 1
        // restores them.
        setScaleX(reverse ? -1 : 1);
    }
}
