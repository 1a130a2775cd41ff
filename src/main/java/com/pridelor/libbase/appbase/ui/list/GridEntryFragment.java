/*
 * Shows a grid of entry items. onCreateView gets a GridEntryViewModel scoped to this fragment,
 * inflates entry_list_fragment and gives the binding an adapter and the view model. The inner
 * adapter creates one BaseItemEntryBinding per row and hands every row the same view model. It
 * sets each title from the bean and sends clicks to onEntryClick, which does nothing here and can
 * be overridden.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.bean.BaseEntryBean;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBinding;
import com.pridelor.libbase.appbase.databinding.EntryListFragmentBinding;

/**
 * 入口宫格页：entry_list_fragment 中的列表按 GridEntryViewModel 展示 BaseEntryBean。
 */
public class GridEntryFragment extends Fragment {

    public EntryListFragmentBinding binding;
    public GridEntryViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model survives the view being recreated while
        // the fragment stays.
        viewModel = new ViewModelProvider(this).get(GridEntryViewModel.class);
        binding = EntryListFragmentBinding.inflateLayout(inflater, container, false);
        // Using the view's lifecycle lets LiveData-bound values update while the view exists and
        // stop once it is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setAdapter(new BaseEntryAdapter(viewModel));
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    public void onEntryClick(BaseEntryBean entry) {
    }

    public class BaseEntryAdapter extends ListAdapter<BaseEntryBean, BaseEntryAdapter.EntryViewHolder> {
        public final GridEntryViewModel itemViewModel;

        public BaseEntryAdapter(GridEntryViewModel itemViewModel) {
            // The DiffCallback lets ListAdapter work out which items changed when a new list is
            // submitted.
            super(new BaseEntryBean.DiffCallback());
            this.itemViewModel = itemViewModel;
        }

        @NonNull
        @Override
        public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseItemEntryBinding itemBinding = BaseItemEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // getViewLifecycleOwner throws when the fragment has no view, so rows must only be
            // created while the view exists.
            itemBinding.setLifecycleOwner(getViewLifecycleOwner());
            return new EntryViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
            BaseEntryBean entry = getItem(position);
            holder.itemBinding.setViewModel(itemViewModel);
            holder.itemBinding.tvTitle.setText(entry.getDisplayName());
            // The lambda captures this position's bean, and rebinding a recycled holder replaces
            // the listener, so a click goes to the entry currently shown.
            holder.itemBinding.getRoot().setOnClickListener(v -> onEntryClick(entry));
            // Runs the pending view-model binding now, so the row is drawn with it in this frame
            // instead of waiting for the next one.
            holder.itemBinding.executePendingBindings();
        }

        public class EntryViewHolder extends RecyclerView.ViewHolder {
            public final BaseItemEntryBinding itemBinding;

            public EntryViewHolder(BaseItemEntryBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }
    }
}
