/*
 * An immutable value for one privacy-policy update. The constructor sets all five fields once, the
 * getters only read them, and toString renders them as text. Being Serializable, it can be written
 * out with Java serialization.
 */
package com.pridelor.libbase.privacy;

import java.io.Serializable;

/**
 * A privacy-policy update from the config server: whether consent must be renewed (1), when and what changed, its
 * title and the policy version.
 */
public class PrivacyUpdateEntity implements Serializable {
    private final int renewPrivacy;
    private final String updatedTime;
    private final String title;
    private final String updateDesc;
    private final int privacyVersion;

    /**
     * The values are stored as given and none is checked, so null strings stay null and
     * renewPrivacy can hold any int.
     */
    public PrivacyUpdateEntity(int renewPrivacy, String updatedTime, String title, String updateDesc, int privacyVersion) {
        this.renewPrivacy = renewPrivacy;
        this.updatedTime = updatedTime;
        this.title = title;
        this.updateDesc = updateDesc;
        this.privacyVersion = privacyVersion;
    }

    public int getRenewPrivacy() {
        return renewPrivacy;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public int getPrivacyVersion() {
        return privacyVersion;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null one prints as 'null'.
        return "PrivacyUpdateEntity{renewPrivacy=" + renewPrivacy + ", updatedTime='" + updatedTime + "', title='" + title
                + "', updateDesc='" + updateDesc + "', privacyVersion=" + privacyVersion + '}';
    }
}
