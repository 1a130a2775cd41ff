/*
 * Shows a non-cancelable progress dialog while a background thread waits for PremiumHelper to
 * report that it is up to date. Every half second the worker adds a random step to a displayed
 * percentage, capped at 99, and posts the redraw to the main thread through the shared handler.
 * When the check passes, it sets 100, posts a final redraw and, 100 ms later, calls the success
 * callback. The progress field is written on the worker thread and read on the main thread.
 */
package notes.pro.android.notepad.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridelor.libbase.BaseDialogFragment;

import java.util.Random;

import notes.pro.android.notepad.helper.PremiumHelper;

import qnet.note.app.R;

/**
 * 功能：版本升级数据更新弹窗
 */
public class VersionUpdateDialog extends BaseDialogFragment {

    /**
     * Percentage shown, from 0 to 100. It stays at most 99 until the up-to-date check passes.
     */
    private int progress;

    /**
     * Bound to the main looper so that view updates posted from the worker thread run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ProgressBar progressBar;
    private TextView hintView;

    private DismissCallback dismissCallback;

    private SuccessCallback successCallback;

    /**
     * 生成弹窗实体
     * @return 弹窗实体
     */
    public static VersionUpdateDialog newInstance() {
        VersionUpdateDialog instance = new VersionUpdateDialog();

        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_version_update;
    }

    @Override
    public void onViewReady(View view, Bundle bundle) {
        super.onViewReady(view, bundle);

        progressBar = view.findViewById(R.id.pb_progress);
        hintView = view.findViewById(R.id.tv_hint);

        // Draws the initial 0% before the worker starts posting.
        updateProgressView();

        startProgress();

        // Back presses and outside touches cannot close the dialog while it waits.
        setCancelable(false);
    }

    private void startProgress() {
        new Thread(() -> {
            runProgress();
        }).start();
    }

    private void runProgress() {
        // The loop has no upper bound, so the dialog keeps polling for as long as PremiumHelper
        // reports that it is not up to date.
        while (!PremiumHelper.getInstance().isUpToDate()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Random rand = new Random();
            // Adds 0 to 14 per tick. For example, 92 + 10 = 102 is clamped to 99, so 100 is shown
            // only after the loop exits.
            progress += rand.nextInt(15);
            if (progress >= 100) {
                progress = 99;
            }

            handler.post(() -> {
                updateProgressView();
            });
        }

        progress = 100;

        handler.post(() -> {
            updateProgressView();
        });

        // 成功
        handler.postDelayed(() -> {
            // Runs on the main thread 100 ms after the final 100% redraw was posted.
            notifySuccess();
        }, 100);

    }

    private void notifySuccess() {
        if (successCallback != null) {
            successCallback.onSuccess();
        }
    }

    private void updateProgressView() {
        // Skips drawing once the fragment is detached from its activity.
        if (!isDetached()) {
            progressBar.setProgress(progress);
            hintView.setText(hintView.getResources().getString(R.string.version_update_hint, String.valueOf(progress)) + "%");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public SuccessCallback getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    public String getDialogTag() {
        return "版本升级数据更新dialog";
    }

    public interface DismissCallback {

        /**
         * dialog消失
         */
        void onDismissed();

    }

    public interface SuccessCallback {

        /**
         * 成功
         */
        void onSuccess();

    }

}
