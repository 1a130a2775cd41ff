/*
 * Bundles what a data-binding screen needs: a layout id, the variable id that receives the
 * ViewModel, and extra variable-id-to-object pairs kept in bindingParams, filled by chained
 * addBindingParam calls.
 */
package com.pridelor.libbase;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

public class DataBindingConfig {
    public final int variableId;
    public final int layoutId;
    public final ViewModel viewModel;
    public SparseArray bindingParams = new SparseArray();

    public DataBindingConfig(@NonNull Integer variableId, @NonNull Integer layoutId, @NonNull ViewModel viewModel) {
        this.variableId = variableId;
        this.layoutId = layoutId;
        this.viewModel = viewModel;
    }

    public DataBindingConfig addBindingParam(@NonNull Integer variableId, @NonNull Object object) {
        // Only an absent or null-valued id is written, so a second call for the same id is ignored
        // and the first object stays.
        if (this.bindingParams.get(variableId) == null) {
            this.bindingParams.put(variableId, object);
        }

        return this;
    }

    public SparseArray getBindingParams() {
        return this.bindingParams;
    }

    public int getVariableId() {
        return this.variableId;
    }

    public ViewModel getViewModel() {
        return this.viewModel;
    }

    public int getLayoutId() {
        return this.layoutId;
    }
}
