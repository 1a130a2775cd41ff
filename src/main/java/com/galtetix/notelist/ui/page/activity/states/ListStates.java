package com.galtetix.notelist.ui.page.activity.states;

import com.kunminx.architecture.ui.page.StateHolder;

/**
 * State holder of the note-list host activities (common list, favourites, trash, reminders),
 * bound to their layouts as the "state" variable; the list itself is NoteListFragment's.
 */
public class ListStates extends StateHolder {
}
