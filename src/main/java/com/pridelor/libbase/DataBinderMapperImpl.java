/*
 * Maps this module's data binding layouts to their binding classes. getDataBinder looks up a
 * layout resource id in INTERNAL_LAYOUT_ID_LOOKUP to get an internal constant, then checks the
 * root view's tag, which must read "layout/<name>_0", before building the matching binding; a
 * known layout with a missing or different tag throws. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString turns the four binding variable ids into names.
 * collectDependencies lists the mappers of the base adapters library and the login module.
 */
package com.pridelor.libbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.BaseItemSetBindingImpl;
import com.pridelor.libbase.databinding.BaseSettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImageSelectFragmentBindingImpl;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBindingImpl;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectedBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectorBindingImpl;
import com.pridelor.libbase.databinding.LayoutRejectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each internal constant is in 1..9, so the 0 that SparseIntArray returns for a missing key can
   * only mean the layout is not in this module; the names are used as they stand, e.g. constant 9
   * stands for layout_reject.
   */
  public static final int LAYOUT_BASESETTINGFRAGMENT = 2;

  public static final int LAYOUT_IAMGESELECTORLAYOUT = 9;

  public static final int LAYOUT_IMAGESELECTORLAYOUT = 8;

  public static final int LAYOUT_INCLUDEBASETOOLBAR = 5;

  public static final int LAYOUT_INDIVIDUALITYSETTINGFRAGMENT = 6;

  public static final int LAYOUT_ITEMIMAGESELECTED = 7;

  public static final int LAYOUT_MIAGESELECTORFRAGMENT = 4;

  public static final int LAYOUT_MPREVIEWIMAGEFRAGMENT = 3;

  public static final int LAYOUT_SETTINGITEMLAYOUT = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_set, LAYOUT_SETTINGITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_setting_fragment, LAYOUT_BASESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_preview_fragment, LAYOUT_MPREVIEWIMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_select_fragment, LAYOUT_MIAGESELECTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_base_toolbar, LAYOUT_INCLUDEBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.individuality_setting_fragment, LAYOUT_INDIVIDUALITYSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_selected, LAYOUT_ITEMIMAGESELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_selector, LAYOUT_IMAGESELECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reject, LAYOUT_IAMGESELECTORLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.include_base_toolbar gives 5, and the view must then carry the tag
    // "layout/include_base_toolbar_0".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout registered here must come with its tag, because the tag picks the binding in
        // the switch below.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SETTINGITEMLAYOUT: {
          if ("layout/base_item_set_0".equals(tag)) {
            return new BaseItemSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_set is invalid. Received: " + tag);
        }
        case  LAYOUT_BASESETTINGFRAGMENT: {
          if ("layout/base_setting_fragment_0".equals(tag)) {
            return new BaseSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MPREVIEWIMAGEFRAGMENT: {
          if ("layout/image_preview_fragment_0".equals(tag)) {
            return new ImagePreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MIAGESELECTORFRAGMENT: {
          if ("layout/image_select_fragment_0".equals(tag)) {
            return new ImageSelectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBASETOOLBAR: {
          if ("layout/include_base_toolbar_0".equals(tag)) {
            return new IncludeBaseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INDIVIDUALITYSETTINGFRAGMENT: {
          if ("layout/individuality_setting_fragment_0".equals(tag)) {
            return new IndividualitySettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for individuality_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGESELECTED: {
          if ("layout/item_image_selected_0".equals(tag)) {
            return new ItemImageSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESELECTORLAYOUT: {
          if ("layout/item_image_selector_0".equals(tag)) {
            return new ItemImageSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_IAMGESELECTORLAYOUT: {
          if ("layout/layout_reject_0".equals(tag)) {
            return new LayoutRejectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reject is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not registered in this module.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the same value as an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags give 0 instead of failing to unbox a null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The multi-view form checks the first view's tag for a known layout, but no layout here has a
    // case, so it returns null unless that tag is missing, in which case it throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Returns null for any id outside 0..3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Binding variable ids 0 to 3 mapped to their names; "_all" at 0 is the id used for changes to
     * all properties.
     */
    public static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag checks in getDataBinder, keyed by the same tag strings.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/base_item_set_0", R.layout.base_item_set);
      sKeys.put("layout/base_setting_fragment_0", R.layout.base_setting_fragment);
      sKeys.put("layout/image_preview_fragment_0", R.layout.image_preview_fragment);
      sKeys.put("layout/image_select_fragment_0", R.layout.image_select_fragment);
      sKeys.put("layout/include_base_toolbar_0", R.layout.include_base_toolbar);
      sKeys.put("layout/individuality_setting_fragment_0", R.layout.individuality_setting_fragment);
      sKeys.put("layout/item_image_selected_0", R.layout.item_image_selected);
      sKeys.put("layout/item_image_selector_0", R.layout.item_image_selector);
      sKeys.put("layout/layout_reject_0", R.layout.layout_reject);
    }
  }
}
