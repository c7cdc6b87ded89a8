package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

/**
 * BackActivity's up arrow is the action bar's, so there is no view to bind here either.
 */
public class BackActivity_ViewBinding extends BaseActivity_ViewBinding {
    @UiThread
    public BackActivity_ViewBinding(BackActivity target, View source) {
        super(target, source);
    }
}
