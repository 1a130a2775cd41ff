/*
 * Base screen that subclasses configure by naming their layout as a string. onCreate resolves that
 * name to a resource id and sets it as the content. It then shows an up arrow and the getTitleText
 * title on the action bar, and calls initViews. The intent extra getters return a fallback (zero,
 * false, null or the given default) when the activity has no intent, and the start helpers build
 * the Intent for common cases. Resource lookups resolve names against getPackageName() at run
 * time.
 */
package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Subclasses must implement getLayoutName. getTitleText and initViews are optional hooks with
 * empty defaults.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final boolean getBooleanExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        // Without an intent this returns false. With one, it returns the key's boolean, or false
        // if the key is absent.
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
        // Checks for a missing intent here and again in getFloatExtraOrDefault. Either a missing
        // intent or a missing key gives 0.0F.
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
        // The result is inferred as T without any type check here.
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        // Unchecked cast. A stored value of another Serializable type fails with
        // ClassCastException where the caller assigns the result, not inside this method.
        return intent == null ? null : (T) intent.getSerializableExtra(key);
    }

    public final short getShortExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
    }

    /**
     * Reads a short but returns an int, widened. For example, a default of (short) 5 comes back as
     * 5.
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
        // holds null.
        String result = this.getStringExtra(key);
        return result == null ? defaultValue : result;
    }

    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }

    public void setActionBarTitle(String title) {
        if (this.getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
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
        // The result comes back through onActivityResult tagged with this requestCode.
        startActivityForResult(new Intent(this,
                toActivity), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // The id comes from the name returned by getLayoutName. getIdentifier gives 0 when no
        // layout has that name.
        setContentView(layoutId);
        // Applies only when the theme supplies an action bar; otherwise the getTitleText title is
        // not shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getTitleText());
        }
        // Called after setContentView, so subclasses can already find their views.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate acts as back. The event is still passed to super,
            // and super's return value is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public String getTitleText() {
        // Empty by default. Override it to give the action bar a title.
        return "";
    }

    public void initViews() {

    }

    public final int getLayoutId() {
        // Example: a getLayoutName of "activity_pay" resolves to the id of the layout resource
        // with that name, or 0 if there is none.
        return getLayoutIdByName(getLayoutName());
    }

    public abstract String getLayoutName();

    public int getViewId(String viewName) {
        // Looks up an id by name at run time in getPackageName(), returning 0 if it is missing.
        // The drawable and string lookups below work the same way.
        return getResources().getIdentifier(viewName, "id", getPackageName());
    }

    public int getLayoutIdByName(String layoutName) {
        return getResources().getIdentifier(layoutName, "layout", getPackageName());
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public int getDrawableId(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    public int getStringId(String strName) {
        return getResources().getIdentifier(strName, "string", getPackageName());
    }
}
