/*
 * Fixed once built in code; Gson can still fill the three fields through the no-argument
 * constructor.
 */
package com.galtetix.notelist.data.bean;

/**
 * An open-source library the app names (Gson, R.string.library_json): title, summary, link.
 */
public class LibraryInfo {
    private String title;
    private String summary;
    private String url;

    /**
     * Lets Gson create the object before it sets the private fields by reflection.
     */
    public LibraryInfo() {
    }

    public LibraryInfo(String title, String summary, String url) {
        this.title = title;
        this.summary = summary;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}
