package com.galtetix.notelist.data.bean;

/**
 * A voice recording in a note (Gson, the "insert" of an "audio" block): the file, its length as
 * shown ("mm:ss") and its duration in milliseconds.
 */
public class AudioItem {
    public String path;
    public String time;
    public long duration;

    public AudioItem() {
    }
}
