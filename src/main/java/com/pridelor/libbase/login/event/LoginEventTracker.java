/*
 * Sends analytics events through DataSdk. It holds the event-name constants and a set of
 * per-feature report methods. Each method returns early on a null Context, puts one or two strings
 * into a HashMap under a fixed key, and passes the map with the event name to
 * DataSdk.reportEventWithParams. A shared instance is reached through getInstance and
 * InstanceHolder. reportLoginFailure is static and also posts a KeyLoginException to
 * CrashReporter.
 */
package com.pridelor.libbase.login.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.exceptions.KeyLoginException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class LoginEventTracker {

    /**
     * The event-name fields that are not final are mutable statics, so reassigning one changes the
     * name that every later report sends.
     */
    public static String bannerClickEvent = "banner_click";
    public static String bannerValidEvent = "banner_valid";

    public static String settingItemClickEvent = "setting_item_click";

    public static String videoEditEvent = "video_edit";
    public static String videoEditTypeEvent = "video_edit_type";
    public static String videoEditSaveEvent = "video_edit_save";

    public static String imageEditEvent = "image_edit";
    public static String imageEditTypeEvent = "image_edit_type";
    public static String shareTypeEvent = "share_type";

    public static String recordStartEvent = "record_start_event";
    public static String recordEndEvent = "record_end_event";
    public static String recordConstraintNotificationEvent = "record_constraint_notification";
    public static String defaultNotificationPermissionEvent = "default_notification_permission";
    public static String realRecordStartEvent = "real_record_start";
    public static String realRecordEndEvent = "real_record_end";
    public static String recordingErrorEvent = "recording_error";

    public static String captureClickEvent = "capture_click";

    public static String toolOperationEvent = "tool_operation";

    public static final String ctLgCreate = "ct_lg_create";
    public static final String ctLgCwx = "ct_lg_cwx";
    public static final String ctLgCqq = "ct_lg_cqq";
    public static final String ctLgCph = "ct_lg_cph";
    public static final String ctLgCqr = "ct_lg_cqr";

    public static final String defaultKey = "a";

    /**
     * reportLoginFailure sends this Chinese event name as-is, and its parameter key is also a
     * literal Chinese string.
     */
    public static String loginFailureEvent = "一键登录失败次数";

    public static String skipTaobaoEvent = "skip_taobao";

    /**
     * The constructor is public, so getInstance is not the only way to get a tracker. The class
     * has no instance fields, so every instance behaves the same.
     */
    public LoginEventTracker() {
    }

    /**
     * Returns the object that InstanceHolder creates when that class is first initialized.
     */
    public static LoginEventTracker getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Reports an event with no parameters. A null context drops the event silently.
     */
    public void trackEvent(Context context, String eventId) {
        if (context == null) {
            return;
        }

        DataSdk.reportEvent(context, eventId);

    }

    /**
     * The JVM initializes the holder class only once, so concurrent first calls see the same
     * object. The instance field is public and not final, so callers can replace it.
     */
    public static class InstanceHolder {
        public static LoginEventTracker instance = new LoginEventTracker();

        public static LoginEventTracker getInstance() {
            return instance;
        }
    }

    /**
     * value is stored under bannerPosition and param under bannerType. For example, ("2", "top")
     * sends banner_click with {bannerPosition=2, bannerType=top}.
     */
    public void reportBannerClick(Context context, String value, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerPosition", value);
        map.put("bannerType", param);

        DataSdk.reportEventWithParams(context, bannerClickEvent, map);
    }

    /**
     * Like the reporters for notification permission, setting item, share, skip, tool and video
     * save, this puts its single argument under the key "type".
     */
    public void reportCaptureClick(Context context, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", param);
        DataSdk.reportEventWithParams(context, captureClickEvent, map);
    }

    public void reportNotificationPermission(Context context, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", param);
        DataSdk.reportEventWithParams(context, defaultNotificationPermissionEvent, map);
    }

    /**
     * Unlike the "type" reporters, this uses the key editType.
     */
    public void reportImageEditType(Context context, String originType) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("editType", originType);
        DataSdk.reportEventWithParams(context, imageEditTypeEvent, map);
    }



    /**
     * The caller chooses the event name, so any event can carry an originType parameter.
     */
    public void reportEditWithOrigin(Context context, String eventName, String originType) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("originType", originType);
        DataSdk.reportEventWithParams(context, eventName, map);
    }



    public void reportSettingItemClick(Context context, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", param);
        DataSdk.reportEventWithParams(context, settingItemClickEvent, map);
    }

    public void reportShare(Context context, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", param);
        DataSdk.reportEventWithParams(context, shareTypeEvent, map);
    }

    public void reportSkipTaobao(Context context, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", param);
        DataSdk.reportEventWithParams(context, skipTaobaoEvent, map);
    }

    public void reportToolOperation(Context context, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", param);
        DataSdk.reportEventWithParams(context, toolOperationEvent, map);
    }



    /**
     * The parameter key here is eventType, not editType or type.
     */
    public void reportVideoEditType(Context context, String editType) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("eventType", editType);
        DataSdk.reportEventWithParams(context, videoEditTypeEvent, map);
    }

    public void reportVideoEditSave(Context context, String param) {
        if (context == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", param);
        DataSdk.reportEventWithParams(context, videoEditSaveEvent, map);
    }

    /**
     * Static, so it can be called without the singleton. Because of the early return, a null
     * context skips both the analytics event and the crash post.
     */
    public static void reportLoginFailure(Context context, String reason) {
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("失败原因", reason);

        DataSdk.reportEventWithParams(context, loginFailureEvent, map);
        // The exception carries the same reason string that was reported as the parameter.
        CrashReporter.postException( new KeyLoginException(reason));
    }
}
