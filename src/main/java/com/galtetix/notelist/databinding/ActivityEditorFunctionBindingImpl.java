/*
 * Binds the editor-function settings screen's layout to its views without evaluating any binding
 * expressions. The constructor collects views into a 29-slot array and casts each slot into the
 * matching field of the base class. It then marks the binding dirty with the single flag 0x1 and
 * requests a rebind. When executeBindings runs, it only clears that flag. No observable field is
 * registered and no variable is stored, so after construction there is nothing further for it to
 * update.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ActivityEditorFunctionBindingImpl extends ActivityEditorFunctionBinding {

    /**
     * Null because the layout has no included layouts that carry their own bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which is found by
     * its tag rather than through this table, so the ids fill slots 1 to 28.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_top, 1);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_back, 2);
        sViewsWithIds.put(com.galtetix.notelist.R.id.scroll, 3);
        sViewsWithIds.put(com.galtetix.notelist.R.id.layout1, 4);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_size, 5);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_size_value, 6);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_right1, 7);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_font, 8);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_font_value, 9);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_right2, 10);
        sViewsWithIds.put(com.galtetix.notelist.R.id.layout_line_space, 11);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_line, 12);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_line_value, 13);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_right_line, 14);
        sViewsWithIds.put(com.galtetix.notelist.R.id.layout_br_space, 15);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_br, 16);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_br_value, 17);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_right_br, 18);
        sViewsWithIds.put(com.galtetix.notelist.R.id.layout2, 19);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_bg, 20);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cv_def_bg, 21);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_def_bg_value, 22);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_right3, 23);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_image_mode, 24);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_def_image_mode_value, 25);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_right_image_mode, 26);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_editor_fun, 27);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_right4, 28);
    }
    /**
     * Slot 0 of the bindings array, that is, the layout's root view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityEditorFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 29 is the highest slot in sViewsWithIds (28) plus one for the root. Adding a
        // view with a higher slot means raising this count, or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public ActivityEditorFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is ever registered. Each cast must
        // agree with the id table: for example, bindings[21] comes from cv_def_bg and becomes the
        // CardView argument.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[21]
            , (notes.easy.android.mynotes.models.views.NoteBgEditView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag the layout put on the root; setRootTag then links this binding to
        // the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the 0x1 flag, which stands for a full refresh, and requestRebind schedules
     * executeBindings to clear it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from construction until the next executeBindings resets the flags
        // to zero.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply to views, so a bind pass only resets the flags that
        // invalidateAll set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
