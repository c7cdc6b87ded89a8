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

/**
 * A comic's chapters as download tasks. The action button downloads every chapter not yet done,
 * DOWNLOAD_THREAD at once, into STORAGE/download/source/cid/chapter/.
 */
public class TaskActivity extends CoordinatorActivity {
    private Parser mParser;
    private File mComicDir;
    private String mCid;
    private List<Pair<String, String>> mChapters = new ArrayList<>();
    private String[] mStates = new String[0];

    public static Intent createIntent(Context context, int source, String cid) {
        return new Intent(context, TaskActivity.class).putExtra("source", source).putExtra("cid", cid);
    }

    public static File getStorage(Context context) {
        String storage = SharedPreferencesStorage.getStringValue(context, "STORAGE");
        return storage.isEmpty() ? context.getFilesDir() : new File(storage);
    }

    @Override
    protected void initView() {
        super.initView();
        int source = getIntent().getIntExtra("source", 0);
        mCid = getIntent().getStringExtra("cid");
        mParser = SourceManager.getInstance(this).getParser(source);
        mComicDir = new File(getStorage(this), "download/" + source + "/" + mCid);
        Manga.getComicInfo(mParser, mCid).observeOn(AndroidSchedulers.mainThread()).subscribe(comic -> {
            mChapters = comic.getChapters();
            mStates = new String[mChapters.size()];
            for (int i = 0; i < mStates.length; i++) {
                mStates[i] = getString(chapterDir(i).isDirectory() ? R.string.task_done : R.string.task_waiting);
            }
            showTasks();
        }, Throwable::printStackTrace);
    }

    private File chapterDir(int index) {
        return new File(mComicDir, mChapters.get(index).second);
    }

    private void showTasks() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < mStates.length; i++) {
            rows.add(mChapters.get(i).first + " - " + mStates[i]);
        }
        setRows(rows);
    }

    public void onActionButtonClick() {
        List<Integer> pending = new ArrayList<>();
        for (int i = 0; i < mStates.length; i++) {
            if (!chapterDir(i).isDirectory()) {
                pending.add(i);
            }
        }
        Observable.from(pending)
                .flatMap(i -> Observable.fromCallable(() -> download(i)).subscribeOn(Schedulers.io()),
                        SharedPreferencesStorage.getIntValue(this, "DOWNLOAD_THREAD", 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> showTasks(), Throwable::printStackTrace);
    }

    // Pages go to a ".part" folder, renamed to the chapter's once all are there.
    private int download(int index) {
        File part = new File(mComicDir, mChapters.get(index).second + ".part");
        try {
            List<String> images = Manga.getChapterImage(mParser, mCid, mChapters.get(index).second)
                    .toBlocking().single();
            part.mkdirs();
            for (int j = 0; j < images.size(); j++) {
                Request request = new Request.Builder().url(images.get(j)).headers(mParser.getHeader()).build();
                try (Response response = Manga.CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    List<String> segments = HttpUrl.get(images.get(j)).pathSegments();
                    File file = new File(part, (j + 1) + "-" + segments.get(segments.size() - 1));
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                }
                mStates[index] = (j + 1) + "/" + images.size();
                runOnUiThread(this::showTasks);
            }
            if (!part.renameTo(chapterDir(index))) {
                throw new IOException("Cannot rename " + part);
            }
            mStates[index] = getString(R.string.task_done);
        } catch (Exception e) {
            e.printStackTrace();
            mStates[index] = getString(R.string.task_failed);
        }
        return index;
    }
}
