/*
 * Ends the hosting activity whenever the inherited user-info page navigates back.
 */
package com.galtetix.notelist.ui.page;

import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;

public class ScaffUserInfoFragment extends UserInfoFragment {
    @Override
    public void navigateBack() {
        activity.finish();
    }
}
