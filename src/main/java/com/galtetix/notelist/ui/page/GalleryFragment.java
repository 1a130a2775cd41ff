/*
 * Shows a note's images in a full-screen swipeable pager and lets the user share, save to the
 * system gallery, edit or delete the current one. onViewCreated reads the path list, start index
 * and parent index from the arguments, wraps each path in a GalleryItem and hands the list to the
 * adapter. Page changes keep the toolbar counter, updateIndex and the playing state of animated
 * drawables in step. Taps and zoom reported by the adapter show or hide the top and bottom bars
 * through setUiHidden. Results go back to the parent through fragment results: delete and the
 * toolbar click send EDIT_IMG_SUCCESS and navigate up, while an edit made in IMGEditActivity
 * updates the list in place and sends the new path.
 */
package com.galtetix.notelist.ui.page;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.DataBindingConfig;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.FragmentGalleryBinding;
import com.galtetix.notelist.ui.page.adapter.GalleryAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.MotionListener;
import com.pridelor.libbase.AppExecutors;
import com.pridelor.libbase.utils.ToastUtils2;

import com.galtetix.notelist.BR;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import app.files.FileUtils;

import app.bitmap.ShareImageUtils;

import me.minetsh.imaging.IMGEditActivity;

import notes.easy.android.mynotes.models.views.ToolbarView;

import notelist.dialogs.DialogUtils;

public class GalleryFragment extends BaseFragment {

    /**
     * Argument and result key for the index of this image set in the parent screen; it is read
     * into parentIndex and echoed back in the edit and delete result bundles.
     */
    public static final String KEY_INDEX_OF_PARENT = "indexOfParent";
    public GalleryAdapter adapter;
    public ActionHandler actionHandler;

    public ArrayList<GalleryItem> items = new ArrayList<>();
    public FragmentGalleryBinding binding;
    public Animation animOut, animTopOut, animIn, animTopIn;
    /**
     * barsVisible mirrors whether the top and bottom bars are shown and drives the zoom toggle;
     * dialogShowing blocks a second delete dialog until DeleteConfirmListener clears it.
     */
    public boolean barsVisible = true, dialogShowing = false;
    /**
     * Index in the parent's numbering of the page being shown. It starts at parentIndex and moves
     * by one on each page selection (parentIndex 5, two forward swipes give 7), and
     * notifyPathUpdated sends it after an edit.
     */
    public int updateIndex = 0;
    /**
     * Last selected pager position, compared in onPageSelected to tell the direction of travel.
     */
    public int currentPosition = 0;
    public int parentIndex;
    public long lastActionTime;
    /**
     * Set only when saveToGallery catches an exception; read straight after that call in
     * ActionHandler.deleteImage.
     */
    private boolean saveFailed;
    /**
     * Launcher for IMGEditActivity, registered in initViewModel; its results arrive in
     * onEditResult.
     */
    public ActivityResultLauncher editLauncher;

    /**
     * One pager page: its index in the list when created and the path string from the arguments,
     * which getCurrentPath resolves to a local file.
     */
    public static class GalleryItem {
        public int position;
        public String imagePath;

        public GalleryItem() {
        }

        public GalleryItem(int position, String name) {
            this.position = position;
            imagePath = name;
        }

