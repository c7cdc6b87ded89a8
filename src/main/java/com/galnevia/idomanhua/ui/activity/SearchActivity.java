/*
 * Lets the user type a keyword and queries page 0 of search results through the Dmzjv2 parser that
 * SourceManager returns. It then lists the title of each returned comic. The Comic list is kept so
 * that a clicked row position maps back to its source and cid, which open DetailActivity. An empty
 * keyword only raises a toast, and a failed query toasts and leaves the earlier rows on screen.
 */
package com.galnevia.idomanhua.ui.activity;

import android.widget.*;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.core.Manga;
import com.galnevia.idomanhua.manager.SourceManager;
import com.galnevia.idomanhua.model.Comic;
import com.galnevia.idomanhua.source.Dmzjv2;

import java.util.*;

import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends CoordinatorActivity {
    private EditText mKeyword;

    /**
     * Holds the comics in the same order as the title rows passed to setRows. It starts empty, so
     * there is nothing to open before a search has returned.
     */
    private List<Comic> mComics = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mKeyword = findViewById(R.id.search_keyword);
        mActionButton.setImageResource(android.R.drawable.ic_menu_search);
        mActionButton.setOnClickListener(view -> onActionButtonClick());
    }

    public void onActionButtonClick() {
        // Because of the trim, a keyword made only of spaces counts as empty.
        String keyword = mKeyword.getText().toString().trim();
        if (keyword.isEmpty()) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Results are observed on the main thread because the callback updates views. mComics is
        // replaced before setRows so that row positions and comics stay in step.
        Manga.getSearchResult(SourceManager.getInstance(this).getParser(Dmzjv2.TYPE), keyword, 0)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(comics -> {
                    mComics = comics;
                    List<String> rows = new ArrayList<>();
                    for (Comic comic : comics) {
                        rows.add(comic.getTitle());
                    }
                    setRows(rows);
                }, throwable -> Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onItemClick(int position) {
        // The position indexes mComics, which holds the comics in the same order as the titles
        // shown.
        Comic comic = mComics.get(position);
        startActivity(DetailActivity.createIntent(this, null, comic.getSource(), comic.getCid()));
    }
}
