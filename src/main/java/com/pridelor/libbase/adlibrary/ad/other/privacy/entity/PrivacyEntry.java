/*
 * Plain key/value pair of strings; the fields are public, so the getters and setters are optional
 * ways to reach them.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy.entity;

public class PrivacyEntry {
    public String key;
    public String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
