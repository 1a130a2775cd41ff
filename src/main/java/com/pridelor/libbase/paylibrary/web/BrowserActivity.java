/*
 * Browser screen that, after the base VIP page shows, also starts the pay entry flow for this
 * activity.
 */
package com.pridelor.libbase.paylibrary.web;

import com.pridelor.libbase.paylibrary.PayEntryManager;

public class BrowserActivity extends qcom.common.web.BrowserActivity {
    @Override
    public void showVipPage() {
        super.showVipPage();
        new PayEntryManager().onEntryClick(this);
    }
}
