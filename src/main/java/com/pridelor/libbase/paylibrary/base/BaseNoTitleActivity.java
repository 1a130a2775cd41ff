/*
 * Full-screen base for the pay screens. onCreate draws under a transparent status bar and checks
 * the cached pay config to decide whether a banner is shown. It then loads the layout named by
 * getLayoutName, passes view_top to ImmersionBar as the title bar when a banner is shown, and
 * calls initViews. A banner counts as shown for PayExecuteActivity with a non-empty buy-info
 * banner list, or for PaySuccessActivity with a non-empty success-info banner list. The extra
 * getters, start helpers and name-based resource lookups behave as in BaseActivity.
 */
package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseNoTitleActivity extends AppCompatActivity {

    /**
     * Only checkBanner sets this, and nothing resets it to false. It is read through
     * isBannerShown.
     */
    public boolean bannerShown  = false;

    public final boolean getBooleanExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent != null && intent.getBooleanExtra(key, false);
    }

    public final boolean getBooleanExtraOrDefault(@NonNull String key, boolean defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    public final double getDoubleExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0.0D : intent.getDoubleExtra(key, 0.0D);
    }

    public final double getDoubleExtraOrDefault(@NonNull String key, double defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getDoubleExtra(key, defaultValue);
    }

    public final float getFloatExtra(@NonNull String key) {
        // Either a missing intent or a missing key yields 0.0F.
        return this.getIntent() == null ? 0.0F : this.getFloatExtraOrDefault(key, 0.0F);
    }

    public final float getFloatExtraOrDefault(@NonNull String key, float defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getFloatExtra(key, defaultValue);
    }

    public final int getIntExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }

    public final int getIntExtraOrDefault(@NonNull String key, int defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    public final long getLongExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0L : intent.getLongExtra(key, 0L);
    }

    public final long getLongExtraOrDefault(@NonNull String key, long defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getLongExtra(key, defaultValue);
    }

    public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableArrayExtra(key);
    }

    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableArrayListExtra(key);
    }

    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        // Unchecked cast. A value of the wrong Serializable type only fails where the caller
        // assigns it.
        return intent == null ? null : (T) intent.getSerializableExtra(key);
    }

    public final short getShortExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
    }

    /**
     * Reads a short and returns it widened to int.
     */
    public final int getShortExtraOrDefault(@NonNull String key, short defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getShortExtra(key, defaultValue);
    }

    public final String getStringExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    public final String getStringExtraOrDefault(@NonNull String key, String defaultValue) {
        // Falls back to defaultValue both when there is no intent and when the key is missing or
        // null.
        String result = this.getStringExtra(key);
        return result == null ? defaultValue : result;
    }

    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }

    public void startActivityTo(@NonNull Class<?> toActivity) {
        this.startActivity(new Intent(this, toActivity));
    }

    public void startActivityWithBundle(@NonNull Class<?> toActivity, Bundle bundle) {
        Intent intent = new Intent(this, toActivity);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void startActivityWithParcelable(@NonNull Class<?> toActivity, @NonNull String key, Parcelable parcelable) {
        Intent intent = new Intent(this, toActivity);
        intent.putExtra(key, parcelable);
        this.startActivity(intent);
    }

    public void startActivityWithSerializable(@NonNull Class<?> toActivity, @NonNull String key, Serializable serializable) {
        Intent intent = new Intent(this, toActivity);
        intent.putExtra(key, serializable);
        this.startActivity(intent);
    }

    public void startActivityByAction(@NonNull String action, @NonNull Uri data) {
        Intent intent = new Intent(action, data);
        this.startActivity(intent);
    }

    public void startActivityForResultTo(@NonNull Class<?> toActivity, int requestCode) {
        // The result arrives in onActivityResult with this requestCode.
        startActivityForResult(new Intent(this,
                toActivity), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and the layout, so the content is laid out behind the status
        // bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Makes the status bar transparent, so the content drawn under it shows through.
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);
        // Must run before isBannerShown is read below, since that flag is only set here.
        checkBanner();
        int layoutId = getLayoutId();
        // A layout name with no matching resource resolves to 0.
        setContentView(layoutId);
        if (isBannerShown()){
            // view_top is optional. Layouts without it skip the ImmersionBar setup even when a
            // banner is shown.
            if (findViewById(R.id.view_top)!=null)
                ImmersionBar.with(this).titleBar(findViewById(R.id.view_top)).init();
        }
        // Called after the layout and status bar setup, so subclasses see their final views.
        initViews();
    }

    public final void checkBanner() {
        PayConfigData config = PayCache.getInstance().getPayConfig();
        // With no cached config the screen calls onBackPressed, but the rest of onCreate still
        // runs afterwards with bannerShown left false.
        if (config == null){
            onBackPressed();
        }
        else if ((this instanceof PayExecuteActivity
                && config.getBuyInfo() != null
                && config.getBuyInfo().getBannerList() != null
                && config.getBuyInfo().getBannerList().size() > 0)
                || (this instanceof PaySuccessActivity
                && config.getSuccessInfo() != null
                && config.getSuccessInfo().getBannerList() != null
                && config.getSuccessInfo().getBannerList().size() > 0)) {
            // Example: PaySuccessActivity with two success-info banners sets this to true. The
            // same screen with banners only in buy-info keeps it false.
            bannerShown = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button acts as back, and the event is still passed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {

    }

    public final int getLayoutId() {
        // Resolves the subclass's layout name through getLayoutIdByName.
        return getLayoutIdByName(getLayoutName());
    }

    public abstract String getLayoutName();

    public int getViewId(String viewName) {
        // Returns 0 when no id of that name exists in getPackageName(). The layout, drawable and
        // string lookups follow the same rule.
        return getResources().getIdentifier(viewName, "id", getPackageName());
    }

    public int getLayoutIdByName(String layoutName) {
        return getResources().getIdentifier(layoutName, "layout", getPackageName());
    }

    public void showToast(String msg) {
        // Shows a short-duration toast tied to this activity.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public int getDrawableId(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    public int getStringId(String strName) {
        return getResources().getIdentifier(strName, "string", getPackageName());
    }

    public boolean isBannerShown() {
        // Only true after checkBanner has found a non-empty banner list for this screen type.
        return bannerShown;
    }
}
