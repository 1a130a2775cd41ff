package com.galtetix.notelist.data.bean;

import java.io.Serializable;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * What parsing a note's content found: its images, checklist rows, first recording, whether it has
 * files or audio, and the title and text ready to show.
 */
public class NoteParseBean implements Serializable {

    public List<String> images = new ArrayList<>();
    public List<TodoItem> todoItemList = new ArrayList<>();
    public boolean hasAttach;
    public boolean hasAudio;
    public boolean hasMultiImages;
    public boolean isCategoryLock;
    public String recordPath;
    public transient SpannableStringBuilder spannableStringBuilder;
    public transient SpannableStringBuilder titleSpannable;
}
