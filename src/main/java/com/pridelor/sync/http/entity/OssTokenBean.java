/*
 * Holds the four values of a temporary object-storage credential as public fields with plain
 * getters and setters, so a JSON mapper or other code can fill them directly or through the
 * accessors; nothing here checks or parses them, and expiration stays the string it was given.
 */
package com.pridelor.sync.http.entity;

/**
 * The temporary (STS) credentials the server hands out for object storage.
 */
public class OssTokenBean {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;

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
