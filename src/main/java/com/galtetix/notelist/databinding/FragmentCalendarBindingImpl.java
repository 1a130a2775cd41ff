/*
 * Concrete binding for the calendar screen: it maps the layout's views into an array, hands them
 * to the abstract parent, and keeps a set of dirty bits that decides what executeBindings
 * refreshes. Each of these sets a bit and requests a rebind: setting states, setting a click
 * handler, a change reported on the observed date field, or invalidateAll. executeBindings then
 * takes and clears the bits under the lock, and writes the date text and the click listeners. Four
 * ClickListener objects, each with its own source id, route taps on the back, previous-month,
 * next-month and search-expand views into notifyClick, which passes them on to the current click
 * handler.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import com.galtetix.notelist.BR;

public class FragmentCalendarBindingImpl extends FragmentCalendarBinding implements app.binding.callbacks.ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each remaining view id to its slot in the bindings array. As the casts in the
        // second constructor show, slots 0 to 5 hold rlRoot, toolbarBack, ivMonthPre, tvDate,
        // ivMonthNext and imgSearchExpand in that order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 6);
        sViewsWithIds.put(R.id.ll_calendar_title, 7);
        sViewsWithIds.put(R.id.iv_calendar_title_arrow, 8);
        sViewsWithIds.put(R.id.calendarLayout, 9);
        sViewsWithIds.put(R.id.calendarView, 10);
        sViewsWithIds.put(R.id.nested_scroll_calendar_content, 11);
        sViewsWithIds.put(R.id.ll_note_section_header, 12);
        sViewsWithIds.put(R.id.tv_note_section_count, 13);
        sViewsWithIds.put(R.id.iv_note_section_arrow, 14);
        sViewsWithIds.put(R.id.fl_single_list_container, 15);
        sViewsWithIds.put(R.id.ll_todo_section_header, 16);
        sViewsWithIds.put(R.id.tv_todo_section_count, 17);
        sViewsWithIds.put(R.id.iv_todo_section_arrow, 18);
        sViewsWithIds.put(R.id.rv_calendar_todo, 19);
        sViewsWithIds.put(R.id.note_fab2, 20);
        sViewsWithIds.put(R.id.fabAddNote, 21);
        sViewsWithIds.put(R.id.fabList, 22);
    }
    /**
     * The listeners are created once in the constructor: mCallback2 carries source id 3,
     * mCallback4 id 4, mCallback1 id 2 and mCallback3 id 1, and that id is the number notifyClick
     * receives.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    /**
     * Size 23 covers the highest slot, which is 22 for fabList; mapBindings fills the array from
     * the hierarchy under root.
     */
    public FragmentCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public FragmentCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 is the date field registered in
        // executeBindings. Each cast takes a slot in the parent constructor's parameter order; for
        // example, bindings[3] becomes tvDate and bindings[0] becomes rlRoot.
        super(bindingComponent, root, 1
            , (com.haibin.calendarview.CalendarLayout) bindings[9]
            , (com.haibin.calendarview.CalendarView) bindings[10]
            , (com.github.clans.fab.FloatingActionButton) bindings[21]
            , (com.github.clans.fab.FloatingActionButton) bindings[22]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (com.github.clans.fab.FloatingActionMenu) bindings[20]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            );
        // Resets the tag of each view in slots 0 to 5 to null; setRootTag then ties this binding
        // to root, so that a later lookup on that view finds it.
        this.imgSearchExpand.setTag(null);
        this.ivMonthNext.setTag(null);
        this.ivMonthPre.setTag(null);
        this.rlRoot.setTag(null);
        this.toolbarBack.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.binding.callbacks.ClickListener(this, 3);
        mCallback4 = new app.binding.callbacks.ClickListener(this, 4);
        mCallback1 = new app.binding.callbacks.ClickListener(this, 2);
        mCallback3 = new app.binding.callbacks.ClickListener(this, 1);
        // Sets only bit 0x8 and requests a rebind, so the first executeBindings both attaches the
        // click listeners and reads the date field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x8 alone is enough, because each mask tested in
                // executeBindings (0xb and 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting; this layout has no child bindings to
            // check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.states == variableId) {
            setStates((com.galtetix.notelist.ui.page.CalendarFragment.States) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.galtetix.notelist.ui.page.CalendarFragment.ViewClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable com.galtetix.notelist.ui.page.CalendarFragment.States Vm) {
        // Bit 0x2 marks states as changed, and listeners on the states property are told before
        // the rebind is requested.
        this.mStates = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.states);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.galtetix.notelist.ui.page.CalendarFragment.ViewClickHandler Click) {
        // Sets bit 0x4, but neither mask in executeBindings includes it; notifyClick reads
        // mClickHandler when a click happens, so a new handler takes effect without attaching the
        // listeners again.
        this.mClickHandler = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed slot, and its changes go to onChangeTvDate; changes
        // from any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTvDate((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTvDate(com.kunminx.architecture.ui.state.State<java.lang.String> TvDate, int fieldId) {
        // Only a change reported with BR.tvDate sets bit 0x1 and returns true, which lets the base
        // class schedule a rebind; other property ids return false and cause no refresh.
        if (fieldId == BR.tvDate) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mStates once, so every use below sees the same object even if setStates runs
        // meanwhile.
        com.galtetix.notelist.ui.page.CalendarFragment.States states = mStates;
        java.lang.String tvDateState = null;

        // Mask 0xb joins date (0x1), states (0x2) and full invalidation (0x8). After only
        // setStates, dirtyFlags is 0x2, and 0x2 & 0xb is nonzero, so the text is read again; after
        // only setClickHandler it is 0x4 & 0xb, which is 0, so nothing here runs.
        if ((dirtyFlags & 0xbL) != 0) {



                // read states.searchKeyword (the year-month shown in tv_date)
                androidx.databinding.ObservableField<java.lang.String> tvDate = null;
                if (states != null) {
                    tvDate = states.searchKeyword;
                }
                // Puts the current field into observable slot 0 in place of any earlier one, so
                // its later changes come back through onFieldChange; when states is null, null is
                // passed.
                updateRegistration(0, tvDate);

                // When states or its field is null, tvDateState stays null and is handed to
                // setText as it is.
                if (tvDate != null) {
                    // read states.tvDate.get()
                    tvDateState = tvDate.get();
                }
        }
        // The listeners are attached only on full invalidation, which the constructor triggers,
        // since the callback objects never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imgSearchExpand.setOnClickListener(mCallback4);
            this.ivMonthNext.setOnClickListener(mCallback2);
            this.ivMonthPre.setOnClickListener(mCallback1);
            this.toolbarBack.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, tvDateState);
        }
    }
    @Override
    public final void notifyClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the handler at the moment of the click, so it is whatever setClickHandler stored
        // last; while it is null, clicks on the four views do nothing.
        com.galtetix.notelist.ui.page.CalendarFragment.ViewClickHandler Click = mClickHandler;
        boolean ClickJavaLangObjectNull = false;



        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {



            // All four source ids make the same call with the clicked view, so the handler tells
            // the sources apart by that view, not by the id.
            switch(sourceId) {
                case 4: {
                    Click.onClick(callbackArg_0);
                    break;
                }
                case 2: {
                    Click.onClick(callbackArg_0);
                    break;
                }
                case 3: {
                    Click.onClick(callbackArg_0);
                    break;
                }
                case 1: {
                    Click.onClick(callbackArg_0);
                    break;
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): tvDate
        flag 1 (0x2L): states
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
