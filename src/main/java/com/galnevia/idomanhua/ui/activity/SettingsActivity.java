/*
 * Settings screen: initView binds each preference widget to a SharedPreferences key with its
 * default, plus the item array for choices or the min and max for sliders. After binding, each
 * widget saves its own changes. The click handlers cover what has no widget: the reader tap-swap
 * flag, the storage folder, counting and deleting downloaded chapters, and clearing the image
 * caches. The storage folder is shared with TaskActivity through the "STORAGE" key that
 * TaskActivity.getStorage reads.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.widget.preference.*;

import java.io.File;
import java.util.List;

public class SettingsActivity extends BackActivity {
    View mSettingsLayout;
    CheckBoxPreference mReaderKeepBright;
    CheckBoxPreference mReaderHideInfo;
    CheckBoxPreference mReaderHideNav;
    CheckBoxPreference mReaderBanDoubleClick;
    CheckBoxPreference mReaderPaging;
    CheckBoxPreference mReaderWhiteEdge;
    CheckBoxPreference mSearchAutoComplete;
    CheckBoxPreference mSearchResultFilter;
    CheckBoxPreference mCheckUpdate;
    ChoicePreference mReaderMode;
    ChoicePreference mOtherLaunch;
    ChoicePreference mOtherTheme;
    SliderPreference mReaderScaleFactor;
    SliderPreference mOtherNightAlpha;
    SliderPreference mDownloadThread;
    List<TextView> mTitleList;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each default applies only while its key has never been stored, because every widget
        // reads the stored value first.
        mReaderKeepBright.bindPreference("READER_KEEP_BRIGHT", false);
        mReaderHideInfo.bindPreference("READER_HIDE_INFO", false);
        mReaderHideNav.bindPreference("READER_HIDE_NAV", false);
        mReaderBanDoubleClick.bindPreference("READER_BAN_DOUBLE_CLICK", false);
        mReaderPaging.bindPreference("READER_PAGING", true);
        mReaderWhiteEdge.bindPreference("READER_WHITE_EDGE", false);
        mSearchAutoComplete.bindPreference("SEARCH_AUTO_COMPLETE", true);
        mSearchResultFilter.bindPreference("SEARCH_RESULT_FILTER", false);
        mCheckUpdate.bindPreference("OTHER_CHECK_UPDATE", true);
        mReaderMode.bindPreference("READER_MODE", 0, R.array.reader_mode_items);
        mOtherLaunch.bindPreference("OTHER_LAUNCH", 0, R.array.launch_items);
        mOtherTheme.bindPreference("OTHER_THEME", 0, R.array.theme_items);
        // Slider arguments are default, min and max. For example, READER_SCALE_FACTOR starts at 2
        // and ranges from 1 to 5. TaskActivity reads DOWNLOAD_THREAD, with the same default of 2,
        // as how many chapters it downloads at once.
        mReaderScaleFactor.bindPreference("READER_SCALE_FACTOR", 2, 1, 5);
        mOtherNightAlpha.bindPreference("OTHER_NIGHT_ALPHA", 100, 0, 255);
        mDownloadThread.bindPreference("DOWNLOAD_THREAD", 2, 1, 10);
    }

    /**
     * The flag is saved only when OK is pressed, so closing the dialog any other way keeps the old
     * value.
     */
    public void onReaderConfigBtnClick() {
        CheckBox swap = new CheckBox(this);
        swap.setText(R.string.tap_swap);
        swap.setChecked(SharedPreferencesStorage.getBooleanValue(this, "READER_TAP_SWAP", false));
        new AlertDialog.Builder(this).setView(swap).setPositiveButton(android.R.string.ok, (dialog, which) ->
                SharedPreferencesStorage.setBooleanValue(this, "READER_TAP_SWAP", swap.isChecked())).show();
    }

    public void onOtherStorageClick() {
        EditText path = new EditText(this);
        // The field is prefilled with the folder in effect now, which is the app's files folder
        // when nothing is stored.
        path.setText(TaskActivity.getStorage(this).getPath());
        new AlertDialog.Builder(this).setView(path).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            String storage = path.getText().toString().trim();
            // A blank or spaces-only entry leaves the stored path unchanged.
            if (!storage.isEmpty()) {
                SharedPreferencesStorage.setStringValue(this, "STORAGE", storage);
            }
        }).show();
    }

    public void onDownloadScanClick() {
        int count = 0;
        // The count follows TaskActivity's layout of download/<source>/<cid>/<chapter>. Each entry
        // in a comic folder whose name doesn't end in ".part" counts as one chapter. For example,
        // folders 7001, 7002 and 7003.part give 2.
        File[] sources = new File(TaskActivity.getStorage(this), "download").listFiles();
        // listFiles returns null when the download folder doesn't exist, and that is treated as
        // having no sources.
        for (File source : sources == null ? new File[0] : sources) {
            for (File comic : source.listFiles()) {
                count += comic.list((dir, name) -> !name.endsWith(".part")).length;
            }
        }
        Toast.makeText(this, getString(R.string.download_scanned, count), Toast.LENGTH_SHORT).show();
    }

    public void onDownloadDeleteClick() {
        delete(new File(TaskActivity.getStorage(this), "download"));
        Toast.makeText(this, R.string.download_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletion is depth first: children go before their parent because File.delete only removes
     * empty directories. A null from listFiles, as for a plain file, means there are no children.
     * Failed deletes are not reported.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }

    public void onOtherCacheClick() {
        // Clears the memory and disk caches of the image pipeline held by the global
        // ImagePipelineFactory.
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        Toast.makeText(this, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
    }
}
