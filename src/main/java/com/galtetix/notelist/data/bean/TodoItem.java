/*
 * A checklist row that turns JSON into an object through Gson.
 */
package com.galtetix.notelist.data.bean;

import java.io.Serializable;

import com.google.gson.Gson;

/**
 * One checklist row of a note, stored as {"description":..,"isCompleted":..}.
 */
public class TodoItem implements Serializable {

    public String description;
    /**
     * The field name isCompleted is the JSON key, while the setter is named setCompleted.
     */
    public boolean isCompleted;

    /**
     * Makes a new Gson each call. Gson returns null for null input and throws JsonSyntaxException
     * on malformed text.
     */
    public static TodoItem parseJson(String json) {
        return new Gson().fromJson(json, TodoItem.class);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }
}
