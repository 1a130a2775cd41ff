/*
 * Lets the data binding runtime turn this module's inflated layouts into their generated binding
 * classes. A layout resource id is first mapped to a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag picks and checks the binding class in
 * getDataBinder. getLayoutId does the reverse, from tag string to resource id, using
 * InnerLayoutIdLookup. convertBrIdToString resolves variable ids through InnerBrLookup.
 * collectDependencies names the mappers of the modules this one builds on, so their layouts can be
 * resolved too. The tables and the switch must list the same eleven layouts to stay in step.
 */
package com.pridelor.libbase.appbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.databinding.AboutFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.AppbaseDialogVideoEditSaveBindingImpl;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBindingImpl;
import com.pridelor.libbase.appbase.databinding.DialogCommonSaveBindingImpl;
import com.pridelor.libbase.appbase.databinding.EntryListFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.ItemAboutBindingImpl;
import com.pridelor.libbase.appbase.databinding.LayoutHomeMenuItemBindingImpl;
import com.pridelor.libbase.appbase.databinding.QnetAppbaseActivityMainBindingImpl;
import com.pridelor.libbase.appbase.databinding.TabFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of this module and their tags to the matching binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because 0 is what SparseIntArray.get returns for a missing key, and 0
   * is used below to mean the layout is not from this module.
   */
  public static final int LAYOUT_ABOUTFRAGMENT = 1;

  public static final int LAYOUT_APPBASEDIALOGVIDEOEDITSAVE = 2;

  public static final int LAYOUT_BASEITEMENTRY = 3;

  public static final int LAYOUT_DIALOGCOMMONSAVE = 4;

  public static final int LAYOUT_ENTRYLISTFRAGMENT = 5;

  public static final int LAYOUT_ITEMABOUT = 6;

  public static final int LAYOUT_LAYOUTHOMEMENUITEM = 7;

  public static final int LAYOUT_QNETAPPBASEACTIVITYMAIN = 8;

  public static final int LAYOUT_TABFRAGMENT = 9;

  public static final int LAYOUT_WELCOMECHILDFRAGMENT = 10;

  public static final int LAYOUT_WELCOMEFRAGMENTDIALOG = 11;

  /**
   * Maps R.layout ids to the local indices above; the initial capacity of 11 matches the entries
   * put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // A layout of this module needs an entry here, a LAYOUT_ constant, a switch case and an
    // InnerLayoutIdLookup key, or its binding cannot be created through this mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_fragment, LAYOUT_ABOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbase_dialog_video_edit_save, LAYOUT_APPBASEDIALOGVIDEOEDITSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_entry, LAYOUT_BASEITEMENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_save, LAYOUT_DIALOGCOMMONSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entry_list_fragment, LAYOUT_ENTRYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about, LAYOUT_ITEMABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_menu_item, LAYOUT_LAYOUTHOMEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qnet_appbase_activity_main, LAYOUT_QNETAPPBASEACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_fragment, LAYOUT_TABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_child_fragment, LAYOUT_WELCOMECHILDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_fragment_dialog, LAYOUT_WELCOMEFRAGMENTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module misses the lookup and yields 0, so the method skips to the null
    // return, which signals this mapper does not know the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The inflated root carries a tag such as layout/item_about_0; it must be present and must
      // match the layout the id names.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag. For example, R.layout.item_about maps to 6; the tag
      // layout/item_about_0 yields an ItemAboutBindingImpl, and any other tag throws
      // IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTFRAGMENT: {
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBASEDIALOGVIDEOEDITSAVE: {
          if ("layout/appbase_dialog_video_edit_save_0".equals(tag)) {
            return new AppbaseDialogVideoEditSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appbase_dialog_video_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEITEMENTRY: {
          if ("layout/base_item_entry_0".equals(tag)) {
            return new BaseItemEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONSAVE: {
          if ("layout/dialog_common_save_0".equals(tag)) {
            return new DialogCommonSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYLISTFRAGMENT: {
          if ("layout/entry_list_fragment_0".equals(tag)) {
            return new EntryListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUT: {
          if ("layout/item_about_0".equals(tag)) {
            return new ItemAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEMENUITEM: {
          if ("layout/layout_home_menu_item_0".equals(tag)) {
            return new LayoutHomeMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QNETAPPBASEACTIVITYMAIN: {
          if ("layout/qnet_appbase_activity_main_0".equals(tag)) {
            return new QnetAppbaseActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qnet_appbase_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TABFRAGMENT: {
          if ("layout/tab_fragment_0".equals(tag)) {
            return new TabFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMECHILDFRAGMENT: {
          if ("layout/welcome_child_fragment_0".equals(tag)) {
            return new WelcomeChildFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_child_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMEFRAGMENTDIALOG: {
          if ("layout/welcome_fragment_dialog_0".equals(tag)) {
            return new WelcomeFragmentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_fragment_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, the tag layout/tab_fragment_0 returns R.layout.tab_fragment; a tag missing from
    // the table gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. With no per-layout cases here, every call ends in
    // null, or in a RuntimeException when a known layout's first view has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 4 are not in the table and give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three dependency mappers added below, so the modules' bindings
    // can be found through one chain.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * BR ids 0 to 4 mapped to their variable names, with 0 reserved for _all.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "entryAdapter");
      sKeys.put(4, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so a renamed or added
     * layout has to change in both places.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/about_fragment_0", com.pridelor.libbase.appbase.R.layout.about_fragment);
      sKeys.put("layout/appbase_dialog_video_edit_save_0", com.pridelor.libbase.appbase.R.layout.appbase_dialog_video_edit_save);
      sKeys.put("layout/base_item_entry_0", com.pridelor.libbase.appbase.R.layout.base_item_entry);
      sKeys.put("layout/dialog_common_save_0", com.pridelor.libbase.appbase.R.layout.dialog_common_save);
      sKeys.put("layout/entry_list_fragment_0", com.pridelor.libbase.appbase.R.layout.entry_list_fragment);
      sKeys.put("layout/item_about_0", com.pridelor.libbase.appbase.R.layout.item_about);
      sKeys.put("layout/layout_home_menu_item_0", com.pridelor.libbase.appbase.R.layout.layout_home_menu_item);
      sKeys.put("layout/qnet_appbase_activity_main_0", com.pridelor.libbase.appbase.R.layout.qnet_appbase_activity_main);
      sKeys.put("layout/tab_fragment_0", com.pridelor.libbase.appbase.R.layout.tab_fragment);
      sKeys.put("layout/welcome_child_fragment_0", com.pridelor.libbase.appbase.R.layout.welcome_child_fragment);
      sKeys.put("layout/welcome_fragment_dialog_0", com.pridelor.libbase.appbase.R.layout.welcome_fragment_dialog);
    }
  }
}
