/*
 * Activity entry point whose behaviour comes wholly from BaseWXEntryActivity.
 */
package notepad.beiwang.jishi.wxapi;

import com.pridelor.libbase.login.sso.view.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
