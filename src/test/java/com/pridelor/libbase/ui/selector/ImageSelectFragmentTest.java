/*
 * Walks program A's avatar picker from sign-in to crop. openPicker signs in, writes a 64 by 64 PNG
 * to the app's external files directory, registers MediaStoreProvider under the media store's
 * authority so the picker's query finds that one image, and moves from the account screen through
 * the preview to the picker. The first test refuses the media permissions, checks the permission
 * page, grants them by way of the settings screen and expects the image and the camera tile; the
 * second grants them up front and follows a tap on the picture to the crop screen and back to the
 * preview. The account field is set by openPicker and read by both tests afterwards.
 */
package com.pridelor.libbase.ui.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.userinfo.CropHeadFragment;
import com.pridelor.libbase.login.ui.userinfo.PreviewHeadFragment;
import com.pridelor.libbase.login.ui.userinfo.SelectHeadFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Jobs "permission request" and "pick an image", through the avatar picker program A's
 * account screen opens (account, avatar preview, "change avatar"): the picker asks Android for the media permissions
 * (through XXPermissions), a refusal shows its permission page, and the images of the device's media store are
 * listed once granted, after the camera tile, which asks for the camera; choosing one opens the crop screen on it,
 * whose confirm button hands the cropped picture to the avatar preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectFragmentTest {

    private static final String PHONE = "13500135000";
    /**
     * The two permissions the picker requests together; they are compared as sets, so the order in
     * which they are asked does not matter.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    /** The device's media store: one image in the camera folder (the picker asks for images only). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; openPicker must set it
         * before registering the provider.
         */
        static String imagePath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and MatrixCursor's RowBuilder.add(column,
            // value) skips columns not in it, so any projection works; a URI other than the
            // external images one, such as a video query, gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // The size is read from the file itself so it always matches the PNG openPicker
                // writes.
                cursor.newRow().add(MediaStore.MediaColumns._ID, 7L).add(MediaStore.MediaColumns.DATA, imagePath)
                        .add(MediaStore.MediaColumns.MIME_TYPE, "image/png").add(MediaStore.MediaColumns.DATE_ADDED, 1_700_000_000L)
                        .add(MediaStore.MediaColumns.BUCKET_ID, 11L).add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
                        .add(MediaStore.MediaColumns.SIZE, new File(imagePath).length());
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The picker only reads from the store, so the remaining operations return empty
            // results.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private UserInfoActivity account;

    /**
     * From program A's start: signs in by phone from the Me tab, saves one image to the media store, opens the account
     * screen by the Me tab's avatar and the avatar picker from there.
     */
    private SelectHeadFragment openPicker() throws Exception {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, PHONE);
        File image = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0001.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", image);
        MediaStoreProvider.imagePath = image.getAbsolutePath();
        // Registered after sign-in and before the picker opens, so the picker's first query
        // already sees the image.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        account = SmsSignIn.openAccount(home);
        Fragment info = SmsSignIn.accountPages(account).findFragmentById(R.id.container);
        Tap.on(info.requireView().findViewById(R.id.layout_head));
        // The Boolean from Idle.until is ignored here; if the screen never changes, the assertion
        // at the end of openPicker reports what is shown instead.
        Idle.until(() -> SmsSignIn.accountPages(account).findFragmentById(R.id.container) instanceof PreviewHeadFragment);
        Fragment preview = SmsSignIn.accountPages(account).findFragmentById(R.id.container);
        Tap.on(preview.requireView().findViewById(R.id.tv_update_head));
        Idle.until(() -> SmsSignIn.accountPages(account).findFragmentById(R.id.container) instanceof SelectHeadFragment);
        Fragment shown = SmsSignIn.accountPages(account).findFragmentById(R.id.container);
        assertTrue("the picker opens: " + shown, shown instanceof SelectHeadFragment);
        return (SelectHeadFragment) shown;
    }

    @Test
    public void refusedMediaPermissionShowsThePermissionPageAndGrantingInSettingsLoadsTheImages() throws Exception {
        SelectHeadFragment picker = openPicker();
        // The shadow keeps the request the picker made when it opened, along with its request
        // code, which the refusal below must send back.
        ShadowActivity.PermissionsRequest asked = shadowOf((Activity) account).getLastRequestedPermission();
        assertNotNull("Android was not asked", asked);
        assertEquals(java.util.Set.of(MEDIA), java.util.Set.of(asked.requestedPermissions));

        // -1 is PackageManager.PERMISSION_DENIED, once for each of the two permissions in the
        // request.
        account.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        Idle.settle();
        View permissionPage = picker.binding.rejectLayout.getRoot();
        assertEquals(View.VISIBLE, permissionPage.getVisibility());
        assertEquals(account.getString(com.pridelor.libbase.R.string.lib_core_permission_refused),
                picker.binding.rejectLayout.permissionSettingText.getText().toString());
        // While refused, the picker lists nothing, not even the camera tile's data.
        assertEquals(0, picker.mediaAdapter.getItemCount());

        // The page's link opens the app's settings, where the user grants them, then comes back.
        Tap.on(picker.binding.rejectLayout.permissionSettingText);
        Intent settings = shadowOf((Activity) account).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // RESULT_CANCELED is what returning from the settings screen gives, so the picker has to
        // check the granted permissions again rather than read the result code.
        shadowOf((Activity) account).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Idle.until(() -> picker.mediaAdapter.getItemCount() > 0);
        assertEquals(View.GONE, permissionPage.getVisibility());
        assertEquals(1, picker.mediaAdapter.getItemCount());

        // The grid's first tile is the camera: it shows, and a tap asks Android for the camera.
        Idle.settle();
        // Settle first: a view holder exists only after layout, and position 0 is the camera tile.
        View camera = picker.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        View cameraIcon = camera.findViewById(com.pridelor.libbase.R.id.iv_camera);
        assertTrue("the camera tile shows", cameraIcon.isShown() && cameraIcon.getHeight() > 0);
        Tap.on(camera);
        Idle.settle();
        // Compared as lists, so the camera request must hold exactly that one permission.
        assertEquals(java.util.List.of(Manifest.permission.CAMERA),
                java.util.List.of(shadowOf((Activity) account).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void theChosenImageOpensTheCropScreenOnIt() throws Exception {
        // Granted before the picker opens, so no refusal page is shown and the images load
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        SelectHeadFragment picker = openPicker();
        Idle.until(() -> picker.mediaAdapter.getItemCount() > 0);
        assertEquals(1, picker.mediaAdapter.getItemCount());

        // the picture's tile, the last of the grid (after the camera tile where there is one)
        androidx.recyclerview.widget.RecyclerView tiles = picker.binding.recyclerView;
        // Runs pending work so the grid has laid out its tiles before a view holder is looked up.
        Idle.now();
        // The last position is the grid adapter's count minus one; with one picture this is the
        // picture whether or not a camera tile comes first.
        Tap.on(tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView);
        Idle.until(() -> picker.getParentFragmentManager().findFragmentById(R.id.crop_container) instanceof CropHeadFragment);

        Fragment crop = picker.getParentFragmentManager().findFragmentById(R.id.crop_container);
        assertTrue("the crop screen opens: " + crop, crop instanceof CropHeadFragment);
        // The crop screen gets the file path under "url", the same path the provider returned in
        // its DATA column.
        assertEquals(MediaStoreProvider.imagePath, crop.requireArguments().getString("url"));

        Idle.settle();
        View page = crop.requireView();
        TextView confirm = page.findViewById(R.id.tv_crop);
        // An opaque background means the picker beneath is hidden while cropping.
        assertTrue("the crop screen covers the picker",
                page.getBackground() != null && page.getBackground().getOpacity() == PixelFormat.OPAQUE);
        assertTrue("the confirm button has a word", confirm.getText().length() > 0);
        Tap.on(confirm);
        // Idle.until returns false on timeout, so the assertion fails with its message when the
        // preview never gets a bitmap 360 pixels wide.
        assertTrue("the preview shows the cropped avatar", Idle.until(() -> {
            Fragment shown = SmsSignIn.accountPages(account).findFragmentById(R.id.container);
            Drawable head = shown instanceof PreviewHeadFragment && shown.getView() != null
                    ? ((ImageView) shown.requireView().findViewById(R.id.iv_preview_head)).getDrawable() : null;
            return head instanceof BitmapDrawable && ((BitmapDrawable) head).getBitmap().getWidth() == 360;
        }));
    }
}
