/*
 * Wires ReaderActivity's chapter title, page, battery and loading labels, its progress, back and
 * info layouts, the reverse seek bar and the recycler view into its fields, and routes taps on the
 * back button to onBackClick. Binding runs the base class first and then these lookups; unbind
 * clears the fields, detaches the click listener and finally lets the base class release its own
 * views.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.ui.widget.ReverseSeekBar;

public class ReaderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReaderActivity target;

    /**
     * Keeps the back button so that unbind can detach its listener, which holds the activity.
     */
    private View view7f09007f;

    @UiThread
    public ReaderActivity_ViewBinding(ReaderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReaderActivity_ViewBinding(final ReaderActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.reader_chapter_title, "field 'mChapterTitle'", TextView.class);
        target.mChapterPage = Utils.findRequiredViewAsType(source, R.id.reader_chapter_page, "field 'mChapterPage'", TextView.class);
        target.mBatteryText = Utils.findRequiredViewAsType(source, R.id.reader_battery, "field 'mBatteryText'", TextView.class);
        target.mProgressLayout = Utils.findRequiredView(source, R.id.reader_progress_layout, "field 'mProgressLayout'");
        target.mBackLayout = Utils.findRequiredView(source, R.id.reader_back_layout, "field 'mBackLayout'");
        target.mInfoLayout = Utils.findRequiredView(source, R.id.reader_info_layout, "field 'mInfoLayout'");
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.reader_seek_bar, "field 'mSeekBar'", ReverseSeekBar.class);
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.reader_loading, "field 'mLoadingText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reader_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.reader_back_btn, "method 'onBackClick'");
        view7f09007f = view;
        // The debouncing listener ignores further clicks until a re-enable it posts to the main
        // thread has run, so a fast double tap does not call onBackClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReaderActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mChapterTitle = null;
        target.mChapterPage = null;
        target.mBatteryText = null;
        target.mProgressLayout = null;
        target.mBackLayout = null;
        target.mInfoLayout = null;
        target.mSeekBar = null;
        target.mLoadingText = null;
        target.mRecyclerView = null;

        // Removing the listener breaks the link from the button back to the activity captured by
        // the anonymous class.
        view7f09007f.setOnClickListener(null);
        view7f09007f = null;

        super.unbind();
    }
}
