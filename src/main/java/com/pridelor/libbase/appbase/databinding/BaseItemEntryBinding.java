/*
 * Declares the base_item_entry binding for one grid entry: the icon, the title and the root
 * ConstraintLayout. It also holds a GridEntryViewModel variable whose setter a subclass supplies.
 * inflate and bind both use the default component and the base_item_entry layout id.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

/**
 * Base binding for the base_item_entry layout: icon, title and the root whose padding follows the
 * GridEntryViewModel.
 */
public abstract class BaseItemEntryBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ibIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Written by a subclass's setViewModel and read back through getViewModel.
     */
    public GridEntryViewModel viewModel;

    public BaseItemEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ibIcon
        , ConstraintLayout rootLayout
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibIcon = ibIcon;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable GridEntryViewModel viewModel);

    @Nullable
    public GridEntryViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // GridEntryFragment's adapter calls this with the RecyclerView as parent and false, so the
        // RecyclerView, not the inflater, adds the row.
        return (BaseItemEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_item_entry, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static BaseItemEntryBinding bind(@NonNull View view) {
        return (BaseItemEntryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_item_entry);
    }
}
