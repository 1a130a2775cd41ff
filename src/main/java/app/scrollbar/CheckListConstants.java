/*
 * Shared constants for the check list: feature switches, checked and unchecked text prefixes, view
 * tags and sizes. CheckListDragListener reads the item and list tags, the animation switch and the
 * scroll threshold from here.
 */
package app.scrollbar;

public interface CheckListConstants {
    // Logging
    String LOG_TAG = "CheckListView";

    // Drag and Drop
    boolean CHECK_LIST_ENABLE_DRAG = true;
    boolean CHECK_LIST_ENABLE_EDIT = false;
    boolean CHECK_LIST_ENABLE_ANIMATION = true;
    boolean CHECK_LIST_ENABLE_SORT = false;
    boolean CHECK_LIST_ENABLE_CHECK = true;
    // Checkbox representation
    String CHECK_LIST_UNCHECKED_PREFIX = "[ ] ";
    String CHECK_LIST_CHECKED_PREFIX = "[x] ";

    // Empty box
    String CHECK_LIST_EMPTY_SQUARE_HTML = "&EmptySmallSquare; ";
    // Check mark
    String CHECK_LIST_CHECK_MARK_HTML = "&#x2713; ";
    int CHECK_LIST_ANIMATION_DURATION = 350;
    /**
     * CheckListDragListener treats only a target carrying this tag as the list container and runs
     * its auto-scroll checks only for that target.
     */
    String CHECK_LIST_LIST_TAG = "checklistview_list";
    String CHECK_LIST_ITEM_BAK_TAG = "checklistview_item_bak";
    String CHECK_LIST_EDITTEXT_TAG = "checklistview_edittext";
    boolean CHECK_LIST_SHOW_HINT = false;
    int CHECK_LIST_ITEM_HEIGHT_DP = 25;
    int CHECK_LIST_PADDING_DP = 10;
    int CHECK_LIST_MARGIN_DP = 5;

    // Drag and Drop bounds
    int CHECK_LIST_SCROLL_THRESHOLD = 100;
    // System line separator
    String CHECK_LIST_LINE_SEPARATOR = System.getProperty("line.separator");

}
