/*
 * Wraps an inflated font selection layout that has no variables and observes nothing, so its
 * binding work is one full-rebind bit. The static id table gives each of the twenty-two child
 * views its own slot. The constructor casts those slots into the base class's alphabetically
 * ordered parameters, then clears the root's tag and asks for the first pass.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

public class ViewEditFontSelectBindingImpl extends ViewEditFontSelectBinding {


    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots follow layout order from 1 to 22, with slot 0 left for the root; for example,
        // R.id.font_bigger goes to slot 22, which the constructor passes as the fourth view,
        // fontBigger.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_bold, 1);
        sViewsWithIds.put(R.id.bold_img, 2);
        sViewsWithIds.put(R.id.layout_italic, 3);
        sViewsWithIds.put(R.id.italic_img, 4);
        sViewsWithIds.put(R.id.layout_underline, 5);
        sViewsWithIds.put(R.id.underline_img, 6);
        sViewsWithIds.put(R.id.layout_deleteline, 7);
        sViewsWithIds.put(R.id.deleteline_img, 8);
        sViewsWithIds.put(R.id.font_high_layout, 9);
        sViewsWithIds.put(R.id.display, 10);
        sViewsWithIds.put(R.id.layout_font_color, 11);
        sViewsWithIds.put(R.id.font_color_layout, 12);
        sViewsWithIds.put(R.id.font_color, 13);
        sViewsWithIds.put(R.id.font_color_underline, 14);
        sViewsWithIds.put(R.id.layout_font, 15);
        sViewsWithIds.put(R.id.font_img, 16);
        sViewsWithIds.put(R.id.font_selected_holder, 17);
        sViewsWithIds.put(R.id.size_of_font, 18);
        sViewsWithIds.put(R.id.layout_font_smaller, 19);
        sViewsWithIds.put(R.id.font_smaller, 20);
        sViewsWithIds.put(R.id.layout_font_bigger, 21);
        sViewsWithIds.put(R.id.font_bigger, 22);
    }

    public long mDirtyFlags = -1L;

    public ViewEditFontSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-three slots hold the root plus the twenty-two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    public ViewEditFontSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the id table and the base constructor's parameter order; for
        // example, bold_img sits in slot 2 but is the first view argument, so a new view needs an
        // id entry and a cast in the matching position.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (android.view.View) bindings[10]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[13]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[14]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.ImageView) bindings[16]
                , (android.view.View) bindings[17]
                , (notes.easy.android.mynotes.view.SovietHorizontalScrollView) bindings[0]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[15]
                , (android.widget.FrameLayout) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (android.widget.ImageView) bindings[6]
        );
        this.fontSelectedLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and it replaces whatever was pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass only clears the flag that hasPendingBindings checks.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
