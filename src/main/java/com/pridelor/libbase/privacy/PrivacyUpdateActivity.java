/*
 * Screen showing a privacy-policy update: its date, version and description, plus a link that
 * opens the policy page. It gets a PrivacyUpdateEntity through its intent. On opening, it records
 * that version as the local one, so the controller does not prompt again for it, whichever button
 * closes the screen.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.browser.BrowserActivity;

public class PrivacyUpdateActivity extends BaseActivity {

    public PrivacyUpdateEntity privacyUpdateEntity;
    public TextView dateText, versionText, contentText, privacyText, sureText;

    /**
     * The entity travels as a Serializable extra under the key that onCreate reads back.
     */
    public static void start(Context context, PrivacyUpdateEntity entity) {
        Intent intent = new Intent(context, PrivacyUpdateActivity.class);
        intent.putExtra("privacyUpdateEntity", entity);
        context.startActivity(intent);
    }

    /**
     * Must run only after privacyUpdateEntity is set, since it reads that field directly.
     */
    public final void initView() {
        dateText = findViewById(R.id.tv_date);
        versionText = findViewById(R.id.tv_version);
        contentText = findViewById(R.id.tv_content);
        privacyText = findViewById(R.id.tv_privacy);
        sureText = findViewById(R.id.tv_sure);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        dateText.setText(getResources().getString(R.string.privacy_update_date, privacyUpdateEntity.getUpdatedTime()));
        versionText.setText(getResources().getString(R.string.privacy_update_version, String.valueOf(privacyUpdateEntity.getPrivacyVersion())));
        contentText.setText(privacyUpdateEntity.getUpdateDesc());
        // Lets a long description scroll inside its TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        privacyText.setOnClickListener(this::onPrivacyClick);
        sureText.setOnClickListener(this::onSureClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_update);
        Intent intent = getIntent();
        if (null != intent) {
            privacyUpdateEntity = (PrivacyUpdateEntity) intent.getSerializableExtra("privacyUpdateEntity");
        }
        // If the screen opens without an entity, it closes before initView, which would otherwise
        // dereference null.
        if (null == privacyUpdateEntity) {
            finish();
            return;
        }
        // Only raises the stored version: e.g. with local 3, an entity of 2 leaves 3, while an
        // entity of 4 stores 4. This happens on opening, not on confirmation.
        if (privacyUpdateEntity.getPrivacyVersion() > PrivacyUpdateController.getInstance().getLocalVersion()) {
            PrivacyUpdateController.getInstance().setLocalVersion(privacyUpdateEntity.getPrivacyVersion());
        }
        initView();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onPrivacyClick(View view) {
        BrowserActivity.launch(this, BrowserActivity.PRIVACY_URL);
    }

    /**
     * Confirming and closing both just finish, since the version was already stored in onCreate.
     */
    private void onSureClick(View view) {
        finish();
    }
}
