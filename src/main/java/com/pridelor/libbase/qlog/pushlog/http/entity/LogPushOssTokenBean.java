/*
 * A mutable holder of four credential strings, filled by the setters and read by the getters; each
 * field stays null until it is set.
 */
package com.pridelor.libbase.qlog.pushlog.http.entity;

/**
 * Temporary storage credentials for the log upload (GET /client/logs/getOssToken).
 */
public class LogPushOssTokenBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * The expiration is kept as the raw text received; nothing here parses it or compares it with
     * the clock.
     */
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
