/*
 * Concrete binding for the repeat-bind dialog: it locates the root, the confirm button and three
 * id-bearing views, then attaches one click callback to the confirm button. A click reaches
 * onViewClick, which calls onDismissClick on the handler set at that moment. No observable fields
 * are registered, so executeBindings does work only after a full invalidation.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.generated.callback.ViewClickListener;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatViewModel;

public class BindPhoneRepeatBindDialogBindingImpl extends BindPhoneRepeatBindDialogBinding implements ViewClickListener.OnViewClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The 5 binding slots are root 0, btnConfirm 1 and the id-only views
        // 2 to 4 listed below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatButton btnConfirm;
    @Nullable
    public final View.OnClickListener mCallbackOne;

    public BindPhoneRepeatBindDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public BindPhoneRepeatBindDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnConfirm = (AppCompatButton) bindings[1];
        this.btnConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOne = new ViewClickListener(this, 1);
        // Sets 0x4 so that the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // The generic listener id maps to setHandler; an unknown id returns false.
        boolean variableSet = true;
        if (BindingVariable.viewModel == variableId) {
            setViewModel((BindPhoneRepeatViewModel) variable);
        }
        else if (BindingVariable.listener == variableId) {
            setHandler((BindPhoneRepeatDialog.DismissClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model: no dirty bit is set, no rebind is requested, and executeBindings
     * reads nothing from it.
     */
    @Override
    public void setViewModel(@Nullable BindPhoneRepeatViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    /**
     * Sets 0x2 and notifies under the listener id used in setVariable. executeBindings tests only
     * 0x4, so the pass this triggers just clears the flags. The new handler is used because
     * onViewClick reads the field on each click.
     */
    @Override
    public void setHandler(@Nullable BindPhoneRepeatDialog.DismissClickHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariable.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click listener is attached on full rebinds only. It never needs replacing, because
        // it looks up the handler at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnConfirm.setOnClickListener(mCallbackOne);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        BindPhoneRepeatDialog.DismissClickHandler handler = this.handler;
        // sourceId is not checked because this binding creates only one callback, with id 1; a
        // click with no handler set does nothing.
        if (handler != null) {
            handler.onDismissClick();
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 handler, 0x4 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
