/*
 * Declares typed handles for the views of the activity_achievement layout, plus a bindable states
 * object and the static entry points that build a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_achievement, and the bind overloads wrap
 * a view that was already inflated. In both cases the framework constructs the concrete subclass,
 * which passes each located view into the constructor here. The views stay in final public fields
 * for direct use, while the states object sits in mStates once a caller hands it to setStates and
 * is read back through getStates.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.activity.AchievementActivity;

public abstract class ActivityAchievementBinding extends ViewDataBinding {
    @NonNull
    public final TextView daysNumText;
    @NonNull
    public final LinearLayout lin1Layout;
    @NonNull
    public final LinearLayout lin2Layout;
    @NonNull
    public final LinearLayout lin3Layout;
    @NonNull
    public final FrameLayout mainAchieveLayout;
    @NonNull
    public final ImageView medal1Image;
    @NonNull
    public final ImageView medal2Image;
    @NonNull
    public final ImageView medal3Image;
    @NonNull
    public final ImageView medal4Image;
    @NonNull
    public final ImageView medal5Image;
    @NonNull
    public final ImageView medal6Image;
    @NonNull
    public final ImageView medal7Image;
    @NonNull
    public final ImageView medal8Image;
    @NonNull
    public final ImageView medal9Image;
    @NonNull
    public final TextView notesNumText;
    @NonNull
    public final View topLayout;
    @NonNull
    public final TextView wordsNumText;
    @Bindable
    public AchievementActivity.States mStates;

    /**
     * Takes each view the subclass found in the inflated tree and stores it unchanged. Values are
     * matched by position, not by name, so the argument order must match the order in which the
     * subclass casts entries of its bindings array.
     */
    public ActivityAchievementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView daysNumText, LinearLayout lin1Layout, LinearLayout lin2Layout,
        LinearLayout lin3Layout, FrameLayout mainAchieveLayout, ImageView medal1Image,
        ImageView medal2Image, ImageView medal3Image, ImageView medal4Image,
        ImageView medal5Image, ImageView medal6Image, ImageView medal7Image,
        ImageView medal8Image, ImageView medal9Image, TextView notesNumText, View topLayout,
        TextView wordsNumText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.daysNumText = daysNumText;
        this.lin1Layout = lin1Layout;
        this.lin2Layout = lin2Layout;
        this.lin3Layout = lin3Layout;
        this.mainAchieveLayout = mainAchieveLayout;
        this.medal1Image = medal1Image;
        this.medal2Image = medal2Image;
        this.medal3Image = medal3Image;
        this.medal4Image = medal4Image;
        this.medal5Image = medal5Image;
        this.medal6Image = medal6Image;
        this.medal7Image = medal7Image;
        this.medal8Image = medal8Image;
        this.medal9Image = medal9Image;
        this.notesNumText = notesNumText;
        this.topLayout = topLayout;
        this.wordsNumText = wordsNumText;
    }

    /**
     * Abstract; the concrete subclass supplies the body that writes mStates.
     */
    public abstract void setStates(@Nullable AchievementActivity.States states);

    @Nullable
    public AchievementActivity.States getStates() {
        return mStates;
    }

    @NonNull
    public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component. With attachToRoot true the inflated tree is added
        // to root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no container layout parameters and the
        // caller must attach it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAchievementBinding>inflateInternal(inflater, R.layout.activity_achievement, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityAchievementBinding>inflateInternal(inflater, R.layout.activity_achievement, null, false, component);
    }

    public static ActivityAchievementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAchievementBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view inflated from activity_achievement. The cast relies on
        // that layout id producing this class.
        return (ActivityAchievementBinding)bind(component, view, R.layout.activity_achievement);
    }
}
