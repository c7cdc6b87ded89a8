/*
 * Shows a paged, filterable list of comics from one default source and lets the user open a comic,
 * search or change the sort order. initView sets up state, fills two spinners from the source's
 * category attributes, and wires scroll, pull-to-refresh and spinner events, all of which lead to
 * queryCategory. queryCategory builds a category string from the spinner selections and the sort
 * choice, subscribes to Manga.getCategoryComic, and either replaces or extends comicList, which
 * the adapter and the row click handler both read by position. The pageIndex and isLoading fields
 * order the paging: next-page loads are dropped while one is pending, and refreshes cancel pending
 * requests and restart at page 0.
 */
package com.galnevia.idomanhua.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galnevia.idomanhua.App;
import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.core.Manga;
import com.galnevia.idomanhua.fresco.ControllerBuilderProvider;
import com.galnevia.idomanhua.manager.SourceManager;
import com.galnevia.idomanhua.misc.Pair;
import com.galnevia.idomanhua.model.Comic;
import com.galnevia.idomanhua.model.Source;
import com.galnevia.idomanhua.parser.Category;
import com.galnevia.idomanhua.parser.Parser;
import com.galnevia.idomanhua.source.Dmzjv2;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.DetailActivity;
import com.galnevia.idomanhua.ui.activity.SearchActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiper)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.category_spinner)
    Spinner categorySpinner;
    @BindView(R.id.category_area_spinner)
    Spinner categoryAreaSpinner;

    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Builds image controllers for covers from the source manager's header getter; it is paused
     * while the list is dragged and resumed when scrolling stops.
     */
    private ControllerBuilderProvider mProvider;
    private CustomAdapter customAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Source dmzjv2Source;
    private Category dmzjv2Category;
    /**
     * Zero-based page of the latest request: set to 0 on refresh, raised before each next-page
     * request and lowered again if that request fails.
     */
    private int pageIndex;
    /**
     * Holds in-flight requests so a refresh can cancel them and onDestroyView can unsubscribe them
     * all.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Groups digits in threes for follower counts, e.g. 1234567 formats as 1,234,567 with the
     * default locale's separator.
     */
    private DecimalFormat decimalFormat;
    /**
     * Index of the chosen sort option in the sort dialog: 0 (latest update) sends "1" as args[5],
     * 1 (hot) sends "0".
     */
    private int sorting;
    /**
     * Set when a request starts and cleared on success, on error or on a setup exception; it only
     * blocks next-page loads, never refreshes.
     */
    private boolean isLoading;
    /**
     * Rows backing the adapter, changed only in the success callback, which runs on the main
     * thread.
     */
    private List<Comic> comicList;
    /**
     * Attribute indexes checked against the category; its length also sizes the args array, so
     * args[0], args[1] and args[5] exist.
     */
    private int[] type = {0, 1, 2, 3, 4, 5};
    @Override
    protected void initView() {

        setHasOptionsMenu(true);

        isLoading = false;
        pageIndex = 0;
        sorting = 0;
        decimalFormat = new DecimalFormat("###,###,###,###,###");

        dmzjv2Source = Dmzjv2.getDefaultSource();
        // The category comes from the parser for the default source's type; initSpinner and
        // queryCategory both read it, so it must be set before them.
        dmzjv2Category = SourceManager.getInstance(this).getParser(dmzjv2Source.getType()).getCategory();

        mProvider = new ControllerBuilderProvider(getActivity(), SourceManager.getInstance(this).new HeaderGetter(),
                true);
        compositeSubscription = new CompositeSubscription();
        comicList = new ArrayList<Comic>();

        // Must run before any queryCategory call, because queryCategory reads the selected items
        // of both spinners.
        initSpinner();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        customAdapter = new CustomAdapter();

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Asks for the next page once the last visible row is within four of the end, e.g.
                // with 20 rows from position 16 on; dy > 0 limits this to downward scrolls, and
                // repeated calls are dropped while isLoading is set.
                if (linearLayoutManager.findLastVisibleItemPosition() >= customAdapter.getItemCount() - 4 && dy > 0) {
                    queryCategory(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Resume image loading where it was stopped.
                        mProvider.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Stop loading pictures while the list is dragged
                        mProvider.pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        recyclerView.setAdapter(customAdapter);


        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh runs half a second after the pull, posted to a Handler on the thread
                // that called onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        queryCategory(true);
                    }
                }, 500);
            }
        });

        // First load of page 0. Spinner selection callbacks may also fire once their adapters are
        // set. Each of those calls restarts the request.
        queryCategory(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main;
    }

    /**
     * Every position uses the item type and the item row layout; binding reads comicList at the
     * adapter position.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_HEADER = 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comic_list_row, parent, false);
            return new ItemViewHolders(layoutView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Any exception while binding is printed and the row stays partly bound instead of
            // crashing the list.
            try {
                if (holder instanceof ItemViewHolders) {
                    Comic comic = comicList.get(position);
                    // Covers are decoded at a third of the app's cover size; a null or empty cover
                    // clears the controller so a recycled row does not keep the previous comic's
                    // image.
                    if (comic.getCover() != null && comic.getCover().length() > 0) {
                        Log.i("Comic cover 1", comic.getCover());
                        ImageRequest request = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(comic.getCover()))
                                .setResizeOptions(new ResizeOptions(App.mCoverWidthPixels / 3, App.mCoverHeightPixels / 3)).build();

                        ((ItemViewHolders) holder).bookCover.setController(
                                mProvider.get(comic.getSource())
                                        .setImageRequest(request).build());
                    } else {
                        ((ItemViewHolders) holder).bookCover.setController(null);
                    }

                    ((ItemViewHolders) holder).bookTitle.setText(comic.getTitle());

                    // This field and the ones below follow one rule: fill and show when present,
                    // otherwise set GONE, so a recycled row never shows another comic's text.
                    if (comic.getAuthor() != null && comic.getAuthor().length() > 0) {
                        ((ItemViewHolders) holder).bookAuthor
                                .setText(String.format(getString(R.string.book_author), comic.getAuthor()));
                        ((ItemViewHolders) holder).bookAuthor.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolders) holder).bookAuthor.setVisibility(View.GONE);
                    }

                    if (comic.getUpdate() != null && comic.getUpdate().length() > 0) {
                        ((ItemViewHolders) holder).bookLastUpdate
                                .setText(String.format(getString(R.string.book_last_update), comic.getUpdate()));
                        ((ItemViewHolders) holder).bookLastUpdate.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolders) holder).bookLastUpdate.setVisibility(View.GONE);
                    }

                    if (comic.getType() != null && comic.getType().length() > 0) {
                        ((ItemViewHolders) holder).bookType
                                .setText(String.format(getString(R.string.book_type), comic.getType()));
                        ((ItemViewHolders) holder).bookType.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolders) holder).bookType.setVisibility(View.GONE);
                    }

                    // Shown only for a positive count; zero hides the follower line.
                    if (comic.getNumberOfReader() > 0) {
                        ((ItemViewHolders) holder).bookFollower
                                .setText(String.format(getString(R.string.book_follower), decimalFormat.format(comic.getNumberOfReader())));
                        ((ItemViewHolders) holder).bookFollower.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolders) holder).bookFollower.setVisibility(View.GONE);
                    }

                    if (comic.getStatus() != null && comic.getStatus().length() > 0) {
                        ((ItemViewHolders) holder).bookStatus.setText(comic.getStatus());
                        ((ItemViewHolders) holder).bookStatus.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolders) holder).bookStatus.setVisibility(View.GONE);
                    }

                    // The whole rating layout is toggled, not only its text view.
                    if (comic.getRating() != null && comic.getRating().length() > 0) {
                        ((ItemViewHolders) holder).bookRating
                                .setText(String.format(getString(R.string.book_rating), comic.getRating()));
                        ((ItemViewHolders) holder).bookRatingLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolders) holder).bookRatingLayout.setVisibility(View.GONE);
                    }

                    if (comic.getChapter() != null && comic.getChapter().length() > 0) {
                        ((ItemViewHolders) holder).bookLastChapter
                                .setText(String.format(getString(R.string.book_last_chapter), comic.getChapter()));
                        ((ItemViewHolders) holder).bookLastChapter.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolders) holder).bookLastChapter.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemViewType(int position) {

            return VIEW_TYPE_ITEM;

        }
        @Override
        public int getItemCount() {
            return comicList.size();
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View view) {
                super(view);

            }
        }

        public class ItemViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.book_cover)
            SimpleDraweeView bookCover;
            @BindView(R.id.book_title)
            TextView bookTitle;
            @BindView(R.id.book_author)
            TextView bookAuthor;
            @BindView(R.id.book_follower)
            TextView bookFollower;
            @BindView(R.id.book_status)
            TextView bookStatus;
            @BindView(R.id.book_last_chapter)
            TextView bookLastChapter;
            @BindView(R.id.book_last_update)
            TextView bookLastUpdate;

            @BindView(R.id.book_type)
            TextView bookType;
            @BindView(R.id.book_rating)
            TextView bookRating;
            @BindView(R.id.book_rating_layout)
            View bookRatingLayout;

            private View itemView;

            /**
             * Binds the row's views with ButterKnife and makes the holder the click listener for
             * the whole row.
             */
            public ItemViewHolders(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.itemView = itemView;
                this.itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                // The position is NO_POSITION when the row was removed or the data changed before
                // layout, so reading comicList would be out of range.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Comic comic = comicList.get(getAdapterPosition());
                // Opens the detail screen for the tapped comic's source and cid.
                Intent intent = DetailActivity.createIntent(getActivity(), null, comic.getSource(), comic.getCid());
                startActivity(intent);
            }
        }

        public void setLoaded() {

        }
    }
    /**
     * Goes through each attribute index the category has: index 0 fills the category spinner,
     * index 1 fills the area spinner, and the other indexes get no spinner. queryCategory casts
     * each selected item to Pair and sends its second value.
     */
    private void initSpinner() {

        for (int i = 0; i != type.length; i++) {

            if (dmzjv2Category.hasAttribute(type[i])) {

                if (!dmzjv2Category.isComposite())
                {

                }

                if (type[i] == 0) {
                    categorySpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_spinner,
                            dmzjv2Category.getAttrList(type[i])));
                }
                if (type[i] == 1) {

                    categoryAreaSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_spinner,
                            dmzjv2Category.getAttrList(type[i])));
                }
            }
        }

    }
    /**
     * Bound by ButterKnife; a change in either spinner restarts the list from page 0.
     */
    @OnItemSelected(R.id.category_spinner)
    public void onCategoryItemSelected(AdapterView<?> parent, View view, int position, long id) {

        swipeRefreshLayout.setRefreshing(true);
        queryCategory(true);
    }


    @OnItemSelected(R.id.category_area_spinner)
    public void onCategoryAreaItemSelected(AdapterView<?> parent, View view, int position, long id) {

        swipeRefreshLayout.setRefreshing(true);
        queryCategory(true);
    }
    /**
     * Loads one page of comics for the current filters. With isRefresh true it starts again at
     * page 0; otherwise it appends the next page. The success callback filters and shows the rows,
     * the error callback rolls back paging, and both clear the spinner and isLoading.
     */
    public void queryCategory(final boolean isRefresh) {
        // A refresh always goes ahead, even over a pending load; only next-page requests are
        // dropped.
        if (isLoading && !isRefresh) {
            return;
        }
        isLoading = true;
        try {
            if (isRefresh) {
                pageIndex = 0;
                // Cancels pending page loads so their results cannot be appended to the refreshed
                // list.
                compositeSubscription.clear();
                swipeRefreshLayout.setRefreshing(true);
            } else {
                // Raised before the request; the error callback undoes it, so a failed page is
                // tried again on the next scroll.
                pageIndex++;
            }

            new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);

            Parser parser = SourceManager.getInstance(this).getParser(dmzjv2Source.getType());
            System.out.println("~~~~~~~~~~~~~~~~~~~dmzjv2Source.getType()~=" + dmzjv2Source.getType());
            // One argument per attribute index, empty by default; position 0 comes from the
            // category spinner, 1 from the area spinner and 5 from sorting, e.g. sorting 1 gives
            // {cat, area, "", "", "", "0"}.
            String[] args = new String[type.length];
            for (int i = 0; i != args.length; i++) {
                args[i] = "";
            }
            // If a spinner has no selection or its item is not a Pair, the exception reaches the
            // catch below, which stops the refresh spinner and clears isLoading.
            args[0] = String.valueOf(((Pair) categorySpinner.getSelectedItem()).second);
            args[1] = String.valueOf(((Pair) categoryAreaSpinner.getSelectedItem()).second);

            switch (sorting) {
                case 0:
                    args[5] = "1";
                    break;
                case 1:
                    args[5] = "0";
                    break;
                default:
                    break;
            }


            // The category turns the argument array into the string the parser uses to pick the
            // listing.
            String category = dmzjv2Category.getFormat(args);

            System.out.println("~~~~~~~~~~~~~~~~~~~dmzjv2Category.getFormat(args~=" + dmzjv2Category.getFormat(args));

            // Results are observed on the main thread because the callback changes comicList and
            // views.
            this.compositeSubscription.add(Manga.getCategoryComic(parser, category, pageIndex)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Action1<List<Comic>>() {
                                @Override
                                public void call(List<Comic> comics) {
                                    // Old rows are dropped only when the new page arrives, so the
                                    // previous list stays visible during a refresh.
                                    if (isRefresh) {
                                        comicList.clear();
                                    }

                                    // A title is blocked when the stored BLOCK_COMIC string holds
                                    // it between commas, e.g. "Foo" matches ",Bar,Foo,"; titles
                                    // containing the fixed literal are also removed.
                                    String block_comic = SharedPreferencesStorage.getStringValue(getActivity(), "BLOCK_COMIC");

                                    for (int i = 0; i < comics.size(); i++) {
                                        Comic comic = comics.get(i);
                                        if(comic.getTitle().contains("缘之家") || block_comic.contains("," + comic.getTitle() + ","))
                                        {
                                            // Removing shifts later items down by one, so i is
                                            // stepped back to check the item now at the same
                                            // index.
                                            comics.remove(i);
                                            i--;
                                        }
                                    }

                                    comicList.addAll(comics);
                                    customAdapter.notifyDataSetChanged();

                                    // Visibility follows the whole list, so an empty last page
                                    // does not show it over the rows already listed.
                                    emptyView.setVisibility(comicList.size() == 0 ? View.VISIBLE : View.GONE);

                                    swipeRefreshLayout.setRefreshing(false);
                                    isLoading = false;
                                }

                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // Only a failed next-page request rolls back pageIndex; a
                                    // refresh stays at page 0.
                                    if (!isRefresh) {
                                        pageIndex--;
                                    }

                                    swipeRefreshLayout.setRefreshing(false);
                                    isLoading = false;
                                }
                            }));
        } catch (Exception e) {
            // Setup failures, such as the spinner casts above, end the load here without any
            // callback.
            e.printStackTrace();

            swipeRefreshLayout.setRefreshing(false);
            isLoading = false;
        }
    }
    @Override
    public void onDestroyView() {
        // Stops pending callbacks from touching views after they are destroyed.
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_comic, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.comic_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            // Opens a single-choice dialog with the current sort preselected; picking an option
            // stores it, refreshes from page 0 and closes the dialog.
            case R.id.comic_sort:

                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

                CharSequence[] sortings = {getString(R.string.latest_update), getString(R.string.hot)};

                adb.setSingleChoiceItems(sortings, sorting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int selection) {
                        sorting = selection;
                        queryCategory(true);

                        dialog.dismiss();
                    }

                });

                adb.setTitle(getString(R.string.sorting));
                adb.show();
                break;
        }

        // The superclass result is returned for the search and sort items too.
        return super.onOptionsItemSelected(item);
    }

}
