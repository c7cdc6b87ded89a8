/*
 * Routes taps on the coordinator action button to TaskActivity.onActionButtonClick through a
 * debouncing listener, after CoordinatorActivity_ViewBinding has bound its own views. It sets no
 * activity fields; it only holds the button so that unbind can detach the listener and then call
 * the parent unbind.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;

public class TaskActivity_ViewBinding extends CoordinatorActivity_ViewBinding {
    private TaskActivity target;

    private View view7f09005f;

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskActivity_ViewBinding(final TaskActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails with an IllegalStateException if the layout lacks coordinator_action_button.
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
        TaskActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        view7f09005f.setOnClickListener(null);
        view7f09005f = null;

        super.unbind();
    }
}
