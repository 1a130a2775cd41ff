/*
 * Keeps two switches on the notification settings screen in step with two ObservableBoolean fields
 * of a NotificationSettingActivity.States object, in both directions. setState and changes to
 * either observable set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, re-registers the observables that may have changed, and pushes
 * their values into the switches. A user toggle travels back two ways: an inverse listener writes
 * isChecked into the matching observable, and a CheckedListener calls notifyChecked, which hands
 * the event to state.onSwitchChanged. Listeners are attached only on the full-invalidation pass
 * that the constructor starts.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.ui.page.activity.NotificationSettingActivity;

import app.binding.callbacks.CheckedListener;

import com.galtetix.notelist.BR;

/**
 * Binds the two ObservableBoolean fields of a NotificationSettingActivity.States object to two
 * switches in both directions. Each switch has a checked listener, and every listener reports back
 * through notifyChecked.
 */
public class ActivityNotifySettingBindingImpl extends ActivityNotifySettingBinding implements CheckedListener.CheckedCallback {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array. Slots 3
     * to 8 come from here, while slots 0 to 2 hold the root and the two switches.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galtetix.notelist.R.id.notification_layout, 3);
        sViewsWithIds.put(com.galtetix.notelist.R.id.notification_tv, 4);
        sViewsWithIds.put(com.galtetix.notelist.R.id.app_notification_tv2, 5);
        sViewsWithIds.put(com.galtetix.notelist.R.id.app_notification_tv, 6);
        sViewsWithIds.put(com.galtetix.notelist.R.id.top_layout, 7);
        sViewsWithIds.put(com.galtetix.notelist.R.id.toolbar_layout, 8);
    }
    /**
     * Created in the constructor with source id 1 and attached to notificationSwitch;
     * notifyChecked receives that id.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener notifyCheckedListener;
    /**
     * Source id 2, attached to appNotificationSwitch.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener showIconCheckedListener;
    /**
     * Dirty bits: 0x1 means the notifyEnabled observable changed, 0x2 means the appNotifyEnabled
     * observable changed, 0x4 means a new state was set, and 0x8 means a full rebind that also
     * attaches listeners. Starting at -1 makes hasPendingBindings true before the constructor's
     * invalidateAll replaces the value with 0x8.
     */
    public long mDirtyFlags = -1L;

    /**
     * Lets mapBindings fill a nine-slot array from the inflated root, then hands the array to the
     * array constructor.
     */
    public ActivityNotifySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityNotifySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, ids 0 and 1, which onFieldChange and
        // updateRegistration use. The casts pair each slot with a view parameter of the base
        // class, so slot order and parameter order must stay aligned.
        super(bindingComponent, root, 2
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // The switches and root carried tags only so mapBindings could find them; the tags are
        // cleared once the views are mapped.
        this.appNotificationSwitch.setTag(null);
        this.notificationSwitch.setTag(null);
        this.settingRoot.setTag(null);
        // Both listeners must exist before invalidateAll, because its first executeBindings
        // attaches them to the switches.
        notifyCheckedListener = new CheckedListener(this, 1);
        showIconCheckedListener = new CheckedListener(this, 2);
        // Stores this binding on the root view so a later lookup on that view finds it.
        setRootTag(root);
        // Sets the 0x8 bit so the first executeBindings both reads the state and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough, because 0x8 lies in every mask executeBindings
        // tests (0xf, 0xd, 0xe, 0x8) and so forces every step.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the state variable is known. Any other id returns false and stores nothing.
        if (BR.STATE == variableId) {
            setState((NotificationSettingActivity.States) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(@Nullable NotificationSettingActivity.States State) {
        this.mState = State;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new state re-reads and re-registers both
            // observables.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding's state property, then schedules the rebind.
        notifyPropertyChanged(BR.STATE);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow updateRegistration: 0 is state.notifyEnabled and 1 is
        // state.appNotifyEnabled. Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onNotifyFieldChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onShowIconFieldChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onShowIconFieldChange(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only a whole-object change marks bit 0x2. Returning true makes the base class schedule a
        // rebind.
        if (fieldId == BR.ANY_FIELD) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNotifyFieldChange(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Bit 0x1 lies only in mask 0xd, so this change re-reads notifyEnabled and updates
        // notificationSwitch without touching the other switch.
        if (fieldId == BR.ANY_FIELD) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Both switches forward their checked changes to the state
    @Override
    public final void notifyChecked(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // state != null
        boolean stateJavaLangObjectNull = false;
        // state
        NotificationSettingActivity.States state = mState;

        // Source ids come from the two CheckedListener constructors. Both cases pass the button
        // and its new checked value to the same state method, and a null state drops the event;
        // any other id does nothing.
        switch(sourceId) {
            case 2: {
                // state != null
                stateJavaLangObjectNull = (state) != (null);
                if (stateJavaLangObjectNull) {
                    state.onSwitchChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 1: {
                // state != null
                stateJavaLangObjectNull = (state) != (null);
                if (stateJavaLangObjectNull) {
                    state.onSwitchChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets new bits and causes another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // state.showIcon
        androidx.databinding.ObservableBoolean stateShowIcon = null;
        // state.notify
        androidx.databinding.ObservableBoolean stateNotify = null;
        // state.showIcon.get()
        boolean stateShowIconGet = false;
        // state
        NotificationSettingActivity.States state = mState;
        // state.notify.get()
        boolean stateNotifyGet = false;

        // Example: after onShowIconFieldChange, dirtyFlags is 0x2. Then 0x2 & 0xd is 0, so
        // notifyEnabled is not read, while 0x2 & 0xe is nonzero, so appNotifyEnabled is read and
        // only appNotificationSwitch is updated.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (state != null) {
                    stateNotify = state.notifyEnabled;
                }
                // Runs even when the state or the observable is null, so a replaced or cleared
                // state drops the listener on the old observable, and notificationSwitch then gets
                // the default false.
                updateRegistration(0, stateNotify);

                if (stateNotify != null) {
                    // read state.notify.get()
                    stateNotifyGet = stateNotify.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (state != null) {
                    stateShowIcon = state.appNotifyEnabled;
                }
                // Registers slot 1 to the appNotifyEnabled observable, which is held in the
                // variable named stateShowIcon.
                updateRegistration(1, stateShowIcon);

                if (stateShowIcon != null) {
                    // read state.showIcon.get()
                    stateShowIconGet = stateShowIcon.get();
                }
            }
        }
        // Uses the value read above; with a null state or observable the value stays false.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.appNotificationSwitch, stateShowIconGet);
        }
        // Only a full invalidation reattaches listeners. Each switch gets its checked listener and
        // its inverse listener together, so one toggle both updates the observable and reaches
        // notifyChecked.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.appNotificationSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)showIconCheckedListener, (androidx.databinding.InverseBindingListener)showIconInverseListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notificationSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)notifyCheckedListener, (androidx.databinding.InverseBindingListener)notifyInverseListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.notificationSwitch, stateNotifyGet);
        }
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener showIconInverseListener = new androidx.databinding.InverseBindingListener() {
        // Copies appNotificationSwitch.isChecked() into state.appNotifyEnabled. The set fires
        // onShowIconFieldChange, and the next rebind writes the same value back to the switch.
        // Does nothing if the state or that observable is null.
        @Override
        public void onChange() {
            // Inverse of state.showIcon.get()
            //         is state.showIcon.set(appNotificationSwitch.isChecked())
            // appNotificationSwitch.isChecked()
            boolean appNotificationSwitchIsChecked = appNotificationSwitch.isChecked();
            // localize variables for thread safety
            // state
            NotificationSettingActivity.States state = mState;
            // state != null
            boolean stateJavaLangObjectNull = (state) != (null);
            if (stateJavaLangObjectNull) {
                // state.showIcon
                androidx.databinding.ObservableBoolean stateShowIcon = state.appNotifyEnabled;
                // state.showIcon != null
                boolean stateShowIconJavaLangObjectNull = (stateShowIcon) != (null);
                if (stateShowIconJavaLangObjectNull) {
                    stateShowIcon.set(((boolean) (appNotificationSwitchIsChecked)));
                }
            }
        }
    };
    /**
     * Attached to notificationSwitch in executeBindings. Writes the switch's checked value into
     * state.notifyEnabled, skipping when state or that observable is null; the set marks bit 0x1
     * for a rebind.
     */
    public androidx.databinding.InverseBindingListener notifyInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.notify.get()
            //         is state.notify.set(notificationSwitch.isChecked())
            // notificationSwitch.isChecked()
            boolean notificationSwitchIsChecked = notificationSwitch.isChecked();
            // localize variables for thread safety
            // state
            NotificationSettingActivity.States state = mState;
            // state != null
            boolean stateJavaLangObjectNull = (state) != (null);
            if (stateJavaLangObjectNull) {
                // state.notify
                androidx.databinding.ObservableBoolean stateNotify = state.notifyEnabled;
                // state.notify != null
                boolean stateNotifyJavaLangObjectNull = (stateNotify) != (null);
                if (stateNotifyJavaLangObjectNull) {
                    stateNotify.set(((boolean) (notificationSwitchIsChecked)));
                }
            }
        }
    };
}
