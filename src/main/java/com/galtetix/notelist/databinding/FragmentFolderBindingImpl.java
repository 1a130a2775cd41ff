/*
 * Binds the folder screen layout: the constructor moves the views found by mapBindings into the
 * FragmentFolderBinding fields, creates four click listeners and marks everything dirty. State
 * lives in the mDirtyFlags bits, guarded by synchronized(this). invalidateAll sets bit 0x2 and
 * setClick sets bit 0x1; executeBindings takes and clears the bits, attaching the listeners only
 * when 0x2 was set. Clicks come back through notifyClick, which reads the current mClick when the
 * click happens, so swapping the handler takes effect without re-attaching listeners.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import app.binding.callbacks.ClickListener;

import com.galtetix.notelist.BR;

public class FragmentFolderBindingImpl extends FragmentFolderBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each id'd view to its slot in the 18-entry bindings array. Slots 5 to 17 are these
        // id lookups, while slot 0 is the root and slots 1 to 4 are the tagged clickable views:
        // tvManager, llCollection, llArchive and llTrash.
        sViewsWithIds.put(R.id.top_layout, 5);
        sViewsWithIds.put(R.id.view_toolbar_background, 6);
        sViewsWithIds.put(R.id.guid_toolbar_bottom, 7);
        sViewsWithIds.put(R.id.toolbar_title, 8);
        sViewsWithIds.put(R.id.iv_vip, 9);
        sViewsWithIds.put(R.id.ll_category_list, 10);
        sViewsWithIds.put(R.id.rv_type, 11);
        sViewsWithIds.put(R.id.tv_toggle, 12);
        sViewsWithIds.put(R.id.cl2, 13);
        sViewsWithIds.put(R.id.tv_collection_count, 14);
        sViewsWithIds.put(R.id.tv_archive_count, 15);
        sViewsWithIds.put(R.id.tv_trash_count, 16);
        sViewsWithIds.put(R.id.stub_sync_loading, 17);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mTrashClickListener;
    @Nullable
    public final android.view.View.OnClickListener mCollectionClickListener;
    @Nullable
    public final android.view.View.OnClickListener mArchiveClickListener;
    @Nullable
    public final android.view.View.OnClickListener mManagerClickListener;

    public FragmentFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length, so the constructor below can read indices 0 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing in this binding is observed. The views follow in the
        // order the base constructor expects, and each cast must match the layout's view type or
        // Java throws a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that mapBindings used to find slots 0 to 4; setRootTag then marks the
        // root.
        this.llArchive.setTag(null);
        this.llCollection.setTag(null);
        this.llTrash.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Gives the stub proxy this binding as its container, which it uses when the stub is
        // inflated.
        this.stubSyncLoading.setContainingBinding(this);
        this.tvManager.setTag(null);
        setRootTag(root);
        // listeners
        mTrashClickListener = new ClickListener(this, 4);
        mCollectionClickListener = new ClickListener(this, 2);
        mArchiveClickListener = new ClickListener(this, 3);
        mManagerClickListener = new ClickListener(this, 1);
        // Runs after the field initializer for mDirtyFlags, so the all-ones start value is
        // replaced with 0x2 and the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings acts on. Assigning rather than OR-ing
                // drops a pending 0x1, which has no binding work of its own.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example after setClick until the next executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is known here; any other id returns false and leaves state
        // unchanged, and a value of the wrong type fails the cast.
        if (BR.click == variableId) {
            setClick((com.galtetix.notelist.ui.page.FolderFragment.QuickEntryClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.galtetix.notelist.ui.page.FolderFragment.QuickEntryClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks the change so hasPendingBindings reports it. executeBindings has no work for
            // this bit because notifyClick reads mClick at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever needs
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.llArchive.setOnClickListener(mArchiveClickListener);
            this.llCollection.setOnClickListener(mCollectionClickListener);
            this.llTrash.setOnClickListener(mTrashClickListener);
            this.tvManager.setOnClickListener(mManagerClickListener);
        }
        // The stub's nested binding exists only once the stub is inflated; when it does, it is
        // rebound together with this one.
        if (this.stubSyncLoading.getBinding() != null) {
            executeBindingsOn(stubSyncLoading.getBinding());
        }
    }

    // source ids: 1 manager, 2 collection, 3 archive, 4 trash; all go to the same click handler
    @Override
    public final void notifyClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // Read once into a local so the null check and the call use the same handler; with
                // no handler set, the click is ignored.
                com.galtetix.notelist.ui.page.FolderFragment.QuickEntryClickListener click = mClick;
                if (click != null) {
                    click.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
