package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.bean.ToDoOperation;

import java.util.Comparator;

/**
 * Orders insert items by ascending insert index. Integer.compare avoids the overflow that
 * subtracting two indices could hit.
 */
public class InsertIndexComparator implements Comparator<ToDoOperation.InsertItem> {
    public final ConvertTextTodoRunnable convertTextTodoRunnable;

    public InsertIndexComparator(ConvertTextTodoRunnable convertTextTodoRunnable) {
        this.convertTextTodoRunnable = convertTextTodoRunnable;
    }

    @Override
    public int compare(ToDoOperation.InsertItem item1, ToDoOperation.InsertItem item2) {
        return Integer.compare(item1.getInsertIndex(), item2.getInsertIndex());
    }
}
