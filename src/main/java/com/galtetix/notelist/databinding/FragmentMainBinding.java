/*
 * Declares the views of the fragment_main layout as final references, together with three bindable
 * variables: a category RecyclerView.Adapter, a MainFragment.ToolbarActions and a
 * MainFragment.MainStates. The three setters are abstract and left to a subclass, while the
 * getters here only return the stored values. The four ViewStubProxy fields wrap parts of the
 * layout that exist only after their stub is inflated. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_main, filling in
 * DataBindingUtil.getDefaultComponent() when no component is given, and bind wraps a view that is
 * already inflated.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.MainFragment;
import com.galtetix.notelist.ui.view.BatchActionItem;

public abstract class FragmentMainBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout calendarView;

    @NonNull
    public final RecyclerView cateRecycler;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final TextView dateOfToday;

    @NonNull
    public final ImageView exitEdit;

    @NonNull
    public final FloatingActionButton fabAddNote;

    @NonNull
    public final FloatingActionButton fabList;

    @NonNull
    public final FrameLayout flSingleListContainer;

    @NonNull
    public final View guidToolbarBottom;

    @NonNull
    public final ImageView ivCategorySetting;

    @NonNull
    public final ImageView ivEditCategory;

    @NonNull
    public final ImageView ivHomeSync;

    @NonNull
    public final ImageView ivVip;

    /**
     * Typed as the app's BatchActionItem view rather than a plain layout, so callers reach that
     * class's members without casting; the same holds for llDelete, llReset, llTop, llType and
     * llUnfavorite.
     */
    @NonNull
    public final BatchActionItem llArchive;

    @NonNull
    public final LinearLayout llBatchEdit;

    @NonNull
    public final BatchActionItem llDelete;

    @NonNull
    public final BatchActionItem llReset;

    @NonNull
    public final BatchActionItem llTop;

    @NonNull
    public final BatchActionItem llType;

    @NonNull
    public final BatchActionItem llUnfavorite;

    @NonNull
    public final ImageView moreAction;

    @NonNull
    public final FloatingActionMenu noteFab;

    @NonNull
    public final ImageView searchAction;

    /**
     * Views inside a ViewStub are not created until the stub is inflated. Code that reads this
     * proxy's view or binding, or those of the three stubs below, must handle the not-yet-inflated
     * case, as FragmentFolderBindingImpl does by checking getBinding() for null.
     */
    @NonNull
    public final ViewStubProxy stubBottomActionLayout;

    @NonNull
    public final ViewStubProxy stubBubble;

    @NonNull
    public final ViewStubProxy stubSyncLoading;

    @NonNull
    public final ViewStubProxy stubTopLoginTips;

    @NonNull
    public final ImageView tagAddImg;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final View topLayout;

    @NonNull
    public final TextView tvAllSelect;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvSelectedCount;

    @NonNull
    public final View vMenuRedDot;

    @NonNull
    public final View viewToolbarBackground;

    @NonNull
    public final ViewPager2 vpPagerCategories;

    /**
     * Holds whatever setCategoryAdapter stored; it is null until assigned, and getCategoryAdapter
     * returns it unchanged.
     */
    @Bindable
    public RecyclerView.Adapter mCategoryAdapter;

    /**
     * Null until setToolbarActions is called; read back by getToolbarActions.
     */
    @Bindable
    public MainFragment.ToolbarActions mToolbarActions;

    /**
     * Null until setStates is called; read back by getStates.
     */
    @Bindable
    public MainFragment.MainStates mStates;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
     * view arguments arrive already cast, so the body only stores them, and their order must match
     * the subclass's call position by position.
     */
    public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout calendarView, RecyclerView cateRecycler, ConstraintLayout clRoot,
        TextView dateOfToday, ImageView exitEdit, FloatingActionButton fabAddNote,
        FloatingActionButton fabList, FrameLayout flSingleListContainer, View guidToolbarBottom,
        ImageView ivCategorySetting, ImageView ivEditCategory, ImageView ivHomeSync,
        ImageView ivVip, BatchActionItem llArchive, LinearLayout llBatchEdit,
        BatchActionItem llDelete, BatchActionItem llReset, BatchActionItem llTop,
        BatchActionItem llType, BatchActionItem llUnfavorite, ImageView moreAction,
        FloatingActionMenu noteFab, ImageView searchAction, ViewStubProxy stubBottomActionLayout,
        ViewStubProxy stubBubble, ViewStubProxy stubSyncLoading, ViewStubProxy stubTopLoginTips,
        ImageView tagAddImg, AppCompatTextView toolbarTitle, View topLayout, TextView tvAllSelect,
        TextView tvCancle, TextView tvSelectedCount, View vMenuRedDot, View viewToolbarBackground,
        ViewPager2 vpPagerCategories) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
        this.cateRecycler = cateRecycler;
        this.clRoot = clRoot;
        this.dateOfToday = dateOfToday;
        this.exitEdit = exitEdit;
        this.fabAddNote = fabAddNote;
        this.fabList = fabList;
        this.flSingleListContainer = flSingleListContainer;
        this.guidToolbarBottom = guidToolbarBottom;
        this.ivCategorySetting = ivCategorySetting;
        this.ivEditCategory = ivEditCategory;
        this.ivHomeSync = ivHomeSync;
        this.ivVip = ivVip;
        this.llArchive = llArchive;
        this.llBatchEdit = llBatchEdit;
        this.llDelete = llDelete;
        this.llReset = llReset;
        this.llTop = llTop;
        this.llType = llType;
        this.llUnfavorite = llUnfavorite;
        this.moreAction = moreAction;
        this.noteFab = noteFab;
        this.searchAction = searchAction;
        this.stubBottomActionLayout = stubBottomActionLayout;
        this.stubBubble = stubBubble;
        this.stubSyncLoading = stubSyncLoading;
        this.stubTopLoginTips = stubTopLoginTips;
        this.tagAddImg = tagAddImg;
        this.toolbarTitle = toolbarTitle;
        this.topLayout = topLayout;
        this.tvAllSelect = tvAllSelect;
        this.tvCancle = tvCancle;
        this.tvSelectedCount = tvSelectedCount;
        this.vMenuRedDot = vMenuRedDot;
        this.viewToolbarBackground = viewToolbarBackground;
        this.vpPagerCategories = vpPagerCategories;
    }

    /**
     * Left abstract; the getter below only returns what ends up in mCategoryAdapter.
     */
    public abstract void setCategoryAdapter(@Nullable RecyclerView.Adapter categoryAdapter);

    @Nullable
    public RecyclerView.Adapter getCategoryAdapter() {
        return mCategoryAdapter;
    }

    /**
     * Left abstract; getToolbarActions only returns the stored mToolbarActions.
     */
    public abstract void setToolbarActions(@Nullable MainFragment.ToolbarActions toolbarActions);

    @Nullable
    public MainFragment.ToolbarActions getToolbarActions() {
        return mToolbarActions;
    }

    /**
     * Left abstract; getStates only returns the stored mStates.
     */
    public abstract void setStates(@Nullable MainFragment.MainStates states);

    @Nullable
    public MainFragment.MainStates getStates() {
        return mStates;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes to the two-argument form with the default component, which inflates with a null
        // parent and attachToRoot false, so the root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, LayoutInflater cannot build layout params for the root, so its layout
        // attributes wait until a container adds it.
        return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form. With a non-null root and attachToRoot false, root only supplies
        // layout params and the view is not attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path for this binding ends here with R.layout.fragment_main.
        return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
    }

    public static FragmentMainBinding bind(@NonNull View view) {
        // Uses the default component and expects a view inflated from R.layout.fragment_main.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding's bind for R.layout.fragment_main to this type.
        return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
    }
}
