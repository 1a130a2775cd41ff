/*
 * Holds a list of PrivacyEntry pairs, and the setter keeps the caller's list reference itself
 * rather than a copy.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy.entity;

import java.util.List;

public class PrivacyEntryGroup {
     public  List<PrivacyEntry> entries;

    public List<PrivacyEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<PrivacyEntry> entries) {
        this.entries = entries;
    }
}
