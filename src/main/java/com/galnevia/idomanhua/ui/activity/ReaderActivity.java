/*
 * Shows one chapter's page images in a RecyclerView laid out by READER_MODE. It fetches the URL
 * list through Manga.getChapterImage and loads each image through a per-source pipeline from
 * ControllerBuilderProvider. mPage holds the current page. showPage is the one place that updates
 * it, the page counter and the seek bar, and it is reached from scroll idle, taps, seek bar drags
 * and the initial load. Boolean preferences control keeping the screen on, hiding the info panel,
 * hiding navigation and swapping tap sides.
 */
package com.galnevia.idomanhua.ui.activity;

import android.content.*;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.core.Manga;
import com.galnevia.idomanhua.fresco.ControllerBuilderProvider;
import com.galnevia.idomanhua.manager.SourceManager;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.widget.ReverseSeekBar;

import java.util.*;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A chapter's pages by READER_MODE: 0 left to right, 1 right to left, 2 top to bottom.
 */
public class ReaderActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    TextView mChapterTitle;
    TextView mChapterPage;
    TextView mBatteryText;
    View mProgressLayout;
    View mBackLayout;
    View mInfoLayout;
    ReverseSeekBar mSeekBar;
    TextView mLoadingText;
    RecyclerView mRecyclerView;

    /**
     * Replaced as a whole when the load succeeds. It is empty until then, so turnTo rejects every
     * page before the load.
     */
    private List<String> mImages = new ArrayList<>();
    /**
     * A zero-based index of the page last shown.
     */
    private int mPage;

    public static Intent createIntent(Context context, int source, String cid, String path, String title) {
        return new Intent(context, ReaderActivity.class).putExtra("source", source).putExtra("cid", cid)
                .putExtra("path", path).putExtra("title", title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_reader;
    }

    /**
     * Every reader setting defaults to false when its key is unset.
     */
    private boolean setting(String key) {
        return SharedPreferencesStorage.getBooleanValue(this, key, false);
    }

    @Override
    protected void initView() {
        getSupportActionBar().hide();
        int source = getIntent().getIntExtra("source", 0);
        int mode = SharedPreferencesStorage.getIntValue(this, "READER_MODE", 0);
        if (setting("READER_KEEP_BRIGHT")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mInfoLayout.setVisibility(setting("READER_HIDE_INFO") ? View.GONE : View.VISIBLE);
        if (setting("READER_HIDE_NAV")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        mChapterTitle.setText(getIntent().getStringExtra("title"));
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver with a null receiver returns the last sticky battery broadcast without
        // registering. The level is scaled to a percent, so 150 of 200 shows "75%"; a null result
        // shows nothing.
        mBatteryText.setText(battery == null ? "" : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + "%");

        // Mode 2 scrolls vertically and modes 0 and 1 scroll horizontally. reverseLayout is true
        // only for mode 1, so page 0 starts at the right edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, mode == 2 ? LinearLayoutManager.VERTICAL
                : LinearLayoutManager.HORIZONTAL, mode == 1);
        mRecyclerView.setLayoutManager(layoutManager);
        // Mirrors the seek bar the same way in mode 1, so dragging right goes backward there.
        mSeekBar.setReverse(mode == 1);
        if (mode != 2) {
            // In horizontal modes the snap helper settles each fling on one whole page; vertical
            // mode scrolls freely.
            new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        }
        // Downsampling is off, and the HeaderGetter is an inner instance of the shared
        // SourceManager.
        ControllerBuilderProvider provider = new ControllerBuilderProvider(this,
                SourceManager.getInstance(this).new HeaderGetter(), false);
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new SimpleDraweeView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            // Each bind builds a new controller for the page URL from this source's pipeline, so
            // image requests carry the source's headers.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((SimpleDraweeView) holder.itemView).setController(provider.get(source)
                        .setUri(Uri.parse(mImages.get(position))).build());
            }

            @Override
            public int getItemCount() {
                return mImages.size();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Returns NO_POSITION when no page is fully visible, for example partway through a
                // tall image in vertical mode, and the shown page is then left unchanged.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
                    showPage(position);
                }
            }
        });
        boolean tapSwap = setting("READER_TAP_SWAP");
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Maps the tap's x to thirds of the width. On a 1080 px view, a tap at x 400 gives
                // 1.11, the middle third, which toggles the back and progress bars; a tap at x 200
                // gives 0.56, the left third.
                float third = 3 * e.getX() / mRecyclerView.getWidth();
                if (third >= 1 && third < 2) {
                    int visibility = mBackLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    mBackLayout.setVisibility(visibility);
                    mProgressLayout.setVisibility(visibility);
                } else {
                    // Without swapping, the left third goes back a page and the right third goes
                    // forward. With tapSwap on, a left tap gives true != true, which is false, so
                    // it goes to the next page.
                    turnTo((third < 1) != tapSwap ? mPage - 1 : mPage + 1);
                }
                return true;
            }
        });
        mRecyclerView.setOnTouchListener((view, event) -> {
            detector.onTouchEvent(event);
            // Returning false leaves the event to RecyclerView, so scrolling still works alongside
            // tap detection.
            return false;
        });
        mSeekBar.setOnSeekBarChangeListener(this);

        Manga.getChapterImage(SourceManager.getInstance(this).getParser(source), getIntent().getStringExtra("cid"),
                getIntent().getStringExtra("path")).observeOn(AndroidSchedulers.mainThread()).subscribe(images -> {
                    mImages = images;
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    // The maximum is the page count minus 1, so progress equals the page index; 20
                    // pages give 0 to 19.
                    mSeekBar.setMax(images.size() - 1);
                    mLoadingText.setVisibility(View.GONE);
                    showPage(0);
                }, throwable -> mLoadingText.setText(R.string.load_failed));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // showPage's setProgress also triggers this callback with fromUser false; the check keeps
        // that from turning pages in a loop.
        if (fromUser) {
            turnTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void turnTo(int page) {
        // Out-of-range pages are ignored, such as page -1 from a back tap on the first page or any
        // page before the images load.
        if (page >= 0 && page < mImages.size()) {
            mRecyclerView.scrollToPosition(page);
            showPage(page);
        }
    }

    private void showPage(int page) {
        mPage = page;
        // The counter is one-based, so page 0 of 20 shows "1/20".
        mChapterPage.setText((page + 1) + "/" + mImages.size());
        mSeekBar.setProgress(page);
    }

    public void onBackClick() {
        finish();
    }
}
