/*
 * Concrete binding for activity_achievement. The constructor turns the inflated tree into a
 * 17-slot array through mapBindings, casts each slot into the matching parent field, then tags the
 * root and schedules a first pass. Dirty tracking is a single long guarded by this: invalidateAll
 * sets a bit and requests a rebind, hasPendingBindings reports whether any bit is set, and
 * executeBindings clears the flags without touching any view. The states variable is only stored,
 * so setting it marks nothing dirty.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.AchievementActivity;

import com.galtetix.notelist.BR;

public class ActivityAchievementBindingImpl extends ActivityAchievementBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the bindings array, with slot 0 reserved for the root.
        // For example, R.id.days_num maps to 3, and the constructor then reads bindings[3] as
        // daysNumText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notes_num, 1);
        sViewsWithIds.put(R.id.words_num, 2);
        sViewsWithIds.put(R.id.days_num, 3);
        sViewsWithIds.put(R.id.lin1, 4);
        sViewsWithIds.put(R.id.medal1_img, 5);
        sViewsWithIds.put(R.id.medal2_img, 6);
        sViewsWithIds.put(R.id.medal3_img, 7);
        sViewsWithIds.put(R.id.lin2, 8);
        sViewsWithIds.put(R.id.medal4_img, 9);
        sViewsWithIds.put(R.id.medal5_img, 10);
        sViewsWithIds.put(R.id.medal6_img, 11);
        sViewsWithIds.put(R.id.lin3, 12);
        sViewsWithIds.put(R.id.medal7_img, 13);
        sViewsWithIds.put(R.id.medal8_img, 14);
        sViewsWithIds.put(R.id.medal9_img, 15);
        sViewsWithIds.put(R.id.top_layout, 16);
    }

    public ActivityAchievementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one slot for each of the 16 ids above plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityAchievementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that marked the root during mapping; setRootTag then records this binding
        // on the root so bind can find it later.
        this.mainAchieveLayout.setTag(null);
        setRootTag(root);
        // Runs after field initializers, so it overwrites the all-ones start value of mDirtyFlags
        // with 0x2 and queues the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only BR.states is accepted. Any other id returns false, and a value of another type
        // fails the cast with ClassCastException, while null passes.
        if (BR.states == variableId) {
            setStates((AchievementActivity.States) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable AchievementActivity.States States) {
        // Stores the reference only: no dirty bit is set and no rebind is requested.
        this.mStates = States;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and no change ever triggers
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass updates no view; it only clears the flags, so hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
