/*
 * Builds a material-dialogs single-choice list with a Cancel button, taking its title, items and
 * selected index from the fragment arguments. Tapping an item passes its text to the optional
 * ChoiceListener and dismisses at once.
 */
package com.pridelor.libbase.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

public class SingleChoiceDialog extends BaseDialogFragment {
    public static final String TAG = SingleChoiceDialog.class.getSimpleName();
    public static final String TITLE_KEY = "ARGUMENTS_TITLE";
    public static final String INDEX_KEY = "ARGUMENTS_INDEX";
    public static final String ARRAY_KEY = "ARGUMENTS_ARRAY";
    public ChoiceListener choiceListener;
    public boolean choiceEnabled;

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // All three arguments must be set before showing, under TITLE_KEY, ARRAY_KEY and
        // INDEX_KEY.
        String title = getStringArgument(TITLE_KEY);
        String[] items = getStringArrayArgument(ARRAY_KEY);
        int index = getIntArgument(INDEX_KEY);
        MaterialDialog dialog = new MaterialDialog(requireContext(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        MaterialDialog title1 = dialog.title(null, title);
        Function3<MaterialDialog, Integer, CharSequence, Unit> listerner = (dialog1, position, text) -> onChoiceSelected(dialog1, position, text);
        // The index marks the preselected item. With waitForPositiveButton false, the listener
        // runs on the tap itself rather than on a confirm button.
        MaterialDialog items1 = DialogSingleChoiceExtKt.listItemsSingleChoice(title1, null, new ArrayList<>(Arrays.asList(items)),
                null, index, false,
                -1, -1, listerner);

        // Cancel has no callback, so closing this way never reaches the ChoiceListener.
        items1.negativeButton(null, getString(R.string.dialog_text_cancel), null);
        // The builder calls return the same dialog, so returning title1 returns the fully
        // configured dialog.
        return title1;
    }

    private Unit onChoiceSelected(MaterialDialog dialog1, Integer position, CharSequence text) {
        if (choiceListener != null) {
            // Only the item text is passed on, so two items with the same label cannot be told
            // apart.
            choiceListener.onChoice(text.toString());
        }
        // Closes right after the listener returns; the selection is not kept anywhere in this
        // class.
        dismiss();
        return null;
    }

    public static SingleChoiceDialog newInstance() {
        return new SingleChoiceDialog();
    }

    public void setChoiceEnabled(boolean choiceEnabled) {
        this.choiceEnabled = choiceEnabled;
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public interface ChoiceListener {
        void onChoice(String text);
    }

    @Override
    public String getPageName() {
        return "单选框弹窗";
    }
}
