/*
 * Sends analytics events to DataSdk.reportEventWithParams, and every call passes the application
 * context from AppContextHolder. Each event is named by one of the string keys below, and callers
 * either pass a key or call a helper that picks the key. Some events carry no parameters. Others
 * carry a small HashMap of values: counts and durations turned into strings, setting labels, or
 * caller-supplied names. The count reports read the note and category DAOs from LocalDataSource
 * and the tag list from SearchHistoryStore. These reads run on whatever thread calls them, unless
 * the caller uses postNoteCountEventAsync or postCountEventsInBackground. Toast feedback for an
 * event depends on isToastEnabled.
 */
package app.bitmap;

import android.content.Context;
import android.text.TextUtils;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.data.utils.ExecutorUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.HashMap;

import app.log2.AppContextHolder;
import app.repository.LocalDataSource;
import app.repository.SearchHistoryStore;
import app.util3.ClickThrottle;
import app.util3.NoteTagUtil;

public class NoteEventHelper {

    /**
     * Tag passed to QLog.debugWithTag by the count and duration methods, so their debug lines can
     * be filtered together.
     */
    public static final String logTag = "NoteEventHelper";

    /**
     * Event keys sent as the event name to DataSdk. They are final compile-time constants because
     * describeEvent uses them as case labels, which Java only accepts for constants. Two keys used
     * there with the same value would be a duplicate-label compile error.
     */
    public static final String eventSample = "ct_e_smp";// 使用了示例笔记数量
    public static final String eventNoteShown = "ct_e_sh";// 写笔记页或者编辑页展示成功的数量
    public static final String eventNoteSaved = "ct_n_sv";// 成功记下来一条笔记的数量
    public static final String eventNoteCount = "ct_n_ct";// 笔记数量
    public static final String eventHomeShow = "ct_h_sh";// 首页展示成功的数量
    public static final String eventHomeBatchEdit = "ct_h_be";// 点击了批量编辑次数
    public static final String eventSelectAll = "ct_e_sa";// 点击了编辑页全选按钮次数
    public static final String eventAudio = "ct_e_aud";// 插入录音的次数
    public static final String eventDivider = "ct_e_div";// 插入分隔线次数
    public static final String eventNumberItem = "ct_e_num";// 插入数字项次数
    public static final String eventDotItem = "ct_e_dot";// 插入圆点项次数
    public static final String eventEmoji = "ct_e_emj";// 插入表情的次数
    public static final String eventImage = "ct_e_img";// 插入图片的次数
    public static final String eventFile = "ct_e_fie";// 插入文件的次数
    public static final String eventTodo = "ct_e_tdo";// 插入代办的次数
    public static final String eventSearch = "ct_e_msr";// 点击搜索的次数
    public static final String eventPin = "ct_e_pin";// 点击置顶的次数
    public static final String eventLockPwd = "ct_e_lck";// 点击加锁的次数
    public static final String eventArchive = "ct_e_arc";// 点击存档的次数
    public static final String eventFavorite = "ct_e_fav";// 点击收藏的次数
    public static final String eventHomeSync = "ct_h_sy";// 点击同步的次数
    public static final String eventHomeInitSync = "ct_h_isy";// 点击同步的次数
    public static final String eventHomeSort = "ct_h_st";// 点击排序
    /**
     * eventTitleMore has no case in describeEvent, so describing it yields the default.
     */
    public static final String eventTitleMore = "ct_t_mr";
    public static final String eventSearchUse = "ct_e_srh";// 使用了搜索功能
    public static final String eventViewList = "ct_vw_ls";// 点击了列表视图选择
    public static final String eventEntryNotification = "ct_ent_nf";// 从通知栏入口进入app
    /**
     * eventEntryHomeScreen has no description case, unlike eventEntryNotification.
     */
    public static final String eventEntryHomeScreen = "ct_ent_hs";
    public static final String eventViewGrid = "ct_vw_gd";// 点击了网格视图选择
    public static final String eventViewTitle = "ct_vw_tt";// 点击了标题视图选择
    public static final String eventNoteClickToEdit = "ct_p_nd";// 点击笔记到打开编辑页的耗时
    public static final String eventImageView = "ct_e_imv";// 点击了图片显示
    public static final String eventImageMore = "ct_e_imgm";// 图片显示更多点击
    public static final String eventBackground = "ct_e_bg";// 点击了背景
    public static final String eventShare = "ct_e_shr";// 点击了分享
    public static final String eventDelete = "ct_e_del";// 点击了删除
    public static final String eventMore = "ct_e_mr";// 点击了三个点
    public static final String eventInfo = "ct_e_inf";// 点击了信息
    public static final String eventUndo = "ct_e_undo";// 点击了撤回
    public static final String eventRedo = "ct_e_redo";// 点击了前进
    public static final String eventFontBold = "ct_e_fnt_b";// 使用了字体功能-粗体
    public static final String eventFontItalic = "ct_e_fnt_i";// 使用了字体功能-斜体
    public static final String eventFontUnderline = "ct_e_fnt_u";// 使用了字体功能-下划线
    public static final String eventFontDelete = "ct_e_fnt_d";// 使用了字体功能-删除线
    public static final String eventFontColor = "ct_e_fnt_c";// 使用了字体功能-颜色
    public static final String eventFontBackground = "ct_e_fnt_g";// 使用了字体功能-背景颜色
    public static final String eventFontFamily = "ct_e_fnt_f";// 使用了字体功能-字体
    public static final String eventFontSize = "ct_e_fnt_s";// 使用了字体功能-大小
    public static final String eventPrivacyToMain = "ct_p_fs2";
    public static final String eventAppStartToMain = "ct_p_cd";//从启动到主页时间
    public static final String eventThemeSwitch = "ct_th_sw";//切换主题
    public static final String eventTabMine = "ct_tb_me";//切换到我的tab
    public static final String eventTabCalendar = "ct_tb_cal";//切换到日历tab
    public static final String eventBannerClose = "ct_l_bn";//登录banner关闭
    public static final String eventBannerLogin = "ct_l_by";//登录banner登录
    public static final String eventDialogDeclineLogin = "ct_l_dn";//登录弹窗放弃登录
    public static final String eventDialogLogin = "ct_l_dy";//登录弹窗登录
    public static final String eventBannerTwenty = "ct_l_b20";//登录banner20笔记提醒
    public static final String eventBannerTen = "ct_l_b10";//登录banner10笔记提醒
    public static final String eventBannerThree = "ct_l_b3";//登录banner3笔记提醒
    public static final String eventDialogOne = "ct_l_d1";//登录弹窗
    public static final String eventDialogTwo = "ct_l_d2";//登录弹窗
    public static final String eventDialogThree = "ct_l_d3";//登录弹窗
    public static final String eventTxt = "ct_e_txt";// 分享txt
    public static final String eventLongImage = "ct_e_limg";// 分享长图
    public static final String eventPdf = "ct_e_pdf";// 分享PDF
    public static final String eventPlainText = "ct_e_ptxt";// 分享文本
    public static final String eventCopy = "ct_e_cp";// 复制文本
    public static final String eventPaste = "ct_e_ps";// 粘贴文本
    public static final String eventTime = "ct_e_tm";
    public static final String eventLongPressPin = "ct_lp_pi";// 长按按钮置顶
    public static final String eventLongPressDelete = "ct_lp_del";// 长按按钮删除
    public static final String eventLongPressCategory = "ct_lp_cat";// 长按按钮改变分类

