package com.galnevia.idomanhua.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar that, once set reversed, draws and takes touches mirrored, so its progress runs from
 * right to left.
 */
public class ReverseSeekBar extends AppCompatSeekBar {
    private boolean mReverse;

    public ReverseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReverse(boolean reverse) {
        mReverse = reverse;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (mReverse) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mReverse) {
            event.setLocation(getWidth() - event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }
}
