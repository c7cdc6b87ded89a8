/*
 * Connects the coordinator action button to TagEditorActivity.onActionButtonClick, on top of what
 * CoordinatorActivity_ViewBinding binds. No activity fields are set here; the binding only keeps
 * the button so that unbind can remove its listener before the parent unbind runs.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;

public class TagEditorActivity_ViewBinding extends CoordinatorActivity_ViewBinding {
    private TagEditorActivity target;

    private View view7f09005f;

    @UiThread
    public TagEditorActivity_ViewBinding(TagEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagEditorActivity_ViewBinding(final TagEditorActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // If coordinator_action_button is missing, this lookup throws, naming onActionButtonClick
        // in the message.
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
        TagEditorActivity target = this.target;
        if (target == null) {
            // A repeated unbind throws because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        view7f09005f.setOnClickListener(null);
        view7f09005f = null;

        super.unbind();
    }
}
