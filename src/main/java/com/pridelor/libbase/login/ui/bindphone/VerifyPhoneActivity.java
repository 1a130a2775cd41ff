/*
 * Hosts VerifyOriPhoneFragment for the phone rebind flow inside the activity_bind_phone layout,
 * with ImmersionBar applied. The fragment, created through newInstance, finishes this activity
 * when the user navigates back or when verification succeeds.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.R;

/**
 * 这个 Activity 为换绑手机号场景使用，需要输入手机号和验证码
 */
public class VerifyPhoneActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ImmersionBar.with(this).init();

        VerifyOriPhoneFragment fragment = VerifyOriPhoneFragment.newInstance();

        // On recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids stacking a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageCategory() {
        return "换绑页面";
    }
    @Override
    public String getPageSuffix() {
        return "VerifyPhoneActivity";
    }
}
