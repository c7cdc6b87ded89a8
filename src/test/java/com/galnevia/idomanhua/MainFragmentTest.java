package com.galnevia.idomanhua;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.galnevia.idomanhua.fresco.ControllerBuilderProvider;
import com.galnevia.idomanhua.source.Dmzjv2;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.DetailActivity;
import com.galnevia.idomanhua.ui.activity.MyMainActivity;
import com.galnevia.idomanhua.ui.activity.SearchActivity;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.galnevia.idomanhua.Start.idleUntil;
import static com.galnevia.idomanhua.Start.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MyMainActivity activity;
    private RecyclerView list;

    private void open(String block) throws Exception {
        Start.serve();
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "BLOCK_COMIC", block);
        activity = Robolectric.setupActivity(MyMainActivity.class);
        list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void listsFiltersAndPagesOnScroll() throws Exception {
        open(",Comic 21,");
        // The newest 20 lose the blocked Comic 21 and 缘之家物语.
        assertEquals(18, rows());
        assertEquals("[Comic 42, Author: Author 2, Type: 格斗, Followers: 5,000, 连载中, Updated: 2024-01-01, Latest: 第2话]",
                rowTexts(list, 0).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        for (int expected : new int[]{38, 48, 48}) {
            list.scrollBy(0, 100000);
            settle();
            assertEquals(expected, rows());
        }
        // The last, empty page keeps the list and hides the empty view.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void spinnersAndSortReload() throws Exception {
        open("");
        ((Spinner) activity.findViewById(R.id.category_spinner)).setSelection(1);
        idleUntil(() -> rows() == 12);
        ((Spinner) activity.findViewById(R.id.category_area_spinner)).setSelection(1);
        idleUntil(() -> rows() == 4);
        shadowOf(activity).clickMenuItem(R.id.comic_sort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idleUntil(() -> rowTexts(list, 0).get(0).equals("Comic 12"));
        for (int i = 0; i < 4; i++) {
            assertTrue(rowTexts(list, i).contains("Type: 冒险"));
        }
    }

    @Test
    public void refreshDropsBlockedAndShowsEmptyView() throws Exception {
        open("");
        StringBuilder all = new StringBuilder(",缘之家物语,");
        for (int i = 1; i <= 50; i++) {
            all.append("Comic ").append(i).append(',');
        }
        SharedPreferencesStorage.setStringValue(activity, "BLOCK_COMIC", all.toString());
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swiper)).onRefresh();
        idleUntil(() -> rows() == 0 && !swiper.isRefreshing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void rowAndMenuOpenScreens() throws Exception {
        open("");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("121", shadowOf(activity).getNextStartedActivity().getStringExtra("cid"));
        shadowOf(activity).clickMenuItem(R.id.comic_search);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draggingPausesImages() throws Exception {
        open("");
        Field field = Class.forName(DetailActivity.class.getPackage().getName().replace("activity", "fragment.MainFragment"))
                .getDeclaredField("mProvider");
        field.setAccessible(true);
        ControllerBuilderProvider provider = (ControllerBuilderProvider) field.get(
                activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container));
        Field factories = ControllerBuilderProvider.class.getDeclaredField("mFactories");
        factories.setAccessible(true);
        ImagePipelineFactory factory = ((android.util.SparseArray<ImagePipelineFactory>) factories.get(provider)).get(Dmzjv2.TYPE);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertTrue(factory.getImagePipeline().isPaused());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 100, 100, 0));
        idleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(factory.getImagePipeline().isPaused());
    }

    @Test
    public void serverDownLeavesListEmptyAndStopsRefreshing() throws Exception {
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "DMZJ_HOST", "http://127.0.0.1:1");
        activity = Robolectric.setupActivity(MyMainActivity.class);
        SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
        idleUntil(() -> !swiper.isRefreshing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
