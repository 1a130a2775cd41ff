/*
 * Maps this module's layout resources to their data-binding classes, so that a binding object can
 * be built for an inflated view. A layout resource id is first turned into a dense internal id
 * from 1 to 67 through layoutToInternalId. getDataBinder then routes that id to one of two switch
 * methods, and each one checks the view's tag string before constructing the matching binding
 * class. LayoutTagMap goes the other way, from a tag string back to its layout resource id for
 * getLayoutId, and BrIdNameMap turns a numeric binding-variable id into its name. The id table,
 * the tag table and the tag literals in the switch cases must list the same layouts, or lookups
 * return null or throw.
 */
package com.galtetix.notelist;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.databinding.ActivityAchievementBindingImpl;
import com.galtetix.notelist.databinding.ActivityCalendarBindingImpl;
import com.galtetix.notelist.databinding.ActivityCategorySettingsBindingImpl;
import com.galtetix.notelist.databinding.ActivityEditorFunctionBindingImpl;
import com.galtetix.notelist.databinding.ActivityHomeBindingImpl;
import com.galtetix.notelist.databinding.ActivityLockAppBindingImpl;
import com.galtetix.notelist.databinding.ActivityLockBindingImpl;
import com.galtetix.notelist.databinding.ActivityNotesCommonListBindingImpl;
import com.galtetix.notelist.databinding.ActivityNotesListBindingImpl;
import com.galtetix.notelist.databinding.ActivityNotifySettingBindingImpl;
import com.galtetix.notelist.databinding.ActivitySettingBindingImpl;
import com.galtetix.notelist.databinding.ActivitySettingOldBindingImpl;
import com.galtetix.notelist.databinding.ActivityTagSettingsBindingImpl;
import com.galtetix.notelist.databinding.ActivityThemeBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetCourseBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetCustomizeBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetDesktopSelectNotesListBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetSelectBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetSidebarSelectNotesListBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetTutorialBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetTutorialPadBindingImpl;
import com.galtetix.notelist.databinding.ActivityWidgetTutorialPadLandBindingImpl;
import com.galtetix.notelist.databinding.ChecboxDetailContentBindingImpl;
import com.galtetix.notelist.databinding.DialogActionRecordBindingImpl;
import com.galtetix.notelist.databinding.FragmentAddCategoryBindingImpl;
import com.galtetix.notelist.databinding.FragmentCalendarBindingImpl;
import com.galtetix.notelist.databinding.FragmentEditNoteBindingImpl;
import com.galtetix.notelist.databinding.FragmentEditNoteTestBindingImpl;
import com.galtetix.notelist.databinding.FragmentFolderBindingImpl;
import com.galtetix.notelist.databinding.FragmentGalleryBindingImpl;
import com.galtetix.notelist.databinding.FragmentMainBindingImpl;
import com.galtetix.notelist.databinding.FragmentMineBindingImpl;
import com.galtetix.notelist.databinding.FragmentNavigationDrawerBindingImpl;
import com.galtetix.notelist.databinding.FragmentNoteListBindingImpl;
import com.galtetix.notelist.databinding.FragmentRemindTodoListBindingImpl;
import com.galtetix.notelist.databinding.FragmentSearchBindingImpl;
import com.galtetix.notelist.databinding.FragmentSettingBindingImpl;
import com.galtetix.notelist.databinding.FragmentTodoSearchBindingImpl;
import com.galtetix.notelist.databinding.IncludeBubbleBindingImpl;
import com.galtetix.notelist.databinding.ItemCategoryTabBindingImpl;
import com.galtetix.notelist.databinding.ItemCatelogBindingImpl;
import com.galtetix.notelist.databinding.ItemGallyBindingImpl;
import com.galtetix.notelist.databinding.ItemNoteBindingImpl;
import com.galtetix.notelist.databinding.ItemTabAdapterBindingImpl;
import com.galtetix.notelist.databinding.ItemTagAdapterBindingImpl;
import com.galtetix.notelist.databinding.LayoutNoteListEmptyBindingImpl;
import com.galtetix.notelist.databinding.PopupWindowListBindingImpl;
import com.galtetix.notelist.databinding.PopwindowBgGuideBindingImpl;
import com.galtetix.notelist.databinding.SplashLayoutTestBindingImpl;
import com.galtetix.notelist.databinding.ToolbarMainBindingImpl;
import com.galtetix.notelist.databinding.ViewCategoryLockContainerBindingImpl;
import com.galtetix.notelist.databinding.ViewDrawerCategoryBindingImpl;
import com.galtetix.notelist.databinding.ViewDrawerEncodeNoteBindingImpl;
import com.galtetix.notelist.databinding.ViewEditCategoryBindingImpl;
import com.galtetix.notelist.databinding.ViewEditClipboardBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFabEditBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFontSelectBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFontSelectColorBindingImpl;
import com.galtetix.notelist.databinding.ViewEditFontSelectFontBindingImpl;
import com.galtetix.notelist.databinding.ViewEditInputViewBindingImpl;
import com.galtetix.notelist.databinding.ViewEditInputViewScrollBindingImpl;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionBindingImpl;
import com.galtetix.notelist.databinding.ViewEditMoreFunctionPopBindingImpl;
import com.galtetix.notelist.databinding.ViewEditPopBgBindingImpl;
import com.galtetix.notelist.databinding.ViewEditSavingTextBindingImpl;
import com.galtetix.notelist.databinding.ViewEditSearchBindingImpl;
import com.galtetix.notelist.databinding.ViewEditTagBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own; all lookups go through the static tables below, which are
 * filled once during class initialization and only read by the methods shown here, so any two
 * instances answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 67 with no gaps, in the alphabetical order of the layout names.
   * Zero is never assigned because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any value not above 0 as an unknown layout. The grouping in getDataBinder
   * works on the numeric value, so a new id must land in the group that (id - 1) / 50 selects, and
   * its case must be placed in that group's method.
   */
  public static final int INTERNAL_ID_ACTIVITY_ACHIEVEMENT = 1;

  public static final int INTERNAL_ID_ACTIVITY_CALENDAR = 2;

  public static final int INTERNAL_ID_ACTIVITY_CATEGORY_SETTINGS = 3;

  public static final int INTERNAL_ID_ACTIVITY_EDITOR_FUNCTION = 4;

  public static final int INTERNAL_ID_ACTIVITY_HOME = 5;

  public static final int INTERNAL_ID_ACTIVITY_LOCK = 6;

  public static final int INTERNAL_ID_ACTIVITY_LOCK_APP = 7;

  public static final int INTERNAL_ID_ACTIVITY_NOTES_COMMON_LIST = 8;

  public static final int INTERNAL_ID_ACTIVITY_NOTES_LIST = 9;

  public static final int INTERNAL_ID_ACTIVITY_NOTIFY_SETTING = 10;

  public static final int INTERNAL_ID_ACTIVITY_SETTING = 11;

  public static final int INTERNAL_ID_ACTIVITY_SETTING_OLD = 12;

  public static final int INTERNAL_ID_ACTIVITY_TAG_SETTINGS = 13;

  public static final int INTERNAL_ID_ACTIVITY_THEME = 14;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_COURSE = 15;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_CUSTOMIZE = 16;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_DESKTOP_SELECT_NOTES_LIST = 17;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_SELECT = 18;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_SIDEBAR_SELECT_NOTES_LIST = 19;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL = 20;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL_PAD = 21;

  public static final int INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL_PAD_LAND = 22;

  /**
   * The spelling of this constant and of its layout name is matched exactly by the tag literal and
   * the LayoutTagMap key below, so renaming any one of them alone would break the lookup for this
   * layout.
   */
  public static final int INTERNAL_ID_CHECBOX_DETAIL_CONTENT = 23;

  public static final int INTERNAL_ID_DIALOG_ACTION_RECORD = 24;

  public static final int INTERNAL_ID_FRAGMENT_ADD_CATEGORY = 25;

  public static final int INTERNAL_ID_FRAGMENT_CALENDAR = 26;

  public static final int INTERNAL_ID_FRAGMENT_EDIT_NOTE = 27;

  public static final int INTERNAL_ID_FRAGMENT_EDIT_NOTE_TEST = 28;

  public static final int INTERNAL_ID_FRAGMENT_FOLDER = 29;

  public static final int INTERNAL_ID_FRAGMENT_GALLERY = 30;

  public static final int INTERNAL_ID_FRAGMENT_MAIN = 31;

  public static final int INTERNAL_ID_FRAGMENT_MINE = 32;

  public static final int INTERNAL_ID_FRAGMENT_NAVIGATION_DRAWER = 33;

  public static final int INTERNAL_ID_FRAGMENT_NOTE_LIST = 34;

  public static final int INTERNAL_ID_FRAGMENT_REMIND_TODO_LIST = 35;

  public static final int INTERNAL_ID_FRAGMENT_SEARCH = 36;

  public static final int INTERNAL_ID_FRAGMENT_SETTING = 37;

  public static final int INTERNAL_ID_FRAGMENT_TODO_SEARCH = 38;

  public static final int INTERNAL_ID_INCLUDE_BUBBLE = 39;

  public static final int INTERNAL_ID_ITEM_CATEGORY_TAB = 40;

  public static final int INTERNAL_ID_ITEM_CATELOG = 41;

  public static final int INTERNAL_ID_ITEM_GALLY = 42;

  public static final int INTERNAL_ID_ITEM_NOTE = 43;

  public static final int INTERNAL_ID_ITEM_TAB_ADAPTER = 44;

  public static final int INTERNAL_ID_ITEM_TAG_ADAPTER = 45;

  public static final int INTERNAL_ID_LAYOUT_NOTE_LIST_EMPTY = 46;

  public static final int INTERNAL_ID_POPUP_WINDOW_LIST = 47;

  public static final int INTERNAL_ID_POPWINDOW_BG_GUIDE = 48;

  public static final int INTERNAL_ID_SPLASH_LAYOUT_TEST = 49;

  /**
   * Fifty is the last id that getDataBinder sends to createBindingGroupOne, because (50 - 1) / 50
   * is 0.
   */
  public static final int INTERNAL_ID_TOOLBAR_MAIN = 50;

  /**
   * Fifty-one is the first id of the second group, because (51 - 1) / 50 is 1, so this case and
   * all later ones live in createBindingGroupTwo.
   */
  public static final int INTERNAL_ID_VIEW_CATEGORY_LOCK_CONTAINER = 51;

  public static final int INTERNAL_ID_VIEW_DRAWER_CATEGORY = 52;

  public static final int INTERNAL_ID_VIEW_DRAWER_ENCODE_NOTE = 53;

  public static final int INTERNAL_ID_VIEW_EDIT_CATEGORY = 54;

  public static final int INTERNAL_ID_VIEW_EDIT_CLIPBOARD = 55;

  public static final int INTERNAL_ID_VIEW_EDIT_FAB_EDIT = 56;

  public static final int INTERNAL_ID_VIEW_EDIT_FONT_SELECT = 57;

  public static final int INTERNAL_ID_VIEW_EDIT_FONT_SELECT_COLOR = 58;

  public static final int INTERNAL_ID_VIEW_EDIT_FONT_SELECT_FONT = 59;

  public static final int INTERNAL_ID_VIEW_EDIT_INPUT_VIEW = 60;

  public static final int INTERNAL_ID_VIEW_EDIT_INPUT_VIEW_SCROLL = 61;

  public static final int INTERNAL_ID_VIEW_EDIT_MORE_FUNCTION = 62;

  public static final int INTERNAL_ID_VIEW_EDIT_MORE_FUNCTION_POP = 63;

  public static final int INTERNAL_ID_VIEW_EDIT_POP_BG = 64;

  public static final int INTERNAL_ID_VIEW_EDIT_SAVING_TEXT = 65;

  public static final int INTERNAL_ID_VIEW_EDIT_SEARCH = 66;

  /**
   * The highest internal id; it still falls in the second group, because (67 - 1) / 50 is 1, and
   * ids up to 100 would do the same.
   */
  public static final int INTERNAL_ID_VIEW_EDIT_TAG = 67;

  /**
   * Keyed by layout resource id, valued by the internal id constants above; it is the first lookup
   * getDataBinder makes, and a layout missing here is treated as not handled by this mapper.
   */
  public static final SparseIntArray layoutToInternalId;
  static {
    // The initial capacity of 67 equals the number of put calls that follow, one for each internal
    // id constant.
    layoutToInternalId = new SparseIntArray(67);
    // Each put pairs a layout resource with the constant of the same name; the resource values
    // themselves are not required to be ordered or contiguous, since only the internal ids feed
    // the switch statements.
    layoutToInternalId.put(R.layout.activity_achievement, INTERNAL_ID_ACTIVITY_ACHIEVEMENT);
    layoutToInternalId.put(R.layout.activity_calendar, INTERNAL_ID_ACTIVITY_CALENDAR);
    layoutToInternalId.put(R.layout.activity_category_settings, INTERNAL_ID_ACTIVITY_CATEGORY_SETTINGS);
    layoutToInternalId.put(R.layout.activity_editor_function, INTERNAL_ID_ACTIVITY_EDITOR_FUNCTION);
    layoutToInternalId.put(R.layout.activity_home, INTERNAL_ID_ACTIVITY_HOME);
    layoutToInternalId.put(R.layout.activity_lock, INTERNAL_ID_ACTIVITY_LOCK);
    layoutToInternalId.put(R.layout.activity_lock_app, INTERNAL_ID_ACTIVITY_LOCK_APP);
    layoutToInternalId.put(R.layout.activity_notes_common_list, INTERNAL_ID_ACTIVITY_NOTES_COMMON_LIST);
    layoutToInternalId.put(R.layout.activity_notes_list, INTERNAL_ID_ACTIVITY_NOTES_LIST);
    layoutToInternalId.put(R.layout.activity_notify_setting, INTERNAL_ID_ACTIVITY_NOTIFY_SETTING);
    layoutToInternalId.put(R.layout.activity_setting, INTERNAL_ID_ACTIVITY_SETTING);
    layoutToInternalId.put(R.layout.activity_setting_old, INTERNAL_ID_ACTIVITY_SETTING_OLD);
    layoutToInternalId.put(R.layout.activity_tag_settings, INTERNAL_ID_ACTIVITY_TAG_SETTINGS);
    layoutToInternalId.put(R.layout.activity_theme, INTERNAL_ID_ACTIVITY_THEME);
    layoutToInternalId.put(R.layout.activity_widget_course, INTERNAL_ID_ACTIVITY_WIDGET_COURSE);
    layoutToInternalId.put(R.layout.activity_widget_customize, INTERNAL_ID_ACTIVITY_WIDGET_CUSTOMIZE);
    layoutToInternalId.put(R.layout.activity_widget_desktop_select_notes_list, INTERNAL_ID_ACTIVITY_WIDGET_DESKTOP_SELECT_NOTES_LIST);
    layoutToInternalId.put(R.layout.activity_widget_select, INTERNAL_ID_ACTIVITY_WIDGET_SELECT);
    layoutToInternalId.put(R.layout.activity_widget_sidebar_select_notes_list, INTERNAL_ID_ACTIVITY_WIDGET_SIDEBAR_SELECT_NOTES_LIST);
    layoutToInternalId.put(R.layout.activity_widget_tutorial, INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL);
    layoutToInternalId.put(R.layout.activity_widget_tutorial_pad, INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL_PAD);
    layoutToInternalId.put(R.layout.activity_widget_tutorial_pad_land, INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL_PAD_LAND);
    // Layout names are used exactly as they appear in the resources, including unusual spellings,
    // and must match the tag literal checked for the same id.
    layoutToInternalId.put(R.layout.checbox_detail_content, INTERNAL_ID_CHECBOX_DETAIL_CONTENT);
    layoutToInternalId.put(R.layout.dialog_action_record, INTERNAL_ID_DIALOG_ACTION_RECORD);
    layoutToInternalId.put(R.layout.fragment_add_category, INTERNAL_ID_FRAGMENT_ADD_CATEGORY);
    layoutToInternalId.put(R.layout.fragment_calendar, INTERNAL_ID_FRAGMENT_CALENDAR);
    layoutToInternalId.put(R.layout.fragment_edit_note, INTERNAL_ID_FRAGMENT_EDIT_NOTE);
    layoutToInternalId.put(R.layout.fragment_edit_note_test, INTERNAL_ID_FRAGMENT_EDIT_NOTE_TEST);
    layoutToInternalId.put(R.layout.fragment_folder, INTERNAL_ID_FRAGMENT_FOLDER);
    layoutToInternalId.put(R.layout.fragment_gallery, INTERNAL_ID_FRAGMENT_GALLERY);
    layoutToInternalId.put(R.layout.fragment_main, INTERNAL_ID_FRAGMENT_MAIN);
    layoutToInternalId.put(R.layout.fragment_mine, INTERNAL_ID_FRAGMENT_MINE);
    layoutToInternalId.put(R.layout.fragment_navigation_drawer, INTERNAL_ID_FRAGMENT_NAVIGATION_DRAWER);
    layoutToInternalId.put(R.layout.fragment_note_list, INTERNAL_ID_FRAGMENT_NOTE_LIST);
    layoutToInternalId.put(R.layout.fragment_remind_todo_list, INTERNAL_ID_FRAGMENT_REMIND_TODO_LIST);
    layoutToInternalId.put(R.layout.fragment_search, INTERNAL_ID_FRAGMENT_SEARCH);
    layoutToInternalId.put(R.layout.fragment_setting, INTERNAL_ID_FRAGMENT_SETTING);
    layoutToInternalId.put(R.layout.fragment_todo_search, INTERNAL_ID_FRAGMENT_TODO_SEARCH);
    layoutToInternalId.put(R.layout.include_bubble, INTERNAL_ID_INCLUDE_BUBBLE);
    layoutToInternalId.put(R.layout.item_category_tab, INTERNAL_ID_ITEM_CATEGORY_TAB);
    layoutToInternalId.put(R.layout.item_catelog, INTERNAL_ID_ITEM_CATELOG);
    layoutToInternalId.put(R.layout.item_gally, INTERNAL_ID_ITEM_GALLY);
    layoutToInternalId.put(R.layout.item_note, INTERNAL_ID_ITEM_NOTE);
    layoutToInternalId.put(R.layout.item_tab_adapter, INTERNAL_ID_ITEM_TAB_ADAPTER);
    layoutToInternalId.put(R.layout.item_tag_adapter, INTERNAL_ID_ITEM_TAG_ADAPTER);
    layoutToInternalId.put(R.layout.layout_note_list_empty, INTERNAL_ID_LAYOUT_NOTE_LIST_EMPTY);
    layoutToInternalId.put(R.layout.popup_window_list, INTERNAL_ID_POPUP_WINDOW_LIST);
    layoutToInternalId.put(R.layout.popwindow_bg_guide, INTERNAL_ID_POPWINDOW_BG_GUIDE);
    layoutToInternalId.put(R.layout.splash_layout_test, INTERNAL_ID_SPLASH_LAYOUT_TEST);
    // This entry closes the first group of fifty; every put after it maps to an id that
    // getDataBinder routes to createBindingGroupTwo.
    layoutToInternalId.put(R.layout.toolbar_main, INTERNAL_ID_TOOLBAR_MAIN);
    layoutToInternalId.put(R.layout.view_category_lock_container, INTERNAL_ID_VIEW_CATEGORY_LOCK_CONTAINER);
    layoutToInternalId.put(R.layout.view_drawer_category, INTERNAL_ID_VIEW_DRAWER_CATEGORY);
    layoutToInternalId.put(R.layout.view_drawer_encode_note, INTERNAL_ID_VIEW_DRAWER_ENCODE_NOTE);
    layoutToInternalId.put(R.layout.view_edit_category, INTERNAL_ID_VIEW_EDIT_CATEGORY);
    layoutToInternalId.put(R.layout.view_edit_clipboard, INTERNAL_ID_VIEW_EDIT_CLIPBOARD);
    layoutToInternalId.put(R.layout.view_edit_fab_edit, INTERNAL_ID_VIEW_EDIT_FAB_EDIT);
    layoutToInternalId.put(R.layout.view_edit_font_select, INTERNAL_ID_VIEW_EDIT_FONT_SELECT);
    layoutToInternalId.put(R.layout.view_edit_font_select_color, INTERNAL_ID_VIEW_EDIT_FONT_SELECT_COLOR);
    layoutToInternalId.put(R.layout.view_edit_font_select_font, INTERNAL_ID_VIEW_EDIT_FONT_SELECT_FONT);
    layoutToInternalId.put(R.layout.view_edit_input_view, INTERNAL_ID_VIEW_EDIT_INPUT_VIEW);
    layoutToInternalId.put(R.layout.view_edit_input_view_scroll, INTERNAL_ID_VIEW_EDIT_INPUT_VIEW_SCROLL);
    layoutToInternalId.put(R.layout.view_edit_more_function, INTERNAL_ID_VIEW_EDIT_MORE_FUNCTION);
    layoutToInternalId.put(R.layout.view_edit_more_function_pop, INTERNAL_ID_VIEW_EDIT_MORE_FUNCTION_POP);
    layoutToInternalId.put(R.layout.view_edit_pop_bg, INTERNAL_ID_VIEW_EDIT_POP_BG);
    layoutToInternalId.put(R.layout.view_edit_saving_text, INTERNAL_ID_VIEW_EDIT_SAVING_TEXT);
    layoutToInternalId.put(R.layout.view_edit_search, INTERNAL_ID_VIEW_EDIT_SEARCH);
    // After this last put the table holds 67 entries; if two layouts ever shared a resource id,
    // the later put would overwrite the earlier one and leave one internal id unreachable.
    layoutToInternalId.put(R.layout.view_edit_tag, INTERNAL_ID_VIEW_EDIT_TAG);
  }

  /**
   * Builds the binding for a single root view. It resolves the layout to an internal id, insists
   * on a non-null view tag, picks a group method from the id's value and lets that method compare
   * the tag and construct the binding. It returns null for a layout this mapper does not know,
   * throws RuntimeException for a known layout whose view has no tag, and throws
   * IllegalArgumentException when the tag does not match the expected literal.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layout id absent from the table yields 0 here, for example a layout that belongs to
    // another module, which sends control straight to the null return below.
    int localizedLayoutId = layoutToInternalId.get(layoutId);
    // Every id produced by the table is between 1 and 67, so this test is only false for unknown
    // layouts.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so a view of an unknown
      // layout returns null even when its tag is null, instead of throwing.
      final Object tag = view.getTag();
      // A null tag is rejected before dispatch, which means the group methods can assume a
      // non-null tag when they build their error messages.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in groups of 50
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 through 50 give quotient 0 and go to the first group; for example id 23 gives (23
        // - 1) / 50 = 0.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Ids 51 through 100 give quotient 1; for example id 67 gives (67 - 1) / 50 = 1, so it
        // reaches createBindingGroupTwo.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts, and also for any internal id whose quotient is neither 0 nor 1,
    // which none of the current 67 ids produce.
    return null;
  }

  /**
   * Handles internal ids 1 through 50. For each id it compares the tag with one fixed literal and
   * either constructs that layout's binding with the given component and view or throws. It is
   * public and can be called directly, but getDataBinder only calls it after checking that the tag
   * is not null.
   */
  public final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch is on the internal id, not on the layout resource id, which is why the caller
    // must translate through layoutToInternalId first.
    switch(localizedLayoutId) {
      // Every case follows the same shape: one literal comparison, one constructor call on a
      // match, and an IllegalArgumentException otherwise. No case falls through to the next one.
      case  INTERNAL_ID_ACTIVITY_ACHIEVEMENT: {
        // Calling equals on the literal accepts any tag object; a tag that is not a String with
        // exactly this content, such as the bare layout name without the prefix and suffix, fails
        // the test and reaches the throw.
        if ("layout/activity_achievement_0".equals(tag)) {
          // The binding receives the same component and view that were passed to getDataBinder, so
          // the root view is shared between caller and binding rather than created here.
          return new ActivityAchievementBindingImpl(component, view);
        }
        // The received tag is concatenated into the message so a mismatch shows which tag the view
        // actually carried; the tag is non-null here when called through getDataBinder.
        throw new IllegalArgumentException("The tag for activity_achievement is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_CALENDAR: {
        if ("layout/activity_calendar_0".equals(tag)) {
          return new ActivityCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_CATEGORY_SETTINGS: {
        if ("layout/activity_category_settings_0".equals(tag)) {
          return new ActivityCategorySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category_settings is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_EDITOR_FUNCTION: {
        if ("layout/activity_editor_function_0".equals(tag)) {
          return new ActivityEditorFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_editor_function is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_HOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_LOCK: {
        if ("layout/activity_lock_0".equals(tag)) {
          return new ActivityLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_LOCK_APP: {
        if ("layout/activity_lock_app_0".equals(tag)) {
          return new ActivityLockAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_app is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_NOTES_COMMON_LIST: {
        if ("layout/activity_notes_common_list_0".equals(tag)) {
          return new ActivityNotesCommonListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notes_common_list is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_NOTES_LIST: {
        if ("layout/activity_notes_list_0".equals(tag)) {
          return new ActivityNotesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notes_list is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_NOTIFY_SETTING: {
        if ("layout/activity_notify_setting_0".equals(tag)) {
          return new ActivityNotifySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_setting is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_SETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_SETTING_OLD: {
        if ("layout/activity_setting_old_0".equals(tag)) {
          return new ActivitySettingOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_old is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_TAG_SETTINGS: {
        if ("layout/activity_tag_settings_0".equals(tag)) {
          return new ActivityTagSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tag_settings is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_THEME: {
        if ("layout/activity_theme_0".equals(tag)) {
          return new ActivityThemeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_theme is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_WIDGET_COURSE: {
        if ("layout/activity_widget_course_0".equals(tag)) {
          return new ActivityWidgetCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_course is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_WIDGET_CUSTOMIZE: {
        if ("layout/activity_widget_customize_0".equals(tag)) {
          return new ActivityWidgetCustomizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_customize is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_WIDGET_DESKTOP_SELECT_NOTES_LIST: {
        if ("layout/activity_widget_desktop_select_notes_list_0".equals(tag)) {
          return new ActivityWidgetDesktopSelectNotesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_desktop_select_notes_list is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_WIDGET_SELECT: {
        if ("layout/activity_widget_select_0".equals(tag)) {
          return new ActivityWidgetSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_select is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_WIDGET_SIDEBAR_SELECT_NOTES_LIST: {
        if ("layout/activity_widget_sidebar_select_notes_list_0".equals(tag)) {
          return new ActivityWidgetSidebarSelectNotesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_sidebar_select_notes_list is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL: {
        if ("layout/activity_widget_tutorial_0".equals(tag)) {
          return new ActivityWidgetTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_tutorial is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL_PAD: {
        if ("layout/activity_widget_tutorial_pad_0".equals(tag)) {
          return new ActivityWidgetTutorialPadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_tutorial_pad is invalid. Received: " + tag);
      }
      // This layout and the one in the preceding case have separate tags and separate binding
      // classes, so each is matched only by its own exact literal.
      case  INTERNAL_ID_ACTIVITY_WIDGET_TUTORIAL_PAD_LAND: {
        if ("layout/activity_widget_tutorial_pad_land_0".equals(tag)) {
          return new ActivityWidgetTutorialPadLandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_tutorial_pad_land is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_CHECBOX_DETAIL_CONTENT: {
        if ("layout/checbox_detail_content_0".equals(tag)) {
          return new ChecboxDetailContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for checbox_detail_content is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_DIALOG_ACTION_RECORD: {
        if ("layout/dialog_action_record_0".equals(tag)) {
          return new DialogActionRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_action_record is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_ADD_CATEGORY: {
        if ("layout/fragment_add_category_0".equals(tag)) {
          return new FragmentAddCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_category is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_CALENDAR: {
        if ("layout/fragment_calendar_0".equals(tag)) {
          return new FragmentCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_EDIT_NOTE: {
        if ("layout/fragment_edit_note_0".equals(tag)) {
          return new FragmentEditNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_note is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_EDIT_NOTE_TEST: {
        if ("layout/fragment_edit_note_test_0".equals(tag)) {
          return new FragmentEditNoteTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_note_test is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_FOLDER: {
        if ("layout/fragment_folder_0".equals(tag)) {
          return new FragmentFolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_GALLERY: {
        if ("layout/fragment_gallery_0".equals(tag)) {
          return new FragmentGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_MAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_MINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_NAVIGATION_DRAWER: {
        if ("layout/fragment_navigation_drawer_0".equals(tag)) {
          return new FragmentNavigationDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_NOTE_LIST: {
        if ("layout/fragment_note_list_0".equals(tag)) {
          return new FragmentNoteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note_list is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_REMIND_TODO_LIST: {
        if ("layout/fragment_remind_todo_list_0".equals(tag)) {
          return new FragmentRemindTodoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remind_todo_list is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_SEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_SETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_FRAGMENT_TODO_SEARCH: {
        if ("layout/fragment_todo_search_0".equals(tag)) {
          return new FragmentTodoSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todo_search is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_INCLUDE_BUBBLE: {
        if ("layout/include_bubble_0".equals(tag)) {
          return new IncludeBubbleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_bubble is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ITEM_CATEGORY_TAB: {
        if ("layout/item_category_tab_0".equals(tag)) {
          return new ItemCategoryTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_tab is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ITEM_CATELOG: {
        if ("layout/item_catelog_0".equals(tag)) {
          return new ItemCatelogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catelog is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ITEM_GALLY: {
        if ("layout/item_gally_0".equals(tag)) {
          return new ItemGallyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gally is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ITEM_NOTE: {
        if ("layout/item_note_0".equals(tag)) {
          return new ItemNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_note is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ITEM_TAB_ADAPTER: {
        if ("layout/item_tab_adapter_0".equals(tag)) {
          return new ItemTabAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tab_adapter is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_ITEM_TAG_ADAPTER: {
        if ("layout/item_tag_adapter_0".equals(tag)) {
          return new ItemTagAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_adapter is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_LAYOUT_NOTE_LIST_EMPTY: {
        if ("layout/layout_note_list_empty_0".equals(tag)) {
          return new LayoutNoteListEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_note_list_empty is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_POPUP_WINDOW_LIST: {
        if ("layout/popup_window_list_0".equals(tag)) {
          return new PopupWindowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_list is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_POPWINDOW_BG_GUIDE: {
        if ("layout/popwindow_bg_guide_0".equals(tag)) {
          return new PopwindowBgGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popwindow_bg_guide is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_SPLASH_LAYOUT_TEST: {
        if ("layout/splash_layout_test_0".equals(tag)) {
          return new SplashLayoutTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for splash_layout_test is invalid. Received: " + tag);
      }
      // Last case of the first group, matching internal id 50; a new layout whose id is 50 or
      // below has to be added to this switch.
      case  INTERNAL_ID_TOOLBAR_MAIN: {
        if ("layout/toolbar_main_0".equals(tag)) {
          return new ToolbarMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
      }
    }
    // Only reached when the id is outside 1..50, which does not happen through getDataBinder but
    // can happen when this method is called directly; the caller then gets null instead of an
    // exception.
    return null;
  }

  /**
   * Handles internal ids 51 through 67 with the same compare-then-construct pattern as the first
   * group; getDataBinder sends it every id whose (id - 1) / 50 is 1.
   */
  public final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Ids from the first group are not listed here, so passing one of them directly returns null
    // rather than building the wrong binding.
    switch(localizedLayoutId) {
      // First case of the second group, for internal id 51; its tag literal matches the
      // LayoutTagMap key for the same layout.
      case  INTERNAL_ID_VIEW_CATEGORY_LOCK_CONTAINER: {
        if ("layout/view_category_lock_container_0".equals(tag)) {
          return new ViewCategoryLockContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_category_lock_container is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_DRAWER_CATEGORY: {
        if ("layout/view_drawer_category_0".equals(tag)) {
          return new ViewDrawerCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_drawer_category is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_DRAWER_ENCODE_NOTE: {
        if ("layout/view_drawer_encode_note_0".equals(tag)) {
          return new ViewDrawerEncodeNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_drawer_encode_note is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_CATEGORY: {
        if ("layout/view_edit_category_0".equals(tag)) {
          return new ViewEditCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_category is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_CLIPBOARD: {
        if ("layout/view_edit_clipboard_0".equals(tag)) {
          return new ViewEditClipboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_clipboard is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_FAB_EDIT: {
        if ("layout/view_edit_fab_edit_0".equals(tag)) {
          return new ViewEditFabEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_fab_edit is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_FONT_SELECT: {
        if ("layout/view_edit_font_select_0".equals(tag)) {
          return new ViewEditFontSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_font_select is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_FONT_SELECT_COLOR: {
        if ("layout/view_edit_font_select_color_0".equals(tag)) {
          return new ViewEditFontSelectColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_font_select_color is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_FONT_SELECT_FONT: {
        if ("layout/view_edit_font_select_font_0".equals(tag)) {
          return new ViewEditFontSelectFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_font_select_font is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_INPUT_VIEW: {
        if ("layout/view_edit_input_view_0".equals(tag)) {
          return new ViewEditInputViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_input_view is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_INPUT_VIEW_SCROLL: {
        if ("layout/view_edit_input_view_scroll_0".equals(tag)) {
          return new ViewEditInputViewScrollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_input_view_scroll is invalid. Received: " + tag);
      }
      // The next case's literal extends this one's, but equals compares whole strings, so each tag
      // selects only its own layout.
      case  INTERNAL_ID_VIEW_EDIT_MORE_FUNCTION: {
        if ("layout/view_edit_more_function_0".equals(tag)) {
          return new ViewEditMoreFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_more_function is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_MORE_FUNCTION_POP: {
        if ("layout/view_edit_more_function_pop_0".equals(tag)) {
          return new ViewEditMoreFunctionPopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_more_function_pop is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_POP_BG: {
        if ("layout/view_edit_pop_bg_0".equals(tag)) {
          return new ViewEditPopBgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_pop_bg is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_SAVING_TEXT: {
        if ("layout/view_edit_saving_text_0".equals(tag)) {
          return new ViewEditSavingTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_saving_text is invalid. Received: " + tag);
      }
      case  INTERNAL_ID_VIEW_EDIT_SEARCH: {
        if ("layout/view_edit_search_0".equals(tag)) {
          return new ViewEditSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_search is invalid. Received: " + tag);
      }
      // Last case of the second group, for internal id 67, the highest id in the table.
      case  INTERNAL_ID_VIEW_EDIT_TAG: {
        if ("layout/view_edit_tag_0".equals(tag)) {
          return new ViewEditTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_tag is invalid. Received: " + tag);
      }
    }
    // Returned for ids outside 51..67 when this method is called directly.
    return null;
  }

  /**
   * Variant for a layout given as several root views. It checks only that input exists and that
   * the first view of a known layout carries a tag, and it never constructs a binding: every path
   * either throws or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is never
    // read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; an unknown layout gives 0 and skips the tag
    // check entirely.
    int localizedLayoutId = layoutToInternalId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag still throws here, even though this overload
        // returns no binding on any other path.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and for known layouts whose first view is tagged; in both cases
    // the caller gets null.
    return null;
  }

  /**
   * Turns a tag string into the layout resource id it names, using LayoutTagMap. A result of 0
   * means the tag is not one of this module's layouts, which matches the 0 that layoutToInternalId
   * gives for unknown ids.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup.
    if (tag == null) {
      return 0;
    }
    // Only exact keys match; for example "layout/item_note_0" yields R.layout.item_note, while
    // "item_note" or a key with a different suffix yields null from the map.
    Integer tmpVal = LayoutTagMap.layoutNameToId.get(tag);
    // The null check comes before unboxing, so an unknown tag returns 0 instead of failing on a
    // null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding-variable id in BrIdNameMap. Ids 0 through 13 have names;
   * SparseArray.get returns null for any other id, and that null is passed straight back to the
   * caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, id 12 gives "vm" and id 0 gives "_all"; a negative id or 14 gives null.
    String tmpVal = BrIdNameMap.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding newly constructed mapper instances in a fixed order.
   * Nothing is cached, so two calls return distinct lists and distinct mapper objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 matches the eight mappers added below, so the list does not grow.
    ArrayList<DataBinderMapper> results = new ArrayList<DataBinderMapper>(8);
    // The first entry comes from the androidx data-binding base adapters library; the seven after
    // it are mappers from other packages, each created with its no-argument constructor.
    results.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    results.add(new com.kunminx.architecture.DataBinderMapperImpl());
    results.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
    results.add(new com.kunminx.binding_state.DataBinderMapperImpl());
    results.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    results.add(new com.pridelor.libbase.DataBinderMapperImpl());
    results.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
    results.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    // The caller receives the ArrayList itself and may modify it without affecting later calls,
    // because each call builds a new one.
    return results;
  }

  /**
   * Holds the names of binding variables, indexed by their numeric ids; convertBrIdToString is the
   * only shown reader.
   */
  public static class BrIdNameMap {
    /**
     * The capacity of 14 equals the number of entries put below, ids 0 through 13.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(14);

    static {
      // Id 0 is named "_all" and is the only name here that starts with an underscore; every other
      // name is an ordinary identifier used as a binding variable.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "adapter");
      brIdNames.put(2, "adapter1");
      brIdNames.put(3, "adapter2");
      brIdNames.put(4, "adapterCB");
      brIdNames.put(5, "adapterFont");
      brIdNames.put(6, "click");
      brIdNames.put(7, "entryAdapter");
      // Names are stored exactly as written, underscores included, and convertBrIdToString returns
      // them unchanged.
      brIdNames.put(8, "home_listener");
      brIdNames.put(9, "home_vm");
      brIdNames.put(10, "item");
      brIdNames.put(11, "noteWithSubItems");
      brIdNames.put(12, "vm");
      brIdNames.put(13, "vmSearch");
    }
  }

  /**
   * Reverse table from tag strings to layout resource ids, read by getLayoutId. Its keys are the
   * same literals the switch cases compare against, so a tag accepted by getLayoutId is also the
   * tag getDataBinder accepts for the resulting layout.
   */
  public static class LayoutTagMap {
    /**
     * Sized for 67 entries, one per layout in layoutToInternalId; a HashMap with this requested
     * capacity rounds its table up to 128 slots, so the 67 puts below do not trigger a resize.
     */
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(67);

    static {
      // Each key is "layout/", then the layout name, then "_0"; the value is the resource id of
      // that same layout, which layoutToInternalId maps back to the internal id constant.
      layoutNameToId.put("layout/activity_achievement_0", R.layout.activity_achievement);
      layoutNameToId.put("layout/activity_calendar_0", R.layout.activity_calendar);
      layoutNameToId.put("layout/activity_category_settings_0", R.layout.activity_category_settings);
      layoutNameToId.put("layout/activity_editor_function_0", R.layout.activity_editor_function);
      layoutNameToId.put("layout/activity_home_0", R.layout.activity_home);
      layoutNameToId.put("layout/activity_lock_0", R.layout.activity_lock);
      layoutNameToId.put("layout/activity_lock_app_0", R.layout.activity_lock_app);
      layoutNameToId.put("layout/activity_notes_common_list_0", R.layout.activity_notes_common_list);
      layoutNameToId.put("layout/activity_notes_list_0", R.layout.activity_notes_list);
      layoutNameToId.put("layout/activity_notify_setting_0", R.layout.activity_notify_setting);
      layoutNameToId.put("layout/activity_setting_0", R.layout.activity_setting);
      layoutNameToId.put("layout/activity_setting_old_0", R.layout.activity_setting_old);
      layoutNameToId.put("layout/activity_tag_settings_0", R.layout.activity_tag_settings);
      layoutNameToId.put("layout/activity_theme_0", R.layout.activity_theme);
      layoutNameToId.put("layout/activity_widget_course_0", R.layout.activity_widget_course);
      layoutNameToId.put("layout/activity_widget_customize_0", R.layout.activity_widget_customize);
      layoutNameToId.put("layout/activity_widget_desktop_select_notes_list_0", R.layout.activity_widget_desktop_select_notes_list);
      layoutNameToId.put("layout/activity_widget_select_0", R.layout.activity_widget_select);
      layoutNameToId.put("layout/activity_widget_sidebar_select_notes_list_0", R.layout.activity_widget_sidebar_select_notes_list);
      layoutNameToId.put("layout/activity_widget_tutorial_0", R.layout.activity_widget_tutorial);
      layoutNameToId.put("layout/activity_widget_tutorial_pad_0", R.layout.activity_widget_tutorial_pad);
      layoutNameToId.put("layout/activity_widget_tutorial_pad_land_0", R.layout.activity_widget_tutorial_pad_land);
      // The key keeps the layout's spelling exactly, so it agrees with the literal in the matching
      // switch case and with the constant name.
      layoutNameToId.put("layout/checbox_detail_content_0", R.layout.checbox_detail_content);
      layoutNameToId.put("layout/dialog_action_record_0", R.layout.dialog_action_record);
      layoutNameToId.put("layout/fragment_add_category_0", R.layout.fragment_add_category);
      layoutNameToId.put("layout/fragment_calendar_0", R.layout.fragment_calendar);
      layoutNameToId.put("layout/fragment_edit_note_0", R.layout.fragment_edit_note);
      layoutNameToId.put("layout/fragment_edit_note_test_0", R.layout.fragment_edit_note_test);
      layoutNameToId.put("layout/fragment_folder_0", R.layout.fragment_folder);
      layoutNameToId.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      layoutNameToId.put("layout/fragment_main_0", R.layout.fragment_main);
      layoutNameToId.put("layout/fragment_mine_0", R.layout.fragment_mine);
      layoutNameToId.put("layout/fragment_navigation_drawer_0", R.layout.fragment_navigation_drawer);
      layoutNameToId.put("layout/fragment_note_list_0", R.layout.fragment_note_list);
      layoutNameToId.put("layout/fragment_remind_todo_list_0", R.layout.fragment_remind_todo_list);
      layoutNameToId.put("layout/fragment_search_0", R.layout.fragment_search);
      layoutNameToId.put("layout/fragment_setting_0", R.layout.fragment_setting);
      layoutNameToId.put("layout/fragment_todo_search_0", R.layout.fragment_todo_search);
      layoutNameToId.put("layout/include_bubble_0", R.layout.include_bubble);
      layoutNameToId.put("layout/item_category_tab_0", R.layout.item_category_tab);
      layoutNameToId.put("layout/item_catelog_0", R.layout.item_catelog);
      layoutNameToId.put("layout/item_gally_0", R.layout.item_gally);
      layoutNameToId.put("layout/item_note_0", R.layout.item_note);
      layoutNameToId.put("layout/item_tab_adapter_0", R.layout.item_tab_adapter);
      layoutNameToId.put("layout/item_tag_adapter_0", R.layout.item_tag_adapter);
      layoutNameToId.put("layout/layout_note_list_empty_0", R.layout.layout_note_list_empty);
      layoutNameToId.put("layout/popup_window_list_0", R.layout.popup_window_list);
      layoutNameToId.put("layout/popwindow_bg_guide_0", R.layout.popwindow_bg_guide);
      layoutNameToId.put("layout/splash_layout_test_0", R.layout.splash_layout_test);
      // As in the id table, this entry is the last layout of the first group of fifty, although
      // this map itself has no grouping and stores all entries in one table.
      layoutNameToId.put("layout/toolbar_main_0", R.layout.toolbar_main);
      layoutNameToId.put("layout/view_category_lock_container_0", R.layout.view_category_lock_container);
      layoutNameToId.put("layout/view_drawer_category_0", R.layout.view_drawer_category);
      layoutNameToId.put("layout/view_drawer_encode_note_0", R.layout.view_drawer_encode_note);
      layoutNameToId.put("layout/view_edit_category_0", R.layout.view_edit_category);
      layoutNameToId.put("layout/view_edit_clipboard_0", R.layout.view_edit_clipboard);
      layoutNameToId.put("layout/view_edit_fab_edit_0", R.layout.view_edit_fab_edit);
      layoutNameToId.put("layout/view_edit_font_select_0", R.layout.view_edit_font_select);
      layoutNameToId.put("layout/view_edit_font_select_color_0", R.layout.view_edit_font_select_color);
      layoutNameToId.put("layout/view_edit_font_select_font_0", R.layout.view_edit_font_select_font);
      layoutNameToId.put("layout/view_edit_input_view_0", R.layout.view_edit_input_view);
      layoutNameToId.put("layout/view_edit_input_view_scroll_0", R.layout.view_edit_input_view_scroll);
      layoutNameToId.put("layout/view_edit_more_function_0", R.layout.view_edit_more_function);
      layoutNameToId.put("layout/view_edit_more_function_pop_0", R.layout.view_edit_more_function_pop);
      layoutNameToId.put("layout/view_edit_pop_bg_0", R.layout.view_edit_pop_bg);
      layoutNameToId.put("layout/view_edit_saving_text_0", R.layout.view_edit_saving_text);
      layoutNameToId.put("layout/view_edit_search_0", R.layout.view_edit_search);
      // Last of the 67 entries; a layout added to layoutToInternalId without a matching key here
      // can still be bound from a resource id, but getLayoutId returns 0 for its tag.
      layoutNameToId.put("layout/view_edit_tag_0", R.layout.view_edit_tag);
    }
  }
}
