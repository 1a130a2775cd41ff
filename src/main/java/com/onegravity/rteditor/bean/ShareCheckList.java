package com.onegravity.rteditor.bean;

import android.text.StaticLayout;

import com.galtetix.notelist.data.bean.TodoItem;

import java.util.ArrayList;
import java.util.List;

/** Checklist rows: one laid-out text per to-do, marginItem apart. */
public class ShareCheckList extends ShareEntry {
    public final List<StaticLayout> checkStaticLayoutList = new ArrayList<>();
    public final List<TodoItem> checkList = new ArrayList<>();
    public float marginItem;
    public int startPadding;

    /** Rows are drawn one below the other, marginItem apart. */
    @Override
    public float getTotalHeight() {
        float total = marginTop + marginBottom;
        for (int i = 0; i < checkStaticLayoutList.size(); i++) {
            if (i != 0) {
                total += marginItem;
            }
            total += checkStaticLayoutList.get(i).getHeight();
        }
        return total;
    }
}
