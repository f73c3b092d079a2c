/*
 * Concrete binding for activity_group_profile that maps the root, the app bar, an included action
 * bar binding and fourteen named views into a 17-slot array. It tracks two dirty bits: bit 0x1 for
 * changes reported by the included binding and bit 0x2 for a full invalidation. The included
 * binding is registered as local field 0. Its change notifications, invalidation, pending-work
 * checks, lifecycle owner and execution all go through this binding. No variables or expressions
 * of this binding's own are bound.
 */
package com.zalririo.activities.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalririo.activities.BR;
import com.zalririo.activities.R;

public class ActivityGroupProfileBindingImpl extends ActivityGroupProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // setIncludes(1, ...) says that the view in slot 1, the AppBarLayout, holds an include of
        // new_common_action_bar, and that its binding is placed in slot 2. That is why bindings[2]
        // is cast to NewCommonActionBarBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"new_common_action_bar"},
            new int[] {2},
            new int[] {R.layout.new_common_action_bar});
        // Maps each view id to its slot. For example, R.id.progressBarLoading maps to 16, the
        // highest index, which is why mapBindings needs 17 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivUserImage, 3);
        sViewsWithIds.put(R.id.tvFollowersCount, 4);
        sViewsWithIds.put(R.id.tvFollowersText, 5);
        sViewsWithIds.put(R.id.tvMemberCount, 6);
        sViewsWithIds.put(R.id.tvMemberCountText, 7);
        sViewsWithIds.put(R.id.tvPostCount, 8);
        sViewsWithIds.put(R.id.tvPostCountText, 9);
        sViewsWithIds.put(R.id.tvGroupName, 10);
        sViewsWithIds.put(R.id.btnAction, 11);
        sViewsWithIds.put(R.id.bottom, 12);
        sViewsWithIds.put(R.id.lineSeparator, 13);
        sViewsWithIds.put(R.id.tabLayout, 14);
        sViewsWithIds.put(R.id.viewPager, 15);
        sViewsWithIds.put(R.id.progressBarLoading, 16);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityGroupProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root in 0, the app bar in 1, the include in 2, and views 3 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityGroupProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, which is the included action bar binding with
        // id 0.
        super(bindingComponent, root, 1
            , (com.zalririo.activities.databinding.NewCommonActionBarBinding) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[13]
            , (android.widget.ProgressBar) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Registers the child binding so that its notifications reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.actionBar);
        // The app bar's tag is cleared because it was only used to locate the view and its include
        // while mapping.
        this.appbarLayout.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is the whole-binding flag. The child is invalidated as
                // well, so both bindings are redone in the same pass.
                mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes the same lifecycle as this one.
        this.actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the included action bar, is observed. Any other id returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.zalririo.activities.databinding.NewCommonActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(com.zalririo.activities.databinding.NewCommonActionBarBinding ActionBar, int fieldId) {
        switch (fieldId) {
            // Only a BR._all notification sets bit 0x1. For example, with flags at 0 it becomes
            // 0x1, hasPendingBindings then returns true, and executeBindings clears the flags back
            // to 0.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first and then the child's pending bindings are run. This binding has
        // no work of its own.
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ActionBar
        flag 1 (0x2L): null
        flag mapping end*/
}
