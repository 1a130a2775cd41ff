/*
 * Drives the home screen's drawer, drawer container and bottom navigation from four observable
 * Boolean fields of a HomeStates holder and from a ListenerHandler. Setters and observable
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags under the lock, re-reads and re-registers only the fields whose masks match,
 * and pushes the results to the views through DrawerBindingAdapter or setVisibility. Bit 0x40 is a
 * full refresh that every input mask includes. Higher bits record Boolean outcomes that are used
 * within the same pass. A center button stub is bound last, once it has been inflated.
 */
package com.galtetix.notelist.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.ui.page.HomeActivity;

import adapter.DrawerBindingAdapter;

import com.galtetix.notelist.BR;

@SuppressWarnings("unchecked")
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists only the views found by id, in slots 4 to 7. Slots 0 to 3 (root, drawer, bottom nav
     * and drawer container) are found by tag, which is why the constructor clears those four tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galtetix.notelist.R.id.home_fragment_container, 4);
        sViewsWithIds.put(com.galtetix.notelist.R.id.stub_center_fab, 5);
        sViewsWithIds.put(com.galtetix.notelist.R.id.cl_todo_delete, 6);
        sViewsWithIds.put(com.galtetix.notelist.R.id.tv_todo_delete, 7);
    }

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven views, numbered 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 4 reserves one observable slot for each state field watched in
        // onFieldChange. The stub view is wrapped in a ViewStubProxy so the proxy can track its
        // inflated view and binding.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (android.widget.TextView) bindings[7]
            );
        // These four views were located through their tags, so the tags are cleared once the
        // binding holds direct references.
        this.drawerLayout.setTag(null);
        this.drawerFragmentContainer.setTag(null);
        this.navView.setTag(null);
        this.rootContainer.setTag(null);
        // Ties the stub to this binding, so a binding created when the stub inflates is driven by
        // this one.
        this.stubCenterFab.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask that executeBindings tests against incoming flags
                // (0x5f, 0x51, 0x52, 0x56, 0x58, 0x60), so a full invalidate re-runs every branch.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, and after any setter or field change, until executeBindings
            // takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable by its BR id to the typed setter and returns false for ids this layout
        // does not declare, so the caller can tell the variable was not accepted.
        if (BR.homeStates == variableId) {
            setHomeStates((HomeActivity.HomeStates) variable);
        }
        else if (BR.listenerHandler == variableId) {
            setListenerHandler((HomeActivity.ListenerHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListenerHandler(@Nullable HomeActivity.ListenerHandler HomeListener) {
        this.mListenerHandler = HomeListener;
        synchronized(this) {
            // Example: with only 0x20 set, the masks 0x5f, 0x56, 0x58, 0x52 and 0x51 all miss, and
            // 0x60 matches. The next pass therefore only re-attaches the drawer listener and reads
            // no state field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.listenerHandler);
        super.requestRebind();
    }
    @Override
    public void setHomeStates(@Nullable HomeActivity.HomeStates HomeVm) {
        this.mHomeStates = HomeVm;
        synchronized(this) {
            // 0x10 appears in 0x5f, 0x51, 0x52, 0x56 and 0x58, so a new state holder causes all
            // four fields to be re-read and re-registered on it. It does not match 0x60, so the
            // listener is left alone.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding first; requestRebind then schedules the pass that
        // reads the new holder.
        notifyPropertyChanged(BR.homeStates);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one given to updateRegistration in executeBindings: 0 is
        // tabEnabled, 1 is tabVisible, 2 is spareState and 3 is overlayVisible.
        switch (localFieldId) {
            case 0 :
                return onShowBottomNavChanged((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onShowDrawerChanged((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onAllowDrawerOpenChanged((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onOpenDrawerChanged((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        // A slot outside 0 to 3 requests no rebind.
        return false;
    }
    public final boolean onShowBottomNavChanged(com.kunminx.architecture.ui.state.State<java.lang.Boolean> HomeVmShowBottomNav, int fieldId) {
        // Only a change reported as BR.all sets a flag. Returning true tells the
        // caller a rebind is needed; other field ids return false.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onShowDrawerChanged(com.kunminx.architecture.ui.state.State<java.lang.Boolean> HomeVmShowDrawer, int fieldId) {
        // Bit 0x2 is in both 0x52 and 0x56, so a tabVisible change updates the drawer container's
        // visibility and also recomputes whether the drawer may open.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAllowDrawerOpenChanged(com.kunminx.architecture.ui.state.State<java.lang.Boolean> HomeVmAllowDrawerOpen, int fieldId) {
        // Bit 0x4 only matches 0x56. Here tabVisible is not read in its own block, so when
        // spareState is true, the 0x1000 path below fetches it.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onOpenDrawerChanged(com.kunminx.architecture.ui.state.State<java.lang.Boolean> HomeVmOpenDrawer, int fieldId) {
        // Bit 0x8 only matches 0x58, so only the open-drawer call is repeated.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults (false, 0, null) stand whenever a block is skipped; each view update below
        // is guarded by the same mask as the block that computes its value.
        boolean androidxDatabindingViewDataBindingSafeUnboxHomeStatesOpenDrawerGet = false;
        int homeStatesShowDrawerGetViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowDrawerGet = false;
        int homeStatesShowBottomNavGetViewVISIBLEViewGONE = 0;
        boolean homeStatesAllowDrawerOpenHomeStatesShowDrawerBooleanFalse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxHomeStatesAllowDrawerOpenGet = false;
        java.lang.Boolean homeStatesAllowDrawerOpenGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> homeStatesOpenDrawer = null;
        java.lang.Boolean homeStatesOpenDrawerGet = null;
        java.lang.Boolean homeStatesShowDrawerGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> homeStatesShowDrawer = null;
        // Snapshots both variables once so the whole pass works on one consistent pair.
        HomeActivity.HomeStates homeStates = mHomeStates;
        androidx.databinding.ObservableField<java.lang.Boolean> homeStatesShowBottomNav = null;
        java.lang.Boolean homeStatesShowBottomNavGet = null;
        HomeActivity.ListenerHandler listenerHandler = mListenerHandler;
        androidx.databinding.ObservableField<java.lang.Boolean> homeStatesAllowDrawerOpen = null;

        // 0x5f covers bits 0 to 4 and the 0x40 refresh: any state field, a new holder, or a full
        // invalidate.
        if ((dirtyFlags & 0x5fL) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {
                        // With a null holder, the slot is registered with null, which drops any
                        // earlier listener, and the value unboxes to false.
                        if (homeStates != null) {
                            // read homeStates.showBottomNav
                            homeStatesShowBottomNav = homeStates.tabEnabled;
                        }
                        updateRegistration(0, homeStatesShowBottomNav);


                        // A null field or a null value both give false from safeUnbox, so the
                        // bottom navigation becomes GONE.
                        if (homeStatesShowBottomNav != null) {
                            // read homeStates.showBottomNav.get()
                            homeStatesShowBottomNavGet = homeStatesShowBottomNav.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showBottomNav.get())
                        boolean androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowBottomNavGet = androidx.databinding.ViewDataBinding.safeUnbox(homeStatesShowBottomNavGet);
                    // The 0x400 and 0x200 bits are set only in the local copy and never written
                    // back to mDirtyFlags.
                    if((dirtyFlags & 0x51L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowBottomNavGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showBottomNav.get()) ? View.VISIBLE : View.GONE
                        homeStatesShowBottomNavGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowBottomNavGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Runs for a tabVisible change, a new holder or a full refresh, and fixes the drawer
            // container's visibility.
            if ((dirtyFlags & 0x52L) != 0) {
                        if (homeStates != null) {
                            // read homeStates.showDrawer
                            homeStatesShowDrawer = homeStates.tabVisible;
                        }
                        updateRegistration(1, homeStatesShowDrawer);


                        if (homeStatesShowDrawer != null) {
                            // read homeStates.showDrawer.get()
                            homeStatesShowDrawerGet = homeStatesShowDrawer.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get())
                        androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowDrawerGet = androidx.databinding.ViewDataBinding.safeUnbox(homeStatesShowDrawerGet);
                    if((dirtyFlags & 0x52L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowDrawerGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get()) ? View.VISIBLE : View.GONE
                        homeStatesShowDrawerGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowDrawerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Also runs for a tabVisible change (0x2), because the combined drawer permission
            // depends on both tabVisible and spareState.
            if ((dirtyFlags & 0x56L) != 0) {
                        if (homeStates != null) {
                            // read homeStates.allowDrawerOpen
                            homeStatesAllowDrawerOpen = homeStates.spareState;
                        }
                        updateRegistration(2, homeStatesAllowDrawerOpen);


                        if (homeStatesAllowDrawerOpen != null) {
                            // read homeStates.allowDrawerOpen.get()
                            homeStatesAllowDrawerOpenGet = homeStatesAllowDrawerOpen.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.allowDrawerOpen.get())
                        androidxDatabindingViewDataBindingSafeUnboxHomeStatesAllowDrawerOpenGet = androidx.databinding.ViewDataBinding.safeUnbox(homeStatesAllowDrawerOpenGet);
                    // Records the spareState outcome for this pass: 0x1000 when it is true, 0x800
                    // when it is false. Only 0x1000 is tested below.
                    if((dirtyFlags & 0x56L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxHomeStatesAllowDrawerOpenGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
            }

            // overlayVisible is read for the open-drawer call only and has no visibility
            // counterpart.
            if ((dirtyFlags & 0x58L) != 0) {
                        if (homeStates != null) {
                            // read homeStates.openDrawer
                            homeStatesOpenDrawer = homeStates.overlayVisible;
                        }
                        updateRegistration(3, homeStatesOpenDrawer);


                        if (homeStatesOpenDrawer != null) {
                            // read homeStates.openDrawer.get()
                            homeStatesOpenDrawerGet = homeStatesOpenDrawer.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.openDrawer.get())
                        androidxDatabindingViewDataBindingSafeUnboxHomeStatesOpenDrawerGet = androidx.databinding.ViewDataBinding.safeUnbox(homeStatesOpenDrawerGet);
            }
        }
        // showDrawer is needed again only when allowDrawerOpen is true
        if ((dirtyFlags & 0x1000L) != 0) {

                // Example: if only spareState changed (0x4), then 0x52 & 0x4 is 0 and tabVisible
                // was never read. If spareState is true, 0x1000 is set and tabVisible is fetched
                // here, so the combined value below does not use the default false.
                if (homeStates != null) {
                    // read homeStates.showDrawer
                    homeStatesShowDrawer = homeStates.tabVisible;
                }
                // Re-registers slot 1 so later tabVisible changes still reach onShowDrawerChanged.
                updateRegistration(1, homeStatesShowDrawer);


                if (homeStatesShowDrawer != null) {
                    // read homeStates.showDrawer.get()
                    homeStatesShowDrawerGet = homeStatesShowDrawer.get();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get())
                    androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowDrawerGet = androidx.databinding.ViewDataBinding.safeUnbox(homeStatesShowDrawerGet);
                if((dirtyFlags & 0x52L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowDrawerGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }

        // The drawer may open only when both fields are true. For example, spareState true with
        // tabVisible false gives false, and spareState false gives false without needing
        // tabVisible.
        if ((dirtyFlags & 0x56L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(homeStates.allowDrawerOpen.get()) ? androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get()) : false
                homeStatesAllowDrawerOpenHomeStatesShowDrawerBooleanFalse = (androidxDatabindingViewDataBindingSafeUnboxHomeStatesAllowDrawerOpenGet) ? (androidxDatabindingViewDataBindingSafeUnboxHomeStatesShowDrawerGet) : (false);
        }
        if ((dirtyFlags & 0x56L) != 0) {

            // Applied whenever tabVisible, spareState, the holder or a full refresh is flagged.
            DrawerBindingAdapter.allowDrawerOpen(this.drawerLayout, homeStatesAllowDrawerOpenHomeStatesShowDrawerBooleanFalse);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Runs on a new handler (0x20) or a full refresh (0x40); a null handler is passed
            // through as is.
            DrawerBindingAdapter.setDrawerListener(this.drawerLayout, listenerHandler);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // A null overlayVisible field or value unboxes to false here.
            DrawerBindingAdapter.openDrawer(this.drawerLayout, androidxDatabindingViewDataBindingSafeUnboxHomeStatesOpenDrawerGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // Uses the VISIBLE or GONE value computed in the 0x52 block of this pass.
            this.drawerFragmentContainer.setVisibility(homeStatesShowDrawerGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Uses the VISIBLE or GONE value computed in the 0x51 block of this pass.
            this.navView.setVisibility(homeStatesShowBottomNavGetViewVISIBLEViewGONE);
        }
        // The stub has a binding only after it has been inflated; until then there is nothing to
        // run, and afterwards its pending bindings run in this same pass.
        if (stubCenterFab.getBinding() != null) {
            executeBindingsOn(stubCenterFab.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeStates.showBottomNav
        flag 1 (0x2L): homeStates.showDrawer
        flag 2 (0x4L): homeStates.allowDrawerOpen
        flag 3 (0x8L): homeStates.openDrawer
        flag 4 (0x10L): homeStates
        flag 5 (0x20L): listenerHandler
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showBottomNav.get()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showBottomNav.get()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(homeStates.allowDrawerOpen.get()) ? androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get()) : false
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(homeStates.allowDrawerOpen.get()) ? androidx.databinding.ViewDataBinding.safeUnbox(homeStates.showDrawer.get()) : false
    flag mapping end*/
}
