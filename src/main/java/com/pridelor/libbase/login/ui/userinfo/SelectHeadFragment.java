/*
 * Shows the image picker with a camera entry and a dark theme, and hands each chosen image to
 * CropHeadFragment inside crop_container. A "crop_head" result with a non-empty base64 string is
 * passed on to the fragment below as a "select_head" result holding both the base64 and the crop
 * path, and then this fragment pops itself. Back presses and navigateBack2 send the same result
 * with empty strings.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.utils.FragmentUtils;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;

/**
 * 更换头像选择
 * 支持选则系统图片,或选择相机菜单
 */
public class SelectHeadFragment extends ImageSelectFragment {

    private String cropSource;

    public static SelectHeadFragment newInstance() {
        return new SelectHeadFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the status bar keeps its non-light style when returning
        // from the crop screen.
        disableLightStatusBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back sends an empty result instead of popping silently, so the fragment below always
        // gets an answer.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        finishWithHead("", "");
                    }
                }
        );
        //监听crop回调
        getParentFragmentManager().setFragmentResultListener("crop_head", this, (requestKey, bundle) -> {
            // Crop results with an empty base64Url are ignored, leaving the picker open.
            onCropResult(requestKey, bundle);
        });
        View rl_recoder_root = view.findViewById(R.id.crop_container);
        // The crop container is made visible only if the layout has one.
        if (rl_recoder_root != null)
            rl_recoder_root.setVisibility(View.VISIBLE);
    }

    private void onCropResult(String requestKey, Bundle bundle) {
        String base64Url = bundle.getString("base64Url");
        String cropHeadPath = bundle.getString("cropHeadPath");
        if (!TextUtils.isEmpty(base64Url))
            finishWithHead(base64Url, cropHeadPath);
    }


    @Override
    public boolean showCameraItem() {
        return true;
    }

    @Override
    public boolean useDarkTheme() {
        return true;
    }

    @Override
    public void onImageChosen(String path) {
        // Kept in cropSource; the same path becomes the crop screen's argument.
        cropSource = path;
        CropHeadFragment cropHeadFragment = CropHeadFragment.newInstance(path);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_right,  // Fragment1 进入动画（从右侧滑入）
                R.anim.slide_out_left,  // Fragment1 退出动画（向左侧滑出）
                R.anim.slide_in_left,   // 返回时 Fragment1 的动画（从左侧滑入）
                R.anim.slide_out_right  // 返回时 Fragment2 的动画（向右侧滑出）
        );
        // Replaces only the contents of crop_container and adds the change to the back stack, so
        // popping that entry brings the picker back.
        transaction.replace(R.id.crop_container, cropHeadFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void navigateBack2() {
        finishWithHead("", "");
    }

    /**
     * Both keys are always written, so a cancel gives the receiver empty strings rather than
     * missing values. The isAdded check skips a callback that arrives after detach.
     */
    private void finishWithHead(String base64Url, String cropHeadPath) {
        if (!isAdded()) return;
        FragmentManager fm = getParentFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("base64Url", base64Url);
        bundle.putString("cropHeadPath", cropHeadPath);
        fm.setFragmentResult("select_head", bundle);
        FragmentUtils.popBackStackSafely(fm);
    }
}
