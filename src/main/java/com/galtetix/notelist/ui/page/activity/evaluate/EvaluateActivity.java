/*
 * Hosts a rating dialog: onCreate creates an EvaluateDialogFragment, wires its feedback action to
 * open the feedback page in BrowserActivity, finishes this activity when the dialog is dismissed,
 * and records in the static dialogShown flag that the dialog was shown.
 */
package com.galtetix.notelist.ui.page.activity.evaluate;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;

public class EvaluateActivity extends BaseActivity {

    /**
     * Static, so the value lasts for the whole process rather than for one activity instance.
     */
    public static boolean dialogShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        EvaluateDialogFragment dialogFragment = EvaluateDialogFragment.newInstance();
        dialogFragment.setCallback(new EvaluateDialogFragment.EvaluateCallback() {
            @Override
            public void onFeedback() {
                BrowserActivity.launch(EvaluateActivity.this, BrowserActivity.FEEDBACK_URL2);
            }
        });
        dialogFragment.setDismissListener(new EvaluateDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
        dialogShown = true;
    }
}
