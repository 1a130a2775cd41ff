/*
 * Edits one image taken from the launching intent's "IMAGE_URI" extra and returns the edited copy
 * as attachments. getSourceBitmap opens the URI through a scheme-specific ImageSource, reads only
 * the bounds to pick a sample size, then decodes and rotates it. Toolbar actions such as undo,
 * redo, mode, colour, text and rotation are forwarded to the inherited photoView. saveEdit applies
 * opacity and effect amount, writes a JPEG temp file and hands it to returnResult. A dialog from
 * DialogHelper2 is created while App.isVip() is false and is dismissed in onResume once it becomes
 * true.
 */
package notes.pro.android.notepad.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.edit.photo.EditMode;
import notes.pro.android.notepad.edit.photo.PhotoTextItem;
import notes.pro.android.notepad.edit.photo.source.AssetImageSource;
import notes.pro.android.notepad.edit.photo.source.FileImageSource;
import notes.pro.android.notepad.edit.photo.source.ImageSource;
import notes.pro.android.notepad.edit.photo.source.UriImageSource;
import notes.pro.android.notepad.edit.photo.util.SampleSizeCalc;
import notes.pro.android.notepad.utils.ExifUtils;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.utils.AttachmentFileHelper;
import notes.pro.android.notepad.utils.BitmapUtils;
import notes.pro.android.notepad.utils.BitmapEffectUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

public class PhotoEditActivity extends EditBaseActivity {

