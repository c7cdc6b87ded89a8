/*
 * Shows one comic's details as list rows. It starts with a single loading row, fetches the comic
 * through Manga.getComicInfo using the source and cid from the intent, and then shows the author,
 * the intro and one row per chapter. Tapping a chapter opens the reader. The menu opens the
 * download and tag screens or adds the title to the BLOCK_COMIC preference.
 */
package com.galnevia.idomanhua.ui.activity;

import android.content.*;
import android.view.*;
import android.widget.Toast;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.core.Manga;
import com.galnevia.idomanhua.manager.SourceManager;
import com.galnevia.idomanhua.misc.Pair;
import com.galnevia.idomanhua.model.Comic;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;

import java.util.*;

import rx.android.schedulers.AndroidSchedulers;

public class DetailActivity extends CoordinatorActivity {
    /**
     * Rows 0 and 1 are the author and the intro, so chapter n sits at row n + 2.
     */
    private static final int INFO_ROWS = 2;

    private int mSource;
    private String mCid;
    private Comic mComic;

    public static Intent createIntent(Context context, Long id, int source, String cid) {
        return new Intent(context, DetailActivity.class).putExtra("id", id).putExtra("source", source)
                .putExtra("cid", cid);
    }

    @Override
    protected void initView() {
        super.initView();
        mActionButton.hide();
        // A missing source extra gives 0.
        mSource = getIntent().getIntExtra("source", 0);
        mCid = getIntent().getStringExtra("cid");
        // mComic stays null until the load succeeds, so taps on the loading or failure row do
        // nothing.
        setRows(Collections.singletonList(getString(R.string.loading)));
        Manga.getComicInfo(SourceManager.getInstance(this).getParser(mSource), mCid)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(comic -> {
                    mComic = comic;
                    setTitle(comic.getTitle());
                    // The rows are built in the order onItemClick assumes: author, intro, then
                    // chapters in response order. A failed load replaces all of them with a single
                    // failure row.
                    List<String> rows = new ArrayList<>();
                    rows.add(getString(R.string.book_author, comic.getAuthor()));
                    rows.add(comic.getIntro());
                    for (Pair<String, String> chapter : comic.getChapters()) {
                        rows.add(chapter.first);
                    }
                    setRows(rows);
                }, throwable -> setRows(Collections.singletonList(getString(R.string.load_failed))));
    }

    @Override
    protected void onItemClick(int position) {
        if (mComic != null && position >= INFO_ROWS) {
            // Position 4 maps to chapter index 2; chapter.second is the path the reader requests.
            Pair<String, String> chapter = mComic.getChapters().get(position - INFO_ROWS);
            startActivity(ReaderActivity.createIntent(this, mSource, mCid, chapter.second, chapter.first));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_download:
                startActivity(TaskActivity.createIntent(this, mSource, mCid));
                return true;
            case R.id.detail_tags:
                startActivity(TagEditorActivity.createIntent(this, mSource, mCid));
                return true;
            case R.id.detail_block:
                // Blocking needs the loaded title, so before the load it only consumes the click.
                if (mComic != null) {
                    // MainFragment matches ",title,", so each entry has a comma on both sides.
                    String block = SharedPreferencesStorage.getStringValue(this, "BLOCK_COMIC");
                    // The first block of "A" stores ",A,", and a later block of "B" gives ",A,B,";
                    // blocking the same title twice appends it twice.
                    SharedPreferencesStorage.setStringValue(this, "BLOCK_COMIC",
                            (block.isEmpty() ? "," : block) + mComic.getTitle() + ",");
                    Toast.makeText(this, getString(R.string.detail_blocked, mComic.getTitle()), Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
