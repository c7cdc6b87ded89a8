/*
 * Binds MyMainActivity's drawer layout, navigation view, fragment container and loading view from
 * the inflated layout into its fields, and clears them again on unbind. The constructor first lets
 * BaseActivity_ViewBinding bind its own views and then looks up these four required views; unbind
 * reverses this, nulling the fields before handing off to the base class.
 */
package com.galnevia.idomanhua.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;

public class MyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyMainActivity target;

    @UiThread
    public MyMainActivity_ViewBinding(MyMainActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMainActivity_ViewBinding(MyMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.main_navigation_view, "field 'mNavigationView'", NavigationView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mFrameLayout'", FrameLayout.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    }

    @Override
    public void unbind() {
        MyMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.mFrameLayout = null;
        target.loadingView = null;

        super.unbind();
    }
}
