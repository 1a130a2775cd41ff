/*
 * Connects the main fragment layout to its MainStates, adapter and ToolbarActions variables. The
 * constructor pulls 36 views out of the inflated tree through mapBindings and hands them to the
 * base class. It then creates five click listeners and calls invalidateAll. Each setter records a
 * dirty bit and requests a rebind, and executeBindings later reads and clears those bits to decide
 * what to refresh. The only data-driven view is dateOfToday, whose text follows vm.dateState
 * through an observable registration that reports back through onFieldChange, while clicks arrive
 * at notifyClick, which reads the current ToolbarActions at click time.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.BR;

import app.binding.callbacks.ClickListener;

/**
 * Acts as the ClickCallback for its own listeners, so a click on any wired view comes back into
 * notifyClick here with that listener's source id.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding implements ClickListener.ClickCallback {

    /**
     * Null, so mapBindings treats no child layout as an include.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array that mapBindings fills. Slots 6 to 35
        // are found by id, while slots 0 to 5 are absent here and are located by the binding tags
        // the constructor later clears with setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galtetix.notelist.R.id.top_layout, 6);
        sViewsWithIds.put(com.galtetix.notelist.R.id.view_toolbar_background, 7);
        sViewsWithIds.put(com.galtetix.notelist.R.id.guid_toolbar_bottom, 8);
        sViewsWithIds.put(com.galtetix.notelist.R.id.exit_edit, 9);
        sViewsWithIds.put(com.galtetix.notelist.R.id.v_menu_red_dot, 10);
        sViewsWithIds.put(com.galtetix.notelist.R.id.toolbar_title, 11);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_vip, 12);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cate_recycler, 13);
        sViewsWithIds.put(com.galtetix.notelist.R.id.calendar_view, 14);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tag_add_img, 15);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_edit_category, 16);
        sViewsWithIds.put(com.galtetix.notelist.R.id.iv_category_setting, 17);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_cancle, 18);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_selected_count, 19);
        sViewsWithIds.put(com.galtetix.notelist.R.id.vp_pager_categories, 20);
        sViewsWithIds.put(com.galtetix.notelist.R.id.fl_single_list_container, 21);
        sViewsWithIds.put(com.galtetix.notelist.R.id.note_fab, 22);
        sViewsWithIds.put(com.galtetix.notelist.R.id.fabAddNote, 23);
        sViewsWithIds.put(com.galtetix.notelist.R.id.fabList, 24);
        sViewsWithIds.put(com.galtetix.notelist.R.id.stub_bubble, 25);
        sViewsWithIds.put(com.galtetix.notelist.R.id.stub_bottom_action_layout, 26);
        sViewsWithIds.put(com.galtetix.notelist.R.id.stub_top_login_tips, 27);
        sViewsWithIds.put(com.galtetix.notelist.R.id.stub_sync_loading, 28);
        sViewsWithIds.put(com.galtetix.notelist.R.id.ll_batch_edit, 29);
        sViewsWithIds.put(com.galtetix.notelist.R.id.ll_type, 30);
        sViewsWithIds.put(com.galtetix.notelist.R.id.ll_archive, 31);
        sViewsWithIds.put(com.galtetix.notelist.R.id.ll_unfavorite, 32);
        sViewsWithIds.put(com.galtetix.notelist.R.id.ll_top, 33);
        sViewsWithIds.put(com.galtetix.notelist.R.id.ll_reset, 34);
        sViewsWithIds.put(com.galtetix.notelist.R.id.ll_delete, 35);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    /**
     * Entry point after inflation: mapBindings walks root and returns an array of 36 slots,
     * indexes 0 to 35, which the next constructor unpacks.
     */
    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    public FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots the base class allocates, and slot 0 is the one
        // executeBindings registers for vm.dateState. The casts are passed by position, so their
        // order must match the base constructor's parameters, and each ViewStub is wrapped in a
        // ViewStubProxy so it can be inflated later.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.github.clans.fab.FloatingActionButton) bindings[23]
            , (com.github.clans.fab.FloatingActionButton) bindings[24]
            , (android.widget.FrameLayout) bindings[21]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (com.galtetix.notelist.ui.view.BatchActionItem) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (com.galtetix.notelist.ui.view.BatchActionItem) bindings[35]
            , (com.galtetix.notelist.ui.view.BatchActionItem) bindings[34]
            , (com.galtetix.notelist.ui.view.BatchActionItem) bindings[33]
            , (com.galtetix.notelist.ui.view.BatchActionItem) bindings[30]
            , (com.galtetix.notelist.ui.view.BatchActionItem) bindings[32]
            , (android.widget.ImageView) bindings[1]
            , (com.github.clans.fab.FloatingActionMenu) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[26])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[28])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
            , (android.widget.ImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[20]
            );
        // These tags were needed only for mapBindings to find the views, so they are cleared once
        // mapping is done.
        this.clRoot.setTag(null);
        this.dateOfToday.setTag(null);
        this.ivHomeSync.setTag(null);
        this.moreAction.setTag(null);
        this.searchAction.setTag(null);
        // The proxy uses its containing binding to create the stub's own binding when the stub
        // inflates, and executeBindings reaches that binding through getBinding.
        this.stubBottomActionLayout.setContainingBinding(this);
        this.stubBubble.setContainingBinding(this);
        this.stubSyncLoading.setContainingBinding(this);
        this.stubTopLoginTips.setContainingBinding(this);
        this.tvAllSelect.setTag(null);
        // Stores this binding as the root's tag so a later lookup or bind on the same root finds
        // this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 4);
        // The int is the sourceId that notifyClick switches on, and the field suffixes do not
        // match it: mCallback1 carries 4, which notifyClick maps to openCalendar, and mCallback5
        // carries 2, which maps to showSearch.
        mCallback5 = new ClickListener(this, 2);
        mCallback2 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        // Ends construction with only flag 0x10 set, so the first executeBindings attaches every
        // listener and reads the date text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them. Bit 0x10 passes both the
                // listener test and the 0x13 text test in executeBindings, so one pass redoes
                // everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Looks only at this binding's own flags, which stay non-zero after any setter or field
        // change until executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a BR id to its typed setter and returns false for any other id, with nothing
        // stored. A value of the wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setStates((com.galtetix.notelist.ui.page.MainFragment.MainStates) variable);
        }
        else if (BR.adapter == variableId) {
            setCategoryAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.click == variableId) {
            setToolbarActions((com.galtetix.notelist.ui.page.MainFragment.ToolbarActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.MainFragment.MainStates Vm) {
        // Bit 0x2 is inside the 0x13 mask, so the next pass re-reads vm.dateState, moves the
        // slot-0 registration to the new object's field and refreshes the date text. With a null
        // Vm, the text is set to null.
        this.mStates = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setCategoryAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        // Only stores the adapter: it sets no dirty bit and requests no rebind, and
        // executeBindings never reads it.
        this.mCategoryAdapter = Adapter;
    }
    @Override
    public void setToolbarActions(@Nullable com.galtetix.notelist.ui.page.MainFragment.ToolbarActions Click) {
        this.mToolbarActions = Click;
        synchronized(this) {
            // executeBindings never tests bit 0x8, so the pass this requests changes nothing on
            // screen. A new handler still takes effect because notifyClick reads mToolbarActions
            // when the click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Only slot 0, the date field, is
        // ever registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDay((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmDay(com.kunminx.architecture.ui.state.State<java.lang.String> VmDay, int fieldId) {
        // Only a notification under the all-properties id, which ObservableField.set uses, marks
        // 0x1. Returning true tells the base class to schedule a rebind, while false ignores the
        // event.
        if (fieldId == BR.__all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter running during this pass
        // leaves fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mStates is read once into a local, so the whole pass works on one object even if
        // setStates runs meanwhile.
        com.galtetix.notelist.ui.page.MainFragment.MainStates vm = mStates;
        java.lang.String vmDayGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmDay = null;

        // Mask 0x13 covers bits 0x1, 0x2 and 0x10. For example, after setStates the flags are 0x2,
        // and 0x2 & 0x13 = 0x2, so the date is read, while 0x2 & 0x10 = 0 leaves the listeners
        // alone.
        if ((dirtyFlags & 0x13L) != 0) {



                if (vm != null) {
                    // read vm.day
                    vmDay = vm.dateState;
                }
                // Called even when vmDay is null, so the listener on any previously registered
                // field is dropped. A non-null field's later changes arrive in onFieldChange as
                // slot 0.
                updateRegistration(0, vmDay);


                if (vmDay != null) {
                    // read vm.day.get()
                    vmDayGet = vmDay.get();
                }
        }
        // Only a full invalidation sets this bit, so listeners are attached once after
        // construction and again after each invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.dateOfToday.setOnClickListener(mCallback1);
            this.ivHomeSync.setOnClickListener(mCallback3);
            this.moreAction.setOnClickListener(mCallback2);
            this.searchAction.setOnClickListener(mCallback5);
            this.tvAllSelect.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // vmDayGet stays null when vm or its dateState is null, so the text view is then given
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateOfToday, vmDayGet);
        }
        // getBinding is null until the stub has been inflated, so an uninflated stub is skipped.
        // Once inflated, its pending bindings run in this same pass.
        if (this.stubBottomActionLayout.getBinding() != null) {
            executeBindingsOn(stubBottomActionLayout.getBinding());
        }
        if (this.stubBubble.getBinding() != null) {
            executeBindingsOn(stubBubble.getBinding());
        }
        if (this.stubSyncLoading.getBinding() != null) {
            executeBindingsOn(stubSyncLoading.getBinding());
        }
        if (this.stubTopLoginTips.getBinding() != null) {
            executeBindingsOn(stubTopLoginTips.getBinding());
        }
    }
    // callback impls
    @Override
    public final void notifyClick(int sourceId, android.view.View callbackArg_0) {
        // Values 1 to 5 map to the five toolbar actions, and any other sourceId falls through with
        // no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MainFragment.ToolbarActions click = mToolbarActions;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // A click that arrives before setToolbarActions, or after it was given null, is
                // silently dropped.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Source 1 is mCallback2 on moreAction, and the clicked view is passed on.
                    click.showMoreMenu(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MainFragment.ToolbarActions click = mToolbarActions;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Source 4 is mCallback1 on dateOfToday, and openCalendar takes no view.
                    click.openCalendar();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MainFragment.ToolbarActions click = mToolbarActions;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Source 3 is mCallback3 on ivHomeSync.
                    click.showCloudSync();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MainFragment.ToolbarActions click = mToolbarActions;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Source 2 is mCallback5 on searchAction.
                    click.showSearch();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MainFragment.ToolbarActions click = mToolbarActions;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Source 5 is mCallback6 on tvAllSelect, and the clicked view is passed on.
                    click.onSelectAllClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.day
        flag 1 (0x2L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
