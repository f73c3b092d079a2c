/*
 * Connects HomeDiscoverToSolveActivity to its layout. The constructor looks up a progress bar, an
 * optional toolbar title and the non-swipable pager by id and stores them in the activity's
 * fields. It then attaches debounced click listeners that forward taps on five toolbar views to
 * the activity's handlers. The activity and each clicked view are kept in fields so unbind can
 * undo every step. unbind may be called once; afterwards the activity's view fields are null and
 * the views no longer point back to it.
 */
package com.zalririo.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalririo.custom.ViewPagerNonSwipable;

public class HomeDiscoverToSolveActivity_ViewBinding implements Unbinder {
    private HomeDiscoverToSolveActivity target;

    private View view7f0a01aa;

    private View view7f0a01a8;

    private View view7f0a021d;

    private View view7f0a0219;

    private View view7f0a0339;

    public HomeDiscoverToSolveActivity_ViewBinding(HomeDiscoverToSolveActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public HomeDiscoverToSolveActivity_ViewBinding(final HomeDiscoverToSolveActivity target,
            View source) {
        this.target = target;

        View view;
        target.viewProgressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'viewProgressBar'", ProgressBar.class);
        // This lookup is optional: viewTextToolbarTitle2 is left null when the layout has no
        // toolbar_title, so the activity must null-check it. The required lookups throw instead.
        target.viewTextToolbarTitle2 = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'viewTextToolbarTitle2'", TextView.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpStudentPager, "field 'vpPager'", ViewPagerNonSwipable.class);
        view = Utils.findRequiredView(source, R.id.ivToolbarBack, "method 'onClickHome'");
        view7f0a01aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHome(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMenuFilter, "method 'openMenuEvent'");
        view7f0a01a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMenuEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nanoTestToolbar, "method 'openNanoTest'");
        view7f0a021d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openNanoTest(p0);
            }
        });
        // openPencilPoints takes no arguments, so unlike the other handlers the tapped view is
        // dropped here.
        view = Utils.findRequiredView(source, R.id.myPencilPoints, "method 'openPencilPoints'");
        view7f0a0219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPencilPoints();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_log_out, "method 'onClickLogout'");
        view7f0a0339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogout(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeDiscoverToSolveActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewProgressBar = null;
        target.viewTextToolbarTitle2 = null;
        target.vpPager = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views can
        // no longer keep the activity reachable.
        view7f0a01aa.setOnClickListener(null);
        view7f0a01aa = null;
        view7f0a01a8.setOnClickListener(null);
        view7f0a01a8 = null;
        view7f0a021d.setOnClickListener(null);
        view7f0a021d = null;
        view7f0a0219.setOnClickListener(null);
        view7f0a0219 = null;
        view7f0a0339.setOnClickListener(null);
        view7f0a0339 = null;
    }
}
