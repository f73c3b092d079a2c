/*
 * Concrete binding for activity_create_group: it finds the root and fifteen named views in one
 * pass and keeps one dirty bit, because no variables or expressions are bound. The public
 * constructor runs mapBindings over a 16-slot array, with slot 0 for the root ConstraintLayout and
 * slots 1 to 15 as given by sViewsWithIds. The private constructor casts each slot to the type the
 * abstract parent expects. invalidateAll sets mDirtyFlags and schedules a rebind, and
 * executeBindings only clears the flag again.
 */
package com.zalririo.activities.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalririo.activities.R;

public class ActivityCreateGroupBindingImpl extends ActivityCreateGroupBinding {

    /**
     * The layout has no include tags, so mapBindings receives null for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indices in the array that mapBindings fills. For
        // example, R.id.btnCreateGroup maps to 15, so the Button arrives as bindings[15]. Adding a
        // view needs a new index here and a larger slot count in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionBar, 1);
        sViewsWithIds.put(R.id.ivGroupImage, 2);
        sViewsWithIds.put(R.id.layoutName, 3);
        sViewsWithIds.put(R.id.etGroupName, 4);
        sViewsWithIds.put(R.id.layoutDescription, 5);
        sViewsWithIds.put(R.id.etGroupDescription, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.switchPrivate, 8);
        sViewsWithIds.put(R.id.tvInfo, 9);
        sViewsWithIds.put(R.id.view1, 10);
        sViewsWithIds.put(R.id.tvContactTitle, 11);
        sViewsWithIds.put(R.id.memInfo, 12);
        sViewsWithIds.put(R.id.rvContactList, 13);
        sViewsWithIds.put(R.id.tvAddFriend, 14);
        sViewsWithIds.put(R.id.btnCreateGroup, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCreateGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 is the slot count: the root in slot 0 plus indices 1 to 15 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityCreateGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no local fields, which matches onFieldChange returning
        // false for every call.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is only needed while the views are being mapped. It is cleared before
        // setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction so that a first pass is scheduled. The field
        // initializer sets mDirtyFlags to all ones right after super returns, and this call
        // replaces that value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is a long and is read and written only under this binding's lock, in
        // invalidateAll, hasPendingBindings and executeBindings, so no method sees a half-written
        // value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, execution only resets the flag, after which hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
