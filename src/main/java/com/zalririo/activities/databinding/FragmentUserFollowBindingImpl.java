/*
 * Concrete binding for the user-follow layout: it locates every view once, links the included
 * toolbar binding as a child, and keeps a dirty-flag word that the data binding library uses to
 * schedule and run rebinds. The layout declares no variables, so a binding pass only forwards to
 * the toolbar binding. A full invalidation sets 0x2, a whole-object change reported by the toolbar
 * sets 0x1, any set bit makes hasPendingBindings true, and executeBindings clears the word before
 * running.
 */
package com.zalririo.activities.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.BR;
import com.zalririo.activities.R;

public class FragmentUserFollowBindingImpl extends FragmentUserFollowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 root LinearLayout, 1 AppBarLayout, 2 included toolbar binding, 3
        // TabLayout, 4 ViewPager; the include sits inside slot 1 and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"new_common_action_bar"},
            new int[] {2},
            new int[] {R.layout.new_common_action_bar});
        // Views found by id instead of by binding tag; each value is the slot the constructor
        // later casts to its typed field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayoutFollow, 3);
        sViewsWithIds.put(R.id.vpPagerFollow, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentUserFollowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUserFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the toolbar binding, which matches the
        // single case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[1]
            , (TabLayout) bindings[3]
            , (NewCommonActionBarBinding) bindings[2]
            , (ViewPager) bindings[4]
            );
        this.appbarLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar binding to this one so that its rebinds run as part of this binding's
        // pass.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        // Schedules the first bind and replaces the all-ones starting value of mDirtyFlags with
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which maps to no variable; it only records that a full pass is
                // needed.
                mDirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((NewCommonActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBar(NewCommonActionBarBinding ToolBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar dirty; any other field id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the child runs, so a change reported
            // during the pass sets a fresh bit and is not wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): null
    flag mapping end*/
}
