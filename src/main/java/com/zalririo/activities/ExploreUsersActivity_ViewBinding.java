/*
 * Connects an ExploreUsersActivity to its layout. The constructor looks up each annotated view by
 * id, casts it into the matching activity field, and attaches click listeners that call
 * onClickFollowers, onClickFollowing and onClickFollow. The three clickable views are also kept in
 * fields, so unbind can detach their listeners after it clears every activity field. Binding must
 * happen before the activity reads these fields, and unbind may be called only once.
 */
package com.zalririo.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public class ExploreUsersActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ExploreUsersActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View view7f0a0139;

  private View view7f0a013c;

  private View view7f0a0085;

  @UiThread
  public ExploreUsersActivity_ViewBinding(ExploreUsersActivity target) {
    // Binds against the window's decor view, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExploreUsersActivity_ViewBinding(final ExploreUsersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has a different type. The quoted text names the field in that message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
    target.followersCount = Utils.findRequiredViewAsType(source, R.id.followersCount, "field 'followersCount'", TextView.class);
    target.followingCount = Utils.findRequiredViewAsType(source, R.id.followingCount, "field 'followingCount'", TextView.class);
    target.thanksCount = Utils.findRequiredViewAsType(source, R.id.thanksCount, "field 'thanksCount'", TextView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", TextView.class);
    target.profileHashTag = Utils.findRequiredViewAsType(source, R.id.profileHashTag, "field 'profileHashTag'", TextView.class);
    target.profileSlash = Utils.findRequiredViewAsType(source, R.id.profileSlash, "field 'profileSlash'", TextView.class);
    target.profileEduHandle = Utils.findRequiredViewAsType(source, R.id.profileEduHandle, "field 'profileEduHandle'", TextView.class);
    // This view is both a field and a click target. It is looked up once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.followersLLayout, "field 'followersLLayout' and method 'onClickFollowers'");
    target.followersLLayout = Utils.castView(view, R.id.followersLLayout, "field 'followersLLayout'", LinearLayout.class);
    view7f0a0139 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowers(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followingLLayout, "field 'followingLLayout' and method 'onClickFollowing'");
    target.followingLLayout = Utils.castView(view, R.id.followingLLayout, "field 'followingLLayout'", LinearLayout.class);
    view7f0a013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowing(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    // The button's id differs from its field name. The quoted text keeps the field name for error
    // messages.
    view = Utils.findRequiredView(source, R.id.btnFindFriends, "field 'btnFollow' and method 'onClickFollow'");
    target.btnFollow = Utils.castView(view, R.id.btnFindFriends, "field 'btnFollow'", Button.class);
    view7f0a0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreUsersActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.progressBar = null;
    target.followersCount = null;
    target.followingCount = null;
    target.thanksCount = null;
    target.profileName = null;
    target.profileHashTag = null;
    target.profileSlash = null;
    target.profileEduHandle = null;
    target.followersLLayout = null;
    target.followingLLayout = null;
    target.tabLayout = null;
    target.vpPager = null;
    target.btnFollow = null;
    target.toolbar = null;
    target.tvUserName = null;
    target.profilePic = null;
    target.toolBarTitle = null;

    // Detaching the listeners removes the views' references back to the activity.
    view7f0a0139.setOnClickListener(null);
    view7f0a0139 = null;
    view7f0a013c.setOnClickListener(null);
    view7f0a013c = null;
    view7f0a0085.setOnClickListener(null);
    view7f0a0085 = null;
  }
}
