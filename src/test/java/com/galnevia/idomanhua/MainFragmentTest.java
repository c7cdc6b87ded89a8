package com.galnevia.idomanhua;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.*;
import android.widget.Spinner;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.galnevia.idomanhua.Start.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MyMainActivity activity;
    private RecyclerView list;

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void open(String host, String block) throws Exception {
        Start.serve();
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "BLOCK_COMIC", block);
        if (host != null) {
            SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "DMZJ_HOST", host);
        }
        activity = Robolectric.setupActivity(MyMainActivity.class);
        list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> host != null || rows() > 0);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listsFiltersAndPagesOnScroll() throws Exception {
        open(null, ",Comic 21,");
        // The newest 20 less the blocked Comic 21 and 缘之家物语.
        assertEquals(18, rows());
        assertEquals("Comic 42 | Author: Author 2 | Type: 格斗 | Followers: 5,000 | 连载中 | Updated: 2024-01-01 | Latest: 第2话",
                row(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        click(R.id.comic_search);
        assertEquals("SearchActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().substring(13));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("142", shadowOf(activity).getNextStartedActivity().getStringExtra("cid"));
        for (int expected : new int[]{38, 48, 48}) {
            list.scrollBy(0, 100000);
            long end = System.currentTimeMillis() + 1500;
            idleUntil(() -> System.currentTimeMillis() > end);
            assertEquals(expected, rows());
        }
        // The last page is empty, the list is not.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    private void click(int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
    }

    @Test
    public void spinnersAndSortReload() throws Exception {
        open(null, "");
        ((Spinner) activity.findViewById(R.id.category_spinner)).setSelection(1);
        idleUntil(() -> rows() == 12);
        ((Spinner) activity.findViewById(R.id.category_area_spinner)).setSelection(1);
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        idleUntil(() -> rows() == 4 && row(list, 3).contains("冒险") && !swiper.isRefreshing());
        click(R.id.comic_sort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idleUntil(() -> row(list, 0).startsWith("Comic 12 "));
    }

    @Test
    public void refreshDropsBlockedAndShowsEmptyView() throws Exception {
        open(null, "");
        StringBuilder all = new StringBuilder(",");
        for (int i = 1; i <= 50; i++) {
            all.append(i == 7 ? "缘之家物语" : "Comic " + i).append(',');
        }
        SharedPreferencesStorage.setStringValue(activity, "BLOCK_COMIC", all.toString());
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        ((SwipeRefreshLayout.OnRefreshListener) field(swiper, "mListener")).onRefresh();
        idleUntil(() -> rows() == 0 && !swiper.isRefreshing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void draggingPausesImages() throws Exception {
        open(null, "");
        Object provider = field(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container), "mProvider");
        ImagePipelineFactory factory = ((SparseArray<ImagePipelineFactory>) field(provider, "mFactories")).valueAt(0);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(true, factory.getImagePipeline().isPaused());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 100, 100, 0));
        idleUntil(() -> !factory.getImagePipeline().isPaused());
    }

    @Test
    public void serverDownLeavesListEmptyAndStopsRefreshing() throws Exception {
        open("http://127.0.0.1:1", "");
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        idleUntil(() -> !swiper.isRefreshing());
        assertEquals(0, rows());
    }
}
