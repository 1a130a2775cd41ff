/*
 * Binds the safe_center_fragment layout. The constructor maps three slots (the root, a clickable
 * RelativeLayout and the included toolbar binding) and then marks everything dirty. Setters record
 * their changes as bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later snapshots and clears those bits, attaches the click listener on a full
 * invalidation and then runs the toolbar's own bindings. A click on the RelativeLayout travels
 * through ViewClickListener into onViewClick, which reads the listener current at that moment and
 * calls onLogOutAccountClick.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;

public class SafeCenterFragmentBindingImpl extends SafeCenterFragmentBinding implements ViewClickListener.OnViewClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots match the count given to mapBindings. Slot 0, the root, contains the
        // include_base_toolbar layout, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_base_toolbar});
        // No view is looked up by id. The clickable layout in slot 1 is found through its binding
        // tag.
        sViewsWithIds = null;
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RelativeLayout clickableLayout;
    /**
     * Created once in the constructor and reused for every click. It forwards each click to
     * onViewClick.
     */
    @Nullable
    public final View.OnClickListener clickListener;

    public SafeCenterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SafeCenterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included toolbar binding, which onFieldChange receives
        // as localFieldId 0.
        super(bindingComponent, root, 1
            , (IncludeBaseToolbarBinding) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        // Links the toolbar binding to this one as its containing binding.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // Source id 1 is passed back as sourceId to onViewClick.
        clickListener = new ViewClickListener(this, 1);
        // Sets the full-invalidation bit 0x8, so the first executeBindings attaches clickListener
        // to the clickable layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits rather than OR-ing with them, because 0x8 alone already
            // makes executeBindings do all of its work.
            mDirtyFlags = 0x8L;
        }
        // The included toolbar keeps its own dirty state, so it must be invalidated separately.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending work for this binding too.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariable.viewModel == variableId) {
            setViewModel((SafeCenterViewModel) variable);
        }
        else if (BindingVariable.listener == variableId) {
            setListener((SafeCenterFragment.LogoutClickHandler) variable);
        }
        else {
            // An id that this layout does not declare returns false, so the caller learns the
            // variable was not applied.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SafeCenterViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    @Override
    public void setListener(@Nullable SafeCenterFragment.LogoutClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x4 marks a listener change. executeBindings does not re-attach clickListener
            // for it, because onViewClick reads the listener field at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariable.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes LiveData with the same owner as this binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarBindingChanged((IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarBindingChanged(IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
        // Only a whole-binding change (BindingVariable._all) sets bit 0x1 and reports true. Any
        // other field id is ignored.
        if (fieldId == BindingVariable._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // Reads the field once into a local, so the null check and the call see the same value
        // even if setListener runs in between. A null listener drops the click. sourceId goes
        // unchecked because this binding creates only one ViewClickListener.
        SafeCenterFragment.LogoutClickHandler listener = this.listener;
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onLogOutAccountClick();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter that runs during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after the constructor mDirtyFlags is 0x8, so the click listener is
        // attached. A later setListener leaves only 0x4, and this branch is skipped.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clickableLayout.setOnClickListener(clickListener);
        }
        // Runs after this binding's own work, so the included toolbar is brought up to date in the
        // same pass.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
