/*
 * Holds five public int note counts, all starting at zero.
 */
package com.galtetix.notelist.data.bean;

public class NoteCountInfo {
    public int all;
    public int star;
    public int favorite;
    public int trash;
    public int lock;
}
