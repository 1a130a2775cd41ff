/*
 * Runs the backup and restore screen: Drive backup and restore under a signed-in Google account,
 * local zip backup and restore, switches for auto backup, auto sync and image quality, and a
 * separate SyncManager sync. onCreate sets theme and layout, and setupViews wires the rows to
 * onClick, fills the account and last-backup labels and binds the switches to UserConfig. Every
 * Drive or local operation opens the shared progress dialog and passes the single driveCallback to
 * DriveSyncDirs, which reports progress and outcome. Flags carry intent across the sign-in round
 * trip, and two prefs keys cache the last Drive backup time.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.WindowManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.backup.BackupStateHelper;
import notes.pro.android.notepad.backup.drivesync.DriveSyncCallback;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.utils.ColorResourceHelper;
import notes.pro.android.notepad.utils.DialogHelper;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.date.DateFormatter;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import com.pridelor.sync.SyncManager;

import qnet.note.app.R;

/**
 * Acts as its own click listener: every row wired in setupViews reports to onClick, which
 * dispatches on the view id.
 */
public final class BackupAndRestoreActivity extends BaseActivity implements View.OnClickListener {
   
   /**
    * Renders a millisecond timestamp as year/month/day with 24-hour time in the device's default
    * locale, for the last-backup label both from prefs and after a Drive fetch. SimpleDateFormat
    * is not thread-safe, and each use shown here runs on the UI thread.
    */
   private final SimpleDateFormat dateFormat;
   
   /**
    * Signed-in Google account, or null when signed out. refreshAccountViews and a successful
    * sign-in result fill it, and logout clears it; a null value makes the Drive backup and restore
    * paths request sign-in or return early.
    */
   private GoogleSignInAccount account;
   
   /**
    * The one progress dialog currently shown, if any. showProgress dismisses the old one before
    * assigning a new one, and driveCallback dismisses it and writes percentages into its a9s and
    * a9r views, so layout dj must contain those ids.
    */
   private MaterialDialog progressDialog;
   
   /**
    * True while a sign-in started from the auto-backup or auto-sync switch is outstanding. A
    * successful sign-in then only clears it, instead of fetching the backup time with both
    * prompts, so turning on a switch does not also pop a backup or restore dialog.
    */
   private boolean pendingLogin;
   
   /**
    * Set once auto sync has been switched on here; finish reads it so that, when
    * MainActivity.editing is true, MainActivity is reopened with the need_sync extra.
    */
   private boolean restoreAfterLogin;
   
   /**
    * Chooses how onComplete reports a finished backup: true gives a toast, false runs the
    * local-backup bookkeeping. It starts true; the local-backup tap and its permission grant set
    * it false, and the Drive backup tap and showBackupConfirm set it true again.
    */
   private boolean autoBackupFlag;
   /**
    * Set when a file chosen for local restore comes back from the picker, cleared by the Drive
    * restore tap. onResult reads it only to log an extra event after a successful local restore.
    */
   private boolean localRestorePending;
   
   /**
    * Starts true; the restore tap clears it and the account and backup taps set it. When
    * refreshLastBackupTime is asked to prompt after finding a Drive backup, true leads to
    * showBackupConfirm and false to showRestoreConfirm.
    */
   private boolean syncFlag;
   
   /**
    * Set by the show_login intent extra and cleared by the account, backup and restore taps. A
    * successful sign-in with it set goes straight to startRestoreIfNeeded and then clears it.
    */
   private boolean restoreRequested;
   
   /**
    * True once hint view dy has been made visible, either from the show_auto extra or from
    * bindSwitches; setupViews then keeps view ep hidden.
    */
   private boolean showAutoHint;
   
   /**
    * Single callback passed to every DriveSyncDirs backup and restore started here, so progress
    * and results for Drive and local operations all land in the same handlers and the same
    * progress dialog.
    */
   private final DriveSyncCallback driveCallback;
   /**
    * Cache behind findCachedView, keyed by boxed view id; created on the first lookup and never
    * cleared.
    */
   private HashMap internalHashMap;
   
   /**
    * Obtained from the application context when the activity is constructed. Theme state and
    * entitlement checks read App.userConfig instead.
    */
   private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
   
