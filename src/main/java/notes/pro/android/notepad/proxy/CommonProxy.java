/*
 * Static helpers for notes: a VIP check against the pay module, disabling clicks on a text view,
 * and stacking a note's image attachments down a canvas. Each image is scaled to the given view
 * width, keeping its aspect ratio, with 15dp between neighbours. getGridImageHeight sums those
 * scaled heights plus gaps, and the two draw methods place the images below text drawn earlier on
 * the same canvas.
 */
package notes.pro.android.notepad.proxy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.ExifUtils;
import notes.pro.android.notepad.utils.BitmapUtils;

public class CommonProxy {

    public static void setTextViewUnclickable(TextView tv){
        if (tv != null){
            tv.setClickable(false);
        }
    }


    /**
     * True only when the pay module is enabled and the pay data reports a VIP.
     */
    public static boolean isOpenVip() {
        if(new PayEntryManager().isPayOpen()){
            return new PayEntryManager().isVip();
        }
        return false;
    }


    /**
     * 根据图片列表获取总高度
     * @param attachments 图片列表集合
     * @param viewWidth   图片显示宽度，由于图片等比缩放，所以高度是根据宽度动态变化的
     * @return 总高度
     */
    public static int getGridImageHeight(List<Attachment> attachments, int viewWidth) {
        if (attachments == null || attachments.isEmpty()) {
            return 0;
        }
        float totalHeight = 0;
        for (Attachment gridImageItem : attachments) {
            List<Integer> params = BitmapUtils.getImageSize(App.getAppContext(), gridImageItem.getUri());
            // Entries whose size lookup does not give exactly a width and a height are skipped and
            // add no height.
            if (params.size() != 2) {
                continue;
            }
            int imageWidth = params.get(0);
            int imageHeight = params.get(1);
            if (imageWidth > 0 && imageHeight > 0) {
                // This is the scaled height plus one 15dp gap: a 400x300 image at viewWidth 800
                // gives 300 * 800 / 400 = 600, plus 15dp.
                float itemTotalHeight = 1f * imageHeight * viewWidth / imageWidth + BannerUtils.dp2px(15f);
                totalHeight += itemTotalHeight;
            }
        }
        return (int) totalHeight;
    }

    /**
     * 图片文本绘制在notes上面
     * @param attachments  图片集合
     * @param startMargin  图片距离上一部分画布的高度， 刚好和文本部分岔开
     */
    public static void drawBaseViewImage(List<Attachment> attachments, Canvas canvas, int startMargin, int viewWidth) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        // The canvas is saved so the translations below, which move the origin down after each
        // image, are undone by restore at the end.
        canvas.save();

        int itemMargin = (int) BannerUtils.dp2px(15f);
        // Drawing starts 8dp above startMargin, and each image is then drawn 15dp below the
        // current origin, so the gap comes before each image.
        canvas.translate(0, startMargin - BannerUtils.dp2px(8f));

        for (Attachment gridImageItem : attachments) {
            Bitmap bitmap;
            try {
                bitmap = BitmapUtils.decodeBitmap(App.getAppContext(), gridImageItem.getUri());
                if (bitmap == null) {
                    continue;
                }
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            float scale = viewWidth * 1f / bitmap.getWidth();
            bitmap = BitmapUtils.scaleBitmapUniform(bitmap, scale);
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dst = new Rect(0, itemMargin, viewWidth, itemMargin + bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, dst, null);
            // Moves the origin past the gap and this image, so the next one stacks directly
            // beneath.
            canvas.translate(0, itemMargin + bitmap.getHeight());
        }
        canvas.restore();
    }

    /**
     * 绘制长图部分
     * 要提前做图片旋转处理
     *
     * @param attachments 图片集合
     * @param contentY 内容部分的高度，图片绘制在其下方
     */
    public static void drawFullImage(List<Attachment> attachments, Canvas canvas, int contentY, int viewWidth, Note notes) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        // Nothing is drawn when there is no content height, unless the note is a checklist.
        if (contentY > 0 || notes.isChecklist()) {
            canvas.save();
            float itemMargin = BannerUtils.dp2px(15f);
            canvas.translate(0, contentY + BannerUtils.dp2px(8f));
            for (Attachment gridImageItem : attachments) {
                Bitmap bitmap;
                try {
                    // The EXIF rotation is read from the same URI before decoding, so the bitmap
                    // is turned upright before its width sets the scale.
                    int degree = BitmapUtils.getRotationDegree(ExifUtils.getExif(App.getAppContext(), gridImageItem.getUri()));
                    bitmap = BitmapUtils.decodeBitmap(App.getAppContext(), gridImageItem.getUri());
                    if (degree != 0) {
                        bitmap = BitmapUtils.rotateBitmapByOrientation(degree, bitmap);
                    }
                    if (bitmap == null) {
                        continue;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                float scale = viewWidth * 1f / bitmap.getWidth();
                // The height is kept at 1 pixel or more so the scaled bitmap has a valid size: a
                // 1000x500 bitmap at viewWidth 720 gives scale 0.72 and height 360.
                int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                bitmap = Bitmap.createScaledBitmap(bitmap, viewWidth, height, true);
                canvas.drawBitmap(bitmap, 0, 0, null);
                // Here each image is drawn at the origin and its 15dp gap follows it, whereas
                // drawBaseViewImage puts the gap first.
                canvas.translate(0, height + itemMargin);
            }
            canvas.restore();
        }
    }
}
