/*
 * Fixes the creation order for every screen: inflate the layout from getLayoutRes, bind views with
 * ButterKnife, then call initView, so that initView can use bound fields. onDestroy unbinds before
 * the superclass teardown.
 */
package com.galnevia.idomanhua.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.*;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();
}
