/*
 * Concrete binding for the widget customization layout. The static table gives 38 view ids their
 * slots, the constructor has mapBindings collect the views into an array by those slots, and each
 * slot is cast and passed to the parent constructor. setVariable routes a BR id to one of five
 * setters, which only store the value. mDirtyFlags is the shared state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings resets it without writing any view, each under a
 * lock on this.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;

import com.galtetix.notelist.BR;

public class ActivityWidgetCustomizeBindingImpl extends ActivityWidgetCustomizeBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the 38
     * ids take slots 1 to 38, and the constructor reads them by those numbers.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.widget_preview_shadow_layout, 3);
        sViewsWithIds.put(R.id.widget_preview_shadow_img, 4);
        sViewsWithIds.put(R.id.card_view, 5);
        sViewsWithIds.put(R.id.widget_preview_layout, 6);
        sViewsWithIds.put(R.id.widget_bottom_bg_view, 7);
        sViewsWithIds.put(R.id.widget_title_layout, 8);
        sViewsWithIds.put(R.id.widget_all_tv, 9);
        sViewsWithIds.put(R.id.widget_add_img, 10);
        sViewsWithIds.put(R.id.theme_img, 11);
        sViewsWithIds.put(R.id.widget_center_card_view, 12);
        sViewsWithIds.put(R.id.widget_bottom_bg_img, 13);
        sViewsWithIds.put(R.id.widget_right_down_img, 14);
        sViewsWithIds.put(R.id.widget_note_content_layout, 15);
        sViewsWithIds.put(R.id.widget_note_title, 16);
        sViewsWithIds.put(R.id.widget_note_img, 17);
        sViewsWithIds.put(R.id.list_view, 18);
        sViewsWithIds.put(R.id.widget_note_content, 19);
        sViewsWithIds.put(R.id.widget_note_date, 20);
        sViewsWithIds.put(R.id.widget_note_locked_layout, 21);
        sViewsWithIds.put(R.id.widget_note_locked_img, 22);
        sViewsWithIds.put(R.id.widget_note_locked_title, 23);
        sViewsWithIds.put(R.id.widget_note_locked_date, 24);
        sViewsWithIds.put(R.id.widget_center_top_img, 25);
        sViewsWithIds.put(R.id.widget_preview_scrollview_layout, 26);
        sViewsWithIds.put(R.id.customize_tv1, 27);
        sViewsWithIds.put(R.id.recycler_view_1, 28);
        sViewsWithIds.put(R.id.recycler_view_2, 29);
        sViewsWithIds.put(R.id.recycler_view_3, 30);
        sViewsWithIds.put(R.id.seek_bar_tv, 31);
        sViewsWithIds.put(R.id.seek_bar_layout, 32);
        sViewsWithIds.put(R.id.seek_bar, 33);
        sViewsWithIds.put(R.id.recycler_view_4, 34);
        sViewsWithIds.put(R.id.bottom_layout, 35);
        sViewsWithIds.put(R.id.widget_select_btn, 36);
        sViewsWithIds.put(R.id.add_img, 37);
        sViewsWithIds.put(R.id.widget_select_tv, 38);
    }
    /**
     * Taken from slot 0, the root itself, rather than looked up by id.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityWidgetCustomizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 39 slots, one for the root
        // plus one per entry in sViewsWithIds, which the three-argument constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    public ActivityWidgetCustomizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching parent parameter; for example add_img is
        // registered at 37, so bindings[37] becomes addImg, the first view argument. The 0 means
        // no observable local fields, which is why onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[37]
            , (android.widget.FrameLayout) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ListView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.SeekBar) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[11]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (notes.pro.android.notepad.view.TopFadeEdgeScrollView) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root so later
        // lookups on that view can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer runs after the super call and sets mDirtyFlags to all ones;
        // invalidateAll here replaces that with 0x20 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hasPendingBindings and executeBindings use the same monitor, which also keeps this
        // 64-bit write from being seen half done, as Java allows for plain long fields.
        synchronized(this) {
                // Only bit 5 is set; any nonzero value is enough for hasPendingBindings to return
                // true.
                mDirtyFlags = 0x20L;
        }
        // Called outside the lock; requestRebind schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only invalidateAll sets bits here, so this is true from construction until
            // executeBindings runs, and again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A matching BR id calls its setter and returns true; an unknown id changes nothing and
        // returns false. The cast runs first, so a value of the wrong type throws
        // ClassCastException, while null passes and clears the variable. BR.vm selects setStates.
        boolean variableSet = true;
        if (BR.adapterFont == variableId) {
            setAdapterFont((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.adapterCB == variableId) {
            setAdapterCb((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.adapter1 == variableId) {
            setAdapter1((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.vm == variableId) {
            setStates((WidgetCustomizeActivity.States) variable);
        }
        else if (BR.adapter2 == variableId) {
            setAdapter2((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable WidgetCustomizeActivity.States Vm) {
        // No flag is set and no rebind is requested here or in the adapter setters below, so
        // storing a new state or adapter changes no view by itself.
        this.mStates = Vm;
    }
    @Override
    public void setAdapter1(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter1) {
        this.mAdapter1 = Adapter1;
    }
    @Override
    public void setAdapter2(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter2) {
        this.mAdapter2 = Adapter2;
    }
    @Override
    public void setAdapterFont(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter AdapterFont) {
        this.mAdapterFont = AdapterFont;
    }
    @Override
    public void setAdapterCb(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter AdapterCB) {
        this.mAdapterCB = AdapterCB;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields there is nothing whose change could mark the binding
        // dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
