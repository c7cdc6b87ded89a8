package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;

public class CoordinatorActivity_ViewBinding extends BackActivity_ViewBinding {
    private CoordinatorActivity target;

    @UiThread
    public CoordinatorActivity_ViewBinding(CoordinatorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoordinatorActivity_ViewBinding(CoordinatorActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.coordinator_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mActionButton = Utils.findRequiredViewAsType(source, R.id.coordinator_action_button, "field 'mActionButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        CoordinatorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mActionButton = null;

        super.unbind();
    }
}
