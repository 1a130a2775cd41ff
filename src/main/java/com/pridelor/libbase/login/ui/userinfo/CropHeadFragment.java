/*
 * Lets the user crop a head picture from an image file whose path arrives in the arguments, and
 * returns the result to the parent fragment manager under the key "crop_head". newInstance stores
 * the path, onViewCreated loads it into the CropImageView and wires the buttons, and the crop
 * button compresses and caches the image on a worker thread before returning to the UI thread. All
 * shown exits go through finishWithResult, which sends "base64Url" (empty on cancel or failure)
 * and "cropHeadPath", then pops the back stack.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.utils.FragmentUtils;
import com.pridelor.libbase.login.view.CropImageView;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropHeadFragment extends BaseFragment implements View.OnClickListener {

    public static CropHeadFragment newInstance(String url) {
        Bundle args = new Bundle();
        // The same "url" key is read back in onViewCreated.
        args.putString("url", url);
        CropHeadFragment fragment = new CropHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns null for a null or missing file; BitmapFactory.decodeFile also returns null when the
     * file can't be decoded.
     */
    public Bitmap loadBitmap(File file) {
        if (file != null && file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * A null bitmap gives an empty string. PNG is lossless, so the quality value 100 has no
     * effect, and NO_WRAP keeps the Base64 text on one line.
     */
    public final String encodeBitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    public final void finishWithResult(String base64Url) {
        // The worker thread can finish after the fragment is removed; without this check
        // getParentFragmentManager would throw IllegalStateException.
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        Bundle result = new Bundle();
        result.putString("base64Url", base64Url);
        // Stays null unless a crop succeeded and saveBytesToCache set it.
        result.putString("cropHeadPath", cropHeadPath);
        fragmentManager.setFragmentResult("crop_head", result);
        FragmentUtils.popBackStackSafely(fragmentManager);
    }

    public ImageSelectViewModel viewModel;
    public CropImageView cropImageView;
    /**
     * Written on the crop worker thread and read on the UI thread in finishWithResult.
     */
    public String cropHeadPath;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_crop_head, BR.viewModel, viewModel);
    }

    @Override
    public void initPage() {
        viewModel = getFragmentViewModel(ImageSelectViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle owner, so the callback is removed with the view; a back press
        // then reports an empty result instead of popping silently.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishWithResult("");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        Bundle arguments = getArguments();
        // A missing bundle or an empty path closes the page at once with an empty result, before
        // any views are looked up.
        if (arguments == null) {
            finishWithResult("");
            return;
        }
        String imgPath = arguments.getString("url");
        if (imgPath == null || TextUtils.isEmpty(imgPath)) {
            finishWithResult("");
            return;
        }
        cropImageView = view.findViewById(R.id.crop_image);
        Bitmap bitmap = loadBitmap(new File(imgPath));
        cropImageView.setBitmap(bitmap);
        View backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        view.findViewById(R.id.iv_reset).setOnClickListener(this);
        view.findViewById(R.id.iv_rotate).setOnClickListener(this);
        View cropTextView = view.findViewById(R.id.tv_crop);
        cropTextView.setOnClickListener(this);
        view.findViewById(R.id.layout_top).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_crop) {
            showUploadingView();
            // Crop off the main thread, then deliver the result on the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null return means the crop failed, which the else branch turns into an
                    // empty result.
                    byte[] result = cropImageView.cropToBytes(360, 360, 50);
                    if (result != null) {
                        String base64Url = Base64.encodeToString(result, Base64.NO_WRAP);
                        cropHeadPath = cropImageView.saveBytesToCache(result);
                        // Hiding the progress view and changing the fragment manager must happen
                        // on the main thread, so the result is posted back here.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissUploadingView();
                                finishWithResult(base64Url);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissUploadingView();
                                finishWithResult("");
                            }
                        });
                    }
                }
            }).start();

        } else if (v.getId() == R.id.iv_back) {
            finishWithResult("");
        } else if (v.getId() == R.id.iv_reset) {
            cropImageView.resetCrop();
        } else if (v.getId() == R.id.iv_rotate) {
            cropImageView.rotateClockwise();
        } else if (v.getId() == R.id.layout_top) {

        }
    }
}
