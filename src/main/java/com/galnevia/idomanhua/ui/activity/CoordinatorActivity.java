/*
 * A base screen that shows a vertical list of text rows and a floating button. Subclasses fill the
 * list through setRows and handle taps by overriding onItemClick, which receives the row position.
 * The adapter reads mRows directly, so the rows should change only through setRows, which notifies
 * the adapter.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.TextView;

import butterknife.BindView;

import com.galnevia.idomanhua.R;

import java.util.*;

public abstract class CoordinatorActivity extends BackActivity {
    @BindView(R.id.coordinator_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.coordinator_action_button) FloatingActionButton mActionButton;

    protected final List<String> mRows = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coordinator;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mRows.get(position));
                // getAdapterPosition is read at click time rather than at bind time, so a row that
                // has moved reports its current index; during a pending layout change it can be
                // NO_POSITION (-1).
                holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        });
    }

    /**
     * Copies the rows into mRows rather than keeping the caller's list, then redraws all rows.
     */
    protected void setRows(List<String> rows) {
        mRows.clear();
        mRows.addAll(rows);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Does nothing by default; subclasses decide what a tap means.
     */
    protected void onItemClick(int position) {
    }
}
