/*
 * Binds the note list screen's views for a layout that declares no data variables. It resolves
 * eight id-tagged views plus the root into slots, hands them to the superclass fields, and wraps
 * two ViewStubs in proxies. A rebind only clears the dirty flag and then runs any binding already
 * inflated inside those stubs, so their contents follow this binding's rebind schedule.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.view.VpRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentNoteListBindingImpl extends FragmentNoteListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the highest
     * index, 8, needs nine slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.trash_tips_container, 1);
        sViewsWithIds.put(R.id.stub_trash_tips, 2);
        sViewsWithIds.put(R.id.empty_img, 3);
        sViewsWithIds.put(R.id.empty_text, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.recycle_list, 6);
        sViewsWithIds.put(R.id.cf_footer, 7);
        sViewsWithIds.put(R.id.vs_category_lock_container, 8);
    }

    public FragmentNoteListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 9-element array using sViewsWithIds; 9 is the largest
        // slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentNoteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the superclass parameter order, not slot order: the footer at slot 7
        // comes first and the root ConstraintLayout at slot 0 second.
        super(bindingComponent, root, 0
            , (ClassicsFooter) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (VpRecyclerView) bindings[6]
            , (SmartRefreshLayout) bindings[5]
            , new ViewStubProxy((ViewStub) bindings[2])
            , (FrameLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[8])
            );
        this.clNoteList.setTag(null);
        // Registers this binding as the parent of each stub proxy, so a layout inflated from a
        // stub gets a binding that executeBindings below can reach.
        this.stubTrashTips.setContainingBinding(this);
        this.vsCategoryLockContainer.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so the value is discarded and true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A stub that was never inflated has no binding yet, so it is skipped rather than passed
        // on as null.
        if (stubTrashTips.getBinding() != null) {
            executeBindingsOn(stubTrashTips.getBinding());
        }
        if (vsCategoryLockContainer.getBinding() != null) {
            executeBindingsOn(vsCategoryLockContainer.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
