/*
 * Shows a static about screen: start() opens this activity from any Context, and onCreate only
 * sets the about layout, while ShowAdTagInterface is implemented without overriding anything.
 */
package com.galtetix.notelist.ui.page.activity.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;

public class AboutActivity extends BaseActivity implements ShowAdTagInterface {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_about_activity);
    }

}
