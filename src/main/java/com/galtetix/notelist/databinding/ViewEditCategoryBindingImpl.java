/*
 * Binds the category row of the note editor: it shows the name of the category held by the edit
 * state and passes clicks on the row to a toolbar listener. Setters store a variable and set a
 * dirty bit, and changes to the observed field set another bit through onFieldChange.
 * executeBindings later reads and clears those bits and updates only the views they affect. The
 * text comes from the state's current category field, which is registered again as observed field
 * 0 on each such pass. The click listener is attached once and looks up the handler only when a
 * click arrives.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import app.binding.callbacks.ClickListener;

import com.galtetix.notelist.BR;

public class ViewEditCategoryBindingImpl extends ViewEditCategoryBinding implements ClickListener.ClickCallback {


    /**
     * There are no included layouts. sViewsWithIds puts the two image ids in binding slots 2 and
     * 3, while slot 0 (the root layout) and slot 1 (the text view) have no id entry and have their
     * tags cleared in the constructor.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_img, 2);
        sViewsWithIds.put(R.id.detail_top_category_img, 3);
    }

    /**
     * This one listener serves the whole row; its source id 1 comes back to notifyClick, which
     * ignores it.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    // bit 0x1: current category, 0x2: note edit state, 0x4: handler, 0x8: full rebind
    public long mDirtyFlags = -1L;

    public ViewEditCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are used: 0 is the root ConstraintLayout, 1 the text and 2 and 3 the images,
        // and the casts in the next constructor must follow these slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ViewEditCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the edit state's current category
        // field.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.detailTopCategoryLayout.setTag(null);
        this.detailTopCategoryText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 1);
        // Starting with the full-rebind bit makes the first executeBindings attach the click
        // listener and set the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them; 0x8 alone still passes the 0xb
            // test in executeBindings, so every view is refreshed.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one from a variable change that needs no
            // view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.noteEditState == variableId) {
            setNoteEditState((EditNoteFragment.EditNoteStates) variable);
        } else if (BR.handler == variableId) {
            setCategoryHandler((EditNoteFragment.EditToolbarListener) variable);
        } else {
            // Unknown ids return false so the caller can tell this layout has no such variable;
            // the value passed is dropped.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNoteEditState(@Nullable EditNoteFragment.EditNoteStates NoteEditState) {
        this.mNoteEditState = NoteEditState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.noteEditState);
        // The category field is moved to the new state's field in executeBindings, so a new state
        // object takes effect only after that pass runs.
        super.requestRebind();
    }

    @Override
    public void setCategoryHandler(@Nullable EditNoteFragment.EditToolbarListener CategoryHandler) {
        this.mCategoryHandler = CategoryHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Bit 0x4 lies outside the 0xb mask, so a new handler updates no view; notifyClick reads
        // it when the next click arrives.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only slot 0 is registered, and any other slot id returns false and causes no rebind.
            case 0:
                return onCurrentCategoryChange((State<Category>) object, fieldId);
        }
        return false;
    }

    public final boolean onCurrentCategoryChange(State<Category> CurrentCategory, int fieldId) {
        // Other property ids leave the flags alone and return false, so unrelated changes on the
        // category state do not refresh the text.
        if (fieldId == BR._all || fieldId == BR.category) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so changes that arrive during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Category currentCategoryGet = null;
        androidx.databinding.ObservableField<Category> currentCategory = null;
        java.lang.String detailTopCategoryTextJavaLangStringUncategorizedDetailTopCategoryTextAndroidStringEditCategoryPlaceholderDetailTopCategoryTextAndroidStringUncategorized = null;
        java.lang.String currentCategoryName = null;
        boolean javaLangStringDetailTopCategoryTextGetResourcesGetStringR_string_uncategorized = false;
        EditNoteFragment.EditNoteStates noteEditState = mNoteEditState;

        // Mask 0xb covers a category change, an edit-state change and a full rebind; a handler
        // change (0x4) alone skips this block.
        if ((dirtyFlags & 0xbL) != 0) {


            if (noteEditState != null) {
                // read noteEditState.currentCategory
                currentCategory = noteEditState.currentCategory;
            }
            // Registering again on every pass moves the observer to the current state's field;
            // with no state or no field, null is registered for slot 0.
            updateRegistration(0, currentCategory);


            if (currentCategory != null) {
                // read noteEditState.currentCategory.get()
                currentCategoryGet = currentCategory.get();
            }


            // A null state, field, category or name leaves the name null, so the equality test
            // below yields false and the text view is given null.
            if (currentCategoryGet != null) {
                // read noteEditState.currentCategory.get().getName()
                currentCategoryName = currentCategoryGet.getName();
            }


            // read noteEditState.currentCategory.get().getName().equals(@string/uncategorized)
            javaLangStringDetailTopCategoryTextGetResourcesGetStringR_string_uncategorized = (currentCategoryName != null) ? (currentCategoryName.equals(detailTopCategoryText.getResources().getString(R.string.uncategorized))) : false;
            if ((dirtyFlags & 0xbL) != 0) {
                if (javaLangStringDetailTopCategoryTextGetResourcesGetStringR_string_uncategorized) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read noteEditState.currentCategory.get().getName().equals(@string/uncategorized) ? @string/edit_category_placeholder : noteEditState.currentCategory.get().getName()
            detailTopCategoryTextJavaLangStringUncategorizedDetailTopCategoryTextAndroidStringEditCategoryPlaceholderDetailTopCategoryTextAndroidStringUncategorized = (javaLangStringDetailTopCategoryTextGetResourcesGetStringR_string_uncategorized) ? (detailTopCategoryText.getResources().getString(R.string.edit_category_placeholder)) : (currentCategoryName);
        }

        // The listener object never changes for the life of the binding, so it is attached only on
        // a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.detailTopCategoryLayout.setOnClickListener(mCallback4);
        }
        // A name equal to the uncategorized string resource shows the edit_category_placeholder
        // string instead; any other name, such as "Work", is shown as it is.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTopCategoryText, detailTopCategoryTextJavaLangStringUncategorizedDetailTopCategoryTextAndroidStringEditCategoryPlaceholderDetailTopCategoryTextAndroidStringUncategorized);
        }
    }

    // callback impls
    @Override
    public final void notifyClick(int __sourceId, @Nullable android.view.View callbackArg_0) {
        // localize variables for thread safety
        // categoryHandler != null
        boolean categoryHandlerJavaLangObjectNull = false;
        // categoryHandler
        EditNoteFragment.EditToolbarListener categoryHandler = mCategoryHandler;


        // With no handler set, the click is dropped; otherwise the clicked view goes to
        // onMoreClick.
        categoryHandlerJavaLangObjectNull = (categoryHandler) != (null);
        if (categoryHandlerJavaLangObjectNull) {


            categoryHandler.onMoreClick(callbackArg_0);
        }
    }
}
