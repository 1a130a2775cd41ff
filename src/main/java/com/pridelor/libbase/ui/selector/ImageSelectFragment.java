/*
 * An abstract screen that lets the user pick local images, either one at a time or several up to a
 * limit. onViewCreated reads the arguments, builds the folder popup and a ConcatAdapter of an
 * optional camera tile followed by the media grid, observes the view model's folder and media
 * LiveData, and calls requestStoragePermissions; a storage grant then triggers a background folder
 * scan whose first folder fills the grid. In single mode a tap goes straight to onImageChosen; in
 * multi mode taps accumulate in selectedPaths and selectedCounts, which both adapters read and
 * which must always change together, and tapping the hint text hands the list to
 * onSelectionConfirmed. A camera capture is written to captureFile through a FileProvider URI and
 * reported to onImageChosen when the result comes back.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.AppExecutors;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImageSelectFragmentBinding;
import com.pridelor.libbase.databinding.ItemImageSelectedBinding;
import com.pridelor.libbase.databinding.LayoutRejectBinding;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class ImageSelectFragment extends BaseFragment {

    public static final String TAG = ImageSelectFragment.class.getSimpleName();
    /**
     * Limit used in multi mode when the arguments carry no "limitCount" key.
     */
    public static final int DEFAULT_LIMIT_COUNT = 220;

    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public static final int REQUEST_CAPTURE = 1;

    /**
     * Compared with equals against selectType; the default mode, kept for any "selectType"
     * argument other than SELECT_TYPE_MULTI.
     */
    public static String SELECT_TYPE_SINGLE = "only";

    /**
     * The only "selectType" argument value that switches the screen into multi mode and reads
     * limitCount.
     */
    public static String SELECT_TYPE_MULTI = "multi";
    /**
     * Set only in multi mode, from the "limitCount" argument. Otherwise it keeps the int default
     * of 0. When the key is absent, DEFAULT_LIMIT_COUNT is used.
     */
    public int limitCount;
    /**
     * Folders shown in the popup; onFolderSelected indexes it by popup position, and
     * onFoldersLoaded clears and refills it in place before calling notifyDataSetChanged.
     */
    public final List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Read on every grid tap to choose between immediate delivery and adding to the selection.
     */
    public String selectType = SELECT_TYPE_SINGLE;

    public MediaAdapter mediaAdapter;
    public SelectedImageAdapter selectedAdapter;

    /**
     * Built in initFolderPopup; the show and dismiss helpers null-check it.
     */
    public ListPopupWindow folderPopup;
    public FolderSpinnerAdapter folderAdapter;

    /**
     * Set by capturePhoto before the camera launches and checked in onActivityResult to decide
     * whether a photo was taken.
     */
    public File captureFile;

    /**
     * Ordered picks in multi mode; the same path can appear several times because each tap
     * appends. This exact list object is submitted to selectedAdapter and passed to
     * onSelectionConfirmed.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * How many times each path occurs in selectedPaths. Removal decrements without deleting the
     * key, so a value of 0 means not selected.
     */
    public HashMap<String, Integer> selectedCounts = new HashMap<>();

    public ImageSelectFragmentBinding binding;
    public ImageSelectViewModel viewModel;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Exposes the view model and a ToolbarActions instance to the layout as its viewModel and
        // listener variables.
        return new DataBindingConfig(R.layout.image_select_fragment, BR.viewModel, viewModel)
                .addBindingParam(BR.listener, new ToolbarActions());
    }

    /**
     * Click handlers called from the layout through the listener binding variable.
     */
    public class ToolbarActions {

        //点击返回
        public void back() {
            navigateBack2();
        }

        //点击选择相册
        public void showFolders() {
            // Before the scan delivers folders the popup would be empty, so the tap is ignored.
            if (folders.isEmpty()) {
                return;
            }
            showFolderPopup();
        }
    }

    private void onConfirmClick(View view) {
        // Passes the live list rather than a copy, so later selection edits show through to
        // whoever keeps it.
        onSelectionConfirmed(selectedPaths);
    }

    /**
     * No-op by default; subclasses override it to receive the multi-mode result.
     */
    public void onSelectionConfirmed(ArrayList<String> selectedPaths) {

    }

    @Override
    public void onPermissionRequestStart(String permission) {
        super.onPermissionRequestStart(permission);
        // Clears the loading flag so the loading view does not sit behind the permission page.
        viewModel.loadingState.postValue(false);

        /**
         * Show the page to request the permission again.
         */
        LayoutRejectBinding rejectBinding = binding.rejectLayout;
        rejectBinding.getRoot().setVisibility(View.VISIBLE);
        // The settings link opens the app settings for the same permission that was requested.
        rejectBinding.permissionSettingText.setOnClickListener(v -> launchAppSettings(permission));
    }

    @Override
    public void onPermissionsGranted(String... permissions) {
        super.onPermissionsGranted(permissions);
        if (permissions != null) {
            QLog.debugWithTag(TAG, "permissions : " + permissions.toString());

            List<String> permissionsList = Arrays.asList(permissions);
            if (permissionsList != null) {
                // A storage grant loads folders and hides the permission page; only when no
                // storage permission is in the array does a camera grant start a capture. If both
                // arrive in one call, only folders load.
                if (permissionsList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        permissionsList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    loadFolders();
                    binding.rejectLayout.getRoot().setVisibility(View.GONE);

                } else if (permissionsList.contains(Manifest.permission.CAMERA)) {
                    capturePhoto();
                }
            } else {
                QLog.debugWithTag(TAG, "permissionsList = null");
            }
        } else {
            QLog.debugWithTag(TAG, "permissions = null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a non-empty captureFile is what counts as a taken photo. For
        // example, on cancel the camera writes nothing, the file that createNewFile made stays at
        // length 0, and it is deleted.
        if (requestCode == REQUEST_CAPTURE) {
            if (captureFile != null && captureFile.exists() && captureFile.length() > 0) {
                // 单独获取最后拍摄
                onImageChosen(captureFile.getAbsolutePath());
            } else {
                // 回收 没有拍摄
                if (captureFile != null && captureFile.exists()) {
                    captureFile.delete();
                }
            }
        }
    }

    @Override
    public void initPage() {
        // Gets the view model that onViewCreated, the observers and loadFolders use.
        viewModel = getFragmentViewModel(ImageSelectViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * Initializing parameters
         */
        Bundle argument = getArguments();
        if (argument != null) {
            final String selectTypeFromArgument = argument.getString("selectType");
            // getInt returns DEFAULT_LIMIT_COUNT only when the key is absent; an explicit value,
            // including 0, is taken as is.
            final int limitCountFromArgument = argument.getInt("limitCount", DEFAULT_LIMIT_COUNT);
            if (!TextUtils.isEmpty(selectTypeFromArgument)) {
                // Any value other than SELECT_TYPE_MULTI keeps single mode, and limitCount then
                // stays 0.
                if (SELECT_TYPE_MULTI.equals(selectTypeFromArgument)) {
                    selectType = selectTypeFromArgument;
                    limitCount = limitCountFromArgument;
                }
            }
        }

        /**
         * Initializing basic view components and ui
         */
        binding = ((ImageSelectFragmentBinding) getBinding());
        // Must run after binding is set, because the popup anchors to binding.loadingView.
        initFolderPopup();

        /**
         * Configuration adapter to diplay images
         */
        CameraAdapter cameraAdapter = new CameraAdapter();
        mediaAdapter = new MediaAdapter(new LocalMedia.DiffCallback());

        /**
         * Configuration layout manager for camera icon and picture icon
         */
        ConcatAdapter concatAdapter;
        // The camera tile goes first, so it sits at position 0 of the combined adapter, which
        // onMediaListChanged relies on.
        if (showCameraItem()) {
            concatAdapter = new ConcatAdapter(cameraAdapter, mediaAdapter);
        } else {
            concatAdapter = new ConcatAdapter(mediaAdapter);
        }
        binding.recyclerView.setAdapter(concatAdapter);
        binding.recyclerView.setItemAnimator(null);

        /**
         * Configuration listeners
         */
        viewModel.folderLiveData.observe(getViewLifecycleOwner(), this::onFoldersLoaded);
        // The lambda keeps the local cameraAdapter and concatAdapter so every new media list can
        // reveal the camera tile.
        viewModel.mediaLiveData.observe(getViewLifecycleOwner(), (mediaList) -> {
            onMediaListChanged(cameraAdapter, concatAdapter, mediaList);
        });

        // The hint text serves as the confirm button; refreshSelectedUi shows it only while
        // something is selected.
        binding.hintText.setOnClickListener(this::onConfirmClick);

        /**
         * Request the storage permissions to load the images
         */
        initBaseUi();

        /**
         * Initializing the selected image list
         */
        this.initSelectedList();
        // Runs after initSelectedList, so the adapter already holds selectedPaths when the preset
        // paths are added.
        Bundle bundle = getArguments();
        if (null != bundle) {
            // 初始化选中的集合
            List<String> selectList = (List<String>) bundle.getSerializable("defaultSelectedList");
            // Duplicates in the preset list become counts: ["a", "b", "a"] gives a→2 and b→1.
            if (null != selectList && selectList.size() > 0) {
                selectedPaths.addAll(selectList);
                for (String selectPath : selectedPaths) {
                    if (selectedCounts.containsKey(selectPath)) {
                        selectedCounts.put(selectPath, selectedCounts.get(selectPath) + 1);
                    } else {
                        selectedCounts.put(selectPath, 1);
                    }
                }
            }
            // Called only when arguments exist; without them the selection strip keeps its layout
            // defaults.
            refreshSelectedUi();
        }

        /**
         * If using dark theme, adjust colors for processing theme-related UI settings.
         */
        if (useDarkTheme()) {

            // Setting related colors
            binding.bottomDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_select_pic_view_top_bg_dark));
            binding.overlayView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_select_pic_view_top_bg_dark));
            binding.recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_select_pic_bg_dark));
            binding.backButton.setImageTintList(ContextCompat.getColorStateList(activity, R.color.color_select_pic_back_dark));
            binding.errorText.setTextColor(ContextCompat.getColor(activity, R.color.color_select_pic_folder_text_dark));
            binding.confirmText.setTextColor(ContextCompat.getColor(activity, R.color.color_select_pic_folder_text_dark));
            applyImmersionBar();
        }
    }

    /**
     * Display the new image list.
     */
    private void onMediaListChanged(CameraAdapter cameraAdapter, ConcatAdapter concatAdapter, List<LocalMedia> mediaList) {
        // The camera tile exists from the start but its view is GONE; it becomes visible once the
        // first media list arrives, and position 0 is rebound to apply that.
        mediaAdapter.submitList(mediaList);
        if (showCameraItem()) {
            cameraAdapter.setVisible(true);
            concatAdapter.notifyItemChanged(0);
        }
    }

    //region Media list folders
    /**
     * Load the image folders in the background.
     */
    public final void loadFolders() {
        // Update folder image list.
        AppExecutors appExecutors = new AppExecutors();
        // A new executor set is made per call; the scan runs off the main thread, hence postValue
        // instead of setValue.
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                viewModel.folderLiveData.postValue(viewModel.scanFolders());
            }
        });
    }

    private void onFoldersLoaded(List<LocalMediaFolder> folders) {
        // A null or empty scan result, which scanFolders returns on failure, is ignored; the old
        // folders stay and the loading flag stays set.
        if (folders != null && !folders.isEmpty()) {
            this.folders.clear();
            this.folders.addAll(folders);
            folderAdapter.notifyDataSetChanged();

            // Show the images of the first folder.
            final List<LocalMedia> rootMedia = folders.get(0).getMediaList();
            if (rootMedia != null && !rootMedia.isEmpty()) {
                viewModel.loadingState.postValue(false);
                viewModel.mediaLiveData.postValue(rootMedia);
            }
        }
    }
    //endregion

    //region Select image folder dialog

    /**
     * Initialize folder menu dialog.
     */
    public final void initFolderPopup() {
        // Configuration top menu popup dialog
        folderPopup = new ListPopupWindow(activity);
        folderAdapter = new FolderSpinnerAdapter(activity, folders);
        folderPopup.setAdapter(folderAdapter);
        // The popup width is 217 dp converted to pixels, and its height follows its content.
        folderPopup.setWidth(DisplayUtils.dpToPx(activity, 217f));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.loadingView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(this::onFolderSelected);
    }

    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        // The popup position maps directly to the folders list shared with folderAdapter.
        LocalMediaFolder selectedFolder = folders.get(position);
        // Update header title.
        binding.errorText.setText(selectedFolder.getName());

        // Update image list
        List<LocalMedia> images = selectedFolder.getMediaList();
        // An empty folder still changes the title but leaves the previous images in the grid.
        if (images != null && !images.isEmpty()) {
            viewModel.mediaLiveData.postValue(images);
        }

        // Hide the menu
        dismissFolderPopup();
    }

    public final void dismissFolderPopup() {
        if (folderPopup != null) {
            folderPopup.dismiss();
        }
    }

    public final void showFolderPopup() {
        if (folderPopup != null) {
            folderPopup.show();
        }
    }

    //endregion

    //region Camera
    public final void onCameraClick() {
        // The camera tile calls this; without the permission, a later grant reaches capturePhoto
        // through onPermissionsGranted.
        if (isCameraPermissionGranted()) {
            capturePhoto();
        } else {
            requestCameraPermission();
        }
    }

    public final void capturePhoto() {
        try {
            // Prefers the app-specific external directory and falls back to internal storage when
            // it is unavailable.
            File savePath = activity.getExternalFilesDir(null);
            if (savePath == null) {
                savePath = activity.getFilesDir();
            }
            // If buildUniqueFile gives no file, a timestamp name is used instead, for example
            // "1700000000000.jpg".
            captureFile = FileUtils.buildUniqueFile(savePath, "CAPTURED_IMAGE.jpeg", false);
            if (captureFile == null) {
                captureFile = new File(savePath, System.currentTimeMillis() + ".jpg");
            }
            savePath.mkdirs();
            // createNewFile returns false when the file already exists, which leads to the toast
            // rather than the camera.
            if (savePath.exists() && captureFile.createNewFile()) {
                // The camera app writes through a content URI, so the authority must match a
                // FileProvider declared by this app.
                Uri imageUri = FileProvider.getUriForFile(
                        this.activity,
                        getFileProviderAuthority(),
                        captureFile);
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri), REQUEST_CAPTURE);
            } else {
                Toast.makeText(this.activity, "Can't take picture without an sdcard", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any failure, such as from createNewFile or getUriForFile, is only logged, and no
            // camera is launched.
            Log.e(this.getClass().getSimpleName(), ex.getMessage(), ex);
        }
    }

    /**
     * Finds this app's own FileProvider authority. Only providers whose class is exactly
     * FileProvider and whose authority starts with the package name count; one ending in
     * ".fileprovider" or ".provider" is returned at once, otherwise the last other match,
     * otherwise "". For package "com.example.app" with "com.example.app.files" then
     * "com.example.app.provider", the second is returned.
     */
    public final String getFileProviderAuthority() {
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        String authority = "";
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providers = info.providers;
            if (providers != null) {
                String lowFProvider = null;
                for (ProviderInfo provider : providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        if (provider.authority != null && provider.authority.startsWith(packageName)) {
                            if (provider.authority.endsWith(".fileprovider") || provider.authority.endsWith(".provider")) {
                                return provider.authority;
                            } else {
                                lowFProvider = provider.authority;
                            }
                        }
                    }
                }
                if (lowFProvider != null) {
                    return lowFProvider;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authority;
    }

    //endregion

    //region Selected Images
    public final void initSelectedList() {
        // The selected images appear as a horizontal strip.
        binding.selectedRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        selectedAdapter = new SelectedImageAdapter(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String s, @NonNull String t1) {
                // Empty paths never match, so DiffUtil treats them as distinct items.
                return (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(t1)) ? s.equals(t1) : false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull String s, @NonNull String t1) {
                return (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(t1)) ? s.equals(t1) : false;
            }
        });
        binding.selectedRecyclerView.setAdapter(selectedAdapter);
        // ListAdapter keeps this first list by reference, so later edits to selectedPaths show up
        // only through the notifyDataSetChanged calls in refreshSelectedUi.
        selectedAdapter.submitList(selectedPaths);
    }

    /**
     * Redraws both the strip and the grid masks after any change to the selection, and updates the
     * counter text.
     */
    public final void refreshSelectedUi() {
        if (null != selectedAdapter) {
            selectedAdapter.notifyDataSetChanged();
        }
        if (null != mediaAdapter) {
            mediaAdapter.notifyDataSetChanged();
        }
        binding.selectedRecyclerView.scrollToPosition(selectedPaths.size() - 1);
        binding.rootLayout.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        binding.hintText.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        // The string gets the limit first and the current count second; in single mode the limit
        // shown is 0.
        binding.selectedCountText.setText(
                getResources().getString(R.string.image_selected_count_hint,
                        String.valueOf(limitCount),
                        String.valueOf(selectedPaths.size())));
    }

    //RecyclerView Adapter<VH, M>
    //ListAdapter<M, VH>
    public class SelectedImageAdapter extends ListAdapter<String, SelectedImageAdapter.SelectedImageHolder> {

        public SelectedImageAdapter(@NonNull DiffUtil.ItemCallback<String> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public SelectedImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemImageSelectedBinding itemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_image_selected,
                            parent,
                            false);
            return new SelectedImageHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedImageAdapter.SelectedImageHolder holder, int position) {
            // Reads selectedPaths directly, the same list the adapter holds, so positions line up.
            String path = selectedPaths.get(position);
            Glide.with(holder.itemView).load(path).thumbnail(0.33f).centerCrop().into(holder.binding.mediaIcon);
            // Set the click event listener for the delete icon.
            holder.binding.removeIcon.setOnClickListener(v -> {
                // remove(Object) drops only the first occurrence: with a, b, a, removing "a"
                // leaves b, a and lowers a's count from 2 to 1.
                selectedPaths.remove(path);
                if (selectedCounts.containsKey(path)) {
                    // The count can fall to 0 while the key stays; the grid mask tests for > 0 for
                    // this reason.
                    selectedCounts.put(path, selectedCounts.get(path) - 1);
                }
                refreshSelectedUi();
            });
        }

        public class SelectedImageHolder extends RecyclerView.ViewHolder {
            public ItemImageSelectedBinding binding;

            public SelectedImageHolder(@NonNull ItemImageSelectedBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }
    }
    //endregion

    //region Media selection list
    public static class CameraHolder extends RecyclerView.ViewHolder {

        public CameraHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Always reports one item and hides it by making its view GONE rather than by returning a
     * count of 0.
     */
    public class CameraAdapter extends RecyclerView.Adapter<CameraHolder> {
        public boolean visible = false;

        @NonNull
        @Override
        public CameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
            return new CameraHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Differs from the media grid's view type 1, so camera and image holders are never
            // swapped.
            return 100;//itemViewType
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull CameraHolder holder, int position) {
            holder.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> onCameraClick());
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Holds the grid cell views; selectedMask is null-checked when bound.
     */
    public static class MediaHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView thumbImage;
        public ConstraintLayout selectedMask;
        public TextView countText;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            thumbImage = itemView.findViewById(R.id.iv_thumb_image);
            selectedMask = itemView.findViewById(R.id.cl_selected_mask);
            countText = itemView.findViewById(R.id.tv_count);
        }
    }

    public class MediaAdapter extends ListAdapter<LocalMedia, MediaHolder> {

        public MediaAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the fragment's context rather than the parent's.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_selector, parent, false);
            return new MediaHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageSelectFragment.MediaHolder holder, int position) {
            final LocalMedia item = getItem(position);
            holder.rootView.setTag(item);
            String path = item.getPath();
            // The thumbnail loads from getDisplayPath, while selection and counts are keyed by
            // getPath.
            Glide.with(holder.itemView)
                    .load(item.getDisplayPath())
                    .thumbnail(0.33f).centerCrop()
                    .into(holder.thumbImage);

            // Bind data of checked status.
            if (null != holder.selectedMask) {
                // The mask shows only for a positive count, so paths removed down to 0 appear
                // unselected.
                holder.selectedMask.setVisibility(
                        (selectedCounts.containsKey(path) && selectedCounts.get(path) > 0) ? View.VISIBLE : View.GONE);
            }
            if (selectedCounts.containsKey(path)) {
                holder.countText.setText(String.valueOf(selectedCounts.get(path)));
            }
            holder.rootView.setOnClickListener(v -> {
                //select images
                if (SELECT_TYPE_SINGLE.equals(selectType)) {
                    onImageChosen(item.getPath());
                } else if (SELECT_TYPE_MULTI.equals(selectType)) {
                    if (selectedPaths.size() >= limitCount) {
                        ToastUtils2.showSafe(activity, getString(R.string.image_selected_limit_count, String.valueOf(limitCount)));
                        return;
                    }
                    selectedPaths.add(path);
                    if (selectedCounts.containsKey(path)) {
                        selectedCounts.put(path, selectedCounts.get(path) + 1);
                    } else {
                        selectedCounts.put(path, 1);
                    }
                    // Redraws the grid so masks and counts update, then refreshSelectedUi updates
                    // the strip and counter.
                    notifyDataSetChanged();
                    refreshSelectedUi();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Fixed view type for every image cell, distinct from the camera tile's 100.
            return 1;//item view type
        }
    }
    //endregion

    public abstract void onImageChosen(String path);

    /**
     * Back from the toolbar just moves up one destination in the navigation graph.
     */
    public void navigateBack2() {
        getNavController().navigateUp();
    }

    /**
     * Subclasses override this to apply the dark colors in onViewCreated.
     */
    public boolean useDarkTheme() {
        return false;
    }

    /**
     * Subclasses override this to put the camera tile before the grid.
     */
    public boolean showCameraItem() {
        return false;
    }

    /**
     * Only starts the storage request; the storage branch of onPermissionsGranted then loads the
     * folders.
     */
    public final void initBaseUi() {
        requestStoragePermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
