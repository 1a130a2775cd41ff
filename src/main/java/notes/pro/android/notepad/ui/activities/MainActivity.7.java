package notes.pro.android.notepad.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import java.util.Calendar;
import java.util.Date;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.drivesync.DriveSyncHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationConstants;
import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.adapters.TabAdapterB;
import notes.pro.android.notepad.ui.dialog.PromptDialog;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.utils.ColorUtils2;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import com.pridelor.sync.SyncManager;

import qnet.note.app.R;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, DialogHelper2.NoteSelectionListener, DialogHelper2.NavigationListener {

    public static Category currentCategory;
    public static long currentNoteId = 1;
    @BindView(R.id.custom_toolbar) ToolbarView   myToolbarLayout;
    @BindView(R.id.toolbar) Toolbar         toolbar;
    public TabAdapterB tabAdapter;
    private NavigationDrawerFragment navigationDrawerFragment;
    public boolean adShowing = false;

    protected boolean categoriesCreated = false;
    private boolean hasUrlAction = false;
    private boolean adShownThisSession = false;
    private boolean isTagVisible = false;
    private long lastBackPressTime = 0;
    /**
     * This is resolved when the field initializes, so the App context must already exist before
     * the activity is constructed.
     */
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getContext());
    private long discountDays = 40;
    /**
     * The deprecated Date(String) constructor parses this in the device's default time zone, so
     * the instant it marks depends on the device.
     */
    Date cutoffDate = new Date("2022/08/25 23:59:59");

    // Tạo các danh mục mặc định (chỉ một lần).
    private void createDefaultCategories () {
        // Runs only while the init flag is unset. The flag is set only after both categories are
        // written, so a failure inside the try leaves it unset and the next call tries again. The
        // two flags set just below stay set either way.
        if (!userConfig.getInitCate()) {
            userConfig.setFirstCateCr(true);
            userConfig.setShowMedalEnter(true);

            try {
                ThemeUtils.applyLock(App.context);
                final String[] defaultCategories = new String[]{getResources().getString(R.string.default_category_home), getResources().getString(R.string.default_category_work)};
                Category category;
                for (int i = 0; i < defaultCategories.length; i++) {
                    category = new Category();
                    category.setName(defaultCategories[i]);
                    category.setDescription(null);
                    // Adding i * 10 keeps the ids distinct even when both categories are built in
                    // the same millisecond: the first gets t and the second t + 10.
                    category.setId(Calendar.getInstance().getTimeInMillis() + i * 10);
                    // The ARGB literal is a negative int because its top bit is set, so
                    // String.valueOf stores it as the signed decimal "-8268550", not as hex.
                    String colorDefault = String.valueOf(0xFF81D4FA);
                    category.setColor(colorDefault);
                    DbHelper.getInstance().updateCategory(category);
                }
                userConfig.setInitCate(true);
                categoriesCreated = true;
            } catch (Exception e) {

            }
        }
    }
    /**
     * Exactly one toolbar is visible at a time. true shows the custom toolbar and hides the
     * standard one, and false does the reverse.
     */
    public void setToolbarVisible(boolean visible){
        myToolbarLayout.setVisibility(visible? View.VISIBLE:View.GONE);
        toolbar.setVisibility(visible? View.GONE:View.VISIBLE);
    }

    public ToolbarView getToolbarLayout(){
        return myToolbarLayout;
    }
    /**
     * A pending URL action skips exactly one call and clears the flag, so the next call evaluates
     * prompts normally.
     */
    public void showPromptsIfDue() {
        if (hasUrlAction) {
            hasUrlAction = false;
            return;
        }
        // This does not return, so sync and its prompt can run in the same call as one of the
        // prompts below.
        if (DbHelper.getInstance().getNotesActiveSize() > 2) {
            if (DriveSyncHelper.getInstance().isSignedIn()) {
                SyncManager.getInstance().startSync();
                PromptDialog.getInstance().show(this, adShowing, true);
            }
        }
        boolean instb = BubbleHelper.isShowing();
        // The first rating prompt is one-shot, guarded by "rateshow". It needs exactly 2 active
        // notes when "newuser_bill" is set and exactly 1 otherwise. Without "newuser_bill", it
        // also needs DetailFragment.bubbleShown.
        if (!instb && !adShownThisSession && !attachmentPaths.getBoolean("rateshow", false)
                && (attachmentPaths.getBoolean("newuser_bill", false) ? DbHelper.getInstance().getNotesActiveSize() == 2 : DbHelper.getInstance().getNotesActiveSize() == 1) &&
                (attachmentPaths.getBoolean("newuser_bill", false) || DetailFragment.bubbleShown)) {
            if (DbHelper.getInstance().getNotesActiveSize() == 1) {
                openEvaluate(R.string.l6, R.string.l5, false, false);
            } else if (DbHelper.getInstance().getNotesActiveSize() == 2) {
                openEvaluate(R.string.l6, R.string.l5, true, false);
            }
            isTagVisible = true;
            attachmentPaths.edit().putBoolean("rateshow", true).apply();
            DetailFragment.bubbleShown = false;
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (!instb && !App.isVip() && !App.userConfig.getShowWelcom()
                    && !adShownThisSession && !attachmentPaths.getBoolean("newuser_bill", false)) {
                attachmentPaths.getBoolean("rateshow", false);
            }
            if (instb && !adShownThisSession && !attachmentPaths.getBoolean("rateshow", false) &&
                    DbHelper.getInstance().getNotesActiveSize() == 1 && DetailFragment.bubbleShown) {
                openEvaluate(R.string.l6, R.string.l5, false, false);
                attachmentPaths.edit().putBoolean("rateshow", true).apply();
                DetailFragment.bubbleShown = false;
                lastBackPressTime = System.currentTimeMillis();
            } else if (instb && !adShownThisSession && !attachmentPaths.getBoolean("rateshow", false) && DbHelper.getInstance().getNotesActiveSize() >= 2) {
                openEvaluate(R.string.l6, R.string.l5, true, false);
                attachmentPaths.edit().putBoolean("rateshow", true).apply();
                DetailFragment.bubbleShown = false;
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getVipHasShowed() && System.currentTimeMillis()- userConfig.getEnterVipTime() > 86400000L) {
                userConfig.setVipHasShowed(true);
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt() + 1);
                userConfig.setTimeVip1(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getTimeClickRateNow() && userConfig.getVipHasShowed()
                    && System.currentTimeMillis() -userConfig.getTimeVip1() >= 259200000L) {
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt()+1);
                userConfig.setHomeBackupRedShown(true);
                userConfig.setSettingsDate(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getTimeVip2Showed() && userConfig.getTimeClickRateNow()
                    && System.currentTimeMillis() - userConfig.getTimeVip2() >= 259200000L){
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt()+1);
                userConfig.setTimeBackupNotification(true);
                userConfig.setTimeVip02(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getTimeVip3Showed() && userConfig.getTimeVip2Showed()
                && System.currentTimeMillis() - userConfig.getVipHasShowedTime() > 259200000L){
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt()+1);
                userConfig.setBackupPromptShown(true);
                userConfig.setTimeVip03(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (!userConfig.getStillShowChristmas() && !userConfig.getStillShowNewyear() && canShowDialog() && userConfig.getTimeVip3Showed()
                && !userConfig.getTimeDiscountShowed() && System.currentTimeMillis() - userConfig.getTimeVip03() > 86400000L
                    && System.currentTimeMillis() -userConfig.getFirstTime() >= 1209600000L){
                userConfig.setCurrentDiscount("10%");
                userConfig.setHomeShareDialogShown(true);
                userConfig.setTimeVipAfter9(System.currentTimeMillis());

            }else if (canShowDialog() && !App.userConfig.getSeventyOff()
                    && ((!App.userConfig.getBlackPageShowed()) || (App.userConfig.getBlackPageShowed() && System.currentTimeMillis() - cutoffDate.getTime() > 432000000L))
                    && System.currentTimeMillis() - userConfig.getTimeVip03() > 86400000L
                    && System.currentTimeMillis() - userConfig.getFirstTime() >= discountDays * 86400000L
                    && System.currentTimeMillis() - userConfig.getFirstTime() <= 5184000000L
                    && ((!App.userConfig.getBlackPageShowed()) || (App.userConfig.getBlackPageShowed())
                        || System.currentTimeMillis() - cutoffDate.getTime() > 432000000L)){

                userConfig.setCurrentDiscount("30%");
                userConfig.setHomeShareDialogShown(true);
                userConfig.setTimeVipAfter9(System.currentTimeMillis());
                App.userConfig.setSeventyOff(true);
            }else if (!userConfig.getStillShowNewyear() && !userConfig.getStillShowChristmas() && canShowDialog() && userConfig.getTimeDiscountShowed() && System.currentTimeMillis() - userConfig.getTimeVipAfter9() >= 432000000L) {
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt() + 1);
                userConfig.setTimeVipAfter9(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (!adShownThisSession && NetworkUtils.isOnline(this)) {
                ColorUtils2.recordShown(userConfig);
                userConfig.setTimeHomeBackupDialog(true);
                EventTracker.getInstance().logEvent("time_backup_show");
                lastBackPressTime = System.currentTimeMillis();
            }else if (!App.isVip() && !adShownThisSession && DbHelper.getInstance().getNotesActiveSize() >= 3 && System.currentTimeMillis() -userConfig.getFirstTime() >= 259200000L && NetworkUtils.isOnline(this) && !userConfig.getTimeAutoBackupDialog() && System.currentTimeMillis() - lastBackPressTime > 5 * 60 * 1000 && ColorUtils2.canShow(userConfig)) {
                DialogHelper2.Companion.show(this);
                ColorUtils2.recordShown(userConfig);
                userConfig.setTimeAutoBackupDialog(true);
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && System.currentTimeMillis() -userConfig.getFirstTime() >= 432000000L && !userConfig.getTimeHomeShareDialog() && System.currentTimeMillis() - lastBackPressTime > 15 * 60 * 1000 && ColorUtils2.canShow(userConfig)) {
                userConfig.setTimeHomeShareDialog(true);
                DialogHelper2.Companion.show(this, (DialogHelper2.NoteSelectionListener) this);
                ColorUtils2.recordShown(userConfig);
                EventTracker.getInstance().logEvent("time_shareapp_show");
                lastBackPressTime = System.currentTimeMillis();
            }else if (userConfig.getShowSecondRate() && DbHelper.getInstance().getNotesActiveSize()>2 && System.currentTimeMillis()-userConfig.getFirstTime() >= 432000000L && NetworkUtils.isOnline(this) && !userConfig.getTimeHomeBackupDialog() && !userConfig.getTimeSecondRateDialog() && !adShownThisSession && System.currentTimeMillis() - lastBackPressTime > 1 * 60 * 1000 && ColorUtils2.canShow(userConfig)) {
                openEvaluate(R.string.l8, R.string.l7, false, true);
                ColorUtils2.recordShown(userConfig);
                userConfig.setTimeSecondRateDialog(true);
                lastBackPressTime = System.currentTimeMillis();
            }else if (NetworkUtils.isOnline(this) && DbHelper.getInstance().getNotesActiveSize() > 1 && System.currentTimeMillis()-userConfig.getFirstTime() >= 345600000L && !userConfig.getTimeBackupNotification() && ColorUtils2.canShow(userConfig)) {
                ColorUtils2.recordShown(userConfig);
                userConfig.setBackupNotificationShown(true);
                Intent intent = new Intent(this, BackupAndRestoreActivity.class);
                intent.putExtra("title", "backupshow");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching
                // PendingIntent and replaces its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                final NotificationsHelper mNotificationsHelper = new NotificationsHelper(this);
                mNotificationsHelper
                        .create(NotificationConstants.NotificationType.BACKUPS, R.drawable.aao, getResources().getString(R.string.br), pendingIntent)
                        .setContent(getResources().getString(R.string.a3f));
                mNotificationsHelper.show();
                EventTracker.getInstance().logEvent("time_notfi_backup_show");
            }else if (!adShownThisSession && System.currentTimeMillis()-App.userConfig.getFirstTime() > 604800000L  && (App.userConfig.getShowFaceBookDialog()) && NetworkUtils.isOnline(this)) {
                ColorUtils2.canShow(userConfig);
            }
        }
        // This runs after the chain regardless of which branch fired. It needs more than 6 active
        // notes and five days since first launch. The drawer may not be attached yet, hence the
        // null check.
        if (NetworkUtils.isOnline(this) && DbHelper.getInstance().getNotesActiveSize() > 6 && System.currentTimeMillis()-userConfig.getFirstTime() >= 432000000L && !userConfig.getTimeFamilyAppRed()) {
            if (navigationDrawerFragment !=null) {
                navigationDrawerFragment.showMoreAppsRed();
            }
            EventTracker.getInstance().logEvent("time_red_family_show");
        }
        // This applies only while the lock-dialog state is 0 or 1 and no note is locked yet. It
        // needs three days since first launch and more than 3 active notes.
        if (System.currentTimeMillis() - userConfig.getFirstTime() >= 259200000L && NetworkUtils.isOnline(this) && (userConfig.getTimeHomeLockDialog() == 0 || userConfig.getTimeHomeLockDialog() == 1)&& DbHelper.getInstance().getNotesActiveSize() > 3 && DbHelper.getInstance().getNotesWithLock(true).size() < 1 && !adShownThisSession) {
            userConfig.setTimeHomeLockDialog(1);
        }
    }

}
