/*
 * Connects SettingsActivity to its settings screen: the layout root, nine check-box preferences,
 * three choice preferences, three slider preferences and four section headers become fields, and
 * five rows forward clicks to the activity's handlers for reader config, storage, download scan,
 * download delete and cache clearing. The BackActivity_ViewBinding constructor binds its views
 * first, and then this class adds its own; unbind undoes them in reverse, nulling fields and
 * removing listeners before calling the base unbind. Each clickable row is held in its own view
 * field so that its listener can be detached later.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.ui.widget.preference.CheckBoxPreference;
import com.galnevia.idomanhua.ui.widget.preference.ChoicePreference;
import com.galnevia.idomanhua.ui.widget.preference.SliderPreference;

public class SettingsActivity_ViewBinding extends BackActivity_ViewBinding {
    private SettingsActivity target;

    /**
     * Each of the five view fields keeps one clickable row found in the constructor, so that
     * unbind can clear its listener.
     */
    private View view7f090048;

    private View view7f090047;

    private View view7f09004d;

    private View view7f09004a;

    private View view7f090044;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Looks views up from the window's decor view, which only works once the activity's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        // The parent binding must run first; it binds the base class's views before this class
        // adds its own.
        super(target, source);

        this.target = target;

        View view;
        target.mSettingsLayout = Utils.findRequiredView(source, R.id.settings_layout, "field 'mSettingsLayout'");
        // Typed lookups throw an IllegalStateException naming the quoted field when the id is
        // missing or the view is not a CheckBoxPreference, so a layout change surfaces at bind
        // time rather than as a later cast failure.
        target.mReaderKeepBright = Utils.findRequiredViewAsType(source, R.id.settings_reader_keep_bright, "field 'mReaderKeepBright'", CheckBoxPreference.class);
        target.mReaderHideInfo = Utils.findRequiredViewAsType(source, R.id.settings_reader_hide_info, "field 'mReaderHideInfo'", CheckBoxPreference.class);
        target.mReaderHideNav = Utils.findRequiredViewAsType(source, R.id.settings_reader_hide_nav, "field 'mReaderHideNav'", CheckBoxPreference.class);
        target.mReaderBanDoubleClick = Utils.findRequiredViewAsType(source, R.id.settings_reader_ban_double_click, "field 'mReaderBanDoubleClick'", CheckBoxPreference.class);
        target.mReaderPaging = Utils.findRequiredViewAsType(source, R.id.settings_reader_paging, "field 'mReaderPaging'", CheckBoxPreference.class);
        target.mReaderWhiteEdge = Utils.findRequiredViewAsType(source, R.id.settings_reader_white_edge, "field 'mReaderWhiteEdge'", CheckBoxPreference.class);
        target.mSearchAutoComplete = Utils.findRequiredViewAsType(source, R.id.settings_search_auto_complete, "field 'mSearchAutoComplete'", CheckBoxPreference.class);
        target.mSearchResultFilter = Utils.findRequiredViewAsType(source, R.id.settings_search_result_filter, "field 'mSearchResultFilter'", CheckBoxPreference.class);
        target.mCheckUpdate = Utils.findRequiredViewAsType(source, R.id.settings_other_check_update, "field 'mCheckUpdate'", CheckBoxPreference.class);
        target.mReaderMode = Utils.findRequiredViewAsType(source, R.id.settings_reader_mode, "field 'mReaderMode'", ChoicePreference.class);
        target.mOtherLaunch = Utils.findRequiredViewAsType(source, R.id.settings_other_launch, "field 'mOtherLaunch'", ChoicePreference.class);
        target.mOtherTheme = Utils.findRequiredViewAsType(source, R.id.settings_other_theme, "field 'mOtherTheme'", ChoicePreference.class);
        target.mReaderScaleFactor = Utils.findRequiredViewAsType(source, R.id.settings_reader_scale_factor, "field 'mReaderScaleFactor'", SliderPreference.class);
        target.mOtherNightAlpha = Utils.findRequiredViewAsType(source, R.id.settings_other_night_alpha, "field 'mOtherNightAlpha'", SliderPreference.class);
        target.mDownloadThread = Utils.findRequiredViewAsType(source, R.id.settings_download_thread, "field 'mDownloadThread'", SliderPreference.class);
        // The local view variable is reused for every click row; each row is copied to its own
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.settings_reader_config, "method 'onReaderConfigBtnClick'");
        view7f090048 = view;
        // All five rows use debouncing listeners, which share one enabled flag, so a second click
        // on any of these rows right after the first is ignored until the main thread has run the
        // posted re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReaderConfigBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_other_storage, "method 'onOtherStorageClick'");
        view7f090047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOtherStorageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_download_scan, "method 'onDownloadScanClick'");
        view7f09004d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDownloadScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_download_delete, "method 'onDownloadDeleteClick'");
        view7f09004a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDownloadDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_other_clear_cache, "method 'onOtherCacheClick'");
        view7f090044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOtherCacheClick();
            }
        });
        // The four section headers go into mTitleList in the order reader, download, other,
        // search, and any code that indexes the list relies on that order. All four lookups report
        // the same field name in their error messages.
        target.mTitleList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.settings_reader_title, "field 'mTitleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.settings_download_title, "field 'mTitleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.settings_other_title, "field 'mTitleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.settings_search_title, "field 'mTitleList'", TextView.class));
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws here, since the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSettingsLayout = null;
        target.mReaderKeepBright = null;
        target.mReaderHideInfo = null;
        target.mReaderHideNav = null;
        target.mReaderBanDoubleClick = null;
        target.mReaderPaging = null;
        target.mReaderWhiteEdge = null;
        target.mSearchAutoComplete = null;
        target.mSearchResultFilter = null;
        target.mCheckUpdate = null;
        target.mReaderMode = null;
        target.mOtherLaunch = null;
        target.mOtherTheme = null;
        target.mReaderScaleFactor = null;
        target.mOtherNightAlpha = null;
        target.mDownloadThread = null;
        // Only the list reference is dropped; the header views it held are not touched
        // individually.
        target.mTitleList = null;

        // Listeners are cleared before the view fields are nulled, since those fields are the only
        // handles this binding keeps on the rows.
        view7f090048.setOnClickListener(null);
        view7f090048 = null;
        view7f090047.setOnClickListener(null);
        view7f090047 = null;
        view7f09004d.setOnClickListener(null);
        view7f09004d = null;
        view7f09004a.setOnClickListener(null);
        view7f09004a = null;
        view7f090044.setOnClickListener(null);
        view7f090044 = null;

        // The base unbind runs last, after this class has released everything it bound.
        super.unbind();
    }
}
