package com.pridelor.libbase.appbase.ui.start;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.databinding.ActivityStartBinding;
import com.pridelor.libbase.privacy.PrivacyDialogHelper;
import com.pridelor.libbase.qlog.QLog;

/**
 * Launcher base of an app. On a first start, while the privacy policy is not yet agreed, it shows
 * the privacy consent dialog; agreeing records it (the base application then starts its SDK set-up)
 * and opens the app's main screen. On later starts the main screen opens at once. What the main
 * screen is, the app decides in goToMain.
 */
public abstract class StartActivity extends AppCompatActivity {

    public static final String TAG = "StartActivity";

    public ActivityStartBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (ConfigStore.getInstance().isShowPrivacy()) {
            showPrivacyPolicy();
        } else {
            goToMain();
        }
    }

    /**
     * Shows the consent dialog. The dialog cannot be dismissed; refusing twice closes the app.
     */
    public void showPrivacyPolicy() {
        QLog.debugWithTag(TAG, "showPrivacyPolicy");
        PrivacyDialogHelper.show(getSupportFragmentManager(), () -> {
            onPrivacyAccepted();
            goToMain();
        });
    }

    /**
     * Runs once the user has agreed, before the main screen opens.
     */
    public void onPrivacyAccepted() {
        QLog.debugWithTag(TAG, "onPrivacyAccepted");
    }

    /**
     * Opens the app's main screen and closes this one.
     */
    public abstract void goToMain();
}
