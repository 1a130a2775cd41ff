/*
 * Picks and starts the screen that follows the start screen. It first stores a region code based
 * on the device country. For non-VIP users on their first launch it logs a first-splash event. It
 * then chooses MainActivity or a welcome activity, records in the user config when the welcome
 * path was taken, and copies up to three launch extras onto the outgoing intent.
 */
package qnet.note.app;

import android.content.Intent;
import android.text.TextUtils;

import com.pridelor.libbase.ChannelChecker;
import com.pridelor.libbase.scafflibbase.ui.start.BaseScaffStartActivity;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.helper.PremiumHelper;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.RuofengWelcomeActivity;
import notes.pro.android.notepad.ui.activities.WelcomActivity;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

public class QnetStartActivity extends BaseScaffStartActivity {

    @Override
    public void openNextScreen() {

        String countryCode = ThemeUtils.getCountryCode(App.getAppContext());

        // Only "IN" and "PH", ignoring case, set a region code (1 and 2). A null or any other code
        // leaves the stored value as it was, and calling equalsIgnoreCase on the literal keeps a
        // null code from throwing.
        if (App.userConfig != null) {
            if ("IN".equalsIgnoreCase(countryCode)) {
                App.userConfig.setRegionCode(1);
            } else if ("PH".equalsIgnoreCase(countryCode)) {
                App.userConfig.setRegionCode(2);
            }
        }

        if(App.userConfig != null
                && !App.isVip()
                && App.userConfig.isFirstLaunch()) {

            EventTracker.getInstance().logEvent("M_first_splash_show");
            App.userConfig.setFirstSplashShown(true);
        }

        Intent intent = new Intent(this, MainActivity.class);

        // Only subscribed users go to main, and only if one of these holds: there is no user
        // config, consent is still needed, it is not the first launch, or the bubble is not
        // dismissed and the country is known. Example: a subscribed first-launch user who needs no
        // consent and has dismissed the bubble goes to welcome.
        if (PremiumHelper.getInstance().isSubscribed()
                && (App.userConfig == null
                || App.userConfig.needsPrivacyConsent()
                || !App.userConfig.isFirstLaunch()
                || ((!BubbleHelper.isDismissed()) && !TextUtils.isEmpty(countryCode)))) {

            EventTracker.getInstance().logEvent("M_jump_to_main");

        } else {

            EventTracker.getInstance().logEvent("M_jump_to_welcom");

            // The channel check chooses between the two welcome activities.
            if (ChannelChecker.isRuofeng(this)) {
                intent = new Intent(this, RuofengWelcomeActivity.class);
            } else {
                intent = new Intent(this, WelcomActivity.class);
            }
            if (App.userConfig != null) {
                App.userConfig.setJumpedToWelcome(true);
            }
        }

        if(getIntent() != null){
            // daily_report is always copied, as 0 when absent, while url and discount are copied
            // only when present.
            intent.putExtra("daily_report", getIntent().getIntExtra("daily_report", 0));
            if(getIntent().getStringExtra("url") != null){
                intent.putExtra("url", getIntent().getStringExtra("url"));
            }

            if (getIntent().getStringExtra("discount") != null) {
                intent.putExtra("discount", getIntent().getStringExtra("discount"));
            }
        }

        startActivity(intent);
    }


}
