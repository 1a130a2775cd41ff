/*
 * Shows a dialog anchored to the bottom of the screen that lists five repeat choices and
 * preselects the one matching the rule passed in. On confirm it reports the chosen rule and its
 * localized title through a listener. newInstance stores the rule in the arguments bundle.
 * onViewCreated reads it back, builds the option list and turns the rule into a list position with
 * indexOfRule before handing both to the adapter. The confirm handler reads the adapter's selected
 * position against that same list, so list order is what connects setup and confirm.
 */
package com.galtetix.notelist.ui.dialog.todoremind;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RepeatOption;
import com.galtetix.notelist.ui.page.adapter.RepeatAdapter;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class RemindRepeatDialog extends BaseDialogFragment {

    /**
     * Bundle key that newInstance writes and onViewCreated reads.
     */
    public static final String ARG_REPEAT_RULE = "repeat_rule";
    /**
     * Optional callback; while it is null, confirm only dismisses the dialog.
     */
    public RepeatSelectListener listener;

    public interface RepeatSelectListener {
        void onRepeatSelected(String rule, String title);
    }

    /**
     * A null rule is stored as given and later lands on the first row, because onViewCreated and
     * indexOfRule both treat null as "none".
     */
    public static RemindRepeatDialog newInstance(String repeatRule) {
        RemindRepeatDialog dialog = new RemindRepeatDialog();
        Bundle args = new Bundle();
        args.putString(ARG_REPEAT_RULE, repeatRule);
        dialog.setArguments(args);
        return dialog;
    }

    public static RemindRepeatDialog newInstance() {
        return newInstance("none");
    }

    public RemindRepeatDialog setRepeatSelectListener(RepeatSelectListener l) {
        this.listener = l;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_todo_remind_repeat;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The width leaves a 14dp gap on each side, and params.y lifts the bottom-anchored window
        // 15dp above the screen edge.
        int margin = ScreenUtils.dpToPx(activity, 14.0F);
        int bottomOffset = ScreenUtils.dpToPx(activity, 15.0F);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth() - margin * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = bottomOffset;

        // Dim amount is derived from the configured background alpha
        TypedValue value = new TypedValue();
        getResources().getValue(R.string.dialog_bg_alpha, value, true);
        // A higher configured alpha gives a lighter dim, so a value of 0.6 yields a dimAmount of
        // 0.4.
        params.dimAmount = 1f - value.getFloat();
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fallback used when no arguments were set.
        String repeatRule = "none";
        if (getArguments() != null) {
            repeatRule = getArguments().getString(ARG_REPEAT_RULE, "none");
        }

        List<RepeatOption> options = buildRepeatOptions();
        RecyclerView rv = view.findViewById(R.id.rv_repeat);
        View cancel = view.findViewById(R.id.tv_cancel);
        View confirm = view.findViewById(R.id.tv_confirm);

        RepeatAdapter adapter = new RepeatAdapter(options);
        // A rule that matches no option selects position 0 instead of leaving the list with no
        // selection.
        adapter.setSelectedPosition(indexOfRule(options, repeatRule));
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);
        rv.setItemAnimator(null);

        cancel.setOnClickListener(this::onCancelClick);
        // The lambda captures the same adapter and options instances, so the confirmed position
        // indexes the list the adapter shows.
        confirm.setOnClickListener(v -> onRepeatConfirm(adapter, options, v));
    }

    /**
     * Positions 0 to 4 hold none, daily, weekly, monthly and yearly, and indexOfRule and
     * onRepeatConfirm both depend on this order.
     */
    public final List<RepeatOption> buildRepeatOptions() {
        List<RepeatOption> options = new ArrayList<>();
        options.add(new RepeatOption(activity.getResources().getString(R.string.todo_repeat_once), "none"));
        options.add(new RepeatOption(activity.getResources().getString(R.string.todo_repeat_daily), "daily"));
        options.add(new RepeatOption(activity.getResources().getString(R.string.todo_repeat_weekly), "weekly"));
        options.add(new RepeatOption(activity.getResources().getString(R.string.todo_repeat_monthly), "monthly"));
        options.add(new RepeatOption(activity.getResources().getString(R.string.todo_repeat_yearly), "yearly"));
        return options;
    }

    /**
     * Linear search by rule string. For example, "weekly" returns 2, while an unknown rule such as
     * "hourly" falls through to 0.
     */
    public final int indexOfRule(List<RepeatOption> options, String repeatRule) {
        String safe = repeatRule == null ? "none" : repeatRule;
        for (int i = 0; i < options.size(); i++) {
            if (safe.equals(options.get(i).rule)) {
                return i;
            }
        }
        return 0;
    }

    private void onCancelClick(View view) {
        // dismissAllowingStateLoss does not throw if the host's state has already been saved.
        dismissAllowingStateLoss();
    }

    private void onRepeatConfirm(RepeatAdapter adapter, List<RepeatOption> options, View view) {
        int index = adapter.getSelectedPosition();
        // A position outside the list skips the callback, but the dialog is still dismissed.
        if (index >= 0 && index < options.size()) {
            RepeatOption option = options.get(index);
            if (listener != null) {
                listener.onRepeatSelected(option.rule, option.title);
            }
        }
        dismissAllowingStateLoss();
    }
}
