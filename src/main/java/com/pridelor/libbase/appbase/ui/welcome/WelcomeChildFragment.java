/*
 * Renders one welcome-guide page from a WelcomeBean carried in the fragment arguments and reports
 * taps to the activity-scoped WelcomeFragmentViewModel shared with the hosting dialog. initPage
 * resolves both view models and restores the bean. onViewCreated then takes the binding, fills the
 * views through bindContent, and ties video playback to the privacy flow. The bottom button,
 * top-right text and top-left icon each post to their own LiveData, which the dialog observes.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.appbase.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeBean;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;

public class WelcomeChildFragment extends BaseFragment {

    public WelcomeChildViewModel viewModel;
    /**
     * Activity-scoped, so every page and the dialog share this instance; that sharing is how page
     * events reach the dialog.
     */
    public WelcomeFragmentViewModel fragmentViewModel;
    public WelcomeChildFragmentBinding binding;

    /**
     * The bean goes into the arguments as Serializable, so it comes back when the fragment is
     * recreated.
     */
    public static WelcomeChildFragment newInstance(WelcomeBean bean) {

        Bundle args = new Bundle();
        args.putSerializable("welcomeData", bean);
        WelcomeChildFragment fragment = new WelcomeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.welcome_child_fragment, BR.viewModel, viewModel);
    }

    @Override
    public void initPage() {
        viewModel = getFragmentViewModel(WelcomeChildViewModel.class);
        fragmentViewModel = getActivityViewModel(WelcomeFragmentViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {

            WelcomeBean bean = (WelcomeBean) arguments.getSerializable("welcomeData");
            viewModel.bean = bean;
        }
    }

    /**
     * Must run after binding is assigned. Optional views are shown only when their data is
     * present: the right-top text when non-empty, and the left icon and video when their ids are
     * non-zero. Otherwise they keep the visibility set in the layout.
     */
    public final void bindContent() {
        if (viewModel.bean != null) {
            // The bean holds a color resource id, which is resolved to a color value here.
            binding.rootLayout.setBackgroundColor(activity.getResources().getColor(viewModel.bean.getBackgroundColorResId()));
            binding.backgroundIcon.setImageResource(viewModel.bean.getBackgroundIconResId());
            binding.bottomText.setText(viewModel.bean.getBottomBtText());
            if (!TextUtils.isEmpty(viewModel.bean.getRightTopText())) {
                binding.rightTopText.setVisibility(View.VISIBLE);
                binding.rightTopText.setText(viewModel.bean.getRightTopText());
            }
            if (viewModel.bean.getLeftTopIconResId() != 0) {
                binding.leftTopIcon.setVisibility(View.VISIBLE);
                binding.leftTopIcon.setImageResource(viewModel.bean.getLeftTopIconResId());
            }
            if (viewModel.bean.getVideoResId() != 0) {
                binding.video.setVisibility(View.VISIBLE);
                binding.video.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + viewModel.bean.getVideoResId()));
                binding.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Turns on looping once the media is prepared, so the video repeats for as
                        // long as the page is shown.
                        mediaPlayer.setLooping(true);
                    }
                });
            }

            binding.bottomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the trimmed button text. The dialog compares it with the next and
                    // complete strings to choose an action, so the label doubles as the command.
                    fragmentViewModel.buttonClickEvent.setValue(binding.bottomText.getText().toString().trim());
                }
            });
            binding.rightTopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentViewModel.skipEvent.setValue(binding.rightTopText.getText().toString().trim());
                }
            });
            binding.leftTopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the icon id; the dialog only checks that the value is non-null.
                    fragmentViewModel.dismissEvent.setValue(viewModel.bean.getLeftTopIconResId());
                }
            });
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (WelcomeChildFragmentBinding) getBinding();
        bindContent();
        // While the privacy prompt is in use, playback waits for the privacy update callback;
        // otherwise onResume starts it.
        if (ConfigStore.getInstance().isShowPrivacy()) {
            PrivacyUpdateCallBackManager.getInstance().addListener(new PrivacyUpdateCallBackManager.PrivacyUpdateListener() {
                @Override
                public void onUpdate() {
                    if (binding.video != null) binding.video.start();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without the privacy prompt, playback restarts on each resume, but only on pages whose
        // bean gave a video id (the view was made visible).
        if (!ConfigStore.getInstance().isShowPrivacy()) {
            if (binding.video.getVisibility() == View.VISIBLE) {
                binding.video.start();
            }
        }
    }

    @Override
    public String getPagePrefix() {
        return "引导页子页面";
    }

    @Override
    public String getPageSuffix() {
        return "WelcomeChildFragment";
    }
}