   /**
    * Sets defaults before onCreate runs: autoBackupFlag and syncFlag both start true, and the
    * shared callback is built once here, capturing this activity.
    */
   public BackupAndRestoreActivity() {
      this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
      this.autoBackupFlag = true;
      this.syncFlag = true;
      this.driveCallback = new DriveSyncCallback() {
         // Handles the final result of a Drive or local restore. The progress dialog is dismissed
         // first inside a try block, so a failing dismiss cannot stop the result dialog. A
         // response that is none of success, network error, IO error or partial failure only
         // dismisses the progress dialog and shows nothing else.
         @Override
         public void onResult(DriveSyncDirs.SyncResult response) {
            Intrinsics.checkNotNullParameter(response, "response");
            try {
               MaterialDialog dialog = BackupAndRestoreActivity.this.getProgressDialog();
               if (dialog != null) {
                  dialog.dismiss();
               }
            } catch (Exception ignored) {
            
            }
            // The values set next are the network-error case: message y7, a cancel label and a
            // retry label. The branches below replace them for the other three outcomes.
            if (response.isSuccess() || response.isNetworkError() || response.isIoError() || response.isPartFailed()) {
               String msg = BackupAndRestoreActivity.this.getString(R.string.y7);
               Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.setti\u2026up_restore_error_network)");
               String btnText = BackupAndRestoreActivity.this.getString(R.string.d0);
               Intrinsics.checkNotNullExpressionValue(btnText, "getString(R.string.cancel)");
               String btn = BackupAndRestoreActivity.this.getString(R.string.v4);
               Intrinsics.checkNotNullExpressionValue(btn, "getString(R.string.retry)");
               // Held in a Ref.BooleanRef so the anonymous button callback can read a value set
               // after it was created. It stays true for failures, so the positive button retries
               // through startRestoreIfNeeded; success sets it false and that button only
               // dismisses.
               final Ref.BooleanRef newDateShow = new Ref.BooleanRef();
               newDateShow.element = true;
               // Partial failure is tested first, then IO error, then success, so a response
               // reporting more than one outcome gets the message and event of the first match.
               if (response.isPartFailed()) {
                  // Arguments are the succeeded and failed counts: with a total of 10 and 3
                  // failures, format y8 is filled with 7 and 3 in the default locale.
                  Object[] objArr = new Object[]{response.getTotalCount() - response.getFailedCount(), response.getFailedCount()};
                  String format = String.format(Locale.getDefault(), BackupAndRestoreActivity.this.getResources().getString(R.string.y8), Arrays.copyOf(objArr, objArr.length));
                  Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                  msg = format;
                  EventTracker.getInstance().logEvent("backup_restore_fail", "restore_fail_reason", "part failed");
               } else if (response.isIoError()) {
                  msg = BackupAndRestoreActivity.this.getString(R.string.y6);
                  Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.setti\u2026_backup_restore_error_io)");
                  EventTracker.getInstance().logEvent("backup_restore_fail", "restore_fail_reason", "io error");
               } else if (response.isSuccess()) {
                  msg = BackupAndRestoreActivity.this.getString(R.string.y_);
                  Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.setti\u2026s_backup_restore_success)");
                  btn = BackupAndRestoreActivity.this.getString(R.string.ml);
                  Intrinsics.checkNotNullExpressionValue(btn, "getString(R.string.got_it)");
                  newDateShow.element = false;
                  // An empty cancel label is what suppresses the negative button below, so a
                  // success dialog has only its single acknowledge button.
                  btnText = "";
                  EventTracker.getInstance().logEvent("backup_restore_OK");
                  if (BackupAndRestoreActivity.this.isLocalRestorePending()) {
                     EventTracker.getInstance().logEvent("backup_local_restore_OK");
                  }
               } else {
                  EventTracker.getInstance().logEvent("backup_restore_fail", "restore_fail_reason", "network error");
               }
               
               DialogHelper.Builder builder = (new DialogHelper.Builder(BackupAndRestoreActivity.this)).title((Integer)null, msg).positiveButton((Integer)null, btn, true, new DialogHelper.ButtonCallback() {
                  @Override
                  public void onClick(MaterialDialog dialog) {
                     Intrinsics.checkNotNullParameter(dialog, "dialog");
                     if (newDateShow.element) {
                        BackupAndRestoreActivity.this.startRestoreIfNeeded();
                     }
                     
                     try {
                        dialog.dismiss();
                     } catch (Exception ignored) {
                     }
                     
                  }
               });
               // The negative button is added only for failures. Its label comes from R.string.d0
               // directly; btnText serves only as the on or off switch for it.
               if (!TextUtils.isEmpty(btnText)) {
                  builder.negativeButton(R.string.d0, (String)null, new DialogHelper.ButtonCallback() {
                     @Override
                     public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        try {
                           dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        
                     }
                  });
               }
               
               builder.build().show();
            }
            
         }
         
         // Reports restore download progress by finding the a9s text and a9r bar inside the
         // current progress dialog on each call; with no dialog both lookups give null and nothing
         // changes. A value of 42 shows as 42% and sets the bar to 42.
         @Override
         public void onDownloadProgress(int progress) {
            MaterialDialog dialog = BackupAndRestoreActivity.this.getProgressDialog();
            TextView progressText = dialog != null ? (TextView)dialog.findViewById(R.id.a9s) : null;
            dialog = BackupAndRestoreActivity.this.getProgressDialog();
            ProgressBar progressBar = dialog != null ? (ProgressBar)dialog.findViewById(R.id.a9r) : null;
            if (progressText != null) {
               progressText.setText(progress + "%");
            }
            
            if (progressBar != null) {
               progressBar.setProgress(progress);
            }
            
         }
         
         // Same view updates as download progress, used while a backup uploads.
         @Override
         public void onUploadProgress(int progress) {
            MaterialDialog dialog = BackupAndRestoreActivity.this.getProgressDialog();
            TextView progressText = dialog != null ? (TextView)dialog.findViewById(R.id.a9s) : null;
            dialog = BackupAndRestoreActivity.this.getProgressDialog();
            ProgressBar progressBar = dialog != null ? (ProgressBar)dialog.findViewById(R.id.a9r) : null;
            if (progressText != null) {
               progressText.setText(progress + "%");
            }
            
            if (progressBar != null) {
               progressBar.setProgress(progress);
            }
            
         }
         
         // Called when a backup ends. A non-zero errorRes is a string resource shown as a toast
         // and skips everything else. Otherwise a successful backup re-reads the Drive backup
         // time, and autoBackupFlag picks between a success or failure toast and the local-backup
         // branch, which logs, records backupLocaled in UserConfig and changes the a0s label.
         @Override
         public void onComplete(boolean success, int errorRes) {
            try {
               MaterialDialog dialog = BackupAndRestoreActivity.this.getProgressDialog();
               if (dialog != null) {
                  dialog.dismiss();
               }
            } catch (Exception ignored) {
            
            }
            if (errorRes != 0) {
               // errorRes is an Android string resource id; 0 is the no-error value tested above.
               BackupAndRestoreActivity.this.showToast(BackupAndRestoreActivity.this.getString(errorRes), 1);
            } else {
               if (success) {
                  // Passing false for both prompts refreshes the last-backup labels without
                  // offering any dialog; the fetch itself needs network and an account.
                  BackupAndRestoreActivity.this.refreshLastBackupTime(false, false);
               }
               
               if (BackupAndRestoreActivity.this.isAutoBackupFlag()) {
                  BackupAndRestoreActivity.this.showToast(BackupAndRestoreActivity.this.getString(success ? R.string.xt : R.string.xq), 1);
               } else {
                  EventTracker.getInstance().logEvent("backup_local_back_OK");
                  UserConfig localUserConfig = BackupAndRestoreActivity.this.getUserConfig();
                  if (localUserConfig != null) {
                     // onResume reads this flag to re-apply the a0s label when the screen is shown
                     // again.
                     localUserConfig.setBackupLocaled(true);
                  }
                  
                  TextView localTextView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.a0s);
                  if (localTextView != null) {
                     localTextView.setText((CharSequence)BackupAndRestoreActivity.this.getResources().getString(R.string.o_));
                  }
               }
            }
            
         }
      };
   }
   
   /**
    * Logs a debug line through the SafeDK logger, then starts the intent for a result only when it
    * is non-null; a null intent is dropped without error.
    */
   public static void startActivityForResultSafe(BackupAndRestoreActivity activity, Intent intent, int requestCode) {
      com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/BackupAndRestoreActivity;->startActivityForResult(Landroid/content/Intent;I)V");
      if (intent != null) {
         activity.startActivityForResult(intent, requestCode);
      }
      
   }
   
   /**
    * Same null guard for a plain startActivity; openMainActivity goes through it.
    */
   public static void startActivitySafe(BackupAndRestoreActivity activity, Intent intent) {
      com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/BackupAndRestoreActivity;->startActivity(Landroid/content/Intent;)V");
      if (intent != null) {
         activity.startActivity(intent);
      }
      
   }

   // Looks up views by id once and caches them.
   public View findCachedView(int id) {
      // A view id that findViewById cannot resolve is stored as null, so the next call misses the
      // cache and searches again. Found views are reused for the activity's lifetime, which holds
      // because setContentView runs once, in onCreate.
      if (this.internalHashMap == null) {
         this.internalHashMap = new HashMap();
      }

      View view = (View)this.internalHashMap.get(id);
      if (view == null) {
         view = findViewById(id);
         this.internalHashMap.put(id, view);
      }

      return view;
   }
   
   public final UserConfig getUserConfig() {
      return userConfig;
   }
   
   public final GoogleSignInAccount getAccount() {
      return this.account;
   }
   
   public final void setAccount(GoogleSignInAccount account) {
      this.account = account;
   }
   
   public final SimpleDateFormat getDateFormat() {
      return this.dateFormat;
   }
   
   public final MaterialDialog getProgressDialog() {
      return this.progressDialog;
   }
   
   public final boolean isPendingLogin() {
      return this.pendingLogin;
   }
   
   public final void setPendingLogin(boolean pendingLogin) {
      this.pendingLogin = pendingLogin;
   }
   
   public final boolean isAutoBackupFlag() {
      return this.autoBackupFlag;
   }
   
   public final boolean isLocalRestorePending() {
      return this.localRestorePending;
   }
   
   public final boolean isSyncFlag() {
      return this.syncFlag;
   }
   
   public final boolean isRestoreRequested() {
      return this.restoreRequested;
   }
   
   public final void setRestoreRequested(boolean restoreRequested) {
      this.restoreRequested = restoreRequested;
   }
   
   public final DriveSyncCallback getDriveCallback() {
      return this.driveCallback;
   }
   
   /**
    * Re-applied on every resume so the a0s label matches the backupLocaled flag in UserConfig,
    * which onComplete sets after a local backup.
    */
   @Override
   public void onResume() {
      super.onResume();
      Boolean hasLocalBackup = userConfig != null ? userConfig.getBackupLocaled() : null;
      if (hasLocalBackup) {
         TextView localTextView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.a0s);
         if (localTextView != null) {
            localTextView.setText((CharSequence)this.getResources().getString(R.string.o_));
         }
      }
   }
   
   /**
    * Theme state 1 takes the path at the end: style xn, status bar colour bi, and a delayed
    * runBackupPrompt with a backup_setting_show event whatever the intent holds. Any other state
    * uses style xo and colour so and reads intent extras: show_auto shows hint dy, a title of
    * backupshow or backupshow2 schedules runBackupPrompt, daily_report equal to 1 logs a dated
    * event, and show_login sets restoreRequested. setTheme comes before setContentView so layout
    * a3 is inflated with the chosen theme.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (App.userConfig.getThemeState() != 1) {
         if (App.userConfig.getThemeState() == 2) {
            Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
         }
         this.setTheme(R.style.xo);
         this.setContentView(R.layout.a3);
         // Lets content draw under a transparent status bar; setupViews then sizes spacer alf to
         // the status bar height so the content starts below it.
         this.setupWindowFlags();
         if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
               Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
            }
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.so));
            // show_auto forces the auto-backup hint on and sets showAutoHint, which keeps view ep
            // hidden when setupViews runs next.
            if (this.getIntent() != null && this.getIntent().getBooleanExtra("show_auto", false)) {
               View autoHint = this.findCachedView(R.id.dy);
               if (autoHint != null) {
                  autoHint.setVisibility(View.VISIBLE);
               }
               
               this.showAutoHint = true;
            }
            
            // setupViews runs after showAutoHint may have been set, so its check for view ep sees
            // the flag.
            this.setupViews();
            // Both title values lead to the same prompt; only the logged event differs. Posting on
            // view eh runs runBackupPrompt on the UI thread 800 ms later.
            if (Intrinsics.areEqual((Object)this.getIntent().getStringExtra("title"), (Object)"backupshow") || Intrinsics.areEqual((Object)this.getIntent().getStringExtra("title"), (Object)"backupshow2")) {
               if (Intrinsics.areEqual((Object)this.getIntent().getStringExtra("title"), (Object)"backupshow")) {
                  EventTracker.getInstance().logEvent("time_notfi_backup_click");
               } else {
                  EventTracker.getInstance().logEvent("time_notfi_backup_regular_click");
               }
               
               ((ConstraintLayout)this.findCachedView(notepad.beiwang.jishi.R.id.eh)).postDelayed(new Runnable() {
                  @Override
                  public final void run() {
                     BackupAndRestoreActivity.this.runBackupPrompt();
                  }
               }, 800L);
            }
            
            Intent localIntent = this.getIntent();
            // daily_report must equal 1; a missing extra reads as 0 and logs nothing. The event
            // carries today's date, formatted with DateFormatter.DEFAULT_PATTERN, under key_noti.
            if (localIntent != null && localIntent.getIntExtra("daily_report", 0) == 1) {
               Bundle eventBundle = new Bundle();
               eventBundle.putString("key_noti", DateFormatter.formatDate(new Date(System.currentTimeMillis()), DateFormatter.DEFAULT_PATTERN));
               EventTracker.getInstance().logEvent("daily_notfi_click", eventBundle);
            }

            // show_login marks a restore as wanted: the next successful sign-in in
            // onActivityResult calls startRestoreIfNeeded. Toast ya is shown at once.
            if (this.getIntent() != null && this.getIntent().getBooleanExtra("show_login", false)) {
               this.restoreRequested = true;
               this.showToast(this.getString(R.string.ya), 1);
            }
            return;
         }
         StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.bi));
         if (this.getIntent() != null) {
            this.findCachedView(R.id.dy);
            this.showAutoHint = true;
         }
         this.setupViews();
         Intrinsics.areEqual((Object)this.getIntent().getStringExtra("title"), (Object)"backupshow");
         Intrinsics.areEqual((Object)this.getIntent().getStringExtra("title"), (Object)"backupshow");
         ((ConstraintLayout)this.findCachedView(notepad.beiwang.jishi.R.id.eh)).postDelayed(new Runnable() {
            @Override
            public final void run() {
               BackupAndRestoreActivity.this.runBackupPrompt();
            }
         }, 800L);
         EventTracker.getInstance().logEvent("backup_setting_show");
         if (this.getIntent() != null) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("key_noti", DateFormatter.formatDate(new Date(System.currentTimeMillis()), DateFormatter.DEFAULT_PATTERN));
            EventTracker.getInstance().logEvent("daily_notfi_click", eventBundle);
         }
         if (this.getIntent() == null) {
         }
         return;
      }
      // Theme state 1: the same layout and window setup with style xn and status bar colour bi.
      this.setTheme(R.style.xn);
      this.setContentView(R.layout.a3);
      this.setupWindowFlags();
      App.userConfig.getThemeState();
      StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.bi));
      this.getIntent();
      this.setupViews();
      Intrinsics.areEqual((Object)this.getIntent().getStringExtra("title"), (Object)"backupshow");
      Intrinsics.areEqual((Object)this.getIntent().getStringExtra("title"), (Object)"backupshow");
      ((ConstraintLayout)this.findCachedView(notepad.beiwang.jishi.R.id.eh)).postDelayed(new Runnable() {
         @Override
         public final void run() {
            BackupAndRestoreActivity.this.runBackupPrompt();
         }
      }, 800L);
      EventTracker.getInstance().logEvent("backup_setting_show");
      this.getIntent();
      this.getIntent();
   }
   
   /**
    * Every menu item, whatever its id, closes the screen through finish, which may also reopen
    * MainActivity.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      this.finish();
      return true;
   }
   
   /**
    * Prepares the window to draw behind the status bar: the decor view fits system windows, the
    * system UI visibility flags are set, and from API 21, where setStatusBarColor exists, the
    * status bar colour is set to 0, fully transparent in ARGB. onCreate then paints the bar
    * through StatusBarUtils per theme.
    */
   private final void setupWindowFlags() {
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      Window window = this.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, "window");
      View decorView = window.getDecorView();
      Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
      decorView.setFitsSystemWindows(true);
      window = this.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, "window");
      View decorView1 = window.getDecorView();
      Intrinsics.checkNotNullExpressionValue(decorView1, "window.decorView");
      decorView1.setSystemUiVisibility(1280);
      if (Build.VERSION.SDK_INT >= 21) {
         window = this.getWindow();
         Intrinsics.checkNotNullExpressionValue(window, "window");
         window.setStatusBarColor(0);
      }
      
      if (Build.VERSION.SDK_INT >= 23) {
         // The window needs this flag to paint
         // the status bar colour.
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      }
      
   }
   
   /**
    * Sizes the top spacer and sets up the toolbar, then wires six rows to onClick, fills the
    * account labels, binds the switches and adjusts the VIP and dot views. Theme state 1 also
    * gives the four switches drawable pi as background. bindSwitches must run before the ep check,
    * because it can set showAutoHint, which suppresses that view.
    */
   private final void setupViews() {
      this.adjustTopLayoutHeight();
      this.setupToolbar();
      if (App.userConfig.getThemeState() != 1) {
         if (App.userConfig.getThemeState() == 2) {
            Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
         }
         ConstraintLayout layout1 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.e6);
         if (layout1 != null) {
            layout1.setOnClickListener(this);
         }
         ConstraintLayout layout2 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.eh);
         if (layout2 != null) {
            layout2.setOnClickListener(this);
         }
         ConstraintLayout layout3 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.es);
         if (layout3 != null) {
            layout3.setOnClickListener(this);
         }
         ConstraintLayout layout4 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.aig);
         if (layout4 != null) {
            layout4.setOnClickListener(this);
         }
         ConstraintLayout layout5 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.a0m);
         if (layout5 != null) {
            layout5.setOnClickListener(this);
         }
         ConstraintLayout layout6 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.a0q);
         if (layout6 != null) {
            layout6.setOnClickListener(this);
         }
         this.refreshAccountViews();
         this.bindSwitches();
         
         // VIP users get views ee and aid hidden; nothing here makes them visible again.
         if (App.isVip()) {
            ImageView vipIcon = (ImageView)this.findCachedView(R.id.ee);
            if (vipIcon != null) {
               vipIcon.setVisibility(View.GONE);
            }
            ImageView vipIcon1 = (ImageView)this.findCachedView(R.id.aid);
            if (vipIcon1 != null) {
               vipIcon1.setVisibility(View.GONE);
            }
         }
         
         // View ep is shown only when getTimeHomeBackupDialog is true, getTimeHomeBackupRed is
         // false and no auto hint is showing. runBackupPrompt records getTimeHomeBackupRed as
         // true, so once it has run, the next setup leaves ep hidden.
         if (this.userConfig.getTimeHomeBackupDialog() && !this.userConfig.getTimeHomeBackupRed() && !this.showAutoHint) {
            View redDot = this.findCachedView(R.id.ep);
            if (redDot != null) {
               redDot.setVisibility(View.VISIBLE);
            }
            EventTracker.getInstance().logEvent("time_notfi_backup_click");
         }
         return;
      }

      Switch switch1 = (Switch)this.findCachedView(R.id.ai2);
      if (switch1 != null) {
         switch1.setBackgroundResource(R.drawable.pi);
      }
      Switch switch2 = (Switch)this.findCachedView(R.id.ai8);
      if (switch2 != null) {
         switch2.setBackgroundResource(R.drawable.pi);
      }
      Switch switch3 = (Switch)this.findCachedView(R.id.ai4);
      if (switch3 != null) {
         switch3.setBackgroundResource(R.drawable.pi);
      }
      Switch switch4 = (Switch)this.findCachedView(R.id.a0x);
      if (switch4 != null) {
         switch4.setBackgroundResource(R.drawable.pi);
      }
      ConstraintLayout layout1 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.e6);
      ConstraintLayout layout2 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.eh);
      ConstraintLayout layout3 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.es);
      ConstraintLayout layout4 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.aig);
      ConstraintLayout layout5 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.a0m);
      ConstraintLayout layout6 = (ConstraintLayout) this.findCachedView(notepad.beiwang.jishi.R.id.a0q);
      // Null rows are skipped, so a layout lacking one of the ids still binds the rest.
      for (ConstraintLayout row : new ConstraintLayout[]{layout1, layout2, layout3, layout4, layout5, layout6}) {
         if (row != null) {
            row.setOnClickListener(this);
         }
      }
      this.refreshAccountViews();
      this.bindSwitches();
      if (App.isVip()) {
         this.findCachedView(R.id.ee).setVisibility(View.GONE);
         this.findCachedView(R.id.aid).setVisibility(View.GONE);
      }
      if (this.userConfig.getTimeHomeBackupDialog() && !this.userConfig.getTimeHomeBackupRed() && !this.showAutoHint) {
         this.findCachedView(R.id.ep).setVisibility(View.VISIBLE);
         EventTracker.getInstance().logEvent("time_notfi_backup_click");
      }
   }
   
   /**
    * Configures toolbar aky: title a13, background colour 0 so it stays transparent, back icon fb
    * on background p2, a back tap calling finish, and the right more button hidden. Theme state 1
    * uses title colour so, other states bd. Every lookup returns the same cached view.
    */
   private final void setupToolbar() {
      ToolbarView toolbar = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      if (toolbar != null) {
         toolbar.setToolbarTitle(R.string.a13);
      }
      ToolbarView toolbar1 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      if (toolbar1 != null) {
         toolbar1.setToolbarLayoutBackColor(0);
      }
      if (App.userConfig.getThemeState() != 1) {
         if (App.userConfig.getThemeState() == 2) {
            Intrinsics.checkNotNullExpressionValue(App.getAppContext(), "App.getAppContext()");
         }
         ToolbarView toolbar2 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
         if (toolbar2 != null) {
            toolbar2.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.bd));
         }
         ToolbarView toolbar3 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
         if (toolbar3 != null) {
            toolbar3.setToolbarLeftResources(R.drawable.fb);
         }
         ToolbarView toolbar4 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
         if (toolbar4 != null) {
            toolbar4.setToolbarLeftBackground(R.drawable.p2);
         }
         ToolbarView toolbar5 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
         if (toolbar5 != null) {
            toolbar5.setToolbarBackShow(true);
         }
         ToolbarView toolbar6 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
         if (toolbar6 != null) {
            toolbar6.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
               @Override
               public void onBackClick(View v) {
                  BackupAndRestoreActivity.this.finish();
               }
               
               @Override
               public void onRightBtnClick(View v) {
               }
            });
         }
         ((ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky)).hideRightBtnMore();
         return;
      }
      ToolbarView toolbar2 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      if (toolbar2 != null) {
         toolbar2.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.so));
      }
      ToolbarView toolbar3 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      toolbar3.setToolbarLeftResources(R.drawable.fb);
      ToolbarView toolbar4 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      toolbar4.setToolbarLeftBackground(R.drawable.p2);
      ToolbarView toolbar5 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      toolbar5.setToolbarBackShow(true);
      ToolbarView toolbar6 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      toolbar6.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
         @Override public void onBackClick(View v) { BackupAndRestoreActivity.this.finish(); }
         @Override public void onRightBtnClick(View v) { }
      });
      ToolbarView toolbar7 = (ToolbarView) this.findCachedView(notepad.beiwang.jishi.R.id.aky);
      toolbar7.hideRightBtnMore();
   }
   
   /**
    * Gives spacer alf the status bar's height from StatusBarUtils, so the content below it starts
    * under the bar the window draws over. The params object is changed in place and then set
    * again, which makes the view request a new layout.
    */
   private final void adjustTopLayoutHeight() {
      ViewGroup.LayoutParams
              layoutParams = this.findCachedView(notepad.beiwang.jishi.R.id.alf).getLayoutParams();
      Intrinsics.checkNotNullExpressionValue(layoutParams, "top_layout.getLayoutParams()");
      layoutParams.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());
      View topLayout = this.findCachedView(notepad.beiwang.jishi.R.id.alf);
      Intrinsics.checkNotNullExpressionValue(topLayout, "top_layout");
      topLayout.setLayoutParams(layoutParams);
   }
   
   /**
    * Each switch receives its stored value from UserConfig before its listener is attached, so
    * these initial setChecked calls cannot reach the handlers. Switching ai2 or ai8 on goes
    * through enableAutoBackup or toggleAutoSync, which decide whether the setting really turns on;
    * switching them off stores false at once and shows the stored value.
    */
   private final void bindSwitches() {
      // Until enableAutoBackup records getBackupAutoRed as true, hint dy is shown on every setup
      // and showAutoHint is set.
      if (!this.userConfig.getBackupAutoRed()) {
         View autoHint = this.findCachedView(R.id.dy);
         if (autoHint != null) {
            autoHint.setVisibility(View.VISIBLE);
         }
         this.showAutoHint = true;
      }

      Switch backupSwitch = (Switch)this.findCachedView(R.id.ai2);
      if (backupSwitch != null) {
         backupSwitch.setChecked(this.userConfig.getBackupAutoSwitch());
      }
      ((Switch)this.findCachedView(R.id.ai2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
               BackupAndRestoreActivity.this.enableAutoBackup();
            } else {
               // Turning off needs no account or network check: the value is stored and the switch
               // shows what was stored.
               EventTracker.getInstance().logEvent("setting_auto_backup_on_off");
               BackupAndRestoreActivity.this.getUserConfig().setBackupAutoSwitch(false);
               Switch switchBackup = (Switch)BackupAndRestoreActivity.this.findCachedView(R.id.ai2);
               Intrinsics.checkNotNullExpressionValue(switchBackup, "switch_backup");
               switchBackup.setChecked(BackupAndRestoreActivity.this.getUserConfig().getBackupAutoSwitch());
            }
            
         }
      });
      Switch syncSwitch = (Switch)this.findCachedView(R.id.ai8);
      if (syncSwitch != null) {
         syncSwitch.setChecked(this.userConfig.getSyncAutoSwitch());
      }
      Switch syncSwitch1 = (Switch)this.findCachedView(R.id.ai8);
      if (syncSwitch1 != null) {
         syncSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked) {
                  BackupAndRestoreActivity.this.toggleAutoSync();
               } else {
                  EventTracker.getInstance().logEvent("setting_autosync_on_off");
                  BackupAndRestoreActivity.this.getUserConfig().setSyncAutoSwitch(false);
                  Switch switchSync = (Switch)BackupAndRestoreActivity.this.findCachedView(R.id.ai8);
                  if (switchSync != null) {
                     switchSync.setChecked(BackupAndRestoreActivity.this.getUserConfig().getSyncAutoSwitch());
                  }
               }
               
            }
         });
      }
      Switch qualityLSwitch = (Switch)this.findCachedView(R.id.a0x);
      if (qualityLSwitch != null) {
         qualityLSwitch.setChecked(this.userConfig.getBackupImageQualityL());
      }
      ((Switch) this.findCachedView(R.id.a0x)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each image-quality switch stores its value and logs an event. DriveSyncDirs reads
            // it when it writes a backup: this one for the local zip, ai4's for Drive.
            if (isChecked) {
               BackupAndRestoreActivity.this.getUserConfig().setBackupImageQualityL(true);
               EventTracker.getInstance().logEvent("backup_original_size_off_on_l");
            } else {
               EventTracker.getInstance().logEvent("backup_original_size_on_off_l");
               BackupAndRestoreActivity.this.getUserConfig().setBackupImageQualityL(false);
            }
            
         }
      });
      Switch qualitySwitch = (Switch)this.findCachedView(R.id.ai4);
      if (qualitySwitch != null) {
         qualitySwitch.setChecked(this.userConfig.getBackupImageQuality());
      }
      ((Switch) this.findCachedView(R.id.ai4)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
               BackupAndRestoreActivity.this.getUserConfig().setBackupImageQuality(true);
               EventTracker.getInstance().logEvent("backup_original_size_off_on");
            } else {
               EventTracker.getInstance().logEvent("backup_original_size_on_off");
               BackupAndRestoreActivity.this.getUserConfig().setBackupImageQuality(false);
            }
            
         }
      });
   }
   
   /**
    * Decides whether auto sync may turn on after its switch was checked. The switch is unchecked
    * first, so every early return leaves it off and only the final path checks it again. Offline,
    * VIP users or holders of the L9 medal get toast qh and others the auto_sync bubble. Eligible
    * users without an account start sign-in with pendingLogin set; an account that
    * BackupAccountManager does not report ready gives toast ya; anyone else gets the auto_sync
    * bubble.
    */
   public final void toggleAutoSync() {
      EventTracker.getInstance().logEvent("setting_autosync_off_on");
      Switch syncSwitch = (Switch)this.findCachedView(R.id.ai8);
      if (syncSwitch != null) {
         syncSwitch.setChecked(false);
      }
      if (this.isFinishing()) {
         return;
      }
      if (!NetworkUtils.isNetworkAvailable(this)) {
         if (App.isVip() || App.userConfig.getMedalL9Reached()) {
            this.showToast(this.getString(R.string.qh), 1);
            return;
         }
         
         BubbleHelper.show(this, App.userConfig, "auto_sync");
         return;
      }
      
      // A stored value of true is toggled off and the method returns, the switch already unchecked
      // to match.
      if (this.userConfig.getSyncAutoSwitch()) {
         UserConfig config = this.userConfig;
         config.setSyncAutoSwitch(!config.getSyncAutoSwitch());
         return;
      }
      
      if (App.isVip() || App.userConfig.getMedalL9Reached()) {
         // Without an account, sign-in starts; pendingLogin keeps its result from prompting.
         if (this.account == null) {
            this.pendingLogin = true;
            BackupAccountManager.requestSignIn(this);
            return;
         } else {
            if (!BackupAccountManager.isAccountReady(this)) {
               this.showToast(this.getString(R.string.ya), 1);
               return;
            }
            
            // Reaching here the stored value is false, so the toggle stores true. The switch then
            // mirrors it, toast bg confirms, and restoreAfterLogin makes finish reopen
            // MainActivity with need_sync when MainActivity.editing is set.
            UserConfig config = this.userConfig;
            config.setSyncAutoSwitch(!config.getSyncAutoSwitch());
            syncSwitch = (Switch)this.findCachedView(R.id.ai8);
            if (syncSwitch != null) {
               syncSwitch.setChecked(this.userConfig.getSyncAutoSwitch());
            }
            this.showToast(this.getString(R.string.bg), 1);
            this.restoreAfterLogin = true;
         }
      } else {
         BubbleHelper.show(this, App.userConfig, "auto_sync");
      }
   }
   
   /**
    * Reads the signed-in account from BackupAccountManager and fills three labels. e8 shows the
    * email, or string xo after BackupStateHelper.reset when signed out. ej shows the stored last
    * backup time, or xs when it is 0. ev shows y9 when signed out, xs when a Drive check already
    * found no backup, and is hidden otherwise.
    */
   private final void refreshAccountViews() {
      this.account = BackupAccountManager.getSignedInAccount(this);
      TextView textView;
      if (this.account != null) {
         textView = (TextView)this.findCachedView(R.id.e8);
         if (textView != null) {
            GoogleSignInAccount signedInAccount = this.account;
            Intrinsics.checkNotNull(signedInAccount);
            textView.setText((CharSequence)signedInAccount.getEmail());
         }
      } else {
         BackupStateHelper.reset();
         textView = (TextView)this.findCachedView(R.id.e8);
         if (textView != null) {
            textView.setText((CharSequence)this.getString(R.string.xo));
         }
      }
      
      // 0 means no time is known. Example: signed in, time 0 and settings_last_backup_checked
      // false, so ej shows xs, ev is hidden, and a background fetch without prompts runs to fill
      // in the real time.
      long lastBackupTime = this.prefs.getLong("settings_last_backup_time", 0L);
      if (0L != lastBackupTime) {
         textView = (TextView)this.findCachedView(R.id.ej);
         if (textView != null) {
            textView.setText((CharSequence)this.getString(R.string.xu, new Object[]{"" + this.dateFormat.format(lastBackupTime)}));
         }
      } else {
         textView = (TextView)this.findCachedView(R.id.ej);
         if (textView != null) {
            textView.setText((CharSequence)this.getString(R.string.xs));
         }
         
         if (this.account != null && !this.prefs.getBoolean("settings_last_backup_checked", false)) {
            this.refreshLastBackupTime(false, false);
         }
      }
      
      if (this.account == null) {
         textView = (TextView)this.findCachedView(R.id.ev);
         if (textView != null) {
            textView.setText((CharSequence)this.getString(R.string.y9));
         }
      } else if (lastBackupTime == 0L && this.prefs.getBoolean("settings_last_backup_checked", false)) {
         textView = (TextView)this.findCachedView(R.id.ev);
         if (textView != null) {
            textView.setText((CharSequence)this.getString(R.string.xs));
         }
      } else {
         textView = (TextView)this.findCachedView(R.id.ev);
         if (textView != null) {
            textView.setVisibility(View.GONE);
         }
      }
      
   }
   
   /**
    * Asks before a Drive backup and does nothing when there are no active notes. Confirming sets
    * autoBackupFlag so onComplete reports with a toast, opens the progress dialog and starts a
    * mode 1 backup with the shared callback; setTimeBackupNotification(true) is stored on each
    * confirm.
    */
   public final void showBackupConfirm() {
      DbHelper dbIndex = DbHelper.getInstance();
      Intrinsics.checkNotNullExpressionValue(dbIndex, "DbHelper.getInstance()");
      if (dbIndex.getNotesActive().size() < 1) {
         return;
      }
      
      // Kept in a Ref.BooleanRef because the dismiss listener must see what a button set.
      // Dismissal follows either button, and only a positive tap logs the click event.
      final Ref.BooleanRef confirmed = new Ref.BooleanRef();
      confirmed.element = false;
      (new DialogHelper.Builder(this)).title(R.string.xz, (String)null).positiveButton(R.string.xy, (String)null, true, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            confirmed.element = true;
            BackupAndRestoreActivity.this.autoBackupFlag = true;
            BackupAndRestoreActivity activity = BackupAndRestoreActivity.this;
            String contentS = activity.getString(R.string.xv);
            Intrinsics.checkNotNullExpressionValue(contentS, "getString(R.string.settings_backup_dialog_backup)");
            activity.showProgress(contentS);
            DriveSyncDirs syncDirs = DriveSyncDirs.getInstance();
            BackupAndRestoreActivity activity1 = BackupAndRestoreActivity.this;
            syncDirs.startBackup(1, activity1, activity1.getDriveCallback());
            BackupAndRestoreActivity.this.getUserConfig().setTimeBackupNotification(true);
         }
      }).negativeButton(R.string.nw, (String)null, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            confirmed.element = false;
            dialog.dismiss();
         }
      }).dismissListener(new DialogHelper.DismissListener() {
         @Override
         public void onDismiss(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            if (confirmed.element) {
               EventTracker.getInstance().logEvent("backup_hint_backup_click");
            }
            
         }
      }).build().show();
      // Logged right after show() returns, before the user answers.
      EventTracker.getInstance().logEvent("backup_hint_backup_show");
   }
   
   /**
    * Same confirm pattern for a Drive restore, with mode 1 and a null Uri; unlike the backup
    * prompt it has no note-count check. The result arrives in driveCallback.onResult.
    */
   public final void showRestoreConfirm() {
      final Ref.BooleanRef restored = new Ref.BooleanRef();
      restored.element = false;
      (new DialogHelper.Builder(this)).title(R.string.y1, (String)null).positiveButton(R.string.y0, (String)null, true, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            restored.element = true;
            BackupAndRestoreActivity activity = BackupAndRestoreActivity.this;
            String contentS = activity.getString(R.string.y2);
            Intrinsics.checkNotNullExpressionValue(contentS, "getString(R.string.settings_backup_dialog_restore)");
            activity.showProgress(contentS);
            DriveSyncDirs syncDirs = DriveSyncDirs.getInstance();
            BackupAndRestoreActivity activity1 = BackupAndRestoreActivity.this;
            syncDirs.startRestore(1, null, activity1, activity1.getDriveCallback());
         }
      }).negativeButton(R.string.nw, (String)null, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
         }
      }).dismissListener(new DialogHelper.DismissListener() {
         @Override
         public void onDismiss(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            if (restored.element) {
               EventTracker.getInstance().logEvent("backup_hint_restore_click");
            }
            
         }
      }).build().show();
      EventTracker.getInstance().logEvent("backup_hint_restore_show");
   }
   
   /**
    * When signed out it starts sign-in instead of asking. Confirming signs out the default
    * GoogleSignIn client, resets BackupStateHelper, stores 0 as the last backup time, resets the
    * e8, ej and ev labels, clears account, and turns auto backup and auto sync off both in
    * UserConfig and on their switches. settings_last_backup_checked is left as it was.
    */
   private final void showLogoutDialog() {
      if (this.isFinishing()) {
         return;
      }
      if (this.account == null) {
         BackupAccountManager.requestSignIn(this);
         return;
      }
      final Ref.BooleanRef confirmed = new Ref.BooleanRef();
      confirmed.element = false;
      (new DialogHelper.Builder(this)).title(R.string.xx, (String)null).positiveButton(R.string.xw, (String)null, true, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            confirmed.element = true;
            GoogleSignIn.getClient(BackupAndRestoreActivity.this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
            BackupStateHelper.reset();
            SharedPreferences preferences = BackupAndRestoreActivity.this.prefs;
            if (preferences != null) {
               SharedPreferences.Editor editor = preferences.edit();
               if (editor != null) {
                  editor = editor.putLong("settings_last_backup_time", 0L);
                  if (editor != null) {
                     editor.apply();
                  }
               }
            }
            
            TextView textView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.e8);
            if (textView != null) {
               textView.setText(BackupAndRestoreActivity.this.getString(R.string.xo));
            }
            
            textView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.ej);
            if (textView != null) {
               textView.setText(BackupAndRestoreActivity.this.getString(R.string.xs));
            }
            
            textView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.ev);
            if (textView != null) {
               textView.setText(BackupAndRestoreActivity.this.getString(R.string.y9));
            }
            
            textView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.ev);
            if (textView != null) {
               textView.setVisibility(View.VISIBLE);
            }
            
            BackupAndRestoreActivity.this.setAccount((GoogleSignInAccount)null);
            BackupAndRestoreActivity.this.getUserConfig().setBackupAutoSwitch(false);
            BackupAndRestoreActivity.this.getUserConfig().setSyncAutoSwitch(false);
            Switch switchView = (Switch)BackupAndRestoreActivity.this.findCachedView(R.id.ai2);
            Intrinsics.checkNotNullExpressionValue(switchView, "switch_backup");
            switchView.setChecked(BackupAndRestoreActivity.this.getUserConfig().getBackupAutoSwitch());
            switchView = (Switch)BackupAndRestoreActivity.this.findCachedView(R.id.ai8);
            Intrinsics.checkNotNullExpressionValue(switchView, "switch_sync");
            switchView.setChecked(BackupAndRestoreActivity.this.getUserConfig().getSyncAutoSwitch());
         }
      }).negativeButton(R.string.d0, (String)null, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            confirmed.element = false;
            dialog.dismiss();
         }
      }).dismissListener(new DialogHelper.DismissListener() {
         @Override
         public void onDismiss(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            if (confirmed.element) {
               EventTracker.getInstance().logEvent("backup_account_logout_OK");
            } else {
               EventTracker.getInstance().logEvent("backup_account_logout_cancle");
            }
            
         }
      }).build().show();
      // Logged once the dialog is showing; the dismiss listener then logs OK or cancel depending
      // on which button was pressed.
      EventTracker.getInstance().logEvent("backup_account_logout");
   }
   
   /**
    * Runs from the delayed post in onCreate and from a tap on eh. With an account it opens the
    * Drive backup dialog through runLocalBackup(1); without one it does nothing more, leaving the
    * sign-in result to offer the backup. While getTimeHomeBackupRed is false it swaps image ef to
    * fq and records the flag, so the swap happens once.
    */
   public final void runBackupPrompt() {
      if (this.isFinishing()) {
         return;
      }
      
      if (this.account != null) {
         this.runLocalBackup(1);
         EventTracker.getInstance().logEvent("backup_tap_backup");
      }
      
      if (!this.userConfig.getTimeHomeBackupRed()) {
         ((ImageView)this.findCachedView(R.id.ef)).setImageResource(R.drawable.fq);
         this.userConfig.setTimeHomeBackupRed(true);
         EventTracker.getInstance().logEvent("time_red_back_click");
      }
      
   }
   
   /**
    * Counterpart of toggleAutoSync for auto backup, with getHasLifetime instead of the L9 medal as
    * the second entitlement, toast y9 when the account is not ready and toast bf on success. It
    * also handles the hint: the first call shows dy and records getBackupAutoRed, and later calls
    * set image e9 to fm instead.
    */
   public final void enableAutoBackup() {
      EventTracker.getInstance().logEvent("setting_auto_backup_off_on");
      Switch backupSwitch = (Switch)this.findCachedView(R.id.ai2);
      Intrinsics.checkNotNullExpressionValue(backupSwitch, "switch_backup");
      // Unchecked up front; only the successful path below checks it again, so each early return
      // leaves the switch off.
      backupSwitch.setChecked(false);
      if (this.isFinishing()) {
         return;
      }

      if (!this.userConfig.getBackupAutoRed()) {
         View autoHint = this.findCachedView(R.id.dy);
         if (autoHint != null) {
            autoHint.setVisibility(View.VISIBLE);
         }
         this.userConfig.setBackupAutoRed(true);
      } else {
         ((ImageView)this.findCachedView(R.id.e9)).setImageResource(R.drawable.fm);
      }
      
      // When offline, VIP or lifetime users get a network toast. Everyone else gets the
      // upsell bubble.
      if (!NetworkUtils.isNetworkAvailable(this)) {
         if (App.isVip() || App.userConfig.getHasLifetime()) {
            this.showToast(this.getString(R.string.qh), 1);
            return;
         }
         
         BubbleHelper.show(this, App.userConfig, "auto_backup");
         return;
      }
      
      // Already on: toggle to off and return, with the switch left unchecked.
      if (this.userConfig.getBackupAutoSwitch()) {
         UserConfig config = this.userConfig;
         config.setBackupAutoSwitch(!config.getBackupAutoSwitch());
         return;
      }
      
      if (App.isVip() || App.userConfig.getHasLifetime()) {
         // Without an account, sign-in starts; pendingLogin keeps its result from prompting.
         if (this.account == null) {
            this.pendingLogin = true;
            BackupAccountManager.requestSignIn(this);
            return;
         }
         
         if (!BackupAccountManager.isAccountReady(this)) {
            this.showToast(this.getString(R.string.y9), 1);
            return;
         }
         
         // Here the stored value is false, so the toggle stores true. Unlike auto sync,
         // restoreAfterLogin is not set.
         UserConfig config = this.userConfig;
         config.setBackupAutoSwitch(!config.getBackupAutoSwitch());
         backupSwitch = (Switch)this.findCachedView(R.id.ai2);
         Intrinsics.checkNotNullExpressionValue(backupSwitch, "switch_backup");
         backupSwitch.setChecked(this.userConfig.getBackupAutoSwitch());
         this.showToast(this.getString(R.string.bf), 1);
      } else {
         BubbleHelper.show(this, App.userConfig, "auto_backup");
      }
   }
   
   /**
    * Signed out, a tap starts sign-in; since the tap cleared restoreRequested, the sign-in result
    * fetches the backup time with prompts unless pendingLogin is set, and syncFlag false makes
    * that prompt a restore confirm. Signed in, it shows the restore hint dialog.
    */
   private final void onRestoreClick() {
      if (this.isFinishing()) {
         return;
      }
      if (this.account == null) {
         BackupAccountManager.requestSignIn(this);
         return;
      }
      this.showRestoreHint();
      EventTracker.getInstance().logEvent("backup_restore");
   }
   
   /**
    * Starts a Drive restore without asking, after checking that the screen is not finishing, an
    * account exists, DriveSyncDirs is not already syncing (toast a30) and the network is up (toast
    * qh).
    */
   private final void startRestoreFromDrive() {
      if (this.isFinishing()) {
         return;
      }
      
      if (this.account == null) {
         return;
      }
      
      if (DriveSyncDirs.isSyncing) {
         this.showToast(this.getString(R.string.a30), 1);
         return;
      }
      
      if (this.account != null) {
         if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToast(this.getString(R.string.qh), 1);
            return;
         }

         String tip = this.getString(R.string.y2);
         Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.settings_backup_dialog_restore)");
         this.showProgress(tip);
         DriveSyncDirs.getInstance().startRestore(1, null, this, this.driveCallback);
      }
      
   }

   // mode 1 backs up to Drive, mode 0 to a local file.
   public final void runLocalBackup(final int mode) {
      if (mode == 1) {
         if (this.account == null) {
            return;
         }
         if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToast(this.getString(R.string.qh), 1);
            return;
         }
      }
      DbHelper dbIndex = DbHelper.getInstance();
      Intrinsics.checkNotNullExpressionValue(dbIndex, "DbHelper.getInstance()");
      if (dbIndex.getNotesActive().size() < 1) {
         this.showToast(this.getString(R.string.bm), 1);
         return;
      }
      EventTracker.getInstance().logEvent("local_backup_hint_show");
      (new DialogHelper.Builder(this)).title(mode == 1 ? R.string.xz : R.string.o8, (String)null).positiveButton(R.string.xy, (String)null, true, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            EventTracker.getInstance().logEvent("local_backup_tap_hint_ok");
            String contentS = BackupAndRestoreActivity.this.getString(R.string.xv);
            Intrinsics.checkNotNullExpressionValue(contentS, "getString(R.string.settings_backup_dialog_backup)");
            String tip = mode == 0 ? BackupAndRestoreActivity.this.getString(R.string.xy) + "..." : contentS;
            BackupAndRestoreActivity.this.showProgress(tip);
            DriveSyncDirs syncDirs = DriveSyncDirs.getInstance();
            BackupAndRestoreActivity activity = BackupAndRestoreActivity.this;
            syncDirs.startBackup(mode, activity, activity.getDriveCallback());
            BackupAndRestoreActivity.this.getUserConfig().setTimeBackupNotification(true);
         }
      }).negativeButton(R.string.nw, (String)null, new DialogHelper.ButtonCallback() {
         @Override
         public void onClick(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
         }
      }).build().show();
   }

   /**
    * Restores from Drive without a dialog; the retry button and a sign-in with restoreRequested
    * use it. It skips only when a Drive check has already run and found no backup. Examples:
    * checked false with time 0 restores, checked true with time 0 does nothing, and any non-zero
    * time restores. Offline it shows toast qh.
    */
   public final void startRestoreIfNeeded() {
      if (this.account == null) {
         return;
      }
      
      if (!this.prefs.getBoolean("settings_last_backup_checked", false) || this.prefs.getLong("settings_last_backup_time", 0L) != 0L) {
         if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToast(this.getString(R.string.qh), 1);
            return;
         }
         
         String tip = this.getString(R.string.y2);
         Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.settings_backup_dialog_restore)");
         this.showProgress(tip);
         DriveSyncDirs.getInstance().startRestore(1, null, this, this.driveCallback);
      }
      
   }
   
   /**
    * Same skip rule as startRestoreIfNeeded, but it first refuses while DriveSyncDirs.isSyncing
    * with toast a30, then asks before restoring; confirming shows the progress dialog and starts a
    * mode 1 restore.
    */
   public final void showRestoreHint() {
      if (DriveSyncDirs.isSyncing) {
         this.showToast(this.getString(R.string.a30), 1);
         return;
      }
      
      if (this.account == null) {
         return;
      }
      
      if (!this.prefs.getBoolean("settings_last_backup_checked", false) || this.prefs.getLong("settings_last_backup_time", 0L) != 0L) {
         if (!NetworkUtils.isNetworkAvailable(this)) {
            this.showToast(this.getString(R.string.qh), 1);
            return;
         }
         
         EventTracker.getInstance().logEvent("backup_restore_hint_show");
         (new DialogHelper.Builder(this)).title(R.string.y1, (String)null).positiveButton(R.string.y0, (String)null, true, new DialogHelper.ButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog) {
               Intrinsics.checkNotNullParameter(dialog, "dialog");
               EventTracker.getInstance().logEvent("backup_restore_hint_ok");
               BackupAndRestoreActivity activity = BackupAndRestoreActivity.this;
               String tip = activity.getString(R.string.y2);
               Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.settings_backup_dialog_restore)");
               activity.showProgress(tip);
               DriveSyncDirs.getInstance().startRestore(1, null, BackupAndRestoreActivity.this, BackupAndRestoreActivity.this.getDriveCallback());
            }
         }).negativeButton(R.string.nw, (String)null, new DialogHelper.ButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog) {
               Intrinsics.checkNotNullParameter(dialog, "dialog");
               dialog.dismiss();
            }
         }).build().show();
      }
      
   }
   
   /**
    * Only one progress dialog exists at a time: the previous one is dismissed before layout dj is
    * inflated. An empty tip hides a9t, and a9s starts at 0%. The dialog can be neither cancelled
    * nor auto-dismissed, so it stays until driveCallback dismisses it. Any exception is logged,
    * and the field then keeps its earlier value.
    */
   public final void showProgress(String tip) {
      Intrinsics.checkNotNullParameter(tip, "tip");
      
      try {
         MaterialDialog dialog = this.progressDialog;
         if (dialog != null) {
            dialog.dismiss();
         }
         
         View contentView = LayoutInflater.from(this).inflate(R.layout.dj, (ViewGroup)null);
         TextView progressTip = (TextView)contentView.findViewById(R.id.a9t);
         TextView progressText = (TextView)contentView.findViewById(R.id.a9s);

         ProgressBar progressBar = (ProgressBar)contentView.findViewById(R.id.a9r);

         if (!TextUtils.isEmpty(tip)) {
            progressTip.setText(tip);
         } else {
            Intrinsics.checkNotNullExpressionValue(progressTip, "progressTip");
            progressTip.setVisibility(View.GONE);
         }
         
         progressText.setText("0%");
         this.progressDialog = (new DialogHelper.Builder(this)).customView((Integer)null, contentView, false).cancelable(false).autoDismiss(false).build().show();
      } catch (Exception e) {
          QLog.e("BackupHelper", e.getMessage());
      }
      
   }
   
   /**
    * Fetches the Drive backup time on App.executor when online and signed in, and otherwise does
    * nothing. A null result changes nothing. Otherwise the time is stored and
    * settings_last_backup_checked set true, then the UI thread updates the labels and may prompt.
    * An exception in the fetch is printed and leaves prefs and views unchanged.
    */
   public final void refreshLastBackupTime(final boolean promptBackup, final boolean promptRestore) {
      if (NetworkUtils.isNetworkAvailable(this) && this.account != null) {

         App.executor.execute(new Runnable() {
            @Override
            public final void run() {
               try {
                  // The fetch runs off the UI thread; views are touched only inside runOnUiThread
                  // below.
                  final Long backupTime = DriveSyncDirs.fetchLastBackupTime();
                  if (backupTime != null) {
                     // Two separate apply calls; each updates the in-memory prefs at once, which
                     // the UI runnable's read of the checked flag relies on.
                     BackupAndRestoreActivity.this.prefs.edit().putLong("settings_last_backup_time", backupTime).apply();
                     BackupAndRestoreActivity.this.prefs.edit().putBoolean("settings_last_backup_checked", true).apply();
                     BackupAndRestoreActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                           Long time = backupTime;
                           TextView textView;
                           // A non-zero time fills ej. With promptRestore, syncFlag chooses the
                           // dialog: true offers a fresh backup, false a restore. Example: after
                           // the restore tap sets syncFlag false, a sign-in that finds a backup
                           // offers the restore.
                           if (time == null || 0L != time.longValue()) {
                              textView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.ej);
                              if (textView != null) {
                                 textView.setText((CharSequence)BackupAndRestoreActivity.this.getString(R.string.xu, new Object[]{"" + BackupAndRestoreActivity.this.getDateFormat().format(backupTime)}));
                              }
                              
                              if (BackupAndRestoreActivity.this.isSyncFlag() && promptRestore) {
                                 BackupAndRestoreActivity.this.showBackupConfirm();
                              } else if (promptRestore) {
                                 BackupAndRestoreActivity.this.showRestoreConfirm();
                              }
                           }
                           
                           Long time1 = backupTime;
                           // The checked flag was just written, so a zero time always lands here:
                           // ev shows xs and promptBackup offers the first backup. A non-zero time
                           // hides ev.
                           if (time1 != null && time1.longValue() == 0L && BackupAndRestoreActivity.this.prefs.getBoolean("settings_last_backup_checked", false)) {
                              textView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.ev);
                              if (textView != null) {
                                 textView.setText((CharSequence)BackupAndRestoreActivity.this.getString(R.string.xs));
                              }
                              
                              if (promptBackup) {
                                 BackupAndRestoreActivity.this.showBackupConfirm();
                              }
                              
                           } else {
                              textView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.ev);
                              if (textView != null) {
                                 textView.setVisibility(View.GONE);
                              }
                              
                           }
                        }
                     });
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
      }
   }
   
   /**
    * Dispatches on the tapped view's id; a null view yields a null id and matches nothing, and
    * View.NO_ID, -1, finishes. e6 and es clear restoreRequested before their dialogs, and e6, eh
    * and es set syncFlag, which later decides between the backup and restore prompts after a Drive
    * time fetch.
    */
   @Override
   public void onClick(View v) {
      Integer vid = v != null ? v.getId() : null;
      if (vid != null && vid == -1) {
         this.finish();
      } else if (vid != null && vid == R.id.e6) {
         this.restoreRequested = false;
         this.syncFlag = true;
         this.showLogoutDialog();
      } else if (vid != null && vid == R.id.eh) {
         this.restoreRequested = false;
         this.autoBackupFlag = true;
         this.syncFlag = true;
         // Signed out, the tap signs in first; the sign-in result then offers the backup.
         if (this.account == null) {
            BackupAccountManager.requestSignIn(this);
         }
         this.runBackupPrompt();
      } else if (vid != null && vid == R.id.aig) {
          // aig drives the separate SyncManager sync, which needs network and a login known to
          // UserInfoManager; without a login it opens LoginActivity instead.
          if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.show(this, R.string.net_work_error_hint);
            return;
         }
         if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
            MainActivity.isTagEditing = true;
            SyncManager.getInstance().startSync();
            ToastUtils2.show(this, R.string.sync_start);
         } else {
            LoginActivity.startLogin(this, "login");
            ToastUtils2.show(this, R.string.sync_not_login_hint);
         }
      } else if (vid != null && vid == R.id.es) {
         this.restoreRequested = false;
         this.localRestorePending = false;
         this.syncFlag = false;
         EventTracker.getInstance().logEvent("backup_hint_restore_click");
         this.onRestoreClick();
      } else if (vid != null && vid == R.id.a0m) {
         EventTracker.getInstance().logEvent("backup_local_back_click");
         if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 storage access is checked at run time, 0 being PERMISSION_GRANTED. With
            // read access the backup dialog opens; otherwise write access is requested with code
            // 1002, which onRequestPermissionsResult maps back to this action.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
               this.startLocalBackup();
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
               this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1002);
            }
         } else {
            this.startLocalBackup();
         }

        // Cleared after the dialog is shown but before the user can confirm it, so onComplete
        // treats this backup as local.
        this.autoBackupFlag = false;
      } else if (vid != null && vid == R.id.a0q) {
         EventTracker.getInstance().logEvent("backup_local_restore_click");
         if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
               this.pickLocalBackupFile();
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
               // Code 1001 resumes the file picker after the grant.
               this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
            }
         } else {
            this.pickLocalBackupFile();
         }
      }
   }
   
   /**
    * Local backups use mode 0, which skips the account and network checks.
    */
   private final void startLocalBackup() {
      this.runLocalBackup(0);
   }
   
   /**
    * 1002 resumes the local backup and clears autoBackupFlag; 1001 opens the file picker. A
    * denial, or an empty result array, does nothing, and the user must tap again.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == 0) {
         this.startLocalBackup();
         this.autoBackupFlag = false;
      } else if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == 0) {
         this.pickLocalBackupFile();
      }
      
   }
   
   /**
    * Receives the picker's result. localRestorePending is set before the Uri is checked, and a
    * null Uri shows nothing. The path in the title comes from Uri.getPath, or from
    * ColorResourceHelper.getPathFromUri on API 29 and later; it is only display text, while the
    * mode 0 restore reads the Uri itself. The Uri sits in a Ref.ObjectRef so the button callback
    * can capture it.
    */
   private final void handleLocalRestoreIntent(Intent data) {
      this.localRestorePending = true;
      final Ref.ObjectRef selectedUri = new Ref.ObjectRef();
      selectedUri.element = data.getData();
      if ((Uri)selectedUri.element != null) {
         String selectedPath = ((Uri)selectedUri.element).getPath();
         if (Build.VERSION.SDK_INT >= 29) {
            selectedPath = ColorResourceHelper.getPathFromUri((Uri)selectedUri.element);
         }

         EventTracker.getInstance().logEvent("backup_local_restore_check_s");
         DialogHelper.Builder builder = new DialogHelper.Builder(this);
         App app = App.getAppContext();
         Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
         builder.title((Integer)null, app.getResources().getString(R.string.oc) + " " + selectedPath).positiveButton(R.string.y0, (String)null, true, new DialogHelper.ButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog) {
               Intrinsics.checkNotNullParameter(dialog, "dialog");
               BackupAndRestoreActivity.this.showProgress(BackupAndRestoreActivity.this.getString(R.string.y0) + "...");
               BackupAndRestoreActivity activity = BackupAndRestoreActivity.this;
               DriveSyncDirs.getInstance().startRestore(0, (Uri)selectedUri.element, activity, activity.getDriveCallback());
               EventTracker.getInstance().logEvent("backup_local_restore_check_yes");
            }
         }).negativeButton(R.string.nw, (String)null, new DialogHelper.ButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog) {
               Intrinsics.checkNotNullParameter(dialog, "dialog");
               dialog.dismiss();
            }
         }).build().show();
      }
   }
   
   /**
    * Request code 11 is the backup file picker; null data from it is ignored. Every other code is
    * handed to BackupAccountManager.handleSignInResult with success and failure listeners.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != 11) {
         BackupAccountManager.handleSignInResult(requestCode, data, new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
               this.onAccountReady((GoogleSignInAccount) o);
            }

            // On success the account is stored and shown, then the follow-up is chosen:
            // restoreRequested restores straight away and is cleared; otherwise, without
            // pendingLogin, the Drive time is fetched with both prompts; with pendingLogin the
            // flag is only cleared. Toast y4 and a success event follow.
            public final void onAccountReady(GoogleSignInAccount account) {
               BackupStateHelper.reset();
               BackupAndRestoreActivity.this.setAccount(account);
               TextView emailView = (TextView)BackupAndRestoreActivity.this.findCachedView(R.id.e8);
               if (emailView != null) {
                  GoogleSignInAccount signedInAccount = BackupAndRestoreActivity.this.getAccount();
                  Intrinsics.checkNotNull(signedInAccount);
                  emailView.setText((CharSequence)signedInAccount.getEmail());
               }
               BackupAndRestoreActivity.this.runOnUiThread(new Runnable() {
                  @Override
                  public final void run() {
                     if (BackupAndRestoreActivity.this.isRestoreRequested()) {
                        BackupAndRestoreActivity.this.startRestoreIfNeeded();
                        BackupAndRestoreActivity.this.setRestoreRequested(false);
                     } else if (!BackupAndRestoreActivity.this.isPendingLogin()) {
                        BackupAndRestoreActivity.this.refreshLastBackupTime(true, true);
                        BackupAndRestoreActivity.this.setPendingLogin(false);
                     } else {
                        BackupAndRestoreActivity.this.setPendingLogin(false);
                     }
                     
                  }
               });
               BackupAndRestoreActivity activity = BackupAndRestoreActivity.this;
               activity.showToast(activity.getString(R.string.y4), 1);
               EventTracker.getInstance().logEvent("backup_account_log_success");
            }
         }, new OnFailureListener() {
            // Failure shows toast y3 and logs the exception message to QLog and to the event; in
            // the event a null message is written as the text null.
            @Override
            public final void onFailure(Exception it) {
               Intrinsics.checkNotNullParameter(it, "it");
               BackupAndRestoreActivity activity = BackupAndRestoreActivity.this;
               String message = activity.getString(R.string.y3);
               activity.showToast(message, 1);
               QLog.e("LoginHelper", it.getMessage());
               EventTracker.getInstance().logEvent("backup_account_log_fail", "fail_reason", "" + it.getMessage());
            }
         });
      } else if (data != null) {
         this.handleLocalRestoreIntent(data);
      }
      
   }
   
   /**
    * After super.finish, MainActivity is opened without extras unless MainActivity.editing is
    * true; when it is true, MainActivity is opened with need_sync only if auto sync was switched
    * on here, and not at all otherwise.
    */
   @Override
   public void finish() {
      super.finish();
      if (!MainActivity.editing) {
         this.openMainActivity(false);
      } else if (this.restoreAfterLogin && MainActivity.editing) {
         this.openMainActivity(true);
      }
   }
   
   /**
    * need_sync goes into a nested Bundle under sync_extra, not directly onto the intent. Any
    * exception from building or starting the intent is swallowed.
    */
   private final void openMainActivity(boolean needSync) {
      try {
         Intent intent = new Intent(this, MainActivity.class);
         if (needSync) {
            Bundle extras = new Bundle();
            extras.putBoolean("need_sync", true);
            intent.putExtra("sync_extra", extras);
         }
         startActivitySafe(this, intent);
      } catch (Exception ignored) {
      }
      
   }
   
   /**
    * Opens a chooser titled w_ for a single openable zip through GET_CONTENT; the pick returns to
    * onActivityResult under request code 11, which passes it to handleLocalRestoreIntent.
    */
   public final void pickLocalBackupFile() {
      Intent intent = new Intent();
      intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
      intent.setType("application/zip");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setAction("android.intent.action.GET_CONTENT");
      startActivityForResultSafe(this, Intent.createChooser(intent, this.getResources().getString(R.string.w_)), 11);
   }
}
