package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.ui.evaluate.EvaluateActivity;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.bean.WidgetStyleBean;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.utils.AttachmentFileHelper;
import notes.pro.android.notepad.utils.ClipboardUtils;
import notes.pro.android.notepad.utils.ColorResourceHelper;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.utils.LockHelper;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import qcom.common.sync.SyncManager;

import qnet.note.app.R;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        DialogHelper2.NoteSelectionListener, DialogHelper2.NavigationListener {

    public static MainActivity instance;
    public static Category currentCategory;
    public static boolean editing;

    public static long currentNoteId = 1L;
    public static Note currentNote;
    public static boolean hasOfflineData;

    public static boolean needsRefresh;
    public static long lastSyncTime;
    public boolean isVipUser = false;
    private PopupWindow popupWindow = null;
    private WidgetStyleBean widgetStyle;
    public TabAdapter tabAdapter2;

    // Routes the launching intent to the editor, the note list or the widget settings
    private void handleIntents() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }
        QLog.log("widget", "handleIntents: " + intent.getAction());

        if (intent.getAction() == null) {
            return;
        }

        if ("action_restart_app".equals(intent.getAction())) {
            ClipboardUtils.restartApp(getApplicationContext(), MainActivity.class);
        }

        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Note note = new Note();
            if ("text/plain".equals(intent.getType())) {
                note.setContent(intent.getStringExtra(Intent.EXTRA_TEXT));
            }

            if (!TextUtils.isEmpty(intent.getType()) && intent.getType().startsWith("image/")) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                Attachment attachment = FileUtils.createAttachment(MainActivity.this, uri);
                if (attachment != null) {
                    attachment.setMime_type("image/jpeg");
                    attachment.setName(ColorResourceHelper.getFileName(MainActivity.this, uri));
                }
                note.addAttachment(attachment);
            }
            EventTracker.getInstance().trackEvent("outside_send");
            openEditor(note, true, -1, "outside_share");
            Bundle bundle = new Bundle();
            bundle.putString("M_create_from", "outside");
            EventTracker.getInstance().trackEvent("M_create", bundle);
            EventTracker.getInstance().logEvent("M_create", bundle);
        } else if (isNoteIntent(intent)) {
                    try {
                        Note note;
                        if ("action_notification_click".equals(intent.getAction())) {
                            note = ListFragment.currentNote;
                        } else {
                            note = intent.getParcelableExtra("note");
                        }
                        if (note == null) {
                            int noteId = intent.getIntExtra("note_id", 0);
                            note = DbHelper.getInstance().getNote(noteId);
                        }
                        int type = -1;
                        String from = "";

                        if ("action_notification_create_checklist".equals(intent.getAction()) || "action_widget_checklist".equals(intent.getAction())) {
                            type = 1;
                            if ("action_widget_checklist".equals(intent.getAction())) {
                                EventTracker.getInstance().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Checklist");
                            }
                            if ("action_notification_create_checklist".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("setting_notification_checklist");
                                Bundle bundle = new Bundle();
                                bundle.putString("M_create_from", "notify");
                                EventTracker.getInstance().trackEvent("M_create", bundle);
                                EventTracker.getInstance().logEvent("M_create", bundle);
                                from = "noti";
                            }
                        }

                        if ("action_widget_add_new_notes".equals(intent.getAction())) {
                            from = "widget_add_new";
                            Bundle bundle = new Bundle();
                            bundle.putString("M_create_from", "widget");
                            EventTracker.getInstance().trackEvent("M_create", bundle);
                            EventTracker.getInstance().logEvent("M_create", bundle);
                            EventTracker.getInstance().logEvent("widget_launcher_create");
                        }
                        if ("action_widget_no_notes_create_new_notes".equals(intent.getAction())) {
                            from = "action_widget_no_notes_create_new_notes";
                            widgetStyle = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                            EventTracker.getInstance().logEvent("widget_launchert_num0_click");
                        }

                        if ("action_notification_create_draw".equals(intent.getAction()) || "action_widget_draw".equals(intent.getAction())) {
                            type = 2;
                            if ("action_widget_draw".equals(intent.getAction())) {
                                EventTracker.getInstance().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Draw");
                            }
                            if ("action_notification_create_draw".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("setting_notification_draw");
                                Bundle bundle = new Bundle();
                                bundle.putString("M_create_from", "notify");
                                EventTracker.getInstance().trackEvent("M_create", bundle);
                                EventTracker.getInstance().logEvent("M_create", bundle);
                                from = "noti";
                            }
                        }

                        if ("action_notification_create_pics".equals(intent.getAction()) || "action_widget_take_photo".equals(intent.getAction())) {
                            type = 3;
                            if ("action_widget_take_photo".equals(intent.getAction())) {
                                EventTracker.getInstance().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Photos");
                            }
                            if ("action_notification_create_pics".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("setting_notification_pic_add");
                                Bundle bundle = new Bundle();
                                bundle.putString("M_create_from", "notify");
                                EventTracker.getInstance().trackEvent("M_create", bundle);
                                EventTracker.getInstance().logEvent("M_create", bundle);
                                from = "noti";
                            }
                        }
                        if ("action_widget_record".equals(intent.getAction())) {
                            EventTracker.getInstance().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Record");
                            type = 4;
                            from = "widget";
                        }
                        if ("action_select".equals(intent.getAction())) {
                            type = 5;
                            from = "widget";
                            final WidgetStyleBean styleBean = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                            note = DbHelper.getInstance().getNote(styleBean.getNote_id());
                            ListFragment listFragment = (ListFragment) findFragmentByClass(notepad.beiwang.jishi.R.id.rn, ListFragment.class);
                            if (listFragment != null) {
                                listFragment.setSearchKeyword("action_select");
                            }
                            boolean isLock = note.isLocked();
                            if (isLock) {
                                if (LockHelper.INSTANCE.useLockFragment()) {
                                    new DialogLockFragment(this, 4, new DialogLockFragment.UnlockCallback() {
                                        @Override
                                        public void unlockSucceed(boolean success) {
                                            Note lockedNote = DbHelper.getInstance().getNote(styleBean.getNote_id());
                                            Note editNote = lockedNote == null ? new Note() : lockedNote;
                                            MainActivity.this.openEditor(editNote, true, 5, "");
                                        }

                                        @Override
                                        public void setPwdSucceed() {}
                                    }).show(getSupportFragmentManager(), "322");
                                    return;
                                }
                                new PasswordDialog(this, 4, new PasswordDialog.OnUnlockListener() {
                                    @Override
                                    public void unlockSucceed(boolean success) {
                                        Note lockedNote = DbHelper.getInstance().getNote(styleBean.getNote_id());
                                        Note editNote = lockedNote == null ? new Note() : lockedNote;
                                        MainActivity.this.openEditor(editNote, true, 5, "");
                                    }

                                    @Override
                                    public void setPwdSucceed() {}
                                }).show();
                                return;
                            }
                        }
                        if ("action_notification_create_new".equals(intent.getAction())) {
                            EventTracker.getInstance().logEvent("setting_notification_new");
                            Bundle bundle = new Bundle();
                            bundle.putString("M_create_from", "notify");
                            EventTracker.getInstance().trackEvent("M_create", bundle);
                            EventTracker.getInstance().logEvent("M_create", bundle);
                            from = "noti";
                        }
                        if ("action_widget_bg".equals(intent.getAction())) {
                            type = 6;
                        }
                        if (note == null) {
                            note = new Note();
                        }
                        if (note.isLocked()) {
                            openLockedNote(note, type, from);
                            return;
                        }
                        openEditor(note, true, type, from);
                    } catch (Exception e) {
                    }
        } else if ("action_send_and_exit".equals(intent.getAction())) {
                    saveSharedText(intent);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    showNoteList();
        } else if ("action_shortcut_widget".equals(intent.getAction())) {
                    openEditor(new Note(), false, -1, "widget");
        } else if ("action_widget_style_change".equals(intent.getAction())) {
                    try {
                        EventTracker.getInstance().logEvent("widget_theme_settings");
                        WidgetStyleBean styleBean = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                        Intent intent1 = new Intent(this, WidgetCustomizeActivity.class);
                        intent1.putExtra("widget_style_bean", styleBean);
                        intent1.setAction("action_widget_style_change");
                        launchActivity(MainActivity.this, intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
        }
    }
    private void openLockedNote(final Note note, final int type, final String from) {
        if (LockHelper.INSTANCE.useLockFragment()) {
            new DialogLockFragment(this, 4, new DialogLockFragment.UnlockCallback() {
                @Override
                public void unlockSucceed(boolean success) {
                    MainActivity.this.openEditor(note, true, type, from);
                }

                @Override
                public void setPwdSucceed() {}
            }).show(getSupportFragmentManager(), "322");
            return;
        }
        new PasswordDialog(this, 4, new PasswordDialog.OnUnlockListener() {
            @Override
            public void unlockSucceed(boolean success) {
                MainActivity.this.openEditor(note, true, type, from);
            }

            @Override
            public void setPwdSucceed() {}
        }).show();
    }

    private void saveSharedText(Intent intent) {
        Note sharedNote = new Note();
        sharedNote.setTitle(intent.getStringExtra(Intent.EXTRA_SUBJECT));
        sharedNote.setContent(intent.getStringExtra(Intent.EXTRA_TEXT));
        DbHelper.getInstance().updateNote(sharedNote, true);
        showMessage(getString(R.string.ri), 0);
        finish();
    }

    private boolean isNoteIntent(Intent intent) {
        return "action_shortcut".equals(intent.getAction()) ||
                "action_notification_click".equals(intent.getAction()) ||
                "action_widget".equals(intent.getAction()) ||
                "action_widget_take_photo".equals(intent.getAction()) ||
                "action_notification_create_new".equals(intent.getAction()) ||
                "action_notification_create_checklist".equals(intent.getAction()) ||
                "action_notification_create_draw".equals(intent.getAction()) ||
                "action_notification_create_pics".equals(intent.getAction()) ||
                "action_widget_checklist".equals(intent.getAction()) ||
                "action_widget_add_new_notes".equals(intent.getAction()) ||
                "action_widget_no_notes_create_new_notes".equals(intent.getAction()) ||
                "action_widget_bg".equals(intent.getAction()) ||
                "action_widget_record".equals(intent.getAction()) ||
                "action_widget_draw".equals(intent.getAction()) ||
                "action_select".equals(intent.getAction()) ||
                ((Intent.ACTION_SEND.equals(intent.getAction()) || "com.google.android.gm.action.AUTO_SEND".equals(intent.getAction())) && intent.getType() != null) ||
                (intent.getAction() != null && intent.getAction().contains("action_notification_click"));
    }


    public void showNoteList() {
        FragmentTransaction transaction = obtainFragmentManager()
                .beginTransaction();
        setTransition(transaction, 1);
        transaction.replace(R.id.rn, new ListFragment(), "fragment_list").commitAllowingStateLoss();
        if (getDrawerToggle() != null) {
            getDrawerToggle().setDrawerIndicatorEnabled(false);
        }
        obtainFragmentManager().getFragments();
    }

    private long lastAccessTime = 0;

    private long lastIntentTime = 0;

    private SyncManager.SyncIndicator backupHelper;

    public void openEditor(final Note note, boolean tempNote, int type, String from) {
        Intent openEditorIntent = new Intent(MainActivity.this, EditActivity.class).
                putExtra("outside", tempNote);
        if (type != -1) {
            openEditorIntent.putExtra("note_type", type);
            openEditorIntent.putExtra("action_select", "action_select");
        }
        currentNote = note;
        openEditorIntent.putExtra("edit_from", from);
        launchActivity(MainActivity.this, openEditorIntent);
    }

    /**
     * Shares single note
     */
    public void shareNote(Note note) {
        String title = note.getTitle();
        String content = title + System.getProperty("line.separator") + note.getContent();
        Intent shareIntent = new Intent();
        try {
            // No attachments
            if (note.getAttachmentsList().isEmpty()) {
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Single attachment
            } else if (note.getAttachmentsList().size() == 1) {
                shareIntent.setAction(Intent.ACTION_SEND);
                Attachment attachment = note.getAttachmentsList().get(0);
                shareIntent.setType(attachment.getMime_type());
                shareIntent.putExtra(Intent.EXTRA_STREAM, AttachmentFileHelper.getUri(attachment));

                //  Multiple attachments
            } else if (note.getAttachmentsList().size() > 1) {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> uris = new ArrayList<Uri>();
                Map<String, Boolean> mimeTypes = new HashMap<String, Boolean>();
                for (Attachment attachment : note.getAttachmentsList()) {
                    uris.add(AttachmentFileHelper.getUri(attachment));
                    mimeTypes.put(attachment.getMime_type(), true);
                }
                if (mimeTypes.size() > 1) {
                    shareIntent.setType("*/*");
                } else {
                    shareIntent.setType((String) mimeTypes.keySet().toArray()[0]);
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            Resources res = getResources();
            Intent pickerIntent = Intent.createChooser(shareIntent, res.getString(R.string.a0g));
            launchActivity(MainActivity.this, pickerIntent);
        } catch (Exception e) {
        }
    }

    public void showToastRes(int resId) {
        applyTitle(getString(resId));
    }

    public void showToast(final String message) {
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT)
                .show();
    }

    // Shows the message as a toast on the UI thread
    public void applyTitle(String message) {
        final String runMessage = message;
        Runnable mSetStatusTextRun = new Runnable() {

            private final MainActivity activity = MainActivity.this;

            @Override
            public void run() {

                activity.showToast(runMessage);
            }
        };
        this.runOnUiThread(mSetStatusTextRun);

    }


    // Callback for shared preference changes
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        isVipUser = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentNote = null;
        currentCategory = null;
        editing = false;
        attachmentPaths.edit().putString("navigation", "Notes").apply();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
        SyncManager.getInstance().unregister(backupHelper);
    }

    private void openEvaluate(int request, int windowType, boolean onlyHappy, boolean onlyNegative) {
        if (SyncManager.getInstance().getCurrentActivity() instanceof MainActivity) {
            Intent intent = new Intent(this, EvaluateActivity.class);
            startActivity(intent);
        }
    }


}
