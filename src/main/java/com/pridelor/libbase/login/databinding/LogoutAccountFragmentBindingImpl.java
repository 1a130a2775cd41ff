/*
 * Binds the logout screen: it sets the logout button's click listener and drives the included
 * toolbar binding. The toolbar is registered as a contained binding, so invalidation, pending
 * checks, lifecycle owner changes and bind passes are forwarded to it. A click on the button
 * reaches onViewClick, which calls onLogoutClick on the listener set at that moment.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel;

public class LogoutAccountFragmentBindingImpl extends LogoutAccountFragmentBinding implements ViewClickListener.OnViewClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes include_base_toolbar, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_base_toolbar});
        // include_base_toolbar comes from com.pridelor.libbase.R, while ll_remind_container comes from
        // the login module's R.
        sViewsWithIds = new SparseIntArray();
        // The remind container is found by its id and placed in slot 3.
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.ll_remind_container, 3);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final View.OnClickListener logoutClickListener;

    public LogoutAccountFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: the root, the button, the toolbar binding and the remind
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LogoutAccountFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is the toolbar binding, which is watched through onFieldChange.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[1]
            , (LinearLayoutCompat) bindings[3]
            , (IncludeBaseToolbarBinding) bindings[2]
            );
        this.logoutButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the toolbar binding as a child, so changes inside it are reported through
        // onFieldChange slot 0.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // listeners
        logoutClickListener = new ViewClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Besides setting 0x8, which binds the click listener, it also invalidates the toolbar so both
     * bind again in full.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in the included toolbar counts as pending for this binding too.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariable.viewModel == variableId) {
            setViewModel((LogoutAccountViewModel) variable);
        }
        else if (BindingVariable.listener == variableId) {
            setListener((LogoutAccountFragment.LogoutClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model. No dirty bit is set and no rebind is requested, and
     * executeBindings never reads it.
     */
    @Override
    public void setViewModel(@Nullable LogoutAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    /**
     * Bit 0x4 is in no mask that executeBindings tests. The listener is read at click time, so a
     * new listener applies from the next click on.
     */
    @Override
    public void setListener(@Nullable LogoutAccountFragment.LogoutClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariable.listener);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner so the toolbar's LiveData observers follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((IncludeBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only the whole-object change id marks bit 0x1 and returns true, which requests a rebind.
     */
    public final boolean onChangeToolbarBinding(IncludeBaseToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == BindingVariable.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // listener
        LogoutAccountFragment.LogoutClickHandler listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onLogoutClick();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x8 comes only from invalidateAll, so the click listener is set on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.logoutButton.setOnClickListener(logoutClickListener);
        }
        // Runs the toolbar binding's own pending bindings in every pass.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flags; -1 marks every binding as pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
