package com.galtetix.notelist.ui.page.activity.about;

import com.pridelor.libbase.appbase.ui.about.AboutFragment;

public class ScaffAboutFragment extends AboutFragment {

    /**
     * The about page is the only page of AboutActivity, so back closes the activity (the base
     * class would navigate up a navigation graph this screen does not have).
     */
    @Override
    public void navigateBack() {
        activity.finish();
    }
}
