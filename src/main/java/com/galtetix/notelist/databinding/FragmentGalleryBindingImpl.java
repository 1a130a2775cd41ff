/*
 * Binds the gallery screen: the constructor maps the 18-slot bindings array into the
 * FragmentGalleryBinding fields, creates four click listeners with ids 1 to 4 and invalidates
 * everything. invalidateAll sets dirty bit 0x2 and setActionHandler sets bit 0x1. executeBindings
 * takes and clears the bits under synchronized(this), attaching listeners to the delete, download,
 * edit and share layouts only for bit 0x2. Each click returns through notifyClick, which picks an
 * ActionHandler method by source id, using the handler current at click time.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import app.binding.callbacks.ClickListener;

import com.galtetix.notelist.BR;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 17 are found by id. Slot 0 is galleryRoot and slots 1 to 4 are the
        // deleteLayout, shareLayout, editLayout and downloadLayout views.
        sViewsWithIds.put(R.id.fullscreen_content, 5);
        sViewsWithIds.put(R.id.top_group, 6);
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.bottom_layout, 9);
        sViewsWithIds.put(R.id.cl_bottom, 10);
        sViewsWithIds.put(R.id.delete_img, 11);
        sViewsWithIds.put(R.id.share_img, 12);
        sViewsWithIds.put(R.id.edit_img, 13);
        sViewsWithIds.put(R.id.imgImperialCrown, 14);
        sViewsWithIds.put(R.id.imgRedDot, 15);
        sViewsWithIds.put(R.id.download_img, 16);
        sViewsWithIds.put(R.id.bubble_guide, 17);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public FragmentGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the length of the bindings array, covering the highest slot read, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched. Argument order must follow
        // the base constructor's parameter list, since each position decides which field a view
        // lands in.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (com.galtetix.notelist.ui.view.InterceptorFrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that mapBindings used to locate slots 0 to 4; setRootTag then marks the
        // root.
        this.deleteLayout.setTag(null);
        this.downloadLayout.setTag(null);
        this.editLayout.setTag(null);
        this.galleryRoot.setTag(null);
        this.shareLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        // Runs after the mDirtyFlags field initializer, so the flags become exactly 0x2 and the
        // first binding pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, so a pending 0x1 is dropped; that bit has no work in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the BR.click id is accepted, and it is routed to setActionHandler; any other id
        // returns false and changes nothing.
        if (BR.click == variableId) {
            setActionHandler((com.galtetix.notelist.ui.page.GalleryFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable com.galtetix.notelist.ui.page.GalleryFragment.ActionHandler ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            // Records the change for hasPendingBindings. No rebind work depends on it, because
            // notifyClick reads mActionHandler at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means a setter that runs during binding sets a
            // new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, right after construction the flags are 0x2, so this branch attaches all
        // four listeners. A later setActionHandler leaves only 0x1, which skips the branch.
        if ((dirtyFlags & 0x2L) != 0) {
            this.deleteLayout.setOnClickListener(mCallback1);
            this.downloadLayout.setOnClickListener(mCallback4);
            this.editLayout.setOnClickListener(mCallback3);
            this.shareLayout.setOnClickListener(mCallback2);
        }
    }

    // source ids: 1 delete layout, 2 share layout, 3 edit layout, 4 download layout
    @Override
    public final void notifyClick(int sourceId, View callbackArg_0) {
        // Read once so every case uses the same handler; if none is set, each click is ignored.
        com.galtetix.notelist.ui.page.GalleryFragment.ActionHandler actionHandler = mActionHandler;
        switch (sourceId) {
            case 1:
                if (actionHandler != null) {
                    actionHandler.doNothing();
                }
                break;
            case 2:
                if (actionHandler != null) {
                    actionHandler.shareImage();
                }
                break;
            case 3:
                if (actionHandler != null) {
                    actionHandler.editImage();
                }
                break;
            case 4:
                if (actionHandler != null) {
                    actionHandler.deleteImage();
                }
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
