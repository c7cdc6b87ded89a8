package com.galnevia.idomanhua.ui.activity;

import android.content.*;

/**
 * A comic's tags; still to come (the tags and downloads issue).
 */
public class TagEditorActivity extends CoordinatorActivity {
    public static Intent createIntent(Context context, int source, String cid) {
        return new Intent(context, TagEditorActivity.class).putExtra("source", source).putExtra("cid", cid);
    }

    public void onActionButtonClick() {
    }
}