    /**
     * Keys for the per-user totals that postAllCountEvents sends one at a time through
     * postCountEvent.
     */
    public static final String noteAllCount = "ct_note_all_count";
    public static final String noteTrashCount = "ct_note_trash_count";
    public static final String noteArchiveCount = "ct_note_archive_count";
    public static final String noteFavoriteCount = "ct_note_favorite_count";
    public static final String categoryCount = "ct_category_count";
    public static final String noteTagCount = "ct_note_tag_count";
    public static final String theme = "ct_theme";
    public static final String imageShowType = "ct_image_show_type";
    public static final String listShowType = "ct_list_show_type";
    public static final String pageSetting = "ct_page_setting";
    /**
     * Unlike its neighbours, this key is not final, so it cannot appear in describeEvent's switch.
     * Assigning it at runtime changes the event that postFunctionEvent reports under; noteShare,
     * noteOther and noteBackground behave the same way for their methods.
     */
    public static String noteFunctionBar = "ct_note_function_bar";
    public static String noteShare = "ct_note_share";
    /**
     * The parameter name "tn" used by postItemCountEvent matches this key's suffix, but
     * postItemCountEvent reports under whatever key the caller passes, not this one.
     */
    public static final String eventTypeCount = "ct_e_tn";
    public static String noteOther = "ct_note_other";
    public static String noteBackground = "ct_note_background";
    public static final String pageCategoryEdit = "ct_page_category_edit";
    public static final String pageNoteConfigEdit = "ct_page_note_config_edit";
    public static final String pageWidget = "ct_page_widget";
    public static final String pageCalendar = "ct_page_calendar";
    public static final String pageSearch = "ct_page_search";
    /**
     * Home-screen keys; only eventHomeListView, eventHomeMore and eventHomeTheme have
     * describeEvent cases.
     */
    public static final String eventHomeListView = "ct_h_lv";//首页切换视图点击
    public static final String eventHomeMore = "ct_h_mr";//首页更多点击
    public static final String eventHomeTheme = "ct_h_th";//首页主题设置点击

