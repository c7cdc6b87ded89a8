/*
 * Downloads the chapters of one comic. initView loads the comic info through the parser for the
 * intent's source and shows each chapter with its state. A chapter is done when its folder exists
 * under download/<source>/<cid>; otherwise it is failed or waiting according to mFailed. The
 * action button downloads every chapter without a folder on the io scheduler, at most
 * DOWNLOAD_THREAD at a time, and redraws the rows as each one ends. SettingsActivity also uses
 * getStorage to find the download root.
 */
package com.galnevia.idomanhua.ui.activity;

import android.content.*;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.core.Manga;
import com.galnevia.idomanhua.manager.SourceManager;
import com.galnevia.idomanhua.misc.Pair;
import com.galnevia.idomanhua.parser.Parser;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;

import java.io.*;
import java.util.*;

import okhttp3.*;
import okio.*;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskActivity extends CoordinatorActivity {
    private Parser mParser;
    private String mCid;
    private File mComicDir;
    private List<Pair<String, String>> mChapters;
    /**
     * One flag per chapter, set true when that chapter's download fails. The array has zero length
     * until the info loads, so the action button does nothing before then.
     */
    private boolean[] mFailed = new boolean[0];

    public static Intent createIntent(Context context, int source, String cid) {
        return new Intent(context, TaskActivity.class).putExtra("source", source).putExtra("cid", cid);
    }

    public static File getStorage(Context context) {
        String storage = SharedPreferencesStorage.getStringValue(context, "STORAGE");
        // An empty stored value falls back to the app's internal files folder.
        return storage.isEmpty() ? context.getFilesDir() : new File(storage);
    }

    @Override
    protected void initView() {
        super.initView();
        int source = getIntent().getIntExtra("source", 0);
        mCid = getIntent().getStringExtra("cid");
        mParser = SourceManager.getInstance(this).getParser(source);
        // For example, source 1 and cid 107 give <storage>/download/1/107.
        mComicDir = new File(getStorage(this), "download/" + source + "/" + mCid);
        Manga.getComicInfo(mParser, mCid).observeOn(AndroidSchedulers.mainThread()).subscribe(comic -> {
            mChapters = comic.getChapters();
            // A fresh array, so every chapter starts as not failed after each load.
            mFailed = new boolean[mChapters.size()];
            showTasks();
        }, throwable -> setRows(Collections.singletonList(getString(R.string.load_failed))));
    }

    /**
     * The folder is named by the pair's second value, while the first value is the title shown in
     * the rows.
     */
    private File chapterDir(int index) {
        return new File(mComicDir, mChapters.get(index).second);
    }

    private void showTasks() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < mFailed.length; i++) {
            rows.add(mChapters.get(i).first + " - " + getString(chapterDir(i).isDirectory() ? R.string.task_done
                    : mFailed[i] ? R.string.task_failed : R.string.task_waiting));
        }
        setRows(rows);
    }

    public void onActionButtonClick() {
        // Chapters whose folder already exists are skipped, so a second press retries only failed
        // or waiting ones. The last flatMap argument caps how many chapters run in parallel.
        // onErrorReturn turns an error into a failed flag so that one chapter's failure doesn't
        // end the stream. showTasks then runs on the main thread once per finished chapter.
        Observable.range(0, mFailed.length).filter(i -> !chapterDir(i).isDirectory())
                .flatMap(i -> Observable.fromCallable(() -> mFailed[i] = download(i)).subscribeOn(Schedulers.io())
                        .onErrorReturn(throwable -> mFailed[i] = true), SharedPreferencesStorage.getIntValue(this, "DOWNLOAD_THREAD", 2))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(failed -> showTasks());
    }

    // Pages go to a ".part" folder, renamed once all are saved; true if that fails.
    private boolean download(int index) throws IOException {
        // mkdirs reuses a leftover part folder from an earlier try, so pages are overwritten by
        // their number.
        File part = new File(mComicDir, mChapters.get(index).second + ".part");
        part.mkdirs();
        // Blocks this io thread until the image URLs arrive. single expects exactly one emitted
        // list.
        List<String> images = Manga.getChapterImage(mParser, mCid, mChapters.get(index).second).toBlocking().single();
        for (int i = 0; i < images.size(); i++) {
            // Pages are saved as 1, 2, 3 and so on, and each request carries the parser's headers.
            // try-with-resources closes both the response and the file, even when a failed status
            // throws.
            try (Response response = Manga.CLIENT.newCall(new Request.Builder().url(images.get(i))
                    .headers(mParser.getHeader()).build()).execute();
                 BufferedSink sink = Okio.buffer(Okio.sink(new File(part, String.valueOf(i + 1))))) {
                if (!response.isSuccessful()) {
                    // Throwing stops this chapter and leaves its .part folder in place. The
                    // caller's onErrorReturn then marks the chapter as failed.
                    throw new IOException(response.toString());
                }
                sink.writeAll(response.body().source());
            }
        }
        return !part.renameTo(chapterDir(index));
    }
}
