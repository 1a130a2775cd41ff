package notes.pro.android.notepad.ui.fragments

import notes.pro.android.notepad.analytics.EventTracker

/**
 * The background picker's pages by position (DialogColorFragment's tab order), as their events
 * are named.
 */
fun getTags(): List<String> = listOf("edit_bg_hot", "edit_bg_color", "edit_bg_page3", "edit_bg_page4",
    "edit_bg_page5", "edit_bg_page6", "edit_bg_page7")

/**
 * Records how the user moved on the background picker's page at position: a tab tapped (isClick),
 * the page's list scrolled to its end (from = "bottom"), or the page touched while paging is off (isSwipe).
 */
fun showHint(position: Int, isClick: Boolean?, from: String?, isSwipe: Boolean?) {
    val tags = getTags()
    if (position < 0 || position >= tags.size) return
    val action = when {
        isClick == true -> "click"
        from != null -> from
        isSwipe == true -> "touch"
        else -> return
    }
    EventTracker.getInstance().logEvent("${tags[position]}_$action")
}