        public int getPosition() {
            return position;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    /**
     * Toolbar click handler: reports action edit with parentIndex under EDIT_IMG_SUCCESS and
     * navigates up. It does nothing once detached, since getParentFragmentManager throws when the
     * fragment has no manager.
     */
    private void returnWithEdit(View v) {
        if (!isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX_OF_PARENT, parentIndex);
        bundle.putString("action", "edit");
        getParentFragmentManager().setFragmentResult("EDIT_IMG_SUCCESS", bundle);
        nav().navigateUp();
    }

    /**
     * Positive action of the delete dialog: besides parentIndex it sends the pager's current item
     * as index so the parent knows which image to remove, then leaves the page.
     */
    private void returnWithDelete(View v) {
        if (!isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX_OF_PARENT, parentIndex);
        bundle.putInt("index", binding.fullscreenContent.getCurrentItem());
        bundle.putString("action", "delete");
        getParentFragmentManager().setFragmentResult("EDIT_IMG_SUCCESS", bundle);
        nav().navigateUp();
    }

    /**
     * The flag is set before the dialog is shown and cleared only on dismiss, so rapid double taps
     * open a single dialog.
     */
    private void onDeleteClick(View v) {
        if (dialogShowing) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        dialogShowing = true;
        DialogUtils.showDeleteConfirmWithDismiss(getActivity(), R.string.delete_pics,
                this::returnWithDelete, new DeleteConfirmListener(this));
    }

    /**
     * Wires the toolbar click to returnWithEdit and the delete button to onDeleteClick, then gives
     * the toolbar a white title, a white back icon and an edit button. It needs binding, so it
     * runs at the end of onViewCreated.
     */
    public final void setupToolbar(ToolbarView toolbarView) {
        binding.toolbar.setOnToolbarClickListener(this::returnWithEdit);
        binding.deleteImg.setOnClickListener(this::onDeleteClick);
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getInstance(), R.color.theme_text_white_primary));
        toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_24_white);
        toolbarView.setToolbarLeftBackground(R.drawable.shape_theme_ripple_cycle_white_20dp);
        toolbarView.setToolbarRightBtn1Res(R.drawable.ic_draw_edit);
        toolbarView.setToolbarRightBtn1Background(R.drawable.shape_theme_ripple_cycle_white_20dp);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The handler is created here and passed to the layout binding as actionHandler, so the
        // layout can call its methods.
        actionHandler = new ActionHandler();
        return new DataBindingConfig(R.layout.fragment_gallery, BR.vm, null)
                .addBindingParam(BR.actionHandler, actionHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the parent under key_gallery_fragment to refresh its bar font when this view goes
        // away. notifyPathUpdated uses the same key, so the listener must tell the two apart by
        // the bundle keys.
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh_bar_font", true);
        getParentFragmentManager().setFragmentResult("key_gallery_fragment", bundle);
    }

    public final void refreshImmersionBar() {
        // Hides the status bar and pads topLayout as the title bar; it is rerun on resume and
        // after the delete dialog closes.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).titleBar(binding.topLayout).init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops animated drawables while paused; onResume restarts only the current page's
        // drawable.
        stopAnimatables();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshImmersionBar();
        updateAnimatables();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();

        // Without arguments nothing below runs, so binding, adapter and the pager stay unset.
        if (arguments == null) {
            return;
        }

        binding = (FragmentGalleryBinding) getBinding();

        // With two or more pointers the pager's swiping is turned off so a pinch goes to the
        // image. Swiping is turned back on only when a single-pointer gesture ends with UP or
        // CANCEL.
        binding.galleryRoot.setOnViewTouchedListener(new MotionListener() {
            @Override
            public void onTouch(MotionEvent event) {
                int action = event.getActionMasked();
                int count = event.getPointerCount();
                if (count < 2 && action != MotionEvent.ACTION_POINTER_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        binding.fullscreenContent.setUserInputEnabled(true);
                    }
                } else {
                    binding.fullscreenContent.setUserInputEnabled(false);
                }
            }
        });

        adapter = new GalleryAdapter(arguments.getLong("noteId"), activity);
        adapter.setScaleListener(new GalleryAdapter.OnScaleListener() {
            @Override
            public void onScale(float scale) {
                // -1 means toggle. The zoom branches below set bar visibility and keep
                // barsVisible in step with it.
                if (scale == -1) {
                    // With bars visible this gives setUiHidden(true), then the flag flips to
                    // false.
                    setUiHidden(barsVisible);
                    barsVisible = !barsVisible;
                } else if (scale > 1) {
                    setUiHidden(false);
                    barsVisible = true;
                } else {
                    setUiHidden(true);
                    barsVisible = false;
                }
            }
        });

        // list holds the image path strings and index the page to open; a missing index opens page
        // 0.
        List<String> strings = arguments.getStringArrayList("list");
        int position = arguments.getInt("index", 0);
        this.currentPosition = position;
        parentIndex = arguments.getInt(KEY_INDEX_OF_PARENT, 0);
        updateIndex = parentIndex;
        // Each item's position is its order in the list, from 0 to size-1.
        int count = 0;
        for (String s : strings) {
            Log.d("SecondFragment", s);
            items.add(new GalleryItem(count++, s));
        }
        adapter.submitList(items);
        // Keeps up to three pages on each side of the current one bound, so setAnimatablesPlaying
        // also finds their drawables and stops them.
        binding.fullscreenContent.setOffscreenPageLimit(3);
        binding.fullscreenContent.setAdapter(adapter);

