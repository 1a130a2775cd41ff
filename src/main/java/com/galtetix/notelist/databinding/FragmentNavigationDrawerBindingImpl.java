/*
 * Ties the drawer layout's views to a click handler. The constructor maps the inflated tree into a
 * 40-slot array and passes the views to the base class. It then clears their binding tags and
 * creates thirteen click callbacks numbered 1 to 13. A single long of dirty bits, read and written
 * under this object's monitor, records pending work. invalidateAll sets bit 0x4 and requests a
 * rebind. executeBindings then takes the bits and, when 0x4 is set, attaches the thirteen
 * callbacks to their views, then runs the bindings of any inflated stubs. A click comes back
 * through notifyClick, which passes the clicked view to the current handler if one is set.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.DrawerFragment;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;

import app.binding.callbacks.ClickListener;

import com.galtetix.notelist.BR;

public class FragmentNavigationDrawerBindingImpl extends FragmentNavigationDrawerBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout pulls in no bound included layouts.
        sIncludes = null;
        // Maps view ids to slots 14 to 39 of the bindings array. Slots 0 to 13 hold the tagged
        // views the constructor later clears. For example, R.id.file_manager maps to slot 39,
        // which the constructor casts to LinearLayout and passes as fileManager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 14);
        sViewsWithIds.put(R.id.uiv_userinfo_view, 15);
        sViewsWithIds.put(R.id.ll_capacity_container, 16);
        sViewsWithIds.put(R.id.tv_capacity_text, 17);
        sViewsWithIds.put(R.id.pb_capacity, 18);
        sViewsWithIds.put(R.id.fl_vip_container, 19);
        sViewsWithIds.put(R.id.vlv_vip_label, 20);
        sViewsWithIds.put(R.id.cl1, 21);
        sViewsWithIds.put(R.id.tv_all_note_count, 22);
        sViewsWithIds.put(R.id.img_calendar, 23);
        sViewsWithIds.put(R.id.text_calendar, 24);
        sViewsWithIds.put(R.id.vs_encode_note, 25);
        sViewsWithIds.put(R.id.cl2, 26);
        sViewsWithIds.put(R.id.tv_favorite_note_count, 27);
        sViewsWithIds.put(R.id.tv_star_note_count, 28);
        sViewsWithIds.put(R.id.tv_trash_note_count, 29);
        sViewsWithIds.put(R.id.vs_category, 30);
        sViewsWithIds.put(R.id.view_bg_feed, 31);
        sViewsWithIds.put(R.id.ic_feed, 32);
        sViewsWithIds.put(R.id.view_bg_rate, 33);
        sViewsWithIds.put(R.id.ic_rate, 34);
        sViewsWithIds.put(R.id.view_bg_settings, 35);
        sViewsWithIds.put(R.id.ic_settings, 36);
        sViewsWithIds.put(R.id.settings_red, 37);
        sViewsWithIds.put(R.id.log_id, 38);
        sViewsWithIds.put(R.id.file_manager, 39);
    }

    /**
     * Starts with every bit set, but the constructor's closing invalidateAll replaces that with
     * 0x4. Zero means no work is pending.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each callback field is assigned exactly once in the constructor, so none is null after
     * construction despite the annotation.
     */
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback13;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback10;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback3;

    public FragmentNavigationDrawerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array size: 14 tagged slots (0 to 13) plus 26 id-mapped slots (14 to 39).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    public FragmentNavigationDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes its view from a fixed slot and must follow the base constructor's
        // parameter order. Slot 0 is leftDrawer, the root. The two stubs, from slots 30 and 25,
        // are wrapped in new ViewStubProxy objects. Local field count 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0, ((LinearLayout) bindings[1]), ((LinearLayout) bindings[6]), ((ConstraintLayout) bindings[2]), ((LinearLayout) bindings[3]), ((ConstraintLayout) bindings[21]), ((ConstraintLayout) bindings[26]), ((LinearLayout) bindings[4]), ((LinearLayout) bindings[39]), ((FrameLayout) bindings[19]), ((ImageView) bindings[32]), ((ImageView) bindings[34]), ((ImageView) bindings[36]), ((ImageView) bindings[23]), ((ConstraintLayout) bindings[10]), ((ConstraintLayout) bindings[11]), ((ConstraintLayout) bindings[0]), ((LinearLayout) bindings[9]), ((LinearLayout) bindings[16]), ((EditText) bindings[38]), ((ProgressBar) bindings[18]), ((LinearLayout) bindings[7]), ((ConstraintLayout) bindings[12]), ((View) bindings[37]), ((LinearLayout) bindings[5]), ((TextView) bindings[24]), ((View) bindings[14]), ((LinearLayout) bindings[8]), ((TextView) bindings[22]), ((TextView) bindings[17]), ((TextView) bindings[27]), ((TextView) bindings[28]), ((TextView) bindings[29]), ((UserInfoView) bindings[15]), ((View) bindings[31]), ((View) bindings[33]), ((View) bindings[35]), ((VipLabelView) bindings[20]), new ViewStubProxy((ViewStub) bindings[30]), new ViewStubProxy((ViewStub) bindings[25]), ((LinearLayout) bindings[13]));
        // Clears the binding tags on the fourteen slot 0 to 13 views after mapBindings has found
        // them, so the views carry no leftover tag.
        this.allNotes.setTag(null);
        this.archiveNotes.setTag(null);
        this.calendarItem.setTag(null);
        this.cateLayout.setTag(null);
        this.favoriteNotes.setTag(null);
        this.layoutFeed.setTag(null);
        this.layoutRate.setTag(null);
        this.leftDrawer.setTag(null);
        this.llAbout.setTag(null);
        this.remindNotes.setTag(null);
        this.settings.setTag(null);
        this.tagLayout.setTag(null);
        this.trashNotes.setTag(null);
        // Links each stub proxy to this binding before either stub is inflated.
        this.vsCategory.setContainingBinding(this);
        this.vsEncodeNote.setContainingBinding(this);
        this.widget.setTag(null);
        // Marks the root so that a later bind call on it can find this binding.
        setRootTag(root);
        // listeners
        mCallback11 = new ClickListener(this, 11);
        // Each ClickListener receives this binding and an id from 1 to 13. The id is the case
        // number notifyClick matches. The view each callback serves is set in executeBindings; for
        // example id 6 goes to archiveNotes.
        mCallback6 = new ClickListener(this, 6);
        mCallback2 = new ClickListener(this, 2);
        mCallback12 = new ClickListener(this, 12);
        mCallback9 = new ClickListener(this, 9);
        mCallback5 = new ClickListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        mCallback13 = new ClickListener(this, 13);
        mCallback8 = new ClickListener(this, 8);
        mCallback4 = new ClickListener(this, 4);
        mCallback10 = new ClickListener(this, 10);
        mCallback7 = new ClickListener(this, 7);
        mCallback3 = new ClickListener(this, 3);
        // Runs last so that the first binding pass sees bit 0x4 and attaches the callbacks created
        // just above.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, so a pending 0x2 bit is replaced. executeBindings tests
     * only 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit is set. The bindings of inflated stubs are
        // not checked here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id. For example, setVariable(BR.clickHandler, h) calls
     * setClickHandler(h) and returns true, while an unknown id returns false and ignores the
     * value. A value of the wrong type for a known id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.drawerStates == variableId) {
            setDrawerStates((DrawerFragment.DrawerStates) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((DrawerFragment.DrawerClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawerStates(@Nullable DrawerFragment.DrawerStates DrawerStates) {
        this.mDrawerStates = DrawerStates;
    }
    @Override
    public void setClickHandler(@Nullable DrawerFragment.DrawerClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step. A setter running during this pass marks
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after invalidateAll has set 0x4, such as the first pass. A
        // later setClickHandler alone sets only 0x2 and skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.allNotes.setOnClickListener(mCallback1);
            this.archiveNotes.setOnClickListener(mCallback6);
            this.calendarItem.setOnClickListener(mCallback2);
            this.cateLayout.setOnClickListener(mCallback3);
            this.favoriteNotes.setOnClickListener(mCallback4);
            this.layoutFeed.setOnClickListener(mCallback10);
            this.layoutRate.setOnClickListener(mCallback11);
            this.llAbout.setOnClickListener(mCallback9);
            this.remindNotes.setOnClickListener(mCallback7);
            this.settings.setOnClickListener(mCallback12);
            this.tagLayout.setOnClickListener(mCallback5);
            this.trashNotes.setOnClickListener(mCallback8);
            this.widget.setOnClickListener(mCallback13);
        }
        // A stub's binding is non-null only after that stub has been inflated. Before then there
        // is nothing to run for it.
        if (vsCategory.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(vsCategory.getBinding());
        }
        if (vsEncodeNote.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(vsEncodeNote.getBinding());
        }
    }
    // callback impls
    @Override
    public final void notifyClick(int methodId, View viewArg) {
        // Every case does the same thing: it reads mClickHandler once into a local, so the null
        // check and the call use the same reference even if the field changes in between. The
        // handler then gets the clicked view. For example, tapping trashNotes fires mCallback8,
        // reaches case 8 and calls onClick with the trashNotes view. With no handler set, the
        // click is dropped; an id outside 1 to 13 matches no case and does nothing.
        switch(methodId) {
            // Id 1 is attached to allNotes.
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            // Id 2 is attached to calendarItem.
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            // Id 3 is attached to cateLayout.
            case 3: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            // Id 6 is attached to archiveNotes.
            case 6: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            // Id 9 is attached to llAbout.
            case 9: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            // Id 12 is attached to settings.
            case 12: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
            // Id 13 is attached to widget.
            case 13: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                DrawerFragment.DrawerClickListener clickHandler = mClickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(viewArg);
                }
                break;
            }
        }
    }
}
