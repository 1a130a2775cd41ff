/*
 * Runs the welcome screen: it records the launch time, fills a banner from icon and title resource
 * arrays, and swaps in the alternate pair when the app reports sync as invalid. The continue
 * button goes to the main screen, but first shows a version-update dialog if the app is not up to
 * date. Each resume asks for storage permissions again.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.helper.PremiumHelper;
import notes.pro.android.notepad.ui.dialog.VersionUpdateDialog;

import qnet.note.app.R;

public class RuofengWelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruofeng_welcom);

        // 设置启动时间
        App.launchTracker.recordLaunchTime(System.currentTimeMillis());
        int  qnet_welcome_banner_icons  = R.array.qnet_welcome_banner_icons;
        int qnet_welcome_banner_title =  R.array.qnet_welcome_banner_title;
        // 同步不可用时切换欢迎页内容
        if(((App)App.getAppContext()).isSyncInvalid()){
            qnet_welcome_banner_icons = R.array.qnet_invalid_sync_welcome_banner_icons;
            qnet_welcome_banner_title=  R.array.qnet_invalid_sync_welcome_banner_title;
        }

        TypedArray ta = getApplication().getResources().obtainTypedArray(qnet_welcome_banner_icons);
        // This array is used only for its length, while the drawable IDs come from the typed
        // array.
        int[] local_res = getResources().getIntArray(qnet_welcome_banner_icons);
        String[] local_title = getResources().getStringArray(qnet_welcome_banner_title);
        // An empty icon array leaves the banner without an adapter.
        if(local_res.length>0){
            List<VipFeature> vipFeatures = new ArrayList<>();
            for(int i=0;i<local_res.length;i++){
                // Entries that are not resources fall back to the default header image.
                int val = ta.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                // The title array needs at least as many entries as the icon array; a shorter one
                // throws an index exception here.
                String vipFeature = local_title[i];
                vipFeatures.add(new VipFeature(val, vipFeature));
            }
            Banner mywelcome_banner = findViewById(R.id.banner);
            mywelcome_banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(vipFeatures)).setIndicator(new CircleIndicator(this));
        }

        // Recycled only after the loop, because the loop still reads resource IDs from it.
        ta.recycle();

        findViewById(R.id.tv_jump_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!PremiumHelper.getInstance().isUpToDate()) {
                    VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.newInstance();
                    // Navigation waits for the dialog's success callback, so the welcome screen
                    // stays open until the update flow reports success.
                    versionUpdateDialog.setSuccessCallback(() -> {
                        navigateToMain();
                    });
                    versionUpdateDialog.show(getSupportFragmentManager(), "VersionUpdateDialog");
                }else {
                    startActivity(new Intent(RuofengWelcomeActivity.this, MainActivity.class));
                    finish();
                }
            }
            private void navigateToMain() {
                // Skips starting the main screen if this activity is already finishing, so the
                // callback cannot open it twice.
                if (!isFinishing()) {
                    startActivity(new Intent(RuofengWelcomeActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
        // 问题反馈
        findViewById(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(BrowserActivity.FEEDBACK_PAGE , RuofengWelcomeActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume rather than once in onCreate, so the request repeats after the
        // user comes back to this screen.
        requestStoragePermissions();
    }
    /**
     * 点击后退键逻辑
     */
    @Override
    public void onBackPressed() {
        // Only an up-to-date app opens the main screen on back. Otherwise the super call just
        // finishes the welcome screen.
        if (PremiumHelper.getInstance().isUpToDate()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

}
