/*
 * Binds SourceDetailActivity's type, title and favorite options, and makes the favorite option
 * call onSourceFavoriteClick when tapped. The favorite option is looked up once and used both as a
 * field and as the click target; unbind clears the three fields, detaches that listener and then
 * defers to BackActivity_ViewBinding.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.ui.widget.Option;

public class SourceDetailActivity_ViewBinding extends BackActivity_ViewBinding {
    private SourceDetailActivity target;

    private View view7f090061;

    @UiThread
    public SourceDetailActivity_ViewBinding(SourceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SourceDetailActivity_ViewBinding(final SourceDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mSourceType = Utils.findRequiredViewAsType(source, R.id.source_detail_type, "field 'mSourceType'", Option.class);
        target.mSourceTitle = Utils.findRequiredViewAsType(source, R.id.source_detail_title, "field 'mSourceTitle'", Option.class);
        // One lookup serves both the field and the click handler, which is why its error
        // description names both.
        view = Utils.findRequiredView(source, R.id.source_detail_favorite, "field 'mSourceFavorite' and method 'onSourceFavoriteClick'");
        // castView checks that the view already found is an Option and throws with the field name
        // if it is not.
        target.mSourceFavorite = Utils.castView(view, R.id.source_detail_favorite, "field 'mSourceFavorite'", Option.class);
        view7f090061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSourceFavoriteClick();
            }
        });
    }

    @Override
    public void unbind() {
        SourceDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSourceType = null;
        target.mSourceTitle = null;
        target.mSourceFavorite = null;

        // view7f090061 refers to the same view as mSourceFavorite, so the listener is removed
        // through it after the field has been nulled.
        view7f090061.setOnClickListener(null);
        view7f090061 = null;

        super.unbind();
    }
}
