/*
 * Lists the target app's permissions as pairs of text views built at run time. loadPermissions
 * maps the host's package to a JSON asset and parses it with Gson into PrivacyEntry title and
 * description pairs. onViewCreated then appends a bulleted title and an indented description for
 * each pair to a LinearLayout in the inflated layout. A read or parse failure is logged, and the
 * page then shows fewer rows or none.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.other.privacy.entity.PrivacyEntry;
import com.blankj.utilcode.util.SizeUtils;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

  public static PermissionFragment newInstance() {
    return new PermissionFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.qad_fragment_permission_details,container,false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LinearLayout linearLayout = view.findViewById(R.id.ll_permissions_layout);

    // load json by package
    List<PrivacyEntry> permissions = loadPermissions(getActivity());

    // Each entry adds two views in order, title then description, so the layout alternates title
    // rows and body rows.
    for (PrivacyEntry entry : permissions) {
      String title = entry.getKey();
      String content = entry.getValue();

      TextView tvTitle = new TextView(getActivity());
      tvTitle.setText("·" + title);
      tvTitle.setTextSize(13f);
      tvTitle.setTextColor(Color.parseColor("#333333"));
      // The title is indented 5dp and the description 24dp, so each description sits inset under
      // its title. dp2px converts these values to pixels at the device density.
      tvTitle.setPadding(SizeUtils.dp2px(5f), SizeUtils.dp2px(7f), SizeUtils.dp2px(5f), 0);


      TextView newTextView = new TextView(getActivity());
      newTextView.setText(content);
      newTextView.setTextSize(13f);
      newTextView.setPadding(SizeUtils.dp2px(24f), SizeUtils.dp2px(4f), SizeUtils.dp2px(10f), 0);
      newTextView.setTextColor(Color.parseColor("#333333"));
      linearLayout.addView(tvTitle);

      linearLayout.addView(newTextView);
    }
  }

  /**
   * The asset must be a JSON object whose values are objects with string "title" and "desc"
   * members. The outer keys serve only to reach them. For example,
   * {"cam":{"title":"Camera","desc":"Scan codes"}} yields one entry with key "Camera" and value
   * "Scan codes".
   */
  public List<PrivacyEntry> loadPermissions(Context context) {
    // The package comes from the host activity, not from the context argument, so the host must be
    // OtherAdPrivacyActivity.
    String target = ((OtherAdPrivacyActivity)getActivity()).getTargetPackage();
    String fileName = null;
    if (OtherAdPrivacyActivity.PDD_PACKAGE.equals(target)) {
      fileName = "qad_pdd_permissions.json";
    } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE.equals(target)) {
      fileName = "qad_tencent_yuanbao_permissions.json";
    }else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE.equals(target)) {
      fileName = "qad_kuaishou_permissions.json";
    }

    List<PrivacyEntry> entries = new ArrayList<>();

    // If no package matched, fileName is still null here. That case, a missing asset, malformed
    // JSON, or a value that is not an object all throw into the catch below. The method then
    // returns only the entries added before the failure.
    try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(fileName))) {
      JsonObject jsonObject = new Gson().fromJson(reader, JsonObject.class);

      for (String key : jsonObject.keySet()) {
        JsonObject permissionObject = jsonObject.getAsJsonObject(key);
        String title = permissionObject.has("title") ? permissionObject.get("title").getAsString() : null;
        String desc = permissionObject.has("desc") ? permissionObject.get("desc").getAsString() : null;

        // Objects that lack either member are skipped instead of being shown half filled.
        if (title != null && desc != null) {
          PrivacyEntry entry = new PrivacyEntry();
          entry.setKey(title);
          entry.setValue(desc);
          entries.add(entry);
        }
      }
    } catch (Exception e) {
      Log.e("JsonReader", "Error reading or parsing JSON", e);
    }
    return entries;
  }


}
