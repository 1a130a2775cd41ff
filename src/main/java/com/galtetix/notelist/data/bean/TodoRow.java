/*
 * Row model for a sectioned to-do list that mixes section headers with to-do items, told apart by
 * itemType. Headers carry a section, count and expanded state. Item rows hold a copy of a
 * RemindTodo and an expiry flag fixed at creation. getStableId, isSameItem and isSameContent give
 * a list diff its identity and content checks for both kinds of row.
 */
package com.galtetix.notelist.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import itemtype.ItemType;

import app.util3.TodoReminderHelper;

public class TodoRow implements ItemType, MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_TODO = 2;

    public static final int SECTION_RUNNING = 1;
    public static final int SECTION_DONE = 2;

    private final int itemType;

    public int section;
    public int count;
    public boolean expanded;
    public RemindTodo todo;
    public boolean isExpired;

    private TodoRow(int itemType) {
        this.itemType = itemType;
    }

    public static TodoRow header(int section, int count, boolean expanded) {
        TodoRow row = new TodoRow(TYPE_HEADER);
        row.section = section;
        row.count = count;
        row.expanded = expanded;
        return row;
    }

    public static TodoRow todo(RemindTodo todo) {
        TodoRow row = new TodoRow(TYPE_TODO);
        // Copying keeps the row a snapshot, so later edits to the caller's object cannot make an
        // old row and a new row compare equal.
        row.todo = todo == null ? null : todo.copy();

        // 判断是否过期
        if (todo != null && !todo.isDone()) {
            row.isExpired = TodoReminderHelper.isPastNow(todo.getRemindAt());
        }

        return row;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getStableId() {
        if (itemType == TYPE_HEADER) {
            // Each header has a fixed negative id, -1001 for running and -1002 for done, so it
            // keeps the same id across rebuilds. For example, a running header whose count changes
            // from 3 to 4 is the same item but different content.
            return section == SECTION_RUNNING ? -1001L : -1002L;
        }
        return todo == null ? -9999L : todo.getId();
    }

    public boolean isSameItem(TodoRow other) {
        if (other == null || itemType != other.itemType) return false;
        if (itemType == TYPE_HEADER) return section == other.section;
        return todo != null && other.todo != null && todo.getId() == other.todo.getId();
    }

    public boolean isSameContent(TodoRow other) {
        if (other == null || itemType != other.itemType) return false;
        if (itemType == TYPE_HEADER) {
            return section == other.section && count == other.count && expanded == other.expanded;
        }
        if (todo == null || other.todo == null) return false;
        return isExpired == other.isExpired && todo.isSameContent(other.todo);
    }
}
