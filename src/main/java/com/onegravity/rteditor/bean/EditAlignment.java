package com.onegravity.rteditor.bean;

/** Alignment of a text block in the editor. */
public enum EditAlignment {
    START,
    CENTER_HORIZONTAL,
    END;

    /** The alignment stored under its name or ordinal; START for anything else. */
    public static EditAlignment from(String value) {
        if (value == null || value.isEmpty()) {
            return START;
        }
        for (EditAlignment a : values()) {
            if (a.name().equalsIgnoreCase(value) || String.valueOf(a.ordinal()).equals(value)) {
                return a;
            }
        }
        return START;
    }

    public static EditAlignment from(int value) {
        return value >= 0 && value < values().length ? values()[value] : START;
    }

    public int getValue() {
        return ordinal();
    }
}
