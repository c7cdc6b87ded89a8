/*
 * Adds no views of its own and forwards to BaseActivity_ViewBinding, so unbind clears the target
 * there.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

public class BackActivity_ViewBinding extends BaseActivity_ViewBinding {
    @UiThread
    public BackActivity_ViewBinding(BackActivity target, View source) {
        super(target, source);
    }
}
