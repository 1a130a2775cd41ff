/*
 * Rebind check result: whether the phone may be rebound now, plus the next allowed date as an
 * unparsed string.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * GET /api/v1/user/rebind/record 返回：能否换绑手机号
 */
public class CheckPhoneBindBean {
    private boolean canRebind;
    private String nextRebindDate;

    public boolean isCanRebind() { return canRebind; }
    public String getNextRebindDate() { return nextRebindDate; }
}
