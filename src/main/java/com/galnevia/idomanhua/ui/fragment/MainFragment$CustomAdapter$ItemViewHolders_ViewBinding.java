package com.galnevia.idomanhua.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnevia.idomanhua.R;

/**
 * Binds the ItemViewHolders fields to views in one inflated row and clears them on unbind.
 */
public class MainFragment$CustomAdapter$ItemViewHolders_ViewBinding implements Unbinder {
  private MainFragment.CustomAdapter.ItemViewHolders target;

  @UiThread
  public MainFragment$CustomAdapter$ItemViewHolders_ViewBinding(MainFragment.CustomAdapter.ItemViewHolders target,
      View source) {
    this.target = target;

    // Throws if a required view is missing or has a different type, so the row layout must contain
    // every id listed here.
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", SimpleDraweeView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.bookType = Utils.findRequiredViewAsType(source, R.id.book_type, "field 'bookType'", TextView.class);
    target.bookFollower = Utils.findRequiredViewAsType(source, R.id.book_follower, "field 'bookFollower'", TextView.class);
    target.bookStatus = Utils.findRequiredViewAsType(source, R.id.book_status, "field 'bookStatus'", TextView.class);
    target.bookLastUpdate = Utils.findRequiredViewAsType(source, R.id.book_last_update, "field 'bookLastUpdate'", TextView.class);
    target.bookLastChapter = Utils.findRequiredViewAsType(source, R.id.book_last_chapter, "field 'bookLastChapter'", TextView.class);
    target.bookRating = Utils.findRequiredViewAsType(source, R.id.book_rating, "field 'bookRating'", TextView.class);
    // Bound as a plain View because only its visibility is changed.
    target.bookRatingLayout = Utils.findRequiredView(source, R.id.book_rating_layout, "field 'bookRatingLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment.CustomAdapter.ItemViewHolders target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails fast.
    this.target = null;

    target.bookCover = null;
    target.bookTitle = null;
    target.bookAuthor = null;
    target.bookType = null;
    target.bookFollower = null;
    target.bookStatus = null;
    target.bookLastUpdate = null;
    target.bookLastChapter = null;
    target.bookRating = null;
    target.bookRatingLayout = null;
  }
}
