/*
 * A plain holder: every field is public and also has a getter and setter that read or write it
 * directly, with no checks. Either path reads or changes the same value.
 */
package com.galtetix.notelist.data.bean;

import java.util.List;

/**
 * What a list row shows of a note (stored as the note's previewJson): the text, the first image,
 * the checklist rows and which other blocks the note holds.
 */
public class NotePreviewBean {

    public String text;
    public String image;
    public List<TodoItem> todos;
    /**
     * image holds one picture only. This flag just marks that there are more, without naming them.
     */
    public boolean hasMultiImages;
    public boolean hasFile;
    public boolean hasAudio;
    public boolean hasDivider;
    public long timestamp;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<TodoItem> getTodos() {
        return todos;
    }

    public void setTodos(List<TodoItem> todos) {
        this.todos = todos;
    }

    public boolean isHasMultiImages() {
        return hasMultiImages;
    }

    public void setHasMultiImages(boolean hasMultiImages) {
        this.hasMultiImages = hasMultiImages;
    }

    public boolean isHasFile() {
        return hasFile;
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isHasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
