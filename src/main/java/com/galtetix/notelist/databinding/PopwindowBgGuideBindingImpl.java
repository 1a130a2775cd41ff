/*
 * Creates the guide popup's binding from an inflated view tree. mapBindings fills a 28-slot array
 * with the root and 27 id-tagged views. The constructor casts each slot to its type for the parent
 * and queues an initial rebind. No variables or observed fields exist, so the rebind cycle only
 * sets and clears mDirtyFlags under the instance lock.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

public class PopwindowBgGuideBindingImpl extends PopwindowBgGuideBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 stays free for the root, so the 27 ids take slots 1 to 27 and mapBindings is told
        // 28. A new id needs a higher count and its slot passed to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guid_dialog, 1);
        sViewsWithIds.put(R.id.guid_dialog_card_view, 2);
        sViewsWithIds.put(R.id.guid_view, 3);
        sViewsWithIds.put(R.id.guid_layout, 4);
        sViewsWithIds.put(R.id.guid_title, 5);
        sViewsWithIds.put(R.id.guid_dialog_arrow_view, 6);
        sViewsWithIds.put(R.id.guid_emoji_dialog, 7);
        sViewsWithIds.put(R.id.guid_emoji_dialog_arrow_card_view, 8);
        sViewsWithIds.put(R.id.emoji_pic_view, 9);
        sViewsWithIds.put(R.id.guid_emoji_title, 10);
        sViewsWithIds.put(R.id.guid_emoji_dialog_arrow_view, 11);
        sViewsWithIds.put(R.id.guid_paint_dialog, 12);
        sViewsWithIds.put(R.id.guid_paint_dialog_card_view, 13);
        sViewsWithIds.put(R.id.paint_guid_pic_image_view, 14);
        sViewsWithIds.put(R.id.guid_paint_title, 15);
        sViewsWithIds.put(R.id.guid_paint_dialog_arrow_view, 16);
        sViewsWithIds.put(R.id.guid_voice_dialog, 17);
        sViewsWithIds.put(R.id.guid_voice_dialog_card_view, 18);
        sViewsWithIds.put(R.id.paint_voice_image_view, 19);
        sViewsWithIds.put(R.id.guid_voice_title, 20);
        sViewsWithIds.put(R.id.guid_voice_dialog_arrow_view, 21);
        sViewsWithIds.put(R.id.reading_dialog, 22);
        sViewsWithIds.put(R.id.guid_font_dialog, 23);
        sViewsWithIds.put(R.id.guid_font_dialog_card_view, 24);
        sViewsWithIds.put(R.id.font_guid_pic_image_view, 25);
        sViewsWithIds.put(R.id.guid_font_title, 26);
        sViewsWithIds.put(R.id.guid_font_dialog_arrow_view, 27);
    }

    public PopwindowBgGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public PopwindowBgGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, so the numbers jump
        // around: slot 9 comes first as emojiPicView, slot 0 second as firstRecommendLayout, and
        // slot 25 third as fontGuidPicImageView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.view.View) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.view.View) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            );
        // firstRecommendLayout is slot 0, the root itself, so this clears the root's tag before
        // setRootTag stores the binding there.
        this.firstRecommendLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings is asked to run once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: there is no per-variable state to tell apart.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock used by the writers of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id, although no variable is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the layout registers no observable fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
