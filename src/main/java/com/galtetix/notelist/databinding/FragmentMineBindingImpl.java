/*
 * Supplies the concrete binding for fragment_mine. The constructor maps 30 views and keeps the
 * root ConstraintLayout, which the base class has no field for. It then builds twelve
 * ClickListener objects with source ids 1 to 12 and calls invalidateAll. That call sets bit 0x4,
 * and executeBindings attaches listeners only when that bit is present, so they are wired after
 * construction and after each later invalidateAll. No observable is registered, so no field change
 * can schedule a pass, and notifyClick reads the current handler at tap time, which is why
 * setClick needs no view update.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;

import com.galtetix.notelist.BR;

import app.binding.callbacks.ClickListener;

/**
 * Binds the mine fragment layout. Nothing here is data-driven: it only attaches the click
 * listeners, all routed to ClickHandler.onClick, and refreshes the sync stub's binding when that
 * binding exists.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding implements ClickListener.ClickCallback {

    /**
     * Null, so mapBindings treats no child layout as an include.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 13 to 29 are found by view id, while slots 0 to 12 are absent here and are located
        // by the binding tags the constructor clears with setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 13);
        sViewsWithIds.put(R.id.uiv_userinfo_view, 14);
        sViewsWithIds.put(R.id.ll_note, 15);
        sViewsWithIds.put(R.id.tv_user_day, 16);
        sViewsWithIds.put(R.id.tv_all_note_count, 17);
        sViewsWithIds.put(R.id.tv_archive_count, 18);
        sViewsWithIds.put(R.id.tv_favorite_note_count, 19);
        sViewsWithIds.put(R.id.fl_vip_container, 20);
        sViewsWithIds.put(R.id.vlv_vip_label, 21);
        sViewsWithIds.put(R.id.cl1, 22);
        sViewsWithIds.put(R.id.iv_right1, 23);
        sViewsWithIds.put(R.id.iv_right2, 24);
        sViewsWithIds.put(R.id.iv_right3, 25);
        sViewsWithIds.put(R.id.iv_right4, 26);
        sViewsWithIds.put(R.id.stub_sync_loading, 27);
        sViewsWithIds.put(R.id.iv_sync, 28);
        sViewsWithIds.put(R.id.tv_sync, 29);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Each listener field is attached to views in executeBindings. Its suffix is not its source
     * id: for example, mCallback11 carries 12 and mCallback8 carries 1.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback10;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback12;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 30 slots, indexes 0 to 29, which the next constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are allocated, matching onFieldChange, which reports no change for
        // any input. Views are passed by position in the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[16]
            , (com.pridelor.libbase.login.view.UserInfoView) bindings[14]
            , (com.pridelor.libbase.login.view.VipLabelView) bindings[21]
            );
        // These tags were needed only for mapBindings to find the views, so they are cleared once
        // mapping is done.
        this.allNotes.setTag(null);
        this.favoriteNotes.setTag(null);
        this.ivAbout.setTag(null);
        this.ivFeed.setTag(null);
        this.ivRate.setTag(null);
        this.ivSetting.setTag(null);
        this.llArchive.setTag(null);
        this.llUseDay.setTag(null);
        // Index 0 is the layout root, kept here because the base constructor takes no parameter
        // for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the stub proxy create the stub's own binding when it inflates, and executeBindings
        // then reaches that binding through getBinding.
        this.stubSyncLoading.setContainingBinding(this);
        this.tvAbout.setTag(null);
        this.tvFeed.setTag(null);
        this.tvRate.setTag(null);
        this.tvSetting.setTag(null);
        // Stores this binding as the root's tag so a later lookup on the same root finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 2);
        // Ids and suffixes differ throughout, so find a view's source id by tracing its listener
        // field through executeBindings.
        mCallback11 = new ClickListener(this, 12);
        mCallback9 = new ClickListener(this, 10);
        mCallback7 = new ClickListener(this, 8);
        mCallback3 = new ClickListener(this, 4);
        mCallback5 = new ClickListener(this, 5);
        mCallback2 = new ClickListener(this, 3);
        mCallback10 = new ClickListener(this, 11);
        mCallback8 = new ClickListener(this, 1);
        mCallback6 = new ClickListener(this, 9);
        mCallback4 = new ClickListener(this, 7);
        // mCallback12 carries 6 and is later shared by tvSetting, ivSync and tvSync.
        mCallback12 = new ClickListener(this, 6);
        // Leaves only bit 0x4 set, so the first pass attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than OR-ing the flags. Since 0x4 is the only bit
                // executeBindings tests, a pending 0x2 from setClick needs no separate handling.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Looks only at this binding's flags, which are non-zero after construction, setClick or
        // invalidateAll until a pass clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps BR.vm and BR.click to their setters. Any other id returns false with nothing
        // stored, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galtetix.notelist.ui.page.MineFragment.States) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.galtetix.notelist.ui.page.MineFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.galtetix.notelist.ui.page.MineFragment.States Vm) {
        // Only stores the value for getVm: it sets no flag, requests no rebind, and
        // executeBindings never reads it.
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable com.galtetix.notelist.ui.page.MineFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings never tests bit 0x2, so the pass requested below touches no view.
            // The new handler is still used because each notifyClick case reads mClick when the
            // tap happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered here, so no field change is reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter running during the pass leaves fresh
        // bits for a later pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setClick the flags are 0x2, and 0x2 & 0x4 = 0, so no listener is
        // touched. After invalidateAll they are 0x4, and every listener is set again, replacing
        // any other listener placed on these views.
        if ((dirtyFlags & 0x4L) != 0) {

            // allNotes gets mCallback1, which carries source id 2.
            this.allNotes.setOnClickListener(mCallback1);
            this.favoriteNotes.setOnClickListener(mCallback3);
            this.ivAbout.setOnClickListener(mCallback10);
            this.ivFeed.setOnClickListener(mCallback6);
            this.ivRate.setOnClickListener(mCallback4);
            this.ivSetting.setOnClickListener(mCallback5);
            this.llArchive.setOnClickListener(mCallback2);
            // llUseDay gets mCallback8, which carries source id 1.
            this.llUseDay.setOnClickListener(mCallback8);
            this.tvAbout.setOnClickListener(mCallback11);
            this.tvFeed.setOnClickListener(mCallback9);
            this.tvRate.setOnClickListener(mCallback7);
            this.tvSetting.setOnClickListener(mCallback12);
            // The sync row has no callback of its own; every callback hands the tapped view to
            // ClickHandler.onClick, which tells the rows apart by their ids.
            this.ivSync.setOnClickListener(mCallback12);
            this.tvSync.setOnClickListener(mCallback12);
        }
        // getBinding is null until the stub inflates, so the stub is skipped before then and has
        // its pending bindings run in each pass afterwards.
        if (this.stubSyncLoading.getBinding() != null) {
            executeBindingsOn(stubSyncLoading.getBinding());
        }
    }
    // callback impls
    @Override
    public final void notifyClick(int sourceId, android.view.View callbackArg_0) {
        // All twelve cases, for source ids 1 to 12, make the same null-checked call that passes
        // the tapped view to ClickHandler.onClick. An id outside that range does nothing.
        switch(sourceId) {
            // Source 2 comes from mCallback1 on allNotes.
            case 2: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // A tap before setClick, or after setClick(null), is silently dropped.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 1 comes from mCallback8 on llUseDay.
            case 1: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 4 comes from mCallback3 on favoriteNotes.
            case 4: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 6 comes from mCallback12, shared by tvSetting, ivSync and tvSync.
            case 6: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 8 comes from mCallback7 on tvRate.
            case 8: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 12 comes from mCallback11 on tvAbout.
            case 12: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 10 comes from mCallback9 on tvFeed.
            case 10: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 3 comes from mCallback2 on llArchive.
            case 3: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 11 comes from mCallback10 on ivAbout.
            case 11: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 9 comes from mCallback6 on ivFeed.
            case 9: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 5 comes from mCallback5 on ivSetting.
            case 5: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
            // Source 7 comes from mCallback4 on ivRate.
            case 7: {
                // localize variables for thread safety
// click
                com.galtetix.notelist.ui.page.MineFragment.ClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
