package com.galnevia.idomanhua.ui.activity;

import android.content.*;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;

import java.io.File;

/**
 * A comic's download tasks, to STORAGE/download/source/cid/chapter/; still to come (the tags and
 * downloads issue).
 */
public class TaskActivity extends CoordinatorActivity {
    public static Intent createIntent(Context context, int source, String cid) {
        return new Intent(context, TaskActivity.class).putExtra("source", source).putExtra("cid", cid);
    }

    public static File getStorage(Context context) {
        String storage = SharedPreferencesStorage.getStringValue(context, "STORAGE");
        return storage.isEmpty() ? context.getFilesDir() : new File(storage);
    }

    public void onActionButtonClick() {
    }
}
