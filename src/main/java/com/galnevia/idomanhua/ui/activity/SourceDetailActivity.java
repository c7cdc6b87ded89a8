/*
 * Shows the source type number taken from the intent, defaulting to Dmzjv2.TYPE, along with the
 * title of Dmzjv2's default source. It also shows a favorite flag stored per type under
 * "SOURCE_FAVORITE_<type>". Clicking the favorite option flips the stored flag and shows it again
 * as yes or no.
 */
package com.galnevia.idomanhua.ui.activity;

import android.content.*;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.source.Dmzjv2;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.widget.Option;

public class SourceDetailActivity extends BackActivity {
    Option mSourceType;
    Option mSourceTitle;
    Option mSourceFavorite;

    private String mFavoriteKey;

    /**
     * The type travels in the "type" extra that initView reads back.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, SourceDetailActivity.class).putExtra("type", type);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_source_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        int type = getIntent().getIntExtra("type", Dmzjv2.TYPE);
        mFavoriteKey = "SOURCE_FAVORITE_" + type;
        mSourceType.setValue(String.valueOf(type));
        // The title comes from Dmzjv2's default source whatever type was passed.
        mSourceTitle.setValue(Dmzjv2.getDefaultSource().getTitle());
        showFavorite(SharedPreferencesStorage.getBooleanValue(this, mFavoriteKey, false));
    }

    private void showFavorite(boolean favorite) {
        mSourceFavorite.setValue(getString(favorite ? R.string.yes : R.string.no));
    }

    public void onSourceFavoriteClick() {
        // The toggle starts from the stored value rather than the shown text, so it stays correct
        // if the key changed elsewhere.
        boolean favorite = !SharedPreferencesStorage.getBooleanValue(this, mFavoriteKey, false);
        SharedPreferencesStorage.setBooleanValue(this, mFavoriteKey, favorite);
        showFavorite(favorite);
    }
}