    /**
     * Returns a constant false, so the toast branches in postEvent, postSampleNoteOpenEvent and
     * postFontEvents do not run while it stays this way.
     */
    public static boolean isToastEnabled() {
        return false;
    }

    /**
     * Maps an event key to the text that postEvent shows as a toast. A switch on a null String
     * throws NullPointerException, so type must not be null. Keys with no case, such as
     * eventViewGrid or eventNoteCount, fall to default.
     */
    public static String describeEvent(String type) {
        switch (type) {
            // Both sync keys share one description, so a toast cannot tell the initial sync apart
            // from a later one.
            case eventHomeInitSync:
            case eventHomeSync:
                return "点击了同步";
            case eventBackground:
                return "使用了笔记背景";
            case eventDotItem:
                return "插入了圆点项";
            case eventDivider:
                return "插入了分割线";
            case eventEmoji:
                return "插入了表情";
            case eventImage:
                return "插入了图片";
            case eventFile:
                return "插入了文件";
            case eventNumberItem:
                return "插入了数字项";
            case eventAudio:
                return "插入了录音";
            case eventLockPwd:
                return "点击了加锁";
            case eventSearch:
                return "点击了搜索";
            case eventShare:
                return "点击了分享";
            case eventPin:
                return "点击了置顶";
            case eventDelete:
                return "点击了删除";
            case eventArchive:
                return "点击了存档";
            case eventMore:
                return "点击了右上角更多";
            case eventFavorite:
                return "点击了收藏";
            case eventImageView:
                return "点击了图片显示";
            case eventInfo:
                return "点击了笔记信息";
            case eventCopy:
                return "点击了复制文本";
            case eventPaste:
                return "点击了粘贴文本";
            case eventSelectAll:
                return "点击了全选文本";
            case eventHomeBatchEdit:
                return "点击了批量编辑";
            case eventHomeListView:
                return "点击了列表视图选择";
            case eventRedo:
                return "点击了前进";
            case eventUndo:
                return "点击了撤回";
            case eventTodo:
                return "使用了代办";
            case eventSearchUse:
                return "使用了搜索功能";
            case eventNoteSaved:
                return "成功记了一条笔记";
            case eventNoteShown:
                return "写笔记页或编辑页展示成功";
            case eventHomeShow:
                return "首页展示成功";
            case eventHomeMore:
                return "点击了首页右上角更多";
            case eventHomeTheme:
                return "点击了主题";
            case eventHomeSort:
                return "点击了排序";
            case eventFontBold:
                return "使用了字体功能-粗体";
            case eventFontFamily:
                return "使用了字体功能-字体";
            case eventFontItalic:
                return "使用了字体功能-斜体";
            case eventFontBackground:
                return "使用了字体功能-背景颜色";
            case eventFontColor:
                return "使用了字体功能-颜色";
            case eventFontDelete:
                return "使用了字体功能-删除线";
            case eventFontSize:
                return "使用了字体功能-大小";
            case eventFontUnderline:
                return "使用了字体功能-下划线";
            case eventLongPressPin:
                return "长按后点击了置顶";
            case eventLongPressDelete:
                return "长按后点击了删除";
            case eventLongPressCategory:
                return "长按后点击了改变分类";
            case eventBannerClose:
                return "banner关闭";
            case eventDialogDeclineLogin:
                return "dialog放弃登录";
            case eventBannerLogin:
                return "banner去登录";
            case eventDialogLogin:
                return "dialog去登录";
            case eventTabCalendar:
                return "切换到了日历tab";
            case eventTabMine:
                return "切换到了我的tab";
            case eventThemeSwitch:
                return "切换主题成功";
            case eventDialogOne:
                return "dialog提示1";
            case eventDialogTwo:
                return "dialog提示2";
            case eventDialogThree:
                return "dialog提示3";
            case eventBannerThree:
                return "banner提示3条笔记";
            case eventBannerTen:
                return "banner提示10条笔记";
            case eventBannerTwenty:
                return "banner提示20条笔记";
            case eventEntryNotification:
                return "从通知栏入口进入了app";
            case eventPdf:
                return "分享了PDF";
            case eventLongImage:
                return "分享了长图";
            case eventTxt:
                return "分享了TXT";
            case eventPlainText:
                return "分享了纯文本";
            // Unknown keys give an empty string, which postEvent's TextUtils.isEmpty check turns
            // into no toast.
            default:
                return "";
        }
    }

