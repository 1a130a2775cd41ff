/*
 * Hosts BindPhoneFragment for binding a phone number, handing it the "type" extra from start(), or
 * "bind" when that extra is missing or empty. Activity results are passed on to LoginManager after
 * the base class handles them.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.LoginManager;

public class BindPhoneActivity extends BaseActivity  {

    public static void start(Context context,String fromType) {
        Intent intent = new Intent(context , BindPhoneActivity.class);
        intent.putExtra("type", fromType);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that third-party login flows started from this screen reach
        // LoginManager.
        LoginManager.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public String getPageCategory() {
        return "验证码登录页面";
    }

    @Override
    public String getPageSuffix() {
        return "BindPhoneActivity";
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        ImmersionBar.with(this);

        String fromType = "";
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("type");
        }
        // Null and empty both fall back to "bind", the same value BindInfoActivity passes.
        String fromTypeFinal = TextUtils.isEmpty(fromType) ? "bind" : fromType;

        BindPhoneFragment fragment = BindPhoneFragment.newInstance(fromTypeFinal);
        FragmentManager fm = getSupportFragmentManager();
        // Only the first creation adds the fragment; after recreation the FragmentManager restores
        // the existing one, so adding again would stack a duplicate, and the newly built instance
        // goes unused. commitAllowingStateLoss lets the commit proceed even if state was already
        // saved.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }
}
