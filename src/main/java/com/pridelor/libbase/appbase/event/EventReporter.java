/*
 * Sends analytics events through DataSdk. The two login-click helpers pick one of two fixed event
 * ids from the registration state and report it with an empty parameter map.
 */
package com.pridelor.libbase.appbase.event;

import android.content.Context;

import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    public static String channelKey = "channel";
    public static String packageNameKey = "packageName";
    public static String appVersionCodeKey = "appVersionCode";

    public static EventReporter getInstance() {
        return EventReporter.ReporterHolder.getInstance();
    }

    public EventReporter(){
    }

    public static class ReporterHolder{
        /**
         * Built when ReporterHolder first loads, but every report method is static and works
         * without it.
         */
        public static EventReporter instance = new EventReporter();
        public static EventReporter getInstance() {
            return instance;
        }
    }

    /**
     * 通用上报方法
     * @param eventId 事件id
     * @param eventTitle 事件名称
     * @param diyMap 自定义上报参数
     */
    public static void reportEvent(Context context, String eventId, String eventTitle, Map<String, Object> diyMap) {
        DataSdk.reportEventWithParams(context, eventId, diyMap);
    }

    public static void reportMineLoginClick(Context context){
        String reportEvent = null;
        // The event id depends only on AppPrefs.isRegister(); the title passed is null and the
        // parameter map is new and empty.
        if (AppPrefs.getInstance().isRegister()){
            reportEvent = "未注册我的页面点击登录按钮";
        }else {
            reportEvent = "已注册用户我的页面点击登录按钮";
        }
        reportEvent(context, reportEvent, null, new HashMap<>());
    }

    public static void reportPayLoginClick(Context context){
        String reportEvent = null;
        // Same selection as the mine-page helper, with the pay-page pair of event ids.
        if (AppPrefs.getInstance().isRegister()){
            reportEvent = "未注册支付页面点击登录按钮";
        }else {
            reportEvent = "已注册用户支付页面点击登录按钮";
        }
        reportEvent(context, reportEvent, null, new HashMap<>());
    }

}
