/*
 * Turns note anomalies, such as content loss on save, failed downloads and slow edits, into crash
 * reports: each report method fills a HashMap of string fields, serializes it with the shared Gson
 * instance, wraps the JSON in an exception type and passes that to CrashReporter.reportCrash. A
 * null Context drops a report. The input, load, save and delete timing reports also filter before
 * they build anything. Thresholds and labels are non-final statics shared by all callers, and
 * getInstance is the usual entry point.
 */
package app.util3;

import android.content.Context;

import com.google.gson.Gson;
import com.galtetix.notelist.exception.DownloadException;
import com.galtetix.notelist.exception.LoadNoteTimeException;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.exception.SetTextTimeException;

import java.util.HashMap;

public class NoteIssueReporter {

    public static final String TAG = "q";

    /**
     * Shared by every report method; Gson instances are thread-safe, so concurrent reports can use
     * it.
     */
    public static final Gson gson = new Gson();

    // 下载失败类型常量
    public static String DOWNLOAD_SIZE_ERROR_TYPE = "download_size_error";
    public static String DOWNLOAD_ZERO_SIZE_MSG = "下载成功但size为0";

    public static String DOWNLOAD_IMG_TYPE = "download_img";
    public static String DOWNLOAD_FILE_TYPE = "download_file";
    public static String DOWNLOAD_FONT_TYPE = "download_font";
    public static String DOWNLOAD_BG_TYPE = "download_bg";

    // 输入耗时常量定义
    public static int TAG_DIFF_THRESHOLD = 20000;
    /**
     * Cut-off in milliseconds read by reportLoadTime, reportSaveTime and reportDeleteTime; it is
     * not final, so reassigning it changes all three for every caller.
     */
    public static int SLOW_TIME_MS = 2000;
    public static String INPUT_SET_TEXT_TYPE = "input_note_time_set_text";
    public static String INPUT_COMMIT_TEXT_TYPE = "input_note_time_commit_text";
    public static String INPUT_PARSE_TEXT_TYPE = "input_note_time_parse_text";
    public static String INPUT_REPLACE_TEXT_TYPE = "input_note_time_replace_text";
    public static String INPUT_SWAP_TEXT_TYPE = "input_note_time_swap_text";

    /**
     * 上报资源下载失败
     *
     * @param mContext     android.content.Context 必须存在
     * @param noteId       笔记ID
     * @param path         文件路径
     * @param downloadType 下载类型
     * @param errorMsg     错误信息
     */
    public void reportDownloadError(
            android.content.Context mContext,
            String noteId,
            String path,
            String downloadType,
            String errorMsg) {
        // The Context is only tested for null, and a null Context drops the report; the other
        // arguments are stored without checks.
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("path", path);
        map.put("downloadType", downloadType);
        map.put("errorMsg", errorMsg);
        String log = gson.toJson(map);
        // Download failures use DownloadException, while the editor problems below share
        // NoteEditorException and differ only by their type label.
        CrashReporter.reportCrash(new DownloadException(log));
    }


