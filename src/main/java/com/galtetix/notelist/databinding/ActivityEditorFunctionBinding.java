/*
 * Declares typed view handles for the activity_editor_function layout and the static inflate and
 * bind entry points that create a binding for it. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.activity_editor_function, and bind wraps a view
 * already inflated from that layout. In both cases the framework constructs the concrete binding,
 * which passes the located views into this constructor. The class holds no bindable variable; it
 * only keeps the views (text labels, ImageView icons, four ConstraintLayout sections and a
 * ScrollView) in final public fields for direct use.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;

import notes.easy.android.mynotes.models.views.NoteBgEditView;

public abstract class ActivityEditorFunctionBinding extends ViewDataBinding {
    @NonNull
    public final TextView backText;
    @NonNull
    public final TextView brValueText;
    @NonNull
    public final CardView defBgCard;
    @NonNull
    public final TextView defBgText;
    /**
     * Typed as NoteBgEditView, so the view at this position in the layout must be that class.
     */
    @NonNull
    public final NoteBgEditView defBgEditor;
    @NonNull
    public final TextView defBrText;
    @NonNull
    public final TextView defFontText;
    @NonNull
    public final TextView defFontValueText;
    @NonNull
    public final TextView defImageModeText;
    @NonNull
    public final TextView defImageModeValueText;
    @NonNull
    public final TextView defLineText;
    @NonNull
    public final TextView defSizeText;
    @NonNull
    public final TextView defSizeValueText;
    @NonNull
    public final TextView editorFunText;
    @NonNull
    public final ImageView rightIcon1;
    @NonNull
    public final ImageView rightIcon2;
    @NonNull
    public final ImageView rightIcon3;
    @NonNull
    public final ImageView rightIcon4;
    @NonNull
    public final ImageView rightBrIcon;
    @NonNull
    public final ImageView rightImageModeIcon;
    @NonNull
    public final ImageView rightLineIcon;
    @NonNull
    public final TextView lineValueText;
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final ConstraintLayout brSpaceLayout;
    @NonNull
    public final ConstraintLayout lineSpaceLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View topView;

    /**
     * The parameters arrive in a different order from the field declarations and under different
     * names, so each is copied to its field explicitly, and the concrete binding must pass them in
     * exactly this order. For example, the first view argument, cvDefBg, becomes defBgCard, and
     * the last, viewTop, becomes topView.
     */
    public ActivityEditorFunctionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CardView cvDefBg, NoteBgEditView ivDefBgValue, ImageView ivRight1,
        ImageView ivRight2, ImageView ivRight3, ImageView ivRight4, ImageView ivRightBr,
        ImageView ivRightImageMode, ImageView ivRightLine, ConstraintLayout layout1,
        ConstraintLayout layout2, ConstraintLayout layoutBrSpace, ConstraintLayout layoutLineSpace,
        ScrollView scroll, TextView tvBack, TextView tvBrValue, TextView tvDefBg, TextView tvDefBr,
        TextView tvDefFont, TextView tvDefFontValue, TextView tvDefImageMode,
        TextView tvDefImageModeValue, TextView tvDefLine, TextView tvDefSize,
        TextView tvDefSizeValue, TextView tvEditorFun, TextView tvLineValue, View viewTop) {
        // _localFieldCount sizes ViewDataBinding's tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field must be assigned exactly once in this constructor, so adding a view
        // means adding both a parameter and an assignment.
        this.defBgCard = cvDefBg;
        this.defBgEditor= ivDefBgValue ;
        this.rightIcon1= ivRight1 ;
        this.rightIcon2= ivRight2 ;
        this.rightIcon3= ivRight3 ;
        this.rightIcon4= ivRight4 ;
        this.rightBrIcon= ivRightBr ;
        this.rightImageModeIcon= ivRightImageMode ;
        this.rightLineIcon= ivRightLine ;
        this.firstLayout= layout1 ;
        this.secondLayout= layout2 ;
        this.brSpaceLayout= layoutBrSpace ;
        this.lineSpaceLayout= layoutLineSpace ;
        this.scrollView = scroll;
        this.backText = tvBack;
        this.brValueText = tvBrValue;
        this.defBgText = tvDefBg;
        this.defBrText = tvDefBr;
        this.defFontText = tvDefFont;
        this.defFontValueText = tvDefFontValue;
        this.defImageModeText = tvDefImageMode;
        this.defImageModeValueText = tvDefImageModeValue;
        this.defLineText = tvDefLine;
        this.defSizeText = tvDefSize;
        this.defSizeValueText = tvDefSizeValue;
        this.editorFunText = tvEditorFun;
        this.lineValueText = tvLineValue;
        this.topView = viewTop;
    }

    @NonNull
    public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot true the tree is added to root;
        // with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This overload takes an explicit component; the non-deprecated overloads funnel into it
        // or its sibling.
        return ViewDataBinding.<ActivityEditorFunctionBinding>inflateInternal(inflater, R.layout.activity_editor_function, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityEditorFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityEditorFunctionBinding>inflateInternal(inflater, R.layout.activity_editor_function, null, false, component);
    }

    public static ActivityEditorFunctionBinding bind(@NonNull View view) {
        // Supplies the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEditorFunctionBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Returns the binding for a view from activity_editor_function. The cast relies on that
        // layout producing this class.
        return (ActivityEditorFunctionBinding)bind(component, view, R.layout.activity_editor_function);
    }
}
