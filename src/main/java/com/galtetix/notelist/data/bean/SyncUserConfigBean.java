/*
 * A carrier of private fields, each mirrored by a plain getter and setter with no checks between
 * them. The no-argument constructor leaves every field at its default: the strings and tagList are
 * null, the position is 0 and the three flags are false. A freshly made object therefore reads as
 * all locks off and no tags.
 */
package com.galtetix.notelist.data.bean;

import java.util.List;

/**
 * The user settings kept in the cloud (Gson, UserConfigSyncHelper): the lock settings and
 * passwords, and the tag list.
 */
public class SyncUserConfigBean {

    private String pwdQuestionContent;
    /**
     * An object whose position was never set reports 0, the same as one set to 0 on purpose.
     */
    private int pwdQuestionPosition;
    private String patternPassword;
    private String codePassword;
    /**
     * The three lock flags are independent booleans. Nothing here ties the note, fingerprint or
     * app lock to each other or to a password being present.
     */
    private boolean lockNoteEnabled;
    private boolean lockFingerEnabled;
    private boolean lockAppEnabled;
    /**
     * Null until set. setTagList keeps the caller's list object itself, so later changes to that
     * list show through this bean.
     */
    private List<String> tagList;

    public SyncUserConfigBean() {
    }

    public String getPwdQuestionContent() {
        return pwdQuestionContent;
    }

    public void setPwdQuestionContent(String pwdQuestionContent) {
        this.pwdQuestionContent = pwdQuestionContent;
    }

    public int getPwdQuestionPosition() {
        return pwdQuestionPosition;
    }

    public void setPwdQuestionPosition(int pwdQuestionPosition) {
        this.pwdQuestionPosition = pwdQuestionPosition;
    }

    public String getPatternPassword() {
        return patternPassword;
    }

    public void setPatternPassword(String patternPassword) {
        this.patternPassword = patternPassword;
    }

    public String getCodePassword() {
        return codePassword;
    }

    public void setCodePassword(String codePassword) {
        this.codePassword = codePassword;
    }

    public boolean isLockNoteEnabled() {
        return lockNoteEnabled;
    }

    public void setLockNoteEnabled(boolean lockNoteEnabled) {
        this.lockNoteEnabled = lockNoteEnabled;
    }

    public boolean isLockFingerEnabled() {
        return lockFingerEnabled;
    }

    public void setLockFingerEnabled(boolean lockFingerEnabled) {
        this.lockFingerEnabled = lockFingerEnabled;
    }

    public boolean isLockAppEnabled() {
        return lockAppEnabled;
    }

    public void setLockAppEnabled(boolean lockAppEnabled) {
        this.lockAppEnabled = lockAppEnabled;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
