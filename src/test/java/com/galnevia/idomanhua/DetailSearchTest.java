package com.galnevia.idomanhua;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galnevia.idomanhua.ui.activity.DetailActivity;
import com.galnevia.idomanhua.ui.activity.MyMainActivity;
import com.galnevia.idomanhua.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.galnevia.idomanhua.Start.idleUntil;
import static com.galnevia.idomanhua.Start.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailSearchTest {
    @Before
    public void serve() throws Exception {
        Start.serve();
    }

    @Test
    public void searchOpensDetailWhoseChapterOpensReader() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.coordinator_recycler_view);
        ((EditText) search.findViewById(R.id.search_keyword)).setText("缘之家");
        search.findViewById(R.id.coordinator_action_button).performClick();
        idleUntil(() -> results.getAdapter().getItemCount() == 1);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.coordinator_recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("缘之家物语", detail.getTitle());
        assertEquals("[Author: Author 2]", rowTexts(rows, 0).toString());
        assertEquals("[第1话]", rowTexts(rows, 4).toString());
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("7002", shadowOf(detail).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void emptyKeywordDoesNotSearch() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_keyword)).setText("  ");
        search.findViewById(R.id.coordinator_action_button).performClick();
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.coordinator_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void blockDropsComicFromList() throws Exception {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.createIntent(RuntimeEnvironment.getApplication(), null, 1, "121")).setup().get();
        idleUntil(() -> "Comic 21".equals(detail.getTitle()));
        shadowOf(detail).clickMenuItem(R.id.detail_block);
        MyMainActivity main = Robolectric.setupActivity(MyMainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Comic 42", rowTexts(list, 0).get(0));
    }
}