    /**
     * Hides mainContainer and shows the toolbar and root layout; onEditStateChanged calls this
     * only when the intent carries "custom_bg" set to true.
     */
    private void applyTheme() {
        mainContainer.setVisibility(View.GONE);
        toolbarContainer.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the saved file as attachments under "edit_images", tags the source as this screen
     * under "edit_images_where", then returns RESULT_OK and closes.
     */
    private void returnResult(File file) {
        Intent result = new Intent();
        result.putExtra("edit_images",
                AttachmentFileHelper.toAttachments(file));
        result.putExtra("edit_images_where",
                "PhotoEditActivity");
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.isVip()) {
            // dialog is assigned only in onEditStateChanged while App.isVip() is false, so it can
            // still be null here; the empty catch absorbs that and any failure from dismiss.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void cancelEdit() {
        PhotoEditActivity photoEditActivity = this;
        // Confirming calls finish() with no result set, so the caller sees no edited image; the
        // other choice leaves the editor open.
        DialogHelper2.INSTANCE.showConfirmDialog(photoEditActivity, R.string.fz, notepad.beiwang.jishi.R.string.d0, R.string.fy,
                new ConfirmListener() {
                    @Override
                    public void doNothing() {
                    }

                    @Override
                    public void confirmDelete() {
                        photoEditActivity.finish();
                    }
                });
    }

    @Override
    public void undo() {
        EditMode currentMode = photoView.getMode();

        // DOODLE and MARKPEN both use the doodle undo, MOSAIC uses the general undo, and any other
        // mode makes undo do nothing.
        if (currentMode == EditMode.DOODLE || currentMode == EditMode.MARKPEN) {
            photoView.undoDoodle();
        } else if (currentMode == EditMode.MOSAIC) {
            photoView.undo();
        }
    }

    @Override
    public void onExitRequested() {
        if (!App.isVip()) {
            finish();
        }
    }

    @Override
    public void redo() {
        EditMode mode = photoView.getMode();

        // Only DOODLE, MARKPEN and MOSAIC reach photoView; in any other mode redo does nothing.
        if (mode == EditMode.DOODLE || mode == EditMode.MARKPEN) {
            photoView.onEditStateChanged();
        } else if (mode == EditMode.MOSAIC) {
            photoView.onEditStateChanged();
        }
    }

    @Override
    public Bitmap getSourceBitmap() {
        Uri imageUri;
        ImageSource source = null;
        Intent intent = getIntent();
        if (intent != null) {
            imageUri = intent.getParcelableExtra("IMAGE_URI");
        } else {
            imageUri = null;
        }

        // With no intent or no "IMAGE_URI" extra there is nothing to load, so null is returned.
        if (imageUri == null) {
            return null;
        }
        String path = ExifUtils.resolvePath(this, imageUri);
        // A source is built only when the URI resolves to a file path or has the content scheme;
        // otherwise source stays null and the method ends with null.
        if (!TextUtils.isEmpty(path)
                || "content".equalsIgnoreCase(imageUri.getScheme())) {
            String scheme = imageUri.getScheme();
            switch (scheme) {
                case "file":
                    source = new FileImageSource(imageUri);
                    break;
                case "asset":
                    source = new AssetImageSource(this, imageUri);
                    break;
                case "content":
                    source = new UriImageSource(imageUri);
                    break;
                // Unknown schemes fall back to the same URI reader used for content URIs.
                default:
                    source = new UriImageSource(imageUri);
                    break;
            }
        }
        int maxWidth = 1024;
        int maxHeight = 1024;
        if (source != null) {
            // Read the bounds first so the image can be downsampled to at most 1024 px per side
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 1;
            decodeOptions.inJustDecodeBounds = true;
            source.decode(decodeOptions);
            // Example: for a 3000 x 2000 image the width ratio is round(2.93) = 3 and the height
            // ratio is round(1.95) = 2; each goes through SampleSizeCalc.calculate and the larger
            // result is kept.
            if (decodeOptions.outWidth > maxWidth) {
                decodeOptions.inSampleSize = SampleSizeCalc.calculate(Math.round((float) decodeOptions.outWidth * 1.0f / (float) maxWidth));
            }
            if (decodeOptions.outHeight > maxHeight) {
                decodeOptions.inSampleSize = Math.max(decodeOptions.inSampleSize, SampleSizeCalc.calculate(Math.round((float) decodeOptions.outHeight * 1.0f / (float) maxHeight)));
            }

            // The second decode reuses the same options with bounds-only mode off, so it returns
            // downsampled pixels.
            decodeOptions.inJustDecodeBounds = false;
            // Rotation is read from the resolved path; a value of 0 returns the decoded bitmap
            // without making a rotated copy.
            int rotation = BitmapUtils.getRotation(path);
            if (rotation == 0) {
                return source.decode(decodeOptions);
            }
            return BitmapUtils.rotate(BitmapUtils.getRotation(path), source.decode(decodeOptions));
        }
        return null;
    }

    @Override
    public void setDrawColor(int color) {
        photoView.setPenColor(color);
    }

    @Override
    public void setEditMode(EditMode mode) {
        photoView.getMode();
        // The mode is set before showPanelForMode so that the panel shown matches the new mode.
        photoView.setMode(mode);
        showPanelForMode();
        EditMode mode2 = EditMode.CLIP;
    }

    @Override
    public void onTextSubmit(PhotoTextItem item) {
        // The submitted text item becomes photoView's new source.
        photoView.setSource(item);
    }

    @Override
    public void rotatePhoto(boolean restore) {
        photoView.rotate(restore);
    }

    @Override
    public void onEditStateChanged() {
        scheduleHide();

        EventTracker.getInstance().logEvent("edit_pic_edit_show");
        EventTracker.getInstance().logEvent("photo_edit_dialog_show");
        if (!App.isVip() && !App.isVip()) {
            // The dialog created here is the one onResume dismisses after App.isVip() turns true.
            dialog = DialogHelper2.INSTANCE.create(this, this);
        }
        if (getIntent().getBooleanExtra("custom_bg", false)) {
            applyTheme();
        }
    }

    @Override
    public void onCrop() {
        EventTracker.getInstance().logEvent("photo_edit_dialog_click");
        BubbleHelper.show(this, App.userConfig, "crop");
    }

    @Override
    public void saveEdit() {

        // If no temp file can be created, the method returns without setting a result or
        // finishing.
        File resultFile = FileUtils.createTempFile(this, ".jpeg");
        if (resultFile != null) {
            String path = resultFile.getAbsolutePath();
            if (!TextUtils.isEmpty(resultFile.getAbsolutePath())) {
                // Shows the tool panel and sets the title to the ia string plus "..." while the
                // bitmap is prepared and written.
                toolPanel.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.ia) + "...");
                Bitmap bitmap = photoView.getBitmap();
                // opacity holds the view alpha, so an alpha of 0.7 gives 70.
                if (opacity > 0.0f) {
                    bitmap = BitmapUtils.applyAlpha(bitmap, (int) (opacity * 100));
                }
                // The effect runs only for a positive amount; 0 leaves the bitmap unchanged.
                if (amount > 0) {
                    bitmap = BitmapEffectUtils.applyEffect(getApplicationContext(), bitmap, amount);
                }
                if (bitmap != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(path);
                        // Compressed as JPEG at quality 90, to match the ".jpeg" suffix of the
                        // temp file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    // returnResult is posted to the UI thread, and it runs at once if the call is
                    // already on that thread.
                    runOnUiThread(() -> returnResult(resultFile));
                    return;
                }
            }
            // Reached when the path is empty or no bitmap came out of the steps above; 0 is
            // RESULT_CANCELED.
            setResult(0);
            finish();
        }
    }
}
