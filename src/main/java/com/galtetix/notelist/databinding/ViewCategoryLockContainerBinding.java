/*
 * An abstract base that holds the cover's two views as final fields. A concrete subclass finds the
 * views in the inflated tree and passes them up through the constructor. The static helpers either
 * inflate the layout fresh or wrap a view that already exists. Both use the default binding
 * component and rely on the registered mapper to pick the concrete class.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

/**
 * Binding of view_category_lock_container, the cover a locked category's list shows (NoteListFragment): the
 * container and its unlock button.
 */
public abstract class ViewCategoryLockContainerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout lockContainer;

    @NonNull
    public final TextView unlockCategory;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The two views must already be found by
     * the caller.
     */
    public ViewCategoryLockContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            LinearLayout lockContainer, TextView unlockCategory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lockContainer = lockContainer;
        this.unlockCategory = unlockCategory;
    }

    @NonNull
    public static ViewCategoryLockContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result's concrete type comes from the mapper. attachToRoot works as in
        // LayoutInflater, so root may be null only when attachToRoot is false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_category_lock_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewCategoryLockContainerBinding bind(@NonNull View view) {
        // For a view already inflated from this layout. The cast assumes the mapper returns this
        // type for that layout id.
        return (ViewCategoryLockContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_category_lock_container);
    }
}
