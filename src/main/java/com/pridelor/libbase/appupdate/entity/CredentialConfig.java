package com.pridelor.libbase.appupdate.entity;

/**
 * One store's developer credentials from assets/VersionCheck/config.json (developer path -> brand -> credentials):
 * account, access key and secret, and for Xiaomi the certificate file under assets/VersionCheck/cer/.
 */
public class CredentialConfig {
    private String account;
    private String access_key;
    private String access_secret;
    private String cer_file_path;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getAccess_secret() {
        return access_secret;
    }

    public void setAccess_secret(String access_secret) {
        this.access_secret = access_secret;
    }

    public String getCer_file_path() {
        return cer_file_path;
    }

    public void setCer_file_path(String cer_file_path) {
        this.cer_file_path = cer_file_path;
    }
}
