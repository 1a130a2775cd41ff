/*
 * Tells the user how many free VIP trial days they had and that the trial has ended. It offers a
 * close button and a go-VIP button. The trial length in seconds comes from AppConfigManager, is
 * rounded up to whole days and drawn as a two-style span. Neither button dismisses the dialog
 * itself; each reports a CloseAction to the CloseListener, and the go-VIP button opens the pay
 * entry first.
 */
package notes.pro.android.notepad.ui.dialog.trial;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.utils.AppConfigManager;

import qnet.note.app.R;

public class TrialFinishDialog extends BaseDialogFragment {

    /**
     * Used without a null check in both click handlers, so it must be set before either button can
     * be tapped.
     */
    private CloseListener closeListener;

    public static TrialFinishDialog newInstance() {
        TrialFinishDialog dialog = new TrialFinishDialog();

        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_dialog;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        // 显示试用天数
        TextView contentView = view.findViewById(R.id.tv_trial_finish_content);
        // Treated as seconds by calcRemainingDays.
        long validTime = AppConfigManager.getInstance().getExperienceTime();
        int days = calcRemainingDays(validTime);
        showRemainingDays(contentView, days);

        // 关闭
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onCloseRequested(CloseAction.CONFIRM, TrialFinishDialog.this);
            }
        });

        // 去开通会员
        View tv_go_to_vip = view.findViewById(R.id.tv_go_to_vip);
        tv_go_to_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayEntryManager().onEntryClick(v.getContext());
                closeListener.onCloseRequested(CloseAction.DIRECT, TrialFinishDialog.this);
            }
        });
    }

    /**
     * 将秒数换算为天数，不足一天按一天计
     * @param timestamp 秒数
     * @return 天数
     */
    public static int calcRemainingDays(long timestamp) {
        int oneDay = 24 * 60 * 60;
        // Ceiling division by 86400: 1 second gives 1 day, 86400 gives 1, 86401 gives 2, and 0
        // gives 0.
        return (int)((timestamp + oneDay - 1) / oneDay);
    }

    public void showRemainingDays(TextView view, int days) {
        String daysStr = String.valueOf(days);
        String content = daysStr + "天免费VIP\n试用已结束";
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // 显示天数部分的样式
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F54016")), 0, daysStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The day number, for example the first two characters of a two-digit count, gets the
        // first color at 40 dp. Everything from its end to the end of the string gets the second
        // color at 24 dp.
        ssb.setSpan(new AbsoluteSizeSpan(40, true), 0, daysStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 显示固定文案部分的样式
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), daysStr.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(24, true), daysStr.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 显示内容
        view.setText(ssb);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Outside touches do not close it, so the two buttons are the intended way out.
        return false;
    }

    public interface CloseListener {
        /**
         * 关闭请求
         * @param closeAction 关闭行为
         * @param dialog 弹窗对象
         */
        void onCloseRequested(CloseAction closeAction, TrialFinishDialog dialog);
    }

    public enum CloseAction {
        /**
         * 直接开通会员
         */
        DIRECT,
        /**
         * 确认(主动关闭)
         */
        CONFIRM
    }

}
