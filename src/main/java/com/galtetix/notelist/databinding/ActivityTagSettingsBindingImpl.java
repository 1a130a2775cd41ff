/*
 * Wires the tag settings layout. The constructor maps eleven view slots, passes nine to the
 * parent, keeps the root ConstraintLayout and a LinearLayout, and creates one click listener with
 * source id 1. Variables come in through setVariable: setClickProxy marks bit 0x2 and requests a
 * rebind, while setStates only stores the value. executeBindings takes and clears the dirty flags
 * under the lock and attaches the listener to the LinearLayout only on a full rebind. A tap
 * reaches notifyClick, which reads the current click proxy and calls its add-tag method.
 */
package com.galtetix.notelist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.TagSettingActivity;

import com.galtetix.notelist.BR;

import app.binding.callbacks.ClickListener;

public class ActivityTagSettingsBindingImpl extends ActivityTagSettingsBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 10 are found by view id. Slots 0 and 1, the root and the LinearLayout, have
        // no entry here and are read straight from the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.view_toolbar_background, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.category_recycler, 5);
        sViewsWithIds.put(R.id.empty_layout, 6);
        sViewsWithIds.put(R.id.empty_img, 7);
        sViewsWithIds.put(R.id.empty_text, 8);
        sViewsWithIds.put(R.id.add_view, 9);
        sViewsWithIds.put(R.id.iv_add, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The LinearLayout that receives the click listener in executeBindings.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ActivityTagSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityTagSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (notes.easy.android.mynotes.models.views.ToolbarView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the two unnamed views are cleared once mapBindings has placed them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit executeBindings tests, so setting it makes the next pass
                // attach the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setStates((TagSettingActivity.States) variable);
        }
        else if (BR.clickProxy == variableId) {
            setClickProxy((TagSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable TagSettingActivity.States States) {
        this.mStates = States;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // its bit again for the next pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 0x6, 0x6 & 0x4 = 0x4 and the listener is set. With flags 0x2 from
        // setClickProxy alone, the result is 0 and the step is skipped. A new proxy still takes
        // effect, because the listener looks up mClickProxy only when tapped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void notifyClick(int sourceId, android.view.View viewSourceParam) {
            // Reading the field once into a local keeps the null check and the call on the same
            // object; with no proxy set, the tap does nothing. sourceId is not read, as only one
            // callback exists.
            TagSettingActivity.ClickProxy clickProxy = mClickProxy;
            boolean clickProxyJavaLangObjectNull;

            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            if (clickProxyJavaLangObjectNull) {
                clickProxy.onAddTagClick();
            }
    }
    // dirty flag: 0x2L click proxy changed, 0x4L rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setClickProxy(@Nullable TagSettingActivity.ClickProxy ClickProxy) {

        // The field is stored before the flag is set, so the rebind requested below sees the new
        // proxy.
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners of this binding that clickProxy changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }
}
