/*
 * Shows the introduction text for the app package that the hosting OtherAdPrivacyActivity was
 * started with, as the third page of its tab pager. The layout is inflated, then the host's target
 * package picks one of three string resources for its text view.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridelor.libbase.adlibrary.R;

public class FeatureIntroFragment extends Fragment {

  public static FeatureIntroFragment newInstance() {
    return new FeatureIntroFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.qad_fragment_feature_intro_details,container,false);
    TextView tvInfo = view.findViewById(R.id.tv_introduction_text);
    // The host must be OtherAdPrivacyActivity, or this cast throws. The package is read when the
    // view is created, after the host's onCreate has set it.
    String target = ((OtherAdPrivacyActivity)getActivity()).getTargetPackage();

    // A package that matches none of the three constants leaves the text view showing whatever the
    // layout gives it.
    if (OtherAdPrivacyActivity.PDD_PACKAGE.equals(target)) {
      tvInfo.setText(getString(R.string.qad_pdd_introduction));
    } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE.equals(target)) {
      tvInfo.setText(getString(R.string.qad_tencent_yuanbao_introduction));
    }else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE.equals(target)) {
      tvInfo.setText(getString(R.string.qad_kuaishou_introduction));
    }

    return view;
  }
}
