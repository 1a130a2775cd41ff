package notes.pro.android.notepad.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import notes.pro.android.notepad.models.Note;

/**
 * The dialogs of program B's screens. One instance: DialogHelper2.INSTANCE.
 */
public class DialogHelper2 {
    public static final DialogHelper2 INSTANCE = new DialogHelper2();

    /** Told when the share-the-app flow wants the discount offer shown next. */
    public interface NoteSelectionListener {
        void setCalendarGuideVisible(boolean visible);
    }

    /** Shows the discount a shared app earned. */
    public interface NavigationListener {
        void showShareDiscountDialog(int discountExpire);
    }

    /** Outcome of an upsell, lock-prompt or trial dialog; each caller overrides what it needs. */
    public abstract static class DialogHelperCallback {
        public void onSuccess() {
        }

        public void onCancel() {
        }

        public void onUpgradeClick() {
        }

        public void onTryClick() {
        }

        public void onDone() {
        }

        public void onLockChosen() {
        }
    }

    /** The actions of a note's share/more sheet. */
    public abstract static class NoteActionCallback {
        public void onOpenNote(Note note) {
        }

        public void onEdit(Note note) {
        }

        public void onShareText(Note note) {
        }

        public void onExportNote(Note note) {
        }

        public void onExportPdf(Note note) {
        }
    }

    /** A confirm dialog: title text, negative and positive button texts (string resources). */
    public AlertDialog showConfirmDialog(Activity activity, int titleRes, int negativeRes, int positiveRes,
                                         ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setNegativeButton(negativeRes, (d, which) -> {
                    if (listener != null) {
                        listener.doNothing();
                    }
                })
                .setPositiveButton(positiveRes, (d, which) -> {
                    if (listener != null) {
                        listener.confirmDelete();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** The discount offer after sharing the app, shown by the listener. */
    public void showDiscount(Context context, NavigationListener listener) {
        if (listener != null) {
            listener.showShareDiscountDialog(0);
        }
    }

    /** Told when a tag is added, deleted or renamed (tag settings, tag menu). */
    public interface TagListener {
        void tagAdded(String newTag);

        void tagDeleted(String tag);

        void tagEdited(String oldTag, String newTag);
    }

    /** Asks for a tag name (prefilled with tag); a non-empty name goes to tagAdded, or tagEdited when editing. */
    public AlertDialog showTagDialog(Activity activity, String tag, boolean edit, TagListener listener) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(tag);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(edit ? qnet.note.app.R.string.bn_tag_rename : qnet.note.app.R.string.bn_tag_add)
                .setView(input)
                .setNegativeButton(qnet.note.app.R.string.bn_cancel, null)
                .setPositiveButton(qnet.note.app.R.string.bn_ok, (d, which) -> {
                    String name = input.getText().toString().trim();
                    if (name.length() == 0 || listener == null) {
                        return;
                    }
                    if (edit) {
                        listener.tagEdited(tag, name);
                    } else {
                        listener.tagAdded(name);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** The rename dialog of a tag: the new name goes to tagEdited(old, new). */
    public AlertDialog showRenameDialog(Activity activity, String tag, TagListener listener) {
        return showTagDialog(activity, tag, true, listener);
    }

    /** The menu of a tag row (delete, rename) under anchor; the chosen item's view goes to onItem. */
    public PopupWindow showTagMenu(Activity activity, View anchor, Function1<View, Unit> onItem) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        int[][] items = {{notepad.beiwang.jishi.R.id.a30, qnet.note.app.R.string.bn_tag_delete},
                {View.NO_ID, qnet.note.app.R.string.bn_tag_rename}};
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int[] item : items) {
            TextView text = new TextView(activity);
            text.setId(item[0]);
            text.setText(item[1]);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(pad * 2, pad, pad * 2, pad);
            text.setOnClickListener(v -> {
                popup.dismiss();
                if (onItem != null) {
                    onItem.invoke(v);
                }
            });
            layout.addView(text);
        }
        popup.showAsDropDown(anchor);
        return popup;
    }
}
