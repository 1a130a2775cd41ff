package com.pridelor.libbase.login.ui.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentManager;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job "change the avatar" from the account screen program A's Me tab opens: the avatar row opens its preview, where a
 * new picture is uploaded (as base64, with the nickname left empty: unchanged). The server keeps the picture and answers
 * with its address, so after signing in again the name is the same and the avatar is the picture. The picker and crop
 * screens before the upload are ImageSelectFragmentTest's; here the preview gets their result as they hand it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AvatarUploadTest {

    private static final String PHONE = "13400134000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void uploadedAvatarKeepsTheNameAndIsServedBack() throws Exception {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, PHONE);
        String name = UserInfoManager.getInstance().getUserName();
        UserInfoActivity account = SmsSignIn.openAccount(home);
        FragmentManager pages = SmsSignIn.accountPages(account);
        Tap.on(pages.findFragmentById(R.id.container).requireView().findViewById(R.id.layout_head));
        assertTrue(Idle.until(() -> pages.findFragmentById(R.id.container) instanceof PreviewHeadFragment));
        PreviewHeadFragment preview = (PreviewHeadFragment) pages.findFragmentById(R.id.container);

        Bitmap picture = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle cropped = new Bundle();
        cropped.putString("base64Url", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        cropped.putString("cropHeadPath", "");
        pages.setFragmentResult("select_head", cropped);
        Idle.settle();
        Tap.on(preview.requireView().findViewById(R.id.iv_preview_close));
        assertTrue(Idle.until(() -> String.valueOf(UserInfoManager.getInstance().getIconUrl()).startsWith("http")));

        // Signed in again: the name is unchanged and the avatar address serves the picture.
        LogoutManager.getInstance().logout(() -> { });
        server.signInFromMeTab(home, PHONE);
        assertEquals(name, UserInfoManager.getInstance().getUserName());
        String avatar = UserInfoManager.getInstance().getIconUrl();
        assertTrue(avatar, avatar.startsWith(server.server().getUrl()));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(png.toByteArray(), in.readAllBytes());
        }
    }
}
