/*
 * Callback contract through which a checklist row reports edits, check changes, key events and
 * focus, each with the CheckListItem2 involved.
 */
package app.checklist;

import android.view.KeyEvent;

import app.checklist.item.CheckListItem2;

public interface CheckListItemListener
{
    void onItemEdited(CheckListItem2 item);
    void onItemChecked(CheckListItem2 item, boolean isChecked);
    void onKeyEvent(CheckListItem2 item, int keyCode, KeyEvent event);
    void onItemFocused(CheckListItem2 item);
}
