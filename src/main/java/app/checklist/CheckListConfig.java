/*
 * Shared settings for a checklist view, held as interface fields, which Java makes public, static
 * and final: feature switches, the plain and HTML prefixes that mark an item as checked or
 * unchecked, keys for saved state, sizes and an undo limit.
 */
package app.checklist;

public interface CheckListConfig
{
    // 日志标签
    String TAG = "CheckListView";

    // 控制是否显示复选框（默认显示）
    boolean SHOW_CHECKBOX = true;

    // 控制新创建的列表项默认是否被选中
    boolean DEFAULT_CHECKED = false;

    // 控制是否启用拖拽排序功能
    boolean ENABLE_DRAG = true;

    // 控制是否支持滑动删除操作
    boolean ENABLE_SWIPE_DELETE = false;

    // 控制是否允许编辑列表项文本
    boolean ENABLE_EDIT = true;

    // 复选框前缀的各种表现形式
    String UNCHECKED_PREFIX = "[ ] ";
    /**
     * Each plain prefix is a bracket pair followed by a space, so both are four characters before
     * the item text.
     */
    String CHECKED_PREFIX = "[x] ";
    String HTML_UNCHECKED_PREFIX = "&EmptySmallSquare; ";
    /**
     * The HTML forms are entity references, and like the plain ones each ends with a space.
     */
    String HTML_CHECKED_PREFIX = "&#x2713; ";

    // 动画持续时间
    int ANIMATION_DURATION_MS = 350;

    // 保存状态相关的 key
    String LIST_SAVE_KEY = "checklistview_list";
    String ITEM_BACKUP_KEY = "checklistview_item_bak";
    String EDIT_TEXT_SAVE_KEY = "checklistview_edittext";

    // 默认是否支持多选功能
    boolean IS_SELECTABLE_DEFAULT = false;

    // 默认列表项高度
    int DEFAULT_ITEM_HEIGHT = 25;

    // 默认 padding 大小
    int DEFAULT_PADDING = 10;

    // 复选框与文本之间的默认间距
    int DEFAULT_CHECKBOX_MARGIN = 5;

    // 最大撤销步数
    int MAX_UNDO_STEPS = 100;

    // 换行符
    String LINE_SEPARATOR = System.getProperty("line.separator");

}
