/*
 * Base fragment: onCreateView inflates the subclass's layout, binds ButterKnife to it, and only
 * then calls initView, so initView can use the bound fields. The Unbinder kept here is released in
 * onDestroyView.
 */
package com.galnevia.idomanhua.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;

import butterknife.*;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder was set in onCreateView, which runs before this.
        unbinder.unbind();
    }

    protected abstract void initView();

    protected abstract int getLayoutRes();
}
