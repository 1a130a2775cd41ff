package com.galtetix.notelist.data.bean;

import java.io.Serializable;

/**
 * One alarm of a note: when it rings and its repeat rule.
 */
public class AlarmBean implements Serializable {
    public long time;
    public String recurrenceRule;
}
