/*
 * Declares the views of the fragment_gallery layout as final references, plus the bindable
 * ActionHandler, and leaves setActionHandler to FragmentGalleryBindingImpl. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.fragment_gallery. The shorter forms fill
 * in DataBindingUtil.getDefaultComponent() for the component, and bind wraps a view that was
 * already inflated from that layout.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.GalleryFragment;
import com.galtetix.notelist.ui.view.InterceptorFrameLayout;

import notes.easy.android.mynotes.models.views.ToolbarView;

public abstract class FragmentGalleryBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bottomLayout;

    @NonNull
    public final AppCompatTextView bubbleGuide;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ImageView deleteImg;

    @NonNull
    public final LinearLayout deleteLayout;

    @NonNull
    public final ImageView downloadImg;

    @NonNull
    public final LinearLayout downloadLayout;

    @NonNull
    public final ImageView editImg;

    @NonNull
    public final LinearLayout editLayout;

    @NonNull
    public final ViewPager2 fullscreenContent;

    @NonNull
    public final InterceptorFrameLayout galleryRoot;

    @NonNull
    public final ImageView imgImperialCrown;

    @NonNull
    public final ImageView imgRedDot;

    @NonNull
    public final ImageView shareImg;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final LinearLayout topGroup;

    @NonNull
    public final View topLayout;

    /**
     * Written by setActionHandler in the subclass and read by getActionHandler and by the
     * subclass's notifyClick; it stays null until a handler is set.
     */
    @Bindable
    public GalleryFragment.ActionHandler mActionHandler;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, and
     * FragmentGalleryBindingImpl passes 0. The views arrive already cast from the bindings array,
     * so this constructor only stores them.
     */
    public FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout bottomLayout, AppCompatTextView bubbleGuide, ConstraintLayout clBottom,
        ImageView deleteImg, LinearLayout deleteLayout, ImageView downloadImg,
        LinearLayout downloadLayout, ImageView editImg, LinearLayout editLayout,
        ViewPager2 fullscreenContent, InterceptorFrameLayout galleryRoot,
        ImageView imgImperialCrown, ImageView imgRedDot, ImageView shareImg,
        LinearLayout shareLayout, ToolbarView toolbar, LinearLayout topGroup, View topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bubbleGuide = bubbleGuide;
        this.clBottom = clBottom;
        this.deleteImg = deleteImg;
        this.deleteLayout = deleteLayout;
        this.downloadImg = downloadImg;
        this.downloadLayout = downloadLayout;
        this.editImg = editImg;
        this.editLayout = editLayout;
        this.fullscreenContent = fullscreenContent;
        this.galleryRoot = galleryRoot;
        this.imgImperialCrown = imgImperialCrown;
        this.imgRedDot = imgRedDot;
        this.shareImg = shareImg;
        this.shareLayout = shareLayout;
        this.toolbar = toolbar;
        this.topGroup = topGroup;
        this.topLayout = topLayout;
    }

    /**
     * FragmentGalleryBindingImpl implements this: it stores the handler, sets dirty bit 0x1,
     * notifies BR.click and requests a rebind.
     */
    public abstract void setActionHandler(@Nullable GalleryFragment.ActionHandler actionHandler);

    @Nullable
    public GalleryFragment.ActionHandler getActionHandler() {
        // Returns the stored reference, or null when no handler was set.
        return mActionHandler;
    }

    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes to the two-argument form, which passes a null parent and attachToRoot false, so
        // the returned root is not added to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent, LayoutInflater has no parent to build layout params from, so the
        // root's own layout attributes are not applied until a container adds it.
        return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
    }

    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component form. With a non-null root and attachToRoot false, root only supplies
        // layout params and the view stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
    }

    /**
     * Uses the default component and expects a view inflated from R.layout.fragment_gallery.
     */
    public static FragmentGalleryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding's bind for R.layout.fragment_gallery to this type.
        return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
    }
}