    /**
     * Sends the bare event with null parameters before any toast. The report still happens when
     * the key has no description.
     */
    public static void postEvent(String type) {
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), type, null);
        // The description is only looked up when toasts are on, so describeEvent is skipped
        // entirely while isToastEnabled returns false.
        if (isToastEnabled()) {
            String desc = describeEvent(type);
            if (!TextUtils.isEmpty(desc)) {
                ToastUtils2.postLongText(AppContextHolder.getAppContext(), desc);
            }
        }
    }

    /**
     * The passed context is only checked for null; the report itself uses the application context
     * from AppContextHolder.
     */
    public static void postTimeEvent(Context context, double time) {
        if (context != null) {
            // Passes 90 and 5000 to ClickThrottle.isRepeatClick and reports only when it answers
            // false, so calls that the throttle treats as repeats are dropped silently.
            if (!ClickThrottle.isRepeatClick(90, 5000)) {
                HashMap<String, Object> values = new HashMap<>();
                // String.valueOf on a double always keeps a fraction, so 2 is sent as "2.0" and
                // 1.25 as "1.25".
                values.put("time", String.valueOf(time));
                DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), eventTime, values);
            }
        }
    }

    /**
     * Does database reads on the calling thread; postNoteCountEventAsync runs it on
     * ExecutorUtils. The count is put under "c" as an Integer, while postCountEvent sends
     * strings under "count".
     */
    public static void postNoteCountEvent() {
        // The open id scopes every count to the signed-in user.
        String openId = UserInfoManager.getInstance().getOpenId();
        // Active notes only; deleted ones are counted separately by countDeletedForUser in
        // postAllCountEvents.
        int count = LocalDataSource.getInstance().getNoteDao().countActiveForUser(openId);
        // 不统计示例笔记
        if (LocalDataSource.getInstance().getNoteDao().countById(1234567890L) > 0) {
            // Example: 5 active notes, one of which has the sample id, are reported as 4. The
            // sample check is not scoped by openId.
            count -= 1;
        }
        QLog.debugWithTag(logTag, "postAllNoteCountEvent count : " + count);
        HashMap<String, Object> values = new HashMap<>();
        // Stored as an Integer under "c", so the value is not converted to a string as the other
        // count methods do.
        values.put("c", count);
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), eventNoteCount, values);
    }

    /**
     * Posts postNoteCountEvent to ExecutorUtils, so the report arrives after this returns.
     */
    public static void postNoteCountEventAsync() {
        // The lambda defers all DAO reads to ExecutorUtils. Callers get no result and no notice of
        // failure; any exception happens on the executor thread.
        ExecutorUtils.execute(() -> NoteEventHelper.postNoteCountEvent());
    }

    /**
     * Runs five DAO count queries and one tag split, then sends six separate events in a fixed
     * order. All reads happen on the calling thread, which postCountEventsInBackground moves off
     * the caller. The sample note is not subtracted here, unlike in postNoteCountEvent.
     */
    public static void postAllCountEvents() {
        String openId = UserInfoManager.getInstance().getOpenId();
        int allCount = LocalDataSource.getInstance().getNoteDao().countActiveForUser(openId);
        int trashCount = LocalDataSource.getInstance().getNoteDao().countDeletedForUser(openId);
        // The archive total comes from countStarred, and that value is reported under
        // noteArchiveCount.
        int archiveCount = LocalDataSource.getInstance().getNoteDao().countStarred(openId);
        int favoriteCount = LocalDataSource.getInstance().getNoteDao().countFavorite(openId);
        int categoryCount = LocalDataSource.getInstance().getCategoryDao().countForUser(openId);

        //笔记中标签数量
        int tagCount = NoteTagUtil.splitTags(SearchHistoryStore.getInstance().getTags()).size();

        // Each total becomes its own event with a "count" parameter. A failure in one report call
        // stops the remaining ones after it.
        postCountEvent(NoteEventHelper.noteAllCount, allCount);
        postCountEvent(NoteEventHelper.noteTrashCount, trashCount);
        postCountEvent(NoteEventHelper.noteArchiveCount,archiveCount);
        postCountEvent(NoteEventHelper.noteFavoriteCount, favoriteCount);
        postCountEvent(NoteEventHelper.categoryCount, categoryCount);
        postCountEvent(NoteEventHelper.noteTagCount, tagCount);
    }

    /**
     * Sends the count as a decimal string under "count", so 7 becomes "7" and 0 becomes "0".
     */
    public static void postCountEvent(String type, int count) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("count", String.valueOf(count));
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), type, values);
    }

    /**
     * Starts a new raw Thread on every call, whereas postNoteCountEventAsync goes through
     * ExecutorUtils.
     */
    public static void postCountEventsInBackground(){
        // The thread is unnamed and its exceptions are not caught here, so a failing DAO query
        // ends that thread without reporting the remaining counts.
        new Thread(() -> {
            postAllCountEvents();
        }).start();
    }

    /**
     * Same report as postEvent but never toasts, even if isToastEnabled turned true.
     */
    public static void postEventWithKey(String key) {
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), key, null);
    }

    /**
     * Only this one id triggers the eventSample report; any other id does nothing.
     */
    public static void postSampleNoteOpenEvent(long id) {
        // 示例笔记的 id
        if (id == 1234567890L) {
            DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), eventSample, null);
            // The toast text here is fixed rather than coming from describeEvent, which has no
            // case for eventSample.
            if (isToastEnabled()) {
                ToastUtils2.postLongText(AppContextHolder.getAppContext(), "打开了示例笔记");
            }
        }
    }

    /**
     * The duration is logged, then sent as a string under "dur". The unit is whatever the caller
     * measured, because this method does no conversion.
     */
    public static void postAppStartToMainEvent(long time) {
        QLog.debugWithTag(logTag, "postAppStartToMainEvent : " + time);
        HashMap<String, Object> values = new HashMap<>();
        values.put("dur", String.valueOf(time));
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), NoteEventHelper.eventAppStartToMain, values);
    }

    /**
     * Same shape as postAppStartToMainEvent but reported under eventPrivacyToMain.
     */
    public static void postPrivacyToMainEvent(long time) {
        QLog.debugWithTag(logTag, "postPrivacyToMainEvent : " + time);
        HashMap<String, Object> values = new HashMap<>();
        values.put("dur", String.valueOf(time));
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), NoteEventHelper.eventPrivacyToMain, values);
    }

    /**
     * Same shape again, reported under eventNoteClickToEdit; a time of 350 is sent as "350".
     */
    public static void postNoteClickToNoteEditEvent(long time) {
        QLog.debugWithTag(logTag, "postNoteClickToNoteEditEvent : " + time);
        HashMap<String, Object> values = new HashMap<>();
        values.put("dur", String.valueOf(time));
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), NoteEventHelper.eventNoteClickToEdit, values);
    }

    /**
     * Chooses the key by comparing with RootOperation constants. FILE_TYPE maps to eventFile,
     * DIVIDER_TYPE to eventDivider, and every other value, including any unrelated type, is
     * reported as eventAudio.
     */
    public static void postInsertTypeEvent(int type) {
        String event;
        if (type == RootOperation.FILE_TYPE) {
            event = NoteEventHelper.eventFile;
        } else if (type == RootOperation.DIVIDER_TYPE) {
            event = NoteEventHelper.eventDivider;
        } else {
            event = NoteEventHelper.eventAudio;
        }
        // Goes through postEvent, so this event can toast when toasts are enabled.
        postEvent(event);
    }

    /**
     * Each true flag sends its own event independently, so bold plus colour gives two reports and
     * all eight true gives eight. All false sends nothing.
     */
    public static void postFontEvents(boolean isBold, boolean isItalics, boolean isUnderline, boolean isStrikeout, boolean isColorChanged,
                                      boolean isBackgroundColorChanged, boolean isFontFamilyChanged,
                                      boolean isFontSizeChanged) {
        if (isBold) {
            postEventWithKey(NoteEventHelper.eventFontBold);
        }
        if (isItalics) {
            postEventWithKey(NoteEventHelper.eventFontItalic);
        }
        if (isUnderline) {
            postEventWithKey(NoteEventHelper.eventFontUnderline);
        }
        if (isStrikeout) {
            postEventWithKey(NoteEventHelper.eventFontDelete);
        }
        if (isColorChanged) {
            postEventWithKey(NoteEventHelper.eventFontColor);
        }
        if (isBackgroundColorChanged) {
            postEventWithKey(NoteEventHelper.eventFontBackground);
        }
        if (isFontFamilyChanged) {
            postEventWithKey(NoteEventHelper.eventFontFamily);
        }
        if (isFontSizeChanged) {
            postEventWithKey(NoteEventHelper.eventFontSize);
        }

        // The generic toast is checked apart from the flags, so with toasts enabled it shows even
        // when no flag was set.
        if (isToastEnabled()) {
            ToastUtils2.postLongText(AppContextHolder.getAppContext(), "使用了字体功能");
        }
    }

    public static void postThemeEvent() {
        HashMap<String, Object> themeMap = new HashMap<>();
        // Reads the current theme name at call time, so calling this right after a theme change
        // reports the new theme.
        themeMap.put("theme", SettingsHelper.ThemeSettings.getCurrentThemeName());
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), NoteEventHelper.theme, themeMap);
    }

    /**
     * Turns the size code into a label: 1, 2 and 3 become large, medium and small image.
     */
    public static void postImageShowTypeEvent(int type) {
        String typeString = null;
        if (type == 1) {
            typeString = "大图";
        } else if (type == 2) {
            typeString = "中图";
        } else if (type == 3) {
            typeString = "小图";
        }
        // Any other code leaves typeString null, and TextUtils.isEmpty(null) is true, so for
        // example type 0 sends nothing.
        if (!TextUtils.isEmpty(typeString)) {
            HashMap<String, Object> imageTypeMap = new HashMap<>();
            imageTypeMap.put("showType", typeString);
            DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), NoteEventHelper.imageShowType, imageTypeMap);
        }

    }

    public static void postListShowTypeEvent() {
        // Reads the list layout from the saved config, not from a parameter, so it reports
        // whatever is stored when called.
        int type = SettingsHelper.INSTANCE.getConfig().getListShowType();
        String typeString = null;
        // The numbering differs from postImageShowTypeEvent: here 1 is grid, 2 is list and 3 is
        // title, and other values send nothing.
        if (type == 1) {
            typeString = "网格";
        } else if (type == 2) {
            typeString = "列表";
        } else if (type == 3) {
            typeString = "标题";
        }
        if (!TextUtils.isEmpty(typeString)) {
            HashMap<String, Object> listTypeMap = new HashMap<>();
            listTypeMap.put("showType", typeString);
            DataSdk.reportEventWithParams(AppContextHolder.getAppContext(), NoteEventHelper.listShowType, listTypeMap);
        }

    }

    /**
     * Despite the generic name, this reports under the noteShare key with the given value as
     * "type".
     */
    public static void postTypeEvent(String type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type",type);
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(),NoteEventHelper.noteShare, map);
    }

    /**
     * Reports under noteFunctionBar with the caller's value as "functionName".
     */
    public static void postFunctionEvent(String type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("functionName",type);
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(),NoteEventHelper.noteFunctionBar, map);
    }

    /**
     * Both values are stored as given, so a null id or name goes into the map unchanged.
     */
    public static void postBackgroundEvent(String id,String name){
        HashMap<String, Object> map = new HashMap<>();
        map.put("bgId",id);
        map.put("bgName",name);
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(),NoteEventHelper.noteBackground, map);
    }


    /**
     * Reports under noteOther with the caller's value as "type", the same parameter name that
     * postTypeEvent uses.
     */
    public static void postOtherEvent(String type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type",type);
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(),NoteEventHelper.noteOther, map);
    }


    /**
     * The key comes from the caller, and the count is sent as a string under "tn", so 3 becomes
     * "3".
     */
    public static void postItemCountEvent(String eventKey, int count){
        HashMap<String, Object> map = new HashMap<>();
        map.put("tn",String.valueOf(count));
        DataSdk.reportEventWithParams(AppContextHolder.getAppContext(),eventKey, map);
    }

}
