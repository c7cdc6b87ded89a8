package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;

public class SearchActivity_ViewBinding extends CoordinatorActivity_ViewBinding {
    private SearchActivity target;

    private View view7f09005f;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mKeyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'mKeyword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.coordinator_action_button, "method 'onActionButtonClick'");
        view7f09005f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onActionButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mKeyword = null;

        view7f09005f.setOnClickListener(null);
        view7f09005f = null;

        super.unbind();
    }
}
