/*
 * Robolectric end-to-end tests that drive the real activities against the local stub server set up
 * by Start.serve. Helpers wrap opening activities, dialogs, taps and waits, so each test reads
 * like a user session. The sessions cover the main list's blocking and paging, its spinners and
 * sort, pausing images while dragging, search through detail to the reader, settings and their
 * effect on the reader, tags, and chapter downloads with scan and delete. down points DMZJ_HOST at
 * port 1 so later requests fail. Preferences written in one open call are still there for the next
 * within a test, and several tests rely on that.
 */
package com.galnevia.idomanhua;

import android.app.Activity;
import android.content.*;
import android.os.BatteryManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.*;
import android.widget.*;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.galnevia.idomanhua.source.Dmzjv2;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.stream.*;

import static com.galnevia.idomanhua.Start.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private RecyclerView list;

    /**
     * Runs before every test, so each test starts with DMZJ_HOST on the stub even if an earlier
     * test called down.
     */
    @Before
    public void serveStub() throws Exception {
        serve();
    }

    private void down() {
        SharedPreferencesStorage.setStringValue(app, "DMZJ_HOST", "http://127.0.0.1:1");
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // setup carries the activity through create, start and resume, so initView has already
        // run. A null intent means a plain launch intent for the class.
        activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        // The main activity's list has a different id from the coordinator-based screens.
        list = activity.findViewById(type == MyMainActivity.class ? R.id.recyclerView : R.id.coordinator_recycler_view);
        return activity;
    }

    // Robolectric fires a spinner's listener again on layout: waits out that reload.
    private void settle(BooleanSupplier done) throws Exception {
        // Waits at least 500 ms even when done is already true, and then until refreshing stops,
        // so a late reload can't change the rows after the check.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end && done.getAsBoolean() && !((SwipeRefreshLayout) activity.findViewById(R.id.swiper)).isRefreshing());
    }

    private void openList(String block) throws Exception {
        // Blocked titles are stored as a comma-wrapped list, the same form the detail screen
        // writes, as checked later.
        SharedPreferencesStorage.setStringValue(app, "BLOCK_COMIC", block);
        open(MyMainActivity.class, null);
        settle(() -> rows() > 0);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void clickView(int id) {
        click(activity.findViewById(id));
    }

    /**
     * Performs a click on the list item at this index in the most recent dialog, as when choosing
     * a single-choice option.
     */
    private void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /**
     * A null entry skips typing, for dialogs without an EditText such as the tap-swap checkbox.
     * The blank entry " " is used to test input that is ignored.
     */
    private void answer(String entry) {
        if (entry != null) {
            inDialog(EditText.class).setText(entry);
        }
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void touch(View view, float x, float y) {
        // A down and an up at the same point 10 ms apart make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private View reader(Intent intent) throws Exception {
        open(ReaderActivity.class, intent);
        // Waits for either a page counter or a failure message, so the same helper also serves the
        // error case.
        idleUntil(() -> !text(R.id.reader_chapter_page).isEmpty() || text(R.id.reader_loading).endsWith("failed"));
        return activity.findViewById(R.id.reader_recycler_view);
    }

    @Test
    public void listFiltersAndPagesOnScroll() throws Exception {
        openList(",Comic 21,");
        // The newest 20 less the blocked Comic 21 and 缘之家物语.
        assertEquals(18, rows());
        assertEquals("Comic 42 | Author: Author 2 | Type: 格斗 | Followers: 5,000 | 连载中 | Updated: 2024-01-01 | Latest: 第2话",
                row(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.comic_search);
        assertEquals("SearchActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().substring(13));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("142", shadowOf(activity).getNextStartedActivity().getStringExtra("cid"));
        // This second click goes straight to the child view without idling the looper as click
        // does, and no activity is expected to start.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // From here requests fail, so the first round keeps 18 rows. serve at the end of each
        // round brings the stub back, and the later rounds expect 38, then 48, then still 48 rows.
        down();
        for (int expected : new int[]{18, 38, 48, 48}) {
            // Scrolling up a little before scrolling far down makes the list reach its end again
            // in every round.
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            // A fixed 1.5 s wait instead of a condition, because two of the rounds expect the row
            // count to stay the same.
            long end = System.currentTimeMillis() + 1500;
            idleUntil(() -> System.currentTimeMillis() > end);
            assertEquals(expected, rows());
            serve();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void listSpinnersAndSortReload() throws Exception {
        openList("");
        // Scrolls first, then picks the second sort option. settle waits until the reloaded list
        // begins with Comic 27.
        list.scrollBy(0, 100000);
        shadowOf(activity).clickMenuItem(R.id.comic_sort);
        pick(1);
        settle(() -> row(list, 0).startsWith("Comic 27 "));
        ((Spinner) activity.findViewById(R.id.category_spinner)).setSelection(1);
        settle(() -> rows() == 12);
        ((Spinner) activity.findViewById(R.id.category_area_spinner)).setSelection(1);
        settle(() -> rows() == 4 && row(list, 0).startsWith("Comic 12 "));
    }

    @Test
    public void listDraggingPausesImages() throws Exception {
        openList("");
        // Uses reflection on private fields to reach the image pipeline behind the list fragment's
        // provider.
        Object provider = getField(((MyMainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container), "mProvider");
        ImagePipelineFactory factory = ((SparseArray<ImagePipelineFactory>) getField(provider, "mFactories")).valueAt(0);
        // A 200 px upward drag must pause image loading while the finger is down. After the finger
        // lifts, loading resumes within a few loop cycles.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(true, factory.getImagePipeline().isPaused());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 100, 100, 0));
        idleUntil(() -> !factory.getImagePipeline().isPaused());
    }

    @Test
    public void listServerDownThenRefreshDropsBlockedAndShowsEmptyView() throws Exception {
        down();
        // Builds ",Comic 1,Comic 2,...,Comic 50," to block every title from Comic 1 to Comic 50.
        SharedPreferencesStorage.setStringValue(app, "BLOCK_COMIC",
                IntStream.range(1, 51).mapToObj(i -> "Comic " + i).collect(Collectors.joining(",", ",", ",")));
        open(MyMainActivity.class, null);
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        idleUntil(() -> !swiper.isRefreshing());
        // The host is down, so the first load gives no rows.
        assertEquals(0, rows());
        serve();
        ((SwipeRefreshLayout.OnRefreshListener) getField(swiper, "mListener")).onRefresh();
        idleUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE && !swiper.isRefreshing());
    }

    @Test
    public void searchOpensDetailThatBlocksAndOpensReader() throws Exception {
        open(SearchActivity.class, null);
        // The first press comes with an empty keyword and must only toast.
        clickView(R.id.coordinator_action_button);
        assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.search_keyword)).setText("缘之家");
        clickView(R.id.coordinator_action_button);
        // Expects one hit. Robolectric records started activities without launching them, so the
        // detail intent is opened by hand.
        idleUntil(() -> rows() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        open(DetailActivity.class, shadowOf(activity).getNextStartedActivity());
        idleUntil(() -> rows() == 5);
        assertEquals("缘之家物语 Author: Author 2", activity.getTitle() + " " + row(list, 0));
        // Blocking writes the comic's title, wrapped in commas, to BLOCK_COMIC.
        shadowOf(activity).clickMenuItem(R.id.detail_block);
        assertEquals(",缘之家物语,", SharedPreferencesStorage.getStringValue(app, "BLOCK_COMIC"));
        // Row 3 is a chapter row, and the intent it starts is opened in the reader.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The sticky broadcast sets the battery level that the reader shows as 40%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40));
        View pages = reader(shadowOf(activity).getNextStartedActivity());
        assertEquals("1/3 40% 第2话", text(R.id.reader_chapter_page) + " " + text(R.id.reader_battery) + " " + text(R.id.reader_chapter_title));
        // A tap at 90% of the width turns the page in the default mode, and a center tap then
        // shows the controls. Page 2/3 puts the seek bar at progress 1, and the back layout
        // visibility is 0, which is VISIBLE.
        touch(pages, pages.getWidth() * 0.9f, 10);
        touch(pages, pages.getWidth() * 0.5f, 10);
        assertEquals("2/3 1 0", text(R.id.reader_chapter_page) + " " + ((SeekBar) activity.findViewById(R.id.reader_seek_bar)).getProgress()
                + " " + activity.findViewById(R.id.reader_back_layout).getVisibility());
    }

    @Test
    public void settingsSurviveReopeningAndSetTheReader() throws Exception {
        Activity main = open(MyMainActivity.class, null);
        Menu drawer = ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu();
        // Settings is opened through the drawer menu item, and the intent it starts is opened
        // here.
        drawer.performIdentifierAction(R.id.drawer_settings, 0);
        open(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        // Turns hide-info on, sets reader mode to item 1 and turns tap-swap on. It then moves the
        // thread slider to progress 3, which SliderPreference saves as 4 because its min is 1.
        activity.findViewById(R.id.settings_reader_hide_info).performClick();
        clickView(R.id.settings_reader_mode);
        pick(1);
        clickView(R.id.settings_reader_config);
        inDialog(CheckBox.class).performClick();
        answer(null);
        clickView(R.id.settings_download_thread);
        inDialog(SeekBar.class).setProgress(3);
        // The second entry is blank, so the storage stays at /tmp/comics.
        for (String entry : new String[]{"/tmp/comics", " "}) {
            clickView(R.id.settings_other_storage);
            answer(entry);
        }
        // Reopening without an intent shows that every value was reloaded from preferences.
        open(SettingsActivity.class, null);
        assertEquals(true, ((CheckBox) activity.findViewById(R.id.settings_reader_hide_info)).isChecked());
        assertEquals("Reading mode: Right to left Chapters at once: 4 /tmp/comics", text(R.id.settings_reader_mode) + " "
                + text(R.id.settings_download_thread) + " " + SharedPreferencesStorage.getStringValue(app, "STORAGE"));

        // Right to left, taps swapped: the left third and the bar's left end go forward.
        View pages = reader(ReaderActivity.createIntent(app, Dmzjv2.TYPE, "105", "5002", "第2话"));
        // With taps swapped, a tap at 10% of the width goes forward to 2/3. The info layout
        // reports 8, which is GONE, because READER_HIDE_INFO is on.
        touch(pages, pages.getWidth() * 0.1f, 10);
        assertEquals("2/3 8", text(R.id.reader_chapter_page) + " " + activity.findViewById(R.id.reader_info_layout).getVisibility());
        // A center tap brings up the seek bar, and the wait lets it get a width from layout.
        touch(pages, pages.getWidth() * 0.5f, 10);
        SeekBar seekBar = activity.findViewById(R.id.reader_seek_bar);
        idleUntil(() -> seekBar.getWidth() > 0);
        // The touch goes to the parent at the bar's left edge plus one pixel, at half its height,
        // so normal hit testing delivers it to the bar.
        touch((View) seekBar.getParent(), seekBar.getLeft() + 1, seekBar.getTop() + seekBar.getHeight() / 2f);
        assertEquals("3/3", text(R.id.reader_chapter_page));
        // Chapter 5009 with an empty title is expected to fail to load.
        reader(ReaderActivity.createIntent(app, Dmzjv2.TYPE, "105", "5009", ""));
        assertEquals("Loading failed", text(R.id.reader_loading));

        // Opening the same source intent twice shows that the favorite flag survives, because it
        // is read back from preferences.
        drawer.performIdentifierAction(R.id.drawer_source, 0);
        Intent source = shadowOf(main).getNextStartedActivity();
        open(SourceDetailActivity.class, source);
        clickView(R.id.source_detail_favorite);
        open(SourceDetailActivity.class, source);
        assertEquals("Title: Dmzjv2 Favorite: Yes", text(R.id.source_detail_title) + " " + text(R.id.source_detail_favorite));
    }

    @Test
    public void tagsStayAndChaptersDownloadThenScanAndDelete() throws Exception {
        Intent tags = TagEditorActivity.createIntent(app, Dmzjv2.TYPE, "107");
        // " Romance " is trimmed before saving, and the blank second entry adds nothing, which
        // leaves exactly one tag.
        for (String entry : new String[]{" Romance ", " "}) {
            open(TagEditorActivity.class, tags);
            clickView(R.id.coordinator_action_button);
            answer(entry);
        }
        open(TagEditorActivity.class, tags);
        assertEquals("1 Romance", rows() + " " + row(list, 0));

        // Storage is pointed at the cache folder, so downloads land there.
        SharedPreferencesStorage.setStringValue(app, "STORAGE", app.getCacheDir().getPath());
        open(TaskActivity.class, TaskActivity.createIntent(app, Dmzjv2.TYPE, "107"));
        idleUntil(() -> rows() == 3);
        assertEquals("第3话 - waiting", row(list, 0));
        // While the host is down, every chapter fails, and the last row reaching failed shows the
        // run is over. After serve, a second press retries all three chapters and each ends done.
        down();
        clickView(R.id.coordinator_action_button);
        idleUntil(() -> row(list, 2).equals("第1话 - failed"));
        serve();
        clickView(R.id.coordinator_action_button);
        idleUntil(() -> IntStream.range(0, 3).allMatch(i -> row(list, i).endsWith("done")));
        // The chapter saved three page files, which TaskActivity names 1, 2 and 3.
        assertEquals(3, new File(app.getCacheDir(), "download/1/107/7001").list().length);
        open(SettingsActivity.class, null);
        String toasts = "";
        // The first scan counts 3 chapters, delete removes the download folder, and the second
        // scan counts 0.
        for (int id : new int[]{R.id.settings_download_scan, R.id.settings_download_delete, R.id.settings_download_scan}) {
            clickView(id);
            toasts += ShadowToast.getTextOfLatestToast() + ", ";
        }
        assertEquals("3 chapters downloaded, Downloads deleted, 0 chapters downloaded, ", toasts);
    }
}
