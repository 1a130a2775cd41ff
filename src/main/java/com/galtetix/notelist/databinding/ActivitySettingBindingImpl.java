/*
 * Concrete binding for the activity_setting layout that only locates views. The static table maps
 * 56 view ids to slots 1 to 56, mapBindings fills a 57-slot array from the inflated root, and the
 * array constructor casts each slot into its field. Slot 0 is the root LinearLayout, kept in
 * rootLayout. With no variables or observables, the dirty-flag cycle that invalidateAll starts
 * ends in an executeBindings that only clears the flag.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements no callback interface, since executeBindings attaches nothing to any view.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are array slots. Slot 0 is not listed, because the root view
     * fills it.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: cl1 maps to 3 here, and bindings[3] is the first view argument in the array
        // constructor, which the base constructor stores in cl1.
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_top, 1);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_back, 2);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cl1, 3);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_lock, 4);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_lock, 5);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_theme, 6);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_theme, 7);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_note, 8);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_note, 9);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_notify, 10);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_notify, 11);
        sViewsWithIds.put(com.galtetix.notelist.R.id.sw_notify, 12);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_remember_bg, 13);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_remember_bg, 14);
        sViewsWithIds.put(com.galtetix.notelist.R.id.sw_remember_bg, 15);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cl2, 16);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_read, 17);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_read, 18);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_read_desc, 19);
        sViewsWithIds.put(com.galtetix.notelist.R.id.sw_read, 20);
        sViewsWithIds.put(com.galtetix.notelist.R.id.layout_locate_note, 21);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_locate_note, 22);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_locate_note, 23);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_locate_note_desc, 24);
        sViewsWithIds.put(com.galtetix.notelist.R.id.sw_locate_note, 25);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_logo, 26);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_logo, 27);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_logo_desc, 28);
        sViewsWithIds.put(com.galtetix.notelist.R.id.sw_logo, 29);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_clip, 30);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_clip, 31);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_clip_desc, 32);
        sViewsWithIds.put(com.galtetix.notelist.R.id.sw_clip, 33);
        sViewsWithIds.put(com.galtetix.notelist.R.id.layout_auto_sort_todo, 34);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_todo, 35);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_todo, 36);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_todo_desc, 37);
        sViewsWithIds.put(com.galtetix.notelist.R.id.sw_todo, 38);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_widget, 39);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_widget, 40);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_widget_desc, 41);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_add_note, 42);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_add_note, 43);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_create_mode_desc, 44);
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_create_note_temp, 45);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_pic, 46);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_pic, 47);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_pic_desc, 48);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_date, 49);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_date, 50);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_date_desc, 51);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_week, 52);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_week, 53);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_week_desc, 54);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_week_desc_emp, 55);
        // Slot 56 is the highest, which is why mapBindings is asked for 57 slots.
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_note_desc, 56);
    }
    /**
     * The root LinearLayout, taken from slot 0; the base class has no field for it.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * Starts at -1 so hasPendingBindings is true until the first executeBindings; the only bit
     * ever assigned afterwards is 0x1.
     */
    public long mDirtyFlags = -1L;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 57 is one more than the highest slot in sViewsWithIds, which leaves room for the root at
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields. The casts must follow the base constructor's parameter
        // order; for example, ivAddNote comes from bindings[42], the slot sViewsWithIds assigned
        // to iv_add_note.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[25]
            , (androidx.appcompat.widget.SwitchCompat) bindings[29]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used to mark the root for binding.
        this.rootLayout.setTag(null);
        // Records this binding on root so later lookups for that view return it.
        setRootTag(root);
        // Marks the binding dirty and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because the pass has nothing to choose between.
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
        // No variables exist, so nothing is stored; the method reports true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change is reported and no rebind follows from here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, which makes hasPendingBindings false; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
