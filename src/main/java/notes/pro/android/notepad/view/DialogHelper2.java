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
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import qnet.note.app.R;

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
    public interface DialogHelperCallback {
        default void onSuccess() {
        }

        default void onCancel() {
        }

        default void onUpgradeClick() {
        }

        default void onTryClick() {
        }

        default void onDone() {
        }

        default void onLockChosen() {
        }

        /** The photo editor's offer: upgrade chosen. */
        default void onCrop() {
        }

        /** The photo editor's offer: closed without upgrading. */
        default void onExitRequested() {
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

        public void onExportText(Note note) {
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
        layout.setBackgroundColor(ThemeUtils.getAttrColor(activity, android.R.attr.colorBackgroundFloating));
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

    // ---- Home screen dialogs (program B's start) ----

    /**
     * The name dialog of a new category (add) or a renamed one: the trimmed name typed goes to
     * onNameEntered; an empty name is not passed on. withColor and tag are not used by this form.
     */
    public AlertDialog showDialog(Activity activity, NoteViewListener listener, boolean add, String name,
                                  boolean withColor, Object tag) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        if (name != null) {
            input.setText(name);
            input.setSelection(name.length());
        }
        return new AlertDialog.Builder(activity)
                .setTitle(add ? R.string.b_start_category_add : R.string.b_start_category_rename)
                .setView(input)
                .setPositiveButton(R.string.b_start_ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (!text.isEmpty() && listener != null) {
                        listener.onNameEntered(text);
                    }
                })
                .setNegativeButton(R.string.b_start_cancel, null)
                .show();
    }

    /** Opens the lock settings (set or change the password of locked notes and categories). */
    public void showLockSetting(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new android.content.Intent(activity, notes.pro.android.notepad.ui.activities.LockActivity.class));
        }
    }

    /** Told the new name typed in a rename dialog (categories). */
    public interface AttachmentDragListener {
        void finishExit(String newTitle);
    }

    /** The rename dialog of a category: the new name goes to the listener. */
    public AlertDialog showRenameDialog(Activity activity, String name, AttachmentDragListener listener) {
        return showRenameDialog(activity, name, new TagListener() {
            @Override
            public void tagAdded(String newTag) {
                listener.finishExit(newTag);
            }

            @Override
            public void tagDeleted(String tag) {
            }

            @Override
            public void tagEdited(String oldTag, String newTag) {
                listener.finishExit(newTag);
            }
        });
    }

    /** Told which theme was picked: 0 light, 1 dark, 2 follow the system. */
    public interface ThemeSelectListener {
        void onThemeSelected(int theme);
    }

    /** Told when the user chose to share the app. */
    public interface ShareListener {
        void onShare();
    }

    /** The theme choice with the current one checked; a pick closes the dialog. */
    public AlertDialog showThemeDialog(Activity activity, ThemeSelectListener listener, int current) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        CharSequence[] themes = {
                activity.getString(R.string.b_start_theme_light),
                activity.getString(R.string.b_start_theme_dark),
                activity.getString(R.string.b_start_theme_system)};
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_theme_title)
                .setSingleChoiceItems(themes, current, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onThemeSelected(which);
                    }
                })
                .show();
    }

    /** Asks to share the app with the given message; "Share" tells the listener. */
    public AlertDialog showShareDialog(Activity activity, ShareListener listener, int messageRes) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(R.string.b_start_share_app, (dialog, which) -> {
                    if (listener != null) {
                        listener.onShare();
                    }
                })
                .setNegativeButton(R.string.b_start_cancel, null)
                .show();
    }

    /** What is new in this version; the message states no note count (callers hand 0). */
    public AlertDialog showNewReleaseDialog(Activity activity, boolean cancelable, int noteCount) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_new_release_title)
                .setMessage(R.string.b_start_new_release_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.b_start_ok, null)
                .show();
    }

    /**
     * The VIP offer of the home menu: "Upgrade" opens the purchase page, "Try it" reports success
     * (the caller starts the trial of the feature), cancel reports onCancel.
     */
    public AlertDialog show(Activity activity, boolean withTry, boolean cancelable, DialogHelperCallback callback) {
        return showUpgradeDialog(activity, withTry, cancelable, new DialogHelperCallback() {
            @Override
            public void onUpgradeClick() {
                BubbleHelper.show(activity, null, "");
                callback.onUpgradeClick();
            }

            @Override
            public void onTryClick() {
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * The photo editor's offer (editing pictures is premium): "Upgrade" reports onCrop, cancel
     * reports onExitRequested. Shown at once; not cancelable.
     */
    public AlertDialog create(Activity activity, DialogHelperCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_upgrade_title)
                .setMessage(R.string.b_start_upgrade_message)
                .setCancelable(false)
                .setPositiveButton(R.string.b_start_upgrade, (dialog, which) -> callback.onCrop())
                .setNegativeButton(R.string.b_start_cancel, (dialog, which) -> callback.onExitRequested())
                .show();
    }

    /** A premium-only feature was chosen: upgrade, optionally try, or cancel. */
    public AlertDialog showUpgradeDialog(Activity activity, boolean withTry, boolean cancelable,
                                         DialogHelperCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_upgrade_title)
                .setMessage(R.string.b_start_upgrade_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.b_start_upgrade, (dialog, which) -> callback.onUpgradeClick())
                .setNegativeButton(R.string.b_start_cancel, (dialog, which) -> callback.onCancel());
        if (withTry) {
            builder.setNeutralButton(R.string.b_start_try, (dialog, which) -> callback.onTryClick());
        }
        return builder.show();
    }

    /**
     * Offers to lock notes: "Set a password" reports onLockChosen, closing reports onDone. With
     * showCloseHint the message also tells how locked notes look in the list.
     */
    public AlertDialog showLockPrompt(Activity activity, boolean showCloseHint, boolean cancelable,
                                      DialogHelperCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        String message = activity.getString(R.string.b_start_lock_message);
        if (showCloseHint) {
            message = message + "\n\n" + activity.getString(R.string.b_start_lock_close_hint);
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_lock_title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(dialog -> callback.onDone())
                .setPositiveButton(R.string.b_start_lock_choose, (dialog, which) -> callback.onLockChosen())
                .setNegativeButton(R.string.b_start_cancel, (dialog, which) -> callback.onDone())
                .show();
    }

    /**
     * The long-press menu of a note, below the anchor: onBind sets up the entries for the note,
     * onClick gets the tapped entry, then the menu closes.
     */
    public PopupWindow show(Activity activity, View anchor, Function1<View, Unit> onBind, Function1<View, Unit> onClick) {
        if (activity == null || activity.isFinishing() || anchor == null) {
            return null;
        }
        View content = activity.getLayoutInflater().inflate(R.layout.b_start_note_menu, null);
        PopupWindow popup = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        onBind.invoke(content);
        if (content instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                View item = group.getChildAt(i);
                item.setOnClickListener(v -> {
                    popup.dismiss();
                    onClick.invoke(v);
                });
            }
        }
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
        return popup;
    }

    /** Where to move a note: the names in order; the index picked goes to setNoteCategory. */
    public AlertDialog show(Activity activity, java.util.List<String> names, ActionItemListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_move_title)
                .setItems(names.toArray(new CharSequence[0]), (dialog, which) -> listener.setNoteCategory(which))
                .show();
    }

    /** The home screen's timed prompts: auto backup, share the app and the calendar guide. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Suggests turning on backup; "Back up" opens the backup screen. */
        public AlertDialog show(Activity activity) {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.b_start_auto_backup_title)
                    .setMessage(R.string.b_start_auto_backup_message)
                    .setPositiveButton(R.string.b_start_backup_now, (dialog, which) -> activity.startActivity(
                            new android.content.Intent(activity, notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity.class)))
                    .setNegativeButton(R.string.b_start_later, null)
                    .show();
        }

        /**
         * Asks to share the app; sharing starts the share sheet, and the listener is told to show
         * the calendar guide next.
         */
        public AlertDialog show(Activity activity, NoteSelectionListener listener) {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.b_start_share_app_title)
                    .setMessage(R.string.b_start_share_app_message)
                    .setPositiveButton(R.string.b_start_share_app, (dialog, which) -> {
                        notes.pro.android.notepad.utils.NoteExportUtils.shareApp(activity);
                        if (listener != null) {
                            listener.setCalendarGuideVisible(true);
                        }
                    })
                    .setNegativeButton(R.string.b_start_later, null)
                    .show();
        }

        /** The calendar guide bubble below the anchor; a tap closes it. */
        public PopupWindow showTagPopup(View anchor, Activity activity) {
            TextView text = new TextView(anchor.getContext());
            text.setText(R.string.b_start_calendar_guide);
            text.setTextColor(0xFFFFFFFF);
            text.setBackgroundColor(0xE6333333);
            int padding = (int) (12 * anchor.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            PopupWindow popup = new PopupWindow(text, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popup.setOutsideTouchable(true);
            text.setOnClickListener(v -> popup.dismiss());
            if (activity != null && !activity.isFinishing()) {
                popup.showAsDropDown(anchor);
            }
            return popup;
        }

        /** The WhatsApp group's QR code; "Save" hands the shown code to the listener. */
        public AlertDialog showQrDialog(Context context, OnSaveQrListener listener) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return null;
            }
            android.widget.ImageView qr = new android.widget.ImageView(context);
            qr.setImageResource(R.drawable.b_more2_qr_code);
            qr.setAdjustViewBounds(true);
            return new AlertDialog.Builder(context)
                    .setTitle(R.string.b_more2_qr_title)
                    .setView(qr)
                    .setPositiveButton(R.string.b_more2_qr_save, (dialog, which) -> listener.saveQR(qr))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /** The answer to the special-offer dialog of a paywall. */
    public interface Listener {
        void onDialogCancel();

        void onDialogFreeTrial();
    }

    /** The special offer shown once when a free user leaves a paywall. */
    public static final class SpecialDialog {
        private SpecialDialog() {
        }

        public static void show(Activity activity, boolean darkTheme, Listener listener, String discount) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity, darkTheme ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                    : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                    .setTitle(discount)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDialogFreeTrial())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onDialogCancel())
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * A medal of the achievements screen: its icon (bright when reached), its title, and up to two
     * pictures of what it unlocks (-1 for none).
     */
    public AlertDialog showMedalDialog(boolean fromHome, Activity activity, int medalIndex, boolean reached,
                                       int previewRes1, int previewRes2, Integer lightIcon, Integer darkIcon, Integer title) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        LinearLayout previews = new LinearLayout(activity);
        previews.setGravity(Gravity.CENTER);
        for (int res : new int[]{previewRes1, previewRes2}) {
            if (res != -1) {
                android.widget.ImageView image = new android.widget.ImageView(activity);
                image.setImageResource(res);
                previews.addView(image);
            }
        }
        return new AlertDialog.Builder(activity)
                .setIcon(reached ? lightIcon : darkIcon)
                .setTitle(title)
                .setView(previews)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The answer to a paywall's leave dialog: take the offered trial, or close. */
    public interface AttachmentSelectListener {
        void onDialogFreeTrial();

        void onDialogClosed();
    }

    /** A paywall's leave dialog: the offer as title, its button text, and close. */
    public static AlertDialog showDialog(Activity activity, String title, String buttonText, boolean darkTheme,
                                         AttachmentSelectListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity, darkTheme ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(title)
                .setPositiveButton(buttonText, (dialog, which) -> listener.onDialogFreeTrial())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onDialogClosed())
                .setCancelable(false)
                .show();
    }

    /** The follow-us screen's answer to the QR dialog: the view that shows the code. */
    public interface OnSaveQrListener {
        void saveQR(View view);
    }
}
