package com.galtetix.notelist.data.bean;

import com.galtetix.notelist.R;

/**
 * 底部 Tab 类型枚举
 * 统一维护 typeId 与 navigation 资源、菜单项 id 的映射:
 * <p>
 * typeId         - Tab 标识
 * fragmentRootId - 对应 Fragment 容器的 id
 * navGraphId     - 对应的导航图资源 id
 * menuItemId     - 对应菜单项的 id
 */
public enum TabType {
    /**
     * typeId values 0 to 4 must stay unique because fromId returns the first match. In every entry
     * fragmentRootId and menuItemId are the same id.
     */
    NOTE(0, R.id.mainFragment, R.navigation.nav_main, R.id.mainFragment),
    FOLDER(1, R.id.navigation_folder, R.navigation.nav_folder, R.id.navigation_folder),
    TODO(2, R.id.navigation_todo, R.navigation.nav_todo, R.id.navigation_todo),
    CALENDAR(3, R.id.navigation_calendar, R.navigation.nav_calendar, R.id.navigation_calendar),
    MINE(4, R.id.navigation_mine, R.navigation.nav_mine, R.id.navigation_mine);


    public final int typeId;

    public final int fragmentRootId;

    public final int navGraphId;

    public final int menuItemId;

    TabType(int typeId, int fragmentRootId,int navGraphId, int menuItemId) {
        this.typeId = typeId;
        this.fragmentRootId = fragmentRootId;
        this.navGraphId = navGraphId;
        this.menuItemId = menuItemId;
    }

    /**
     * 根据 typeId 查找对应的枚举值
     * 未匹配时回退到 NOTE（笔记）
     */
    public static TabType fromId(int id) {
        for (TabType value : values()) {
            if (value.typeId == id) {
                return value;
            }
        }

        return NOTE;
    }
}
