/*
 * Treats privacy as agreed only when ConfigStore says the prompt need not be shown; an exception
 * while reading counts as not agreed.
 */
package com.pridelor.libbase.utils;

import com.pridelor.libbase.ConfigStore;

public class PrivacyCheckUtil {
    /**
     * 用户是否同意协议
     */
    public static boolean isAgreePrivacy() {
        try {
            if (ConfigStore.getInstance().isShowPrivacy() == false) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable ignore) {

        }
        return false;
    }
}
