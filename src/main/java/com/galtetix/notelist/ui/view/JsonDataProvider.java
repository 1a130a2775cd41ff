package com.galtetix.notelist.ui.view;

/** A note block view that gives its content as JSON, saved into the note. */
public interface JsonDataProvider {
    String getJsonData();
}
