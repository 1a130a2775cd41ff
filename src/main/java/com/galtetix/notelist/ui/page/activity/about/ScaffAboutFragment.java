package com.galtetix.notelist.ui.page.activity.about;

import com.pridelor.libbase.appbase.ui.about.AboutFragment;

public class ScaffAboutFragment extends AboutFragment {

    @Override
    public void onBackClick() {
        super.onBackClick();
        mActivity.finish();
    }
}
