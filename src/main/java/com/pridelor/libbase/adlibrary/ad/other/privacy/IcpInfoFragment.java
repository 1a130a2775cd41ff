/*
 * Fills the fourth pager page, record information, with text chosen by the host activity's target
 * package. The layout is inflated, the package is read from OtherAdPrivacyActivity, and one of
 * three string resources is set on the text view.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridelor.libbase.adlibrary.R;

public class IcpInfoFragment extends Fragment {

  public static IcpInfoFragment newInstance() {
    return new IcpInfoFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.qad_fragment_icp_info_details,container,false);
    TextView tvInfo = view.findViewById(R.id.tv_icp_info_text);
    // This relies on OtherAdPrivacyActivity being the host; any other activity makes the cast
    // throw.
    String target = ((OtherAdPrivacyActivity)getActivity()).getTargetPackage();

    // If the package matches none of the constants, the layout's own text stays in place.
    if (OtherAdPrivacyActivity.PDD_PACKAGE.equals(target)) {
      tvInfo.setText(getString(R.string.qad_pdd_icp));
    } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE.equals(target)) {
      tvInfo.setText(getString(R.string.qad_tencent_yuanbao_icp));
    }else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE.equals(target)) {
      tvInfo.setText(getString(R.string.qad_pdd_kuaishou));
    }


    return view;
  }
}
