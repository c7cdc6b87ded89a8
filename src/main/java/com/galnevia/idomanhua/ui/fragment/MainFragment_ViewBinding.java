package com.galnevia.idomanhua.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevia.idomanhua.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View view7f0900a1;

  private View view7f0900a2;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.category_spinner, "field 'categorySpinner' and method 'onCategoryItemSelected'");
    target.categorySpinner = Utils.castView(view, R.id.category_spinner, "field 'categorySpinner'", Spinner.class);
    view7f0900a1 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCategoryItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.category_area_spinner, "field 'categoryAreaSpinner' and method 'onCategoryAreaItemSelected'");
    target.categoryAreaSpinner = Utils.castView(view, R.id.category_area_spinner, "field 'categoryAreaSpinner'", Spinner.class);
    view7f0900a2 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCategoryAreaItemSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.categorySpinner = null;
    target.categoryAreaSpinner = null;
    target.emptyView = null;

    ((AdapterView<?>) view7f0900a1).setOnItemSelectedListener(null);
    view7f0900a1 = null;
    ((AdapterView<?>) view7f0900a2).setOnItemSelectedListener(null);
    view7f0900a2 = null;
  }
}
