/*
 * Base fragment for swiping through images, where a subclass supplies the URLs, the starting URL
 * and what save, share and edit do. onViewCreated picks the start page and fills a ViewPager with
 * zoomable photo views. It keeps currentUrl and the view model in step on each page change. A tap
 * on a photo flips the view model's loading flag, and the observer on that flag switches the
 * system bars between shown and hidden. The click handler bound in the layout reads currentUrl, so
 * the buttons act on the selected page.
 */
package com.pridelor.libbase.ui.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBinding;
import com.pridelor.libbase.utils.DisplayUtils;

import java.util.Arrays;

/**
 * 图片预览功能
 */
public abstract class ImagePreviewFragment extends BaseFragment {
    /**
     * loading starts true in the view model, so the bars are shown first, and each photo tap
     * switches to the other mode.
     */
    private void updateLoading(Boolean isLoading) {
        if (isLoading) {
            setLayoutFullscreen(binding.viewPager);  //显示状态栏和底部导航栏
        } else {
            setImmersiveSystemUi(binding.viewPager);  //隐藏状态栏和底部导航栏
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Passes previewViewModel as viewModel and a new PreviewClickHandler as clickHandler, so
        // previewViewModel has to be set before this runs.
        return new DataBindingConfig(R.layout.image_preview_fragment, BR.viewModel, previewViewModel)
                .addBindingParam(BR.clickHandler, new PreviewClickHandler());
    }


    /**
     * Click handler for the image preview page.
     */
    public class PreviewClickHandler {

        /**
         * Each handler passes currentUrl as it stands, which stays null until selectPage has run
         * with a non-empty imageUrls.
         */
        public void onSaveClick() {
            performSave(getCurrentUrl(ImagePreviewFragment.this));
        }

        public void onShareClick() {
            performShare(getCurrentUrl(ImagePreviewFragment.this));
        }

        public void onBackClick() {
            getNavController(ImagePreviewFragment.this).navigateUp();
        }

        public void onEditClick() {
            performEdit(getCurrentUrl(ImagePreviewFragment.this));
        }
    }
    public abstract void performSave(String url);
    public abstract void performShare(String url);

    public abstract void performEdit(String url);
    public String[] imageUrls;
    public String currentUrl;
    public ImagePreviewFragmentBinding binding;
    public ImagePreviewViewModel previewViewModel;

    /**
     * Ignores an empty array but does not check position, so an index outside 0..length-1 throws.
     * Through updateUrl, the view model keeps only the file name part of the URL.
     */
    public final void selectPage(int position) {
        if (imageUrls.length > 0) {
            currentUrl = imageUrls[position];
            previewViewModel.updateUrl(currentUrl);
        }
    }

    public static void selectPageOf(ImagePreviewFragment fragment, int position) {
        fragment.selectPage(position);
    }

    public static NavController getNavController(ImagePreviewFragment fragment) {
        return fragment.getNavController();
    }

    public static String getCurrentUrl(ImagePreviewFragment fragment) {
        return fragment.currentUrl;
    }

    /**
     * Creates one PhotoView per page on demand and uses that view as the page key. That is why
     * isViewFromObject compares by identity and destroyItem casts the key back to a View.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        public String[] urls;
        public ImagePreviewViewModel viewModel;

        public ImagePagerAdapter(String[] urls, ImagePreviewViewModel viewModel) {
            this.urls = urls;
            this.viewModel = viewModel;
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setOnClickListener(this::onPhotoClick);

            // sizeMultiplier(0.33f) makes Glide load at a third of the target size, so a
            // 1080-pixel-wide view gets an image about 356 pixels wide.
            Glide.with(imageView).load(urls[position])
                    .sizeMultiplier(0.33f)
                    .into(imageView);

            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }



        /**
         * A tap on any page flips the shared loading flag, which the fragment observes to show or
         * hide the system bars.
         */
        private void onPhotoClick(View v) {
            viewModel.toggleLoading();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Runs only when the activity draws a navigation bar background. The view bound as imageView
     * gets a bottom margin equal to the bar height, and the one bound as editText gets a fixed 26
     * dp. Both casts need the views to sit directly in a ConstraintLayout, and requestLayout
     * applies the new margins.
     */
    public final void adjustButtonMargins() {
        // 检测底部导航栏的高度
        if (DisplayUtils.hasNavigationBarBackground(activity)) {
            int navigationBarHeight = DisplayUtils.getNavigationBarHeight(activity);

            // 调整编辑按钮的margin
            View editButton = binding.imageView;
            ConstraintLayout.LayoutParams editButtonParams = (ConstraintLayout.LayoutParams) editButton.getLayoutParams();
            editButtonParams.bottomMargin = navigationBarHeight;
            editButton.requestLayout();

            // 调整分享按钮的margin
            View shareButton = binding.editText;
            ConstraintLayout.LayoutParams shareButtonParams = (ConstraintLayout.LayoutParams) shareButton.getLayoutParams();
            shareButtonParams.bottomMargin = DisplayUtils.dpToPx(activity, 26.0F);
            shareButton.requestLayout();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.imageUrls = getImageUrls();
        // Starts on the index of getInitialUrl in the array and falls back to the first page when
        // it is absent. With URLs a, b, c, an initial b gives 1 and an unknown x gives 0.
        int initialPosition = Arrays.asList(imageUrls).indexOf(getInitialUrl());
        if (initialPosition == -1) {
            initialPosition = 0;
        }
        // selectPage only uses previewViewModel, so it can run before binding is assigned.
        selectPage(initialPosition);

        binding = (ImagePreviewFragmentBinding) getBinding();

        ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls, previewViewModel);
        binding.viewPager.setAdapter(adapter);
        // The listener is added after this call, so setCurrentItem does not reach onPageSelected
        // here; that is why selectPage was called directly above.
        binding.viewPager.setCurrentItem(initialPosition);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adjustButtonMargins();

        // Observing with the view lifecycle owner stops updates once the view is destroyed. The
        // current true value is delivered when the observer becomes active, which applies the
        // first bar mode.
        previewViewModel.loading.observe(getViewLifecycleOwner(), this::updateLoading);
    }

    public abstract String getInitialUrl();

    public abstract String[] getImageUrls();

    @Override
    public void initPage() {
        // onViewCreated and getDataBindingConfig both read the model fetched here.
        previewViewModel = getFragmentViewModel(ImagePreviewViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
