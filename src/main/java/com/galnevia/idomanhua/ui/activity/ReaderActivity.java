package com.galnevia.idomanhua.ui.activity;

import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.ui.widget.ReverseSeekBar;

/**
 * The reader screen; loading and turning the pages is still to come (the reader issue).
 */
public class ReaderActivity extends BaseActivity {
    TextView mChapterTitle;
    TextView mChapterPage;
    TextView mBatteryText;
    View mProgressLayout;
    View mBackLayout;
    View mInfoLayout;
    ReverseSeekBar mSeekBar;
    TextView mLoadingText;
    RecyclerView mRecyclerView;

    public static Intent createIntent(Context context, int source, String cid, String path, String title) {
        return new Intent(context, ReaderActivity.class).putExtra("source", source).putExtra("cid", cid)
                .putExtra("path", path).putExtra("title", title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_reader;
    }

    @Override
    protected void initView() {
        getSupportActionBar().hide();
        mChapterTitle.setText(getIntent().getStringExtra("title"));
    }

    public void onBackClick() {
        finish();
    }
}