        // Posted to run after the current layout pass; false makes the jump to the start page
        // without a scroll animation.
        binding.fullscreenContent.post(() -> setCurrentPage(position));

        // Delayed so drawables that are set after this point still get started once the first page
        // shows.
        binding.fullscreenContent.postDelayed(this::updateAnimatables, 300);
        binding.fullscreenContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTitle();
                // Only the direction counts: a jump of several pages still moves updateIndex by
                // one.
                if (position > currentPosition) {
                    updateIndex++;
                } else if (position < currentPosition) {
                    updateIndex--;
                }
                currentPosition = position;
                updateAnimatables();
                // Run again 260 ms later to catch a page whose drawable was not yet set on the
                // first call.
                binding.fullscreenContent.postDelayed(() -> updateAnimatables(), 260);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updateAnimatables();
                }
            }
        });
        // The N/M counter is set only when there are items to count.
        if (items.size() > 0) {
            updateTitle();
        }

        // These four animations drive setUiHidden. The listeners below set a bar to GONE when its
        // out animation ends and to VISIBLE when its in animation starts, so each bar stays
        // visible for the whole of both animations.
        animOut = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_gallery_out);
        animTopIn = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_gallery_top_in);
        animIn = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_gallery_in);
        animTopOut = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_gallery_top_out);

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.topGroup.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animTopIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.topGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        setupToolbar(binding.toolbar);
        // A resource flag picks the alternate button order.
        if (getResources().getBoolean(R.bool.mabu_gallery_btn_seq)) {
            relayoutButtons();
        }
    }

    /**
     * Rebuilds the bottom bar as a horizontal chain share, download, edit, delete from start to
     * end. Both horizontal constraints of each button are cleared first, so no link from the
     * layout's own order is left beside the new ones.
     */
    public final void relayoutButtons() {
        ConstraintLayout container = binding.clBottom;
        ConstraintSet set = new ConstraintSet();
        set.clone(container);

        set.clear(R.id.delete_layout, ConstraintSet.START);
        set.clear(R.id.delete_layout, ConstraintSet.END);

        set.clear(R.id.share_layout, ConstraintSet.START);
        set.clear(R.id.share_layout, ConstraintSet.END);

        set.clear(R.id.edit_layout, ConstraintSet.START);
        set.clear(R.id.edit_layout, ConstraintSet.END);

        set.clear(R.id.download_layout, ConstraintSet.START);
        set.clear(R.id.download_layout, ConstraintSet.END);

        set.connect(R.id.share_layout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(R.id.share_layout, ConstraintSet.END, R.id.download_layout, ConstraintSet.START);

        set.connect(R.id.download_layout, ConstraintSet.START, R.id.share_layout, ConstraintSet.END);
        set.connect(R.id.download_layout, ConstraintSet.END, R.id.edit_layout, ConstraintSet.START);

        set.connect(R.id.edit_layout, ConstraintSet.START, R.id.download_layout, ConstraintSet.END);
        set.connect(R.id.edit_layout, ConstraintSet.END, R.id.delete_layout, ConstraintSet.START);

        set.connect(R.id.delete_layout, ConstraintSet.START, R.id.edit_layout, ConstraintSet.END);
        set.connect(R.id.delete_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

        set.applyTo(container);
    }

    private void setCurrentPage(int pos) {
        binding.fullscreenContent.setCurrentItem(pos, false);
    }

    /**
     * true switches the root to immersive sticky full screen with hidden navigation and slides
     * both bars out; false keeps only the light status bar flag and slides them back in. Callers
     * keep barsVisible in step.
     */
    public void setUiHidden(boolean hide) {
        if (hide) {
            binding.galleryRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            binding.topGroup.startAnimation(animTopOut);
            binding.bottomLayout.startAnimation(animOut);
        } else {
            binding.galleryRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            binding.topGroup.startAnimation(animTopIn);
            binding.bottomLayout.startAnimation(animIn);
        }
    }

    /**
     * Shows the 1-based page over the total: current item 2 of 5 items gives 3/5.
     */
    public final void updateTitle() {
        ToolbarView toolbarView = binding.toolbar;
        if (toolbarView != null) {
            toolbarView.setToolbarTitle(((binding.fullscreenContent.getCurrentItem() + 1) + "/" + items.size()));
        }
    }

    /**
     * Methods called from the layout binding. Each works on the pager's current image and shows
     * the download-failure toast when that path is empty or the file does not exist.
     */
    public class ActionHandler {
        public void doNothing() {
        }

        public void deleteImage() {
            // 保存图像到系统相册
            String currentPath = getCurrentPath();

            if (!TextUtils.isEmpty(currentPath) && new File(currentPath).exists()) {
                // saveToGallery reports errors only through saveFailed, which is read right after
                // the call. On success the source path is scanned, and the success toast comes
                // from the scan callback.
                saveToGallery(activity, new File(currentPath));
                if (saveFailed) {
                    ToastUtils2.showSafe(getContext(),getString(R.string.down_failure));
                } else {
                    scanMediaFile(currentPath);
                }
            } else {
                ToastUtils2.showSafe(getContext(),getString(R.string.down_failure));
            }
        }

        public void editImage() {
            String currentPath = getCurrentPath();
            if (!TextUtils.isEmpty(currentPath) && new File(currentPath).exists()) {
                // Opens the editor on the current file, with the same path as the save target and
                // the current theme; the result comes back through editLauncher to onEditResult.
                Intent intent = new Intent(getActivity(), IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentPath)));
                intent.putExtra("IMAGE_SAVE_PATH", currentPath);
                intent.putExtra("THEME_STYLE", SettingsHelper.ThemeSettings.getCurrentThemeStyleRes());
                editLauncher.launch(intent);
            }else {
                ToastUtils2.showSafe(getContext(),getString(R.string.down_failure));
            }
        }

        public void shareImage() {
            String currentPath = getCurrentPath();
            if (!TextUtils.isEmpty(currentPath) && new File(currentPath).exists()) {
                ShareImageUtils.shareImagePath(currentPath, getActivity());
            }else {
                ToastUtils2.showSafe(getContext(),getString(R.string.down_failure));
            }
        }
    }

    /**
     * Any exception is printed and swallowed, and saveFailed is set so callers can tell.
     */
    public void saveToGallery(Context context, File imageFile) {
        saveFailed = false;
        try {
            // A missing source returns before any copy and leaves saveFailed false.
            if (!imageFile.exists()) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
                // The MIME type is guessed from the file name and falls back to image/jpeg when
                // the name gives no match.
                String mimeType = URLConnection.guessContentTypeFromName(imageFile.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType != null ? mimeType : "image/jpeg");
                // The image lands in Pictures/MyApp of shared storage. MediaStore indexes the
                // inserted row itself, so this branch sends no scan broadcast.
                values.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/MyApp");

                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // When insert returns null nothing is written and no exception is raised, so
                // saveFailed stays false.
                if (uri != null) {
                    try (OutputStream os = resolver.openOutputStream(uri);
                         InputStream is = new FileInputStream(imageFile)) {
                        // Copies in 4 KB chunks. try-with-resources closes both streams even when
                        // a write fails, and the exception then reaches the outer catch.
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            os.write(buffer, 0, bytesRead);
                        }
                        os.flush();
                    }
                }
            } else {
                // Android 9- 传统方式
                File pictures = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                // Same file name in the public Pictures folder; an existing file with that name is
                // overwritten.
                File targetFile = new File(pictures, imageFile.getName());

                try (InputStream is = new FileInputStream(imageFile);
                     OutputStream os = new FileOutputStream(targetFile)) {

                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                    os.flush();
                }

                // 通知系统扫描
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(targetFile));
                context.sendBroadcast(mediaScanIntent);
            }
        } catch (Exception e) {
            saveFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Returns the resolved local path of the page shown, or null when the view is not built, there
     * are no items, or the pager position is out of range.
     */
    public final String getCurrentPath() {
        if (binding == null || items == null || items.isEmpty()) {
            return null;
        }
        int pos = binding.fullscreenContent.getCurrentItem();
        if (pos >= 0 && pos < items.size()) {
            return FileUtils.resolveLocalPath(items.get(pos).getImagePath());
        }
        return null;
    }

    public final void scanMediaFile(String currentPath) {
        String extension = currentPath.substring(currentPath.lastIndexOf('.') + 1).toLowerCase();
        String mimeType;
        switch (extension) {
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "webp":
                mimeType = "image/webp";
                break;
            default:
                mimeType = "image/*";
        }

        // Scans the path passed in, which in deleteImage is the source file; the success toast
        // appears only when this scan completes.
        MediaScannerConnection.scanFile(activity,
                new String[]{currentPath}, new String[]{mimeType},
                this::onMediaScanned);
    }

    private void onMediaScanned(String path, Uri uri) {
        // The scan callback hands off to the main thread before touching the toast.
        new AppExecutors().getMainThread().execute(this::showDownloadSuccess);
    }

    private void showDownloadSuccess() {
        // Any visible toast is cancelled first so the success message replaces it at once.
        ToastUtils2.cancelToast();
        ToastUtils2.showSafe(activity, activity.getResources().getString(R.string.down_success));
    }

    /**
     * Reports the edited image's new path to the parent under key_gallery_fragment; the index is
     * in the parent's numbering, which is updateIndex.
     */
    public final void notifyPathUpdated(int index, String newPath) {
        Bundle bundle = new Bundle();
        bundle.putInt("update_index", index);
        bundle.putString("update_path", newPath);
        getParentFragmentManager().setFragmentResult("key_gallery_fragment", bundle);
    }

    public final void stopAnimatables() {
        setAnimatablesPlaying(false);
    }

    public final void updateAnimatables() {
        // Plays only while resumed, so calls from delayed posts that land after a pause keep
        // drawables stopped.
        setAnimatablesPlaying(isResumed());
    }

    /**
     * Walks the pager's internal RecyclerView, its first child. For each bound page whose
     * touch_view is an ImageView with an Animatable drawable, the drawable runs only if playing is
     * true and it is the current page; every other one is stopped. isRunning guards start and
     * stop, and a Throwable from one drawable is ignored so the loop goes on to the rest.
     */
    public final void setAnimatablesPlaying(boolean playing) {
        FragmentGalleryBinding localBinding = binding;
        if (localBinding == null) return;
        ViewPager2 pager = localBinding.fullscreenContent;
        if (pager == null) return;
        View child = pager.getChildAt(0);
        if (!(child instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) child;
        int currentPos = pager.getCurrentItem();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null) continue;
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(itemView);
            if (vh == null) continue;
            int pos = vh.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) continue;
            View touchView = itemView.findViewById(R.id.touch_view);
            if (!(touchView instanceof ImageView)) continue;
            ImageView imageView = (ImageView) touchView;
            Drawable d = imageView.getDrawable();
            if (d instanceof Animatable) {
                Animatable anim = (Animatable) d;
                try {
                    if (playing && pos == currentPos) {
                        if (!anim.isRunning()) anim.start();
                    } else {
                        if (anim.isRunning()) anim.stop();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void initViewModel() {
        // registerForActivityResult must run before the fragment is started; the launcher is kept
        // in editLauncher for editImage.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditResult);
    }

    private void onEditResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (adapter != null) {
                    int currentItem = binding.fullscreenContent.getCurrentItem();
                    String path = data.getStringExtra("path");
                    // Submits a copy of items whose current entry is replaced by a new GalleryItem
                    // at the same position, so the adapter gets a different list and a different
                    // object for the edited page. items is then updated in place so getCurrentPath
                    // returns the edited file, and the parent is told through notifyPathUpdated. A
                    // missing path extra stores null.
                    ArrayList<GalleryItem> temps = new ArrayList<>(items);
                    GalleryItem item = items.get(currentItem);
                    temps.set(currentItem, new GalleryItem(item.getPosition(), path));
                    adapter.submitList(temps);
                    items.get(currentItem).setImagePath(path);
                    notifyPathUpdated(updateIndex, path);
                }
            }
        }
    }

}
