package com.galtetix.notelist.data.bean;

/**
 * A row of the tools list (ToolItemAdapter): its icon and name.
 */
public class ToolItem {
    private int iconRes;
    private String name;

    public ToolItem() {
    }

    public ToolItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
