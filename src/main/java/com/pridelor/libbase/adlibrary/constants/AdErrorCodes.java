/*
 * Error codes from 2000 to 2009, most of them paired with a message string that explains the code.
 */
package com.pridelor.libbase.adlibrary.constants;

public class AdErrorCodes {
    public static final int CODE_BACKGROUND=2000;
    public static final String MSG_BACKGROUND = "后台禁止加载和展示广告";
    public static final int CODE_NO_NETWORK=2001;
    public static final String MSG_NO_NETWORK = "当前无网络,不展示广告";
    public static final int CODE_CONTAINER_DESTROYED=2002;
    public static final String MSG_CONTAINER_DESTROYED = "当前广告容器已经销毁";
    public static final int CODE_CONFIG_FETCH_ERROR=2003;
    public static final String MSG_CONFIG_FETCH_ERROR = "广告配置拉取出错";
    public static final int CODE_MASTER_SWITCH_OFF=2004;
    public static final String MSG_MASTER_SWITCH_OFF = "广告总开关已关闭";
    public static final int CODE_SLOT_OFF=2005;
    public static final String MSG_SLOT_OFF = "广告位已关闭";
    public static final int CODE_CLIENT_DISABLED=2006;
    /**
     * Shares 2007 with CODE_ACTIVITY_DESTROYED, and CODE_TRIAL_NETWORK_TIMEOUT shares 2008 with
     * CODE_VIEW_ERROR, so only the message tells those cases apart.
     */
    public static final int CODE_TRIAL_FETCH_FAILED = 2007;
    public static final String MSG_TRIAL_FETCH_FAILED = "试用模式获取失败";
    public static final int CODE_TRIAL_NETWORK_TIMEOUT = 2008;
    public static final String MSG_TRIAL_NETWORK_TIMEOUT = "试用模式获取网络时间失败";
    /**
     * Message for CODE_CLIENT_DISABLED (2006), declared apart from its code.
     */
    public static final String MSG_CLIENT_DISABLED = "客户端禁用广告";
    public static final int CODE_ACTIVITY_DESTROYED=2007;
    public static final String MSG_ACTIVITY_DESTROYED = "activity 已销毁";
    /**
     * Has no paired message constant.
     */
    public static final int CODE_VIEW_ERROR=2008;
    public static final int CODE_VIEWGROUP_NULL=2009;
    public static final String MSG_VIEWGROUP_NULL = "viewgroup容器不能为空";
}
