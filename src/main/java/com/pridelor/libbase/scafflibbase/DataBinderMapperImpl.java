/*
 * Both getDataBinder overloads always return null and getLayoutId always returns 0, because
 * requiredTagIds and LayoutIdMap are empty. Only binding-variable ids are resolved locally, while
 * real bindings come from the four mappers returned by collectDependencies.
 */
package com.pridelor.libbase.scafflibbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of this module. It has no layouts of its own and leaves the binding
 * work to the mappers of its dependencies.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray requiredTagIds = new SparseIntArray(0);
  public DataBinderMapperImpl() {
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with an empty array this check never
    // throws.
    if(requiredTagIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns early, before views[0] is indexed.
    if(views == null || views.length == 0) {
      return null;
    }
    if(requiredTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.map.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for unknown ids. For example, 4 gives "vm" and 5 gives null.
    String tmpVal = BrIdMap.map.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> map = new HashMap<String, Integer>(0);
  }
  private static class BrIdMap {
    /**
     * Ids 0 to 4 name the binding variables, where 0 is data binding's "_all" id for every
     * property.
     */
    static final SparseArray<String> map = new SparseArray<String>(5);
    static {
      map.put(0, "_all");
      map.put(2, "click");
      map.put(1, "adapter");
      map.put(4, "vm");
      map.put(3, "entryAdapter");
    }
  }
}
