/*
 * Keeps a free-text tag list per comic, stored as one newline-joined string under
 * "TAGS_<source>_<cid>". initView splits that string into rows. The action button asks for a name
 * and, unless it is blank, appends it to the current rows, saves the joined list and shows the
 * rows again.
 */
package com.galnevia.idomanhua.ui.activity;

import android.content.*;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;

import java.util.*;

public class TagEditorActivity extends CoordinatorActivity {
    private String mKey;

    public static Intent createIntent(Context context, int source, String cid) {
        return new Intent(context, TagEditorActivity.class).putExtra("source", source).putExtra("cid", cid);
    }

    @Override
    protected void initView() {
        super.initView();
        // The source defaults to 0 when the extra is missing, so it still forms a key.
        mKey = "TAGS_" + getIntent().getIntExtra("source", 0) + "_" + getIntent().getStringExtra("cid");
        String tags = SharedPreferencesStorage.getStringValue(this, mKey);
        // An empty stored string must give no rows, because splitting "" would yield one empty
        // tag.
        setRows(tags.isEmpty() ? Collections.emptyList() : Arrays.asList(tags.split("\n")));
    }

    public void onActionButtonClick() {
        EditText name = new EditText(this);
        new AlertDialog.Builder(this).setView(name).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            String tag = name.getText().toString().trim();
            if (!tag.isEmpty()) {
                // Copies mRows so that setRows receives a new list. Duplicate tags are kept.
                List<String> tags = new ArrayList<>(mRows);
                tags.add(tag);
                SharedPreferencesStorage.setStringValue(this, mKey, TextUtils.join("\n", tags));
                setRows(tags);
            }
        }).show();
    }
}
