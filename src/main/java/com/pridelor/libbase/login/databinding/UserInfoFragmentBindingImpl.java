/*
 * Binds a layout with no variables and no included layouts. The static table maps 29 view ids to
 * slots 1 through 29, and mapBindings fills a 30-slot array with the root in slot 0. The
 * constructor then hands those views to the superclass fields. Because nothing is bound to the
 * views, the dirty flag only tracks whether a pass is pending: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;

public class UserInfoFragmentBindingImpl extends UserInfoFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings has no child bindings to create.
        sIncludes = null;
        // Each entry links a view id to its slot in the bindings array. For example,
        // R.id.layout_bind_phone goes to slot 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_head, 2);
        sViewsWithIds.put(R.id.tv_title_head, 3);
        sViewsWithIds.put(R.id.iv_user_icon, 4);
        sViewsWithIds.put(R.id.iv_right1, 5);
        sViewsWithIds.put(R.id.layout_name, 6);
        sViewsWithIds.put(R.id.tv_title_name, 7);
        sViewsWithIds.put(R.id.tv_user_name, 8);
        sViewsWithIds.put(R.id.iv_right2, 9);
        sViewsWithIds.put(R.id.tv_title_userid, 10);
        sViewsWithIds.put(R.id.tv_userid, 11);
        sViewsWithIds.put(R.id.layout_to_vip, 12);
        sViewsWithIds.put(R.id.tv_title_vip, 13);
        sViewsWithIds.put(R.id.tv_vip, 14);
        sViewsWithIds.put(R.id.layout_bind_phone, 15);
        sViewsWithIds.put(R.id.tv_title_number, 16);
        sViewsWithIds.put(R.id.tv_number, 17);
        sViewsWithIds.put(R.id.ic_login_unbind_phone, 18);
        sViewsWithIds.put(R.id.iv_right5, 19);
        sViewsWithIds.put(R.id.layout_login_type, 20);
        sViewsWithIds.put(R.id.tv_title_login_type, 21);
        sViewsWithIds.put(R.id.iv_login_type, 22);
        sViewsWithIds.put(R.id.tv_login_type, 23);
        sViewsWithIds.put(R.id.iv_right6, 24);
        sViewsWithIds.put(R.id.layout_safe_center, 25);
        sViewsWithIds.put(R.id.tv_title_safe, 26);
        sViewsWithIds.put(R.id.iv_right7, 27);
        sViewsWithIds.put(R.id.tv_outlogin, 28);
        sViewsWithIds.put(R.id.container, 29);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public UserInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 covers slot 0 for the root plus the 29 id slots filled from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public UserInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, so onFieldChange never
        // has a field to handle.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[29]
            , (ImageView) bindings[18]
            , (ImageView) bindings[22]
            , (ImageView) bindings[5]
            , (ImageView) bindings[9]
            , (ImageView) bindings[19]
            , (ImageView) bindings[24]
            , (ImageView) bindings[27]
            , (ShapeableImageView) bindings[4]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[12]
            , (MaterialToolbar) bindings[1]
            , (TextView) bindings[23]
            , (TextView) bindings[17]
            , (TextView) bindings[28]
            , (TextView) bindings[3]
            , (TextView) bindings[21]
            , (TextView) bindings[7]
            , (TextView) bindings[16]
            , (TextView) bindings[26]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings reports true until executeBindings has
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding ever sets.
            mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered for this layout.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so a pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