    /**
     * 上报笔记保存导致正文减少异常
     *
     * @param mContext  android.content.Context 必须存在
     * @param noteId    笔记ID
     * @param prevCount 上次正文字符数
     * @param nowCount  本次正文字符数
     * @param autoSave  是否自动保存触发
     */
    public void reportSaveDrop(android.content.Context mContext, String noteId, int prevCount, int nowCount, boolean autoSave) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "相邻两次保存间正文骤降");
        // String concatenation turns the counts into text because the map holds only String
        // values.
        map.put("prevCount", "" + prevCount);
        map.put("nowCount", "" + nowCount);
        // drop is prevCount minus nowCount: 1200 and 300 give "900", and a body that grew gives a
        // negative number.
        map.put("drop", "" + (prevCount - nowCount));
        map.put("autoSave", "" + autoSave);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报笔记保存时正文大幅缩水异常
     *
     * @param mContext android.content.Context 必须存在
     * @param noteId   笔记ID
     * @param maxCount 会话内正文最大字符数
     * @param nowCount 当前正文字符数
     * @param blocks   当前内容块数量
     */
    public void reportSaveShrink(android.content.Context mContext, String noteId, int maxCount, int nowCount, int blocks) {
        if (mContext == null) return;

        // Unlike reportSaveDrop, no difference is computed, so the shrink has to be derived from
        // maxCount and nowCount.
        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "保存时正文大幅缩水（疑似丢字）");
        map.put("maxCount", "" + maxCount);
        map.put("nowCount", "" + nowCount);
        map.put("blocks", "" + blocks);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报笔记保存序列化/入库异常（本次编辑未落库）
     *
     * @param mContext android.content.Context 必须存在
     * @param noteId   笔记ID
     * @param err      异常信息
     */
    public void reportSaveSerializeError(android.content.Context mContext, String noteId, String err) {
        if (mContext == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "保存序列化/入库异常（本次编辑未落库）");
        // err is stored as given; nothing here truncates or formats it.
        map.put("err", err);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报笔记解析失败（空白载入，已阻止覆盖保存）
     *
     * @param mContext android.content.Context 必须存在
     * @param noteId   笔记ID
     * @param jsonLen  JSON 数据长度
     * @param err      解析异常描述
     */
    public void reportParseFailure(android.content.Context mContext, String noteId, int jsonLen, String err) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "笔记解析失败（空白载入，已阻止覆盖保存）");
        // Only the length of the unparsed JSON is recorded, never its content.
        map.put("jsonLen", "" + jsonLen);
        map.put("err", err);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报输入耗时统计
     *
     * @param mContext android.content.Context 必须存在
     */
    public void reportInputTime(android.content.Context mContext, String noteId, String inputType, double inputTime) {
        if (mContext == null) return;
        // Throttled through ClickThrottle's shared state with ID_91 and a 5000 ms window. The
        // check runs before the duration test, so even a dropped fast input restarts the window.
        // Calls at 0, 3 and 6 s each fall within 5 s of the previous one, so at most the first
        // reports. A ClickThrottle call with another id in between lets the next one through.
        if (ClickThrottle.isRepeatClick(ClickThrottle.ID_91, 5000)) return;
        // Durations under 200 ms are never reported; exactly 200 falls into the first bucket.
        if (inputTime < 200) return;

        String additionalField = "";
        // Buckets are half-open: 499.9 gives "200-500", 500 gives "500-1000", and 1000 or more
        // gives "1000+".
        if (inputTime < 500) {
            additionalField = "200-500";
        } else if (inputTime < 1000) {
            additionalField = "500-1000";
        } else {
            additionalField = "1000+";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "输入文本耗时" + additionalField);
        map.put("inputType", inputType);
        // Java's double-to-string conversion is used, so 750 is written as "750.0".
        map.put("time", inputTime + "");
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new SetTextTimeException(log));
    }

    /**
     * 上报加载笔记耗时
     *
     * @param mContext android.content.Context 必须存在
     */
    public void reportLoadTime(android.content.Context mContext, String noteId, double loadTime) {
        // The negated comparison also drops NaN, which fails every comparison. Exactly 2000 ms is
        // not reported while 2000.5 is, and the threshold is tested before the Context.
        if (!(loadTime > SLOW_TIME_MS)) return;  // 只上报长耗时笔记，无需上报正常耗时
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "加载笔记耗时");
        map.put("time", loadTime + "");
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new LoadNoteTimeException(log));
    }

    /**
     * 上报保存笔记耗时
     *
     * @param mContext android.content.Context 必须存在
     */
    public void reportSaveTime(android.content.Context mContext, String noteId, double loadTime) {
        // Same cut-off and NaN handling as reportLoadTime.
        if (!(loadTime > SLOW_TIME_MS)) return;  // 只上报长耗时笔记，无需上报正常耗时
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "保存笔记耗时");
        map.put("time", loadTime + "");
        String log = gson.toJson(map);
        // Sent as LoadNoteTimeException like load times, so only the type label separates save
        // timings from them.
        CrashReporter.reportCrash(new LoadNoteTimeException(log));
    }

    /**
     * 上报删除笔记耗时
     *
     * @param mContext android.content.Context 必须存在
     */
    public void reportDeleteTime(android.content.Context mContext, String noteId, double loadTime) {
        if (!(loadTime > SLOW_TIME_MS)) return;  // 只上报长耗时笔记，无需上报正常耗时
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "删除笔记耗时");
        map.put("time", loadTime + "");
        String log = gson.toJson(map);
        // Also a LoadNoteTimeException; the delete label is what identifies it.
        CrashReporter.reportCrash(new LoadNoteTimeException(log));
    }


    /**
     * 上报载入时图片/附件本地文件缺失
     *
     * @param mContext     android.content.Context
     * @param noteId       笔记ID
     * @param missingCount 缺失文件数量
     */
    public void reportMissingImages(android.content.Context mContext, String noteId, int missingCount) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "载入时图片/附件本地文件缺失");
        // Only the Context is checked, so a missingCount of zero still produces a report.
        map.put("missingCount", "" + missingCount);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报落库正文含乱码字符
     *
     * @param mContext android.content.Context
     * @param noteId   笔记ID
     * @param badCount 乱码字符数量
     * @param len      正文长度
     */
    public void reportBadChars(android.content.Context mContext, String noteId, int badCount, int len) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "落库正文含乱码字符");
        map.put("badCount", "" + badCount);
        // badCount and len travel as separate fields, so the share of bad characters is left to
        // whoever reads the report.
        map.put("len", "" + len);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报转换返回空串（已纯文本兜底）
     *
     * @param mContext android.content.Context
     * @param noteId   笔记ID
     * @param srcLen   转换源字符串长度
     */
    public void reportEmptyConversion(android.content.Context mContext, String noteId, int srcLen) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "转换返回空串（块内容将丢失，已纯文本兜底）");
        // Only the source length is recorded; the text that failed to convert is not included.
        map.put("srcLen", "" + srcLen);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报单次撤销删除大量字符（撤销合并粒度过大）
     *
     * @param mContext  android.content.Context
     * @param editorTag 编辑器标签
     * @param removed   删除字符数
     * @param ops       撤销操作数量
     */
    public void reportUndoOverflow(android.content.Context mContext, String editorTag, int removed, int ops) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        // Keyed by editorTag instead of noteId, so this report carries no note identifier.
        map.put("editorTag", editorTag);
        map.put("type", "单次撤销删除大量字符（撤销合并粒度过大）");
        map.put("removed", "" + removed);
        map.put("ops", "" + ops);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报纯文本与标签文本相差大量字符
     *
     * @param mContext android.content.Context
     * @param noteId   笔记ID
     * @param diffLen  文本数量
     */
    public void reportTagDiff(android.content.Context mContext, String noteId, String diffLen) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        // TAG_DIFF_THRESHOLD only shapes the label and is read at call time; this method compares
        // nothing, so the caller decides when a difference qualifies.
        map.put("type", "纯文本与标签文本相差" + TAG_DIFF_THRESHOLD + "个字符");
        // diffLen arrives as a String and is stored unchanged under the key length.
        map.put("length", diffLen);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }


    /**
     * 上报笔记有数据，但分享弹框却无内容分享
     *
     * @param mContext android.content.Context 必须存在
     * @param noteId   笔记ID
     * @param errorMsg 错误信息
     */
    public void reportShareEmpty(android.content.Context mContext, String noteId, String errorMsg) {
        if (mContext == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("type", "笔记有数据，但分享弹框却无内容分享");
        // errorMsg is stored unchanged next to the note id.
        map.put("errorMsg", errorMsg);
        String log = gson.toJson(map);
        CrashReporter.reportCrash(new NoteEditorException(log));
    }

    /**
     * Public, so instances besides the shared one can exist; the class has no instance fields, so
     * every instance reports the same way.
     */
    public NoteIssueReporter() {
    }

    /**
     * 获取实例
     *
     */
    public static NoteIssueReporter getInstance() {
        // Returns the holder's instance, which the JVM creates once, thread-safely, when
        // SingletonHolder is first initialized.
        return NoteIssueReporter.SingletonHolder.getInstance();
    }

    /**
     * 单例持有类
     */
    public static class SingletonHolder {
        /**
         * Public and non-final, so any code can replace the object getInstance returns.
         */
        public static NoteIssueReporter instance = new NoteIssueReporter();

        public static NoteIssueReporter getInstance() {
            return instance;
        }
    }
}
