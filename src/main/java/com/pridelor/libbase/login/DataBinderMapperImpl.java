/*
 * Data binding mapper for this module's layouts: a layout resource id is first mapped to a local
 * constant from 1 to 10, then the root view's tag is checked against the expected
 * "layout/<name>_0" string before the matching binding class is built. getLayoutId goes the other
 * way, from tag to resource id, and convertBrIdToString turns binding variable ids into names.
 * Layouts not listed here yield null or 0, and collectDependencies supplies two further mappers,
 * the androidx base adapters one and the one in com.pridelor.libbase.
 */
package com.pridelor.libbase.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.databinding.BindPhoneFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBindingImpl;
import com.pridelor.libbase.login.databinding.FragmentCropHeadBindingImpl;
import com.pridelor.libbase.login.databinding.FragmentPreviewHeadBindingImpl;
import com.pridelor.libbase.login.databinding.FragmentUpdateNameBindingImpl;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBindingImpl;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  public static final int LAYOUT_BINDPHONEFRAGMENT = 1;

  public static final int LAYOUT_BINDPHONEREPEATBINDDIALOG = 2;

  public static final int LAYOUT_FRAGMENTCROPHEAD = 3;

  public static final int LAYOUT_FRAGMENTPREVIEWHEAD = 4;

  public static final int LAYOUT_FRAGMENTUPDATENAME = 5;

  public static final int LAYOUT_LOGINMYFRAGMENTTOPCONTAINER = 6;

  public static final int LAYOUT_LOGOUTACCOUNTFRAGMENT = 7;

  public static final int LAYOUT_SAFECENTERFRAGMENT = 8;

  public static final int LAYOUT_USERINFOFRAGMENT = 9;

  public static final int LAYOUT_VERIFYORIPHONEFRAGMENT = 10;

  /**
   * Capacity 10 matches the ten layouts put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each put links an R.layout id to its local constant; adding a layout needs an entry here, a
    // case in getDataBinder and a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_phone_fragment, LAYOUT_BINDPHONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_phone_repeat_bind_dialog, LAYOUT_BINDPHONEREPEATBINDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crop_head, LAYOUT_FRAGMENTCROPHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_head, LAYOUT_FRAGMENTPREVIEWHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_name, LAYOUT_FRAGMENTUPDATENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_my_fragment_top_container, LAYOUT_LOGINMYFRAGMENTTOPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logout_account_fragment, LAYOUT_LOGOUTACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.safe_center_fragment, LAYOUT_SAFECENTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_info_fragment, LAYOUT_USERINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_ori_phone_fragment, LAYOUT_VERIFYORIPHONEFRAGMENT);
  }

  /**
   * Takes the root view of an inflated layout and that layout's resource id, and returns the
   * binding for it or null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.safe_center_fragment maps to 8, so a view tagged
    // "layout/safe_center_fragment_0" yields a SafeCenterFragmentBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0, skips all tag checks and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must carry a tag on its root; without one the binding cannot be matched and
      // a RuntimeException is thrown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BINDPHONEFRAGMENT: {
          // Tags are compared exactly: any other string, e.g. "layout/bind_phone_fragment_1",
          // throws IllegalArgumentException naming the received tag.
          if ("layout/bind_phone_fragment_0".equals(tag)) {
            return new BindPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDPHONEREPEATBINDDIALOG: {
          if ("layout/bind_phone_repeat_bind_dialog_0".equals(tag)) {
            return new BindPhoneRepeatBindDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_repeat_bind_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROPHEAD: {
          if ("layout/fragment_crop_head_0".equals(tag)) {
            return new FragmentCropHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWHEAD: {
          if ("layout/fragment_preview_head_0".equals(tag)) {
            return new FragmentPreviewHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATENAME: {
          if ("layout/fragment_update_name_0".equals(tag)) {
            return new FragmentUpdateNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_name is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINMYFRAGMENTTOPCONTAINER: {
          if ("layout/login_my_fragment_top_container_0".equals(tag)) {
            return new LoginMyFragmentTopContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_my_fragment_top_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGOUTACCOUNTFRAGMENT: {
          if ("layout/logout_account_fragment_0".equals(tag)) {
            return new LogoutAccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for logout_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFECENTERFRAGMENT: {
          if ("layout/safe_center_fragment_0".equals(tag)) {
            return new SafeCenterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_center_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERINFOFRAGMENT: {
          if ("layout/user_info_fragment_0".equals(tag)) {
            return new UserInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFYORIPHONEFRAGMENT: {
          if ("layout/verify_ori_phone_fragment_0".equals(tag)) {
            return new VerifyOriPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for verify_ori_phone_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP; every known id either returns
    // a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value used for unknown tags.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check above: "layout/user_info_fragment_0" gives
    // R.layout.user_info_fragment, and a tag not in the map gives 0 through the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For multi-root inflation the first view's tag decides; a null or empty array returns null at
    // once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, a known layout whose first view has no tag throws before any
      // match is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a case, so after the tag check this method returns null for every input
      // that does not throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids other than 0 to 3, since SparseArray.get yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keyed by binding variable id; the four entries from 0 to 3 are all that convertBrIdToString
     * can resolve.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keyed by the exact root tag string, with the same ten layouts as INTERNAL_LAYOUT_ID_LOOKUP,
     * so each tag accepted by getDataBinder maps back to its layout here.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/bind_phone_fragment_0", com.pridelor.libbase.login.R.layout.bind_phone_fragment);
      sKeys.put("layout/bind_phone_repeat_bind_dialog_0", com.pridelor.libbase.login.R.layout.bind_phone_repeat_bind_dialog);
      sKeys.put("layout/fragment_crop_head_0", com.pridelor.libbase.login.R.layout.fragment_crop_head);
      sKeys.put("layout/fragment_preview_head_0", com.pridelor.libbase.login.R.layout.fragment_preview_head);
      sKeys.put("layout/fragment_update_name_0", com.pridelor.libbase.login.R.layout.fragment_update_name);
      sKeys.put("layout/login_my_fragment_top_container_0", com.pridelor.libbase.login.R.layout.login_my_fragment_top_container);
      sKeys.put("layout/logout_account_fragment_0", com.pridelor.libbase.login.R.layout.logout_account_fragment);
      sKeys.put("layout/safe_center_fragment_0", com.pridelor.libbase.login.R.layout.safe_center_fragment);
      sKeys.put("layout/user_info_fragment_0", com.pridelor.libbase.login.R.layout.user_info_fragment);
      sKeys.put("layout/verify_ori_phone_fragment_0", com.pridelor.libbase.login.R.layout.verify_ori_phone_fragment);
    }
  }
}
