/*
 * Base class for the platform login handlers. It keeps the activity through a weak reference, the
 * platform's MediaInfo2 and the SsoLoginListener, and supplies shared response key names and
 * gender normalization. Subclasses override init, setListener and isSupported. The base
 * isSupported returns false.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;

import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;

import java.lang.ref.WeakReference;

public abstract class SsoHandler {
    public static final String errCodeKey = "errcode";

    public static final String errMsgKey = "errmsg";

    //头像
    public static final String headImgUrlKey = "headimgurl";
    //昵称
    public static final String nicknameKey = "nickname";
    public static final String languageKey = "language";
    public static final String privilegeKey = "privilege";

    public static String wechatScope = "snsapi_userinfo,snsapi_friend,snsapi_message";
    public Context appContext = null;
    /**
     * A weak reference, so the handler, held by the singleton manager, does not keep the activity
     * alive.
     */
    public WeakReference<Activity> activityRef;
    public SsoConfig.MediaInfo2 mediaConfig = null ;

    public SsoLoginListener listener;

    /**
     * A non-Activity context leaves activityRef unchanged, either null or pointing at the previous
     * activity.
     */
    public void init(Context activityContext, SsoConfig.MediaInfo2 mediaConfig) {

        if (activityContext instanceof Activity) {
            activityRef = new WeakReference<>((Activity) activityContext);
        }
        this.mediaConfig = mediaConfig;
    }

    public void setListener(SsoLoginListener listener) {
        this.listener = listener;
    }

    public SsoLoginListener getListener() {
        return this.listener;
    }

    /**
     * 性别值转换为男/女
     */
    public String normalizeGender(Object gender){
        if (gender == null)  return "";
        if (gender instanceof String) {
            if (gender.equals("m") || gender.equals("1") || gender.equals("男")){
                return "男";
            }
            if (gender.equals("f") || gender.equals("2") || gender.equals("女")){
                return "女";
            }
            return gender.toString();
        }
        if (gender instanceof Integer) {
            if ((Integer)gender ==  1){
                return "男";
            }
            if ((Integer)gender ==  2){
                return "女";
            }
            return gender.toString();
        }
        return gender.toString();
    }

    /**
     * 是否可使用
     */
    public boolean isSupported() {
        // Because the default is false, isMediaAvailable reports any handler that does not
        // override this as unavailable.
        return false;
    }

}
