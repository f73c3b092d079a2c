/*
 * Looks up the views DiscoverToSolveFeedFragment uses and assigns them to its fields. It also
 * wires the ask and practice cards to that fragment's redirectAskCard and onClickCardPractice
 * methods. unbind clears those fields and both card listeners, and may run only once.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zalririo.activities.R;

public class DiscoverToSolveFeedFragment_ViewBinding implements Unbinder {
  private DiscoverToSolveFeedFragment target;

  /**
   * Both view fields hold the clickable cards only so unbind can remove their listeners.
   */
  private View view2131361975;

  private View view2131361976;

  public DiscoverToSolveFeedFragment_ViewBinding(final DiscoverToSolveFeedFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFilterSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFeedTypeFilter, "field 'mFilterSubjectRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.textViewNoMoreQuestions = Utils.findRequiredViewAsType(source, R.id.view_textview_label_blank, "field 'textViewNoMoreQuestions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardAsk, "field 'cardAsk' and method 'redirectAskCard'");
    target.cardAsk = Utils.castView(view, R.id.cardAsk, "field 'cardAsk'", CardView.class);
    view2131361975 = view;
    // The handler ignores the clicked view and calls redirectAskCard with no arguments. Debouncing
    // merges rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.redirectAskCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardPractice, "field 'cardPractice' and method 'onClickCardPractice'");
    target.cardPractice = Utils.castView(view, R.id.cardPractice, "field 'cardPractice'", CardView.class);
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Like the ask card, the practice card's handler takes no view argument.
        target.onClickCardPractice();
      }
    });
    // The app bar is bound as a plain field, with no listener.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverToSolveFeedFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views.
    target.mRecyclerView = null;
    target.mFilterSubjectRecyclerView = null;
    target.progressBar = null;
    target.mSwipeContainer = null;
    target.textViewNoMoreQuestions = null;
    target.cardAsk = null;
    target.cardPractice = null;
    target.appBarLayout = null;

    // Only the two cards received listeners, so only they are reset.
    view2131361975.setOnClickListener(null);
    view2131361975 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
  }
}
