/*
 * Draws a note onto successive pages held by a PrintPageLayout, which supplies the canvas, the
 * content rectangles and a current Y position. Each page first gets its background: a gradient or
 * picture, ruled lines, decorative images and a frame. The title, the date line and the note's
 * operations follow in list order: rich text, images, checklist items and dividers, with an
 * optional watermark block at the end. Every drawer compares its height with getRemainingHeight;
 * when it does not fit, the drawer calls finishPage, startPage and drawBackground in that order,
 * so a new page is painted before content lands on it. Consecutive image calls share two static
 * fields that track the grid column.
 */
package app.noteshare;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.print.pdf.PrintedPdfDocument;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.appcompat.content.res.AppCompatResources;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteBgImageBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.bitmap.BitmapUtil;
import app.files.FileUtils;
import app.files.FileUtils;
import app.notes.ProductConfig;
import app.richtext.span.CircleBulletSpan;
import app.richtext.span.DotNumberSpan;
import app.richtext.span.ParenthesizedNumberSpan;
import app.richtext.span.RoundRectBulletSpan;
import app.richtext.span.TextSizeHelper;

import notes.easy.android.datamigrate.utils.HtmlToSpannedHelper;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * 将笔记绘制到打印/分享页面的共用逻辑。
 */
public class NoteRenderer {
    /**
     * Every member is static, so an instance carries no state and the constructor does nothing.
     */
    public NoteRenderer() {
    }

    /**
     * Applies the multiplier and rounds, rescales by pageWidthPx / 1080 and rounds again, then
     * clamps the result to 6..50. Example: 40 px at multiple 1.0 on a 540 px page gives round(40 *
     * 0.5) = 20. The same 40 px on a 1080 px page at multiple 2.0 gives 80, which is clamped to
     * 50.
     */
    public static int scaleFontSize(int originSizePx, int pageWidthPx, float multiple) {
        int scaled = Math.round(Math.round(originSizePx * multiple) * (pageWidthPx / 1080.0f));
        if (scaled < 6) {
            scaled = 6;
        } else if (scaled > 50) {
            scaled = 50;
        }
        return scaled;
    }

    /**
     * Scales with the larger of the two ratios, so both sides reach at least size, then cuts the
     * centred size×size square. Example: a 400×200 bitmap at size 100 gives scale max(0.25, 0.5) =
     * 0.5, so 200×100, left 50, top 0. A null bitmap returns null.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.max(size * 1.0f / w, size * 1.0f / h);
        int scaledW = Math.round(w * scale);
        int scaledH = Math.round(h * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        int left = (scaledW - size) / 2;
        int top = (scaledH - size) / 2;
        return Bitmap.createBitmap(scaled, left, top, size, size);
    }

    /**
     * Returns the largest square that fits the placeholder, centred, in coordinates whose origin
     * is the placeholder's top-left corner. Example: 300×200 gives size 200, left 50, top 0, so
     * the rectangle is (50, 0, 250, 200).
     */
    public static Rect centerSquareRect(Bitmap bitmap, int placeholderWidth, int placeholderHeight) {
        int size = Math.min(placeholderWidth, placeholderHeight);
        int left = (placeholderWidth - size) / 2;
        int top = (placeholderHeight - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /**
     * Lays out s from start to end at the given width. Line spacing is fixed at 2 px extra and a
     * 1.1 multiplier, and font padding is included. Max lines are unbounded, so the layout holds
     * the whole range; the pagination loops need this to measure the full height before they
     * decide where to split.
     */
    public static StaticLayout buildStaticLayout(CharSequence s, int start, int end, TextPaint paint, int width, float spacing) {
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        int sdk = Build.VERSION.SDK_INT;
        StaticLayout.Builder b = StaticLayout.Builder.obtain(s, start, end, paint, width)
                .setAlignment(align)
                .setLineSpacing(2.0f, 1.1f)
                .setIncludePad(true)
                .setMaxLines(Integer.MAX_VALUE);
        // On API 28 and later, fallback-font line spacing is turned on only when the app's
        // targetSdkVersion is also 28 or higher. On older devices the builder keeps its default.
        if (sdk >= Build.VERSION_CODES.P) {
            boolean fallback = App.instance.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P;
            b.setUseLineSpacingFromFallbacks(fallback);
        }
        return b.build();
    }

    /**
     * Prepares list spans for drawing and numbers them, visiting spans in the order getSpans
     * returns them. A DotNumberSpan run counts with orderedStartIndex and a
     * ParenthesizedNumberSpan run with unorderedStartIndex. Any other span type resets both
     * counters to 1. A counter also restarts when the span begins at the next recorded entry from
     * findEmptyLineStarts. The spans are returned so the caller can put their non-print state back
     * afterwards.
     */
    public static TextSizeHelper[] applyRenderSpans(boolean isPdf, SpannableStringBuilder spannableString, int orderedListPadding) {
        // The list is used as a queue: only its head is compared with each numbered span, and the
        // head is removed once matched. Entries must therefore line up with the order in which the
        // spans are visited.
        List<Integer> orderedBeforeEmptyLine = findEmptyLineStarts(spannableString);
        // 每个 span 自己处理圆圈/编号
        TextSizeHelper[] spans = spannableString.getSpans(0, spannableString.length(), TextSizeHelper.class);
        // Both counters start at 1, so the first item of any run is numbered 1.
        int orderedStartIndex = 1;
        int unorderedStartIndex = 1;
        for (TextSizeHelper span : spans) {
            if (span instanceof CircleBulletSpan) {
                // A padding of 0 is filled from the first list span's gapWidth. Once the padding
                // is non-zero it is reused for every later span in this call.
                if (orderedListPadding == 0) {
                    orderedListPadding = ((CircleBulletSpan) span).gapWidth;
                }
                ((CircleBulletSpan) span).update(isPdf, orderedListPadding, 1.0f);
            } else if (span instanceof RoundRectBulletSpan) {
                if (orderedListPadding == 0) {
                    orderedListPadding = ((RoundRectBulletSpan) span).gapWidth;
                }
                ((RoundRectBulletSpan) span).update(isPdf, orderedListPadding, 1.0f);
            } else if (span instanceof DotNumberSpan) {
                if (orderedListPadding == 0) {
                    orderedListPadding = ((DotNumberSpan) span).gapWidth;
                }
                // Example: dot spans start at 0, 5 and 12, and the queue head is 12. The spans are
                // numbered 1 and 2, then the third matches the head, the counter resets, and it is
                // numbered 1 again.
                if (!orderedBeforeEmptyLine.isEmpty()) {
                    Integer placeholderPos = orderedBeforeEmptyLine.get(0);
                    if (placeholderPos != null && spannableString.getSpanStart(span) == placeholderPos) {
                        orderedBeforeEmptyLine.remove(0);
                        orderedStartIndex = 1;
                    }
                }
                ((DotNumberSpan) span).update(isPdf, orderedListPadding, orderedStartIndex);
                orderedStartIndex++;
                // A dot-numbered item ends any parenthesized run, so a later parenthesized list
                // restarts at 1. The continue skips the shared reset below, which would otherwise
                // break the count.
                unorderedStartIndex = 1;
                continue;
            } else if (span instanceof ParenthesizedNumberSpan) {
                if (orderedListPadding == 0) {
                    orderedListPadding = ((ParenthesizedNumberSpan) span).gapWidth;
                }
                if (!orderedBeforeEmptyLine.isEmpty()) {
                    Integer placeholderPos = orderedBeforeEmptyLine.get(0);
                    // Same queue check as the dot branch, but it restarts the parenthesized
                    // counter.
                    if (placeholderPos != null && spannableString.getSpanStart(span) == placeholderPos) {
                        orderedBeforeEmptyLine.remove(0);
                        unorderedStartIndex = 1;
                    }
                }
                ((ParenthesizedNumberSpan) span).update(isPdf, unorderedStartIndex);
                unorderedStartIndex++;
                // A parenthesized item ends any dot-numbered run, so the next dot list restarts at
                // 1.
                orderedStartIndex = 1;
                continue;
            }
            // Reached only for bullet spans and other helper types; either one breaks both
            // numbering runs.
            orderedStartIndex = 1;
            unorderedStartIndex = 1;
        }
        return spans;
    }

    /**
     * Builds the share watermark block: an optional logo icon, the app name with a subtitle, a
     * thin rule and a tip line. The full block height is computed first, so the page-break
     * decision is made once and the block is never split across pages. Colours follow note.isDark
     * rather than the layout's background flag used elsewhere.
     */
    public static void drawWatermark(Context context, Note note, PrintPageLayout printEntry) {
        boolean showLogoIcon = SettingConfig.isLogoShowIcon();
        float paddingLeft = printEntry.getWatermarkPaddingLeft();
        float paddingRight = printEntry.getWatermarkPaddingRight();
        // With the icon hidden, its size and its gap to the text are 0. The text then starts at
        // the left padding, and the block height comes from the text lines alone.
        float logoSize = showLogoIcon ? printEntry.getWatermarkLogoSize() : 0;
        float logoTextSpace = showLogoIcon ? printEntry.getWatermarkLogoTextSpace() : 0;
        float dottedTopSpace = printEntry.getWatermarkDividerTopSpace();
        float dottedHeight = printEntry.getWatermarkDividerHeight();
        float dottedBottomSpace = printEntry.getWatermarkDividerBottomSpace();
        float contentTopSpace = printEntry.getWatermarkContentTopSpace();
        float fontSizeTitle = printEntry.getWatermarkTitleTextSize();
        float fontSizeContent = printEntry.getWatermarkContentTextSize();
        float fontSizeContent2 = printEntry.getWatermarkTipTextSize();
        boolean isDark = note.isDark;
        // Four paints are used: a bold title, a half-transparent subtitle, a faint stroke for the
        // rule and a half-transparent tip. The rule's stroke width equals the divider height, so
        // the line fills exactly the space reserved for it.
        final Paint logoTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        logoTitlePaint.setColor(Color.parseColor(isDark ? "#d9d9d9" : "#333333"));
        logoTitlePaint.setTextSize(fontSizeTitle);
        logoTitlePaint.setFakeBoldText(true);
        final Paint logoContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        logoContentPaint.setAntiAlias(true);
        logoContentPaint.setColor(Color.parseColor(isDark ? "#80d9d9d9" : "#801a1a1a"));
        logoContentPaint.setTextSize(fontSizeContent);
        final Paint vDottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        vDottedPaint.setAntiAlias(true);
        vDottedPaint.setColor(Color.parseColor(isDark ? "#1Ad9d9d9" : "#1A1a1a1a"));
        vDottedPaint.setStrokeWidth(dottedHeight);
        final Paint shareTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shareTipPaint.setAntiAlias(true);
        shareTipPaint.setColor(Color.parseColor(isDark ? "#80d9d9d9" : "#801a1a1a"));
        shareTipPaint.setTextSize(fontSizeContent2);
        String appName = context.getString(R.string.app_name);
        String logoSubTitle = context.getString(R.string.share_watermarker_desc);
        // The tip string is formatted with the app name as its argument.
        String shareTip = context.getString(R.string.share_watermarker, appName);
        Paint.FontMetrics logoTitleFontMetrics = logoTitlePaint.getFontMetrics();
        Paint.FontMetrics logoContentFontMetrics = logoContentPaint.getFontMetrics();
        Paint.FontMetrics shareTipMetrics = shareTipPaint.getFontMetrics();
        // Each text height is bottom − top of the font metrics, the full extent of the glyphs,
        // which is larger than the text size itself.
        float logoTitleTextHeight = logoTitleFontMetrics.bottom - logoTitleFontMetrics.top;
        float logoContentTextHeight = logoContentFontMetrics.bottom - logoContentFontMetrics.top;
        float shareTipTextHeight = shareTipMetrics.bottom - shareTipMetrics.top;
        // The logo row is as tall as the icon or as the title and subtitle stacked together,
        // whichever is larger.
        float logoTextHeight = Math.max(logoSize, logoTitleTextHeight + logoContentTextHeight);
        // Adds up every vertical piece from the top space to the bottom space. The same total is
        // used for the fit test and for moving the layout afterwards.
        float copyrightHeight = printEntry.getWatermarkTopSpace() + logoTextHeight + dottedTopSpace + dottedHeight + dottedBottomSpace + contentTopSpace + shareTipTextHeight + printEntry.getWatermarkBottomSpace();
        // If the block does not fit, it moves to a fresh page whose background is drawn first. It
        // is then drawn from that page's current Y.
        if (printEntry.getRemainingHeight() < copyrightHeight) {
            // 换页
            printEntry.finishPage();
            printEntry.startPage();//重新构建下一页
            drawBackground(context, note, printEntry);
        }
        // //// 分享水印
        final Canvas mCanvas = printEntry.getCanvas();
        final RectF mNoteViewRegion = printEntry.getContentRect();
        float textOffsetTop = printEntry.getCurrentY() + printEntry.getWatermarkTopSpace();
        float textOffsetLeft = mNoteViewRegion.left + paddingLeft;

        // logo小图标
        if (showLogoIcon) {
            Resources resources = context.getResources();
            // The logo resource is decoded on every call and scaled into dst; the destination
            // square is shifted down by the layout's logo offset.
            Bitmap logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.notes_logo_a_radius);
            RectF dst = new RectF(textOffsetLeft, textOffsetTop + printEntry.getWatermarkLogoOffsetY(), textOffsetLeft + logoSize, textOffsetTop + logoSize + printEntry.getWatermarkLogoOffsetY());
            mCanvas.drawBitmap(logoBitmap, null, dst, null);
        }
        // logo 文字
        float appNameX = textOffsetLeft + logoSize + logoTextSpace;
        // FontMetrics.top is negative, so subtracting it turns textOffsetTop into a baseline that
        // puts the tallest glyph's top at textOffsetTop.
        float appNameY = textOffsetTop - logoTitleFontMetrics.top;
        mCanvas.drawText(appName, appNameX, appNameY, logoTitlePaint);

        // The subtitle baseline is derived from the title baseline, both sets of font metrics and
        // dottedBottomSpace, which here also serves as the gap between the two lines.
        float logoContentDrawY = appNameY + dottedBottomSpace - logoTitleFontMetrics.bottom - logoContentFontMetrics.top;
        mCanvas.drawText(logoSubTitle, appNameX, logoContentDrawY, logoContentPaint);
        // 分隔线
        float dottedDrawY = textOffsetTop + logoTextHeight + dottedTopSpace;
        mCanvas.drawLine(mNoteViewRegion.left + paddingLeft, dottedDrawY, mNoteViewRegion.right - paddingRight, dottedDrawY, vDottedPaint);
        // 底部文案
        float shareTipDrawY = dottedDrawY + dottedHeight + contentTopSpace;
        // The tip is drawn at the left text offset; subtracting metrics.top again places its glyph
        // top at shareTipDrawY.
        mCanvas.drawText(shareTip, textOffsetLeft, shareTipDrawY - shareTipMetrics.top, shareTipPaint);
        // //// end 分享水印

        printEntry.advance(printEntry.getCurrentY() + copyrightHeight);
    }

    /**
     * Rasterises a drawable, including vector resources, into an ARGB_8888 bitmap at its intrinsic
     * size. It returns null when the resource cannot be loaded or has no positive intrinsic width
     * or height; a ColorDrawable, for example, reports −1.
     */
    public static Bitmap loadDrawableBitmap(Context context, int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return null;
        }
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas drawableCanvas = new Canvas(bitmap);
        drawable.draw(drawableCanvas);
        return bitmap;
    }

    /**
     * Upper bound, in pixels, for the longest side of a bitmap that drawImage rescales before
     * drawing.
     */
    public static final int MAX_BITMAP_SIZE = 2000;
    /**
     * Upper bound on source pixels per drawn pixel, so an image is not kept at more detail than
     * the page can show.
     */
    public static final float MAX_IMAGE_SCALE = 4.0f;

    // 上一次的图片排版模式与多图分栏时的当前列
    public static int lastImageMode = -1;
    /**
     * The grid column where the next multi-image goes. It returns to 0 when a row fills, after a
     * single image, when gapBetweenRows closes a row, or when the mode changes.
     */
    public static int imageColumn = 0;

    /**
     * 单图按内容宽度缩放后切成能放进当前页的条带，剩余部分换页继续绘制；
     * 多图按列裁成正方形绘制。
     */
    public static void drawImageSlices(Context context, Note note, PrintPageLayout printEntry,
                                       String imagePath, int imageMode,
                                       float radius, float margin, boolean gapBetweenRows) {
        // A null path, a decode exception or a null bitmap returns without drawing or moving the
        // layout.
        if (imagePath == null) return;
        boolean single = imageMode == 1;
        if (imageMode != lastImageMode) {
            imageColumn = 0;
            lastImageMode = imageMode;
        }
        // imageMode 1 means one full-width image; other values are clamped to 1..3 columns.
        // Example: mode 2, content width 500, margin 10 gives a column width of (500 − 10) / 2 =
        // 245.
        int cols = single ? 1 : Math.max(1, Math.min(imageMode, 3));
        RectF contentRect = printEntry.getContentRect();
        float maxWidth = contentRect.width();
        float imageWidth = single ? maxWidth : (maxWidth - margin * (cols - 1)) / cols;

        Bitmap bitmap;
        try {
            Uri uri = Uri.fromFile(new File(imagePath));
            // Decoding goes through BitmapUtil with the application instance rather than the
            // passed context. The EXIF rotation is applied before any size is read, so the widths
            // and heights below are in display orientation.
            bitmap = BitmapUtil.decodeScaledBitmap(App.appInstance, uri);
            int degree = BitmapUtil.getExifRotation(imagePath);
            if (degree != 0) {
                bitmap = BitmapUtil.rotateBitmapByOrientation(degree, bitmap);
            }
        } catch (Exception ignored) {
            return;
        }
        if (bitmap == null) return;

        if (single) {
            // Single images get margin space both before and after them.
            printEntry.advance(margin);
            // One scale maps source pixels to page pixels and stretches the image to the full
            // content width.
            float scale = maxWidth / bitmap.getWidth();
            int totalHeight = bitmap.getHeight();
            int sourceY = 0;
            // sourceY counts how many source rows have been drawn; each pass draws as many rows as
            // the current page can hold.
            while (sourceY < totalHeight) {
                // A page with no room left is replaced before anything is drawn; continue re-reads
                // the new page's remaining height.
                float available = printEntry.getRemainingHeight();
                if (available <= 0) {
                    printEntry.finishPage();
                    printEntry.startPage();
                    drawBackground(context, note, printEntry);
                    continue;
                }
                // The slice height in source rows is the remaining page height divided by the
                // scale, truncated. Example: a 1000×3000 bitmap on a 500 px width has scale 0.5.
                // With 600 px left, 1200 rows are drawn as 600 px, and the next page resumes at
                // row 1200.
                int sliceFullHeight = (int) Math.min(totalHeight - sourceY, available / scale);
                // When the remaining height covers less than one source row, truncation gives 0,
                // so a new page is started instead of drawing an empty slice.
                if (sliceFullHeight <= 0) {
                    printEntry.finishPage();
                    printEntry.startPage();
                    drawBackground(context, note, printEntry);
                    continue;
                }
                Rect srcRect = new Rect(0, sourceY, bitmap.getWidth(), sourceY + sliceFullHeight);
                float renderedSliceHeight = sliceFullHeight * scale;
                RectF dst = new RectF(contentRect.left, printEntry.getCurrentY(),
                        contentRect.left + maxWidth,
                        printEntry.getCurrentY() + renderedSliceHeight);
                printEntry.getCanvas().drawBitmap(bitmap, srcRect, dst, null);
                printEntry.advance(renderedSliceHeight);
                sourceY += sliceFullHeight;
                // A page break follows a slice only when rows remain, so the last slice leaves
                // current Y directly below the image.
                if (sourceY < totalHeight) {
                    printEntry.finishPage();
                    printEntry.startPage();
                    drawBackground(context, note, printEntry);
                }
            }
            printEntry.advance(margin);
            imageColumn = 0;
        } else {
            // The grid path matches drawImage's, except that the square is cut from the full
            // bitmap through srcRect and is not resampled first. Only the first column of a row
            // checks for room, so every image in a row shares its top.
            if (imageColumn == 0 && printEntry.getRemainingHeight() < imageWidth) {
                printEntry.finishPage();
                printEntry.startPage();//重新构建下一页
                drawBackground(context, note, printEntry);
            }
            // A new row gets the row spacing unless it begins at the very top of the content area.
            if (imageColumn == 0 && printEntry.getCurrentY() != contentRect.top) {
                printEntry.advance(printEntry.getImageRowSpacing());
            }
            float top = printEntry.getCurrentY();
            float left = contentRect.left + imageColumn * (imageWidth + margin);
            // The source square is the largest centred square of the bitmap, so a 400×300 image
            // gives sideLength 300 with offsetX 50.
            int sideLength = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int offsetX = (bitmap.getWidth() - sideLength) / 2;
            int offsetY = (bitmap.getHeight() - sideLength) / 2;
            Rect srcRect = new Rect(offsetX, offsetY, offsetX + sideLength, offsetY + sideLength);
            RectF dst = new RectF(left, top, left + imageWidth, top + imageWidth);
            printEntry.getCanvas().drawBitmap(bitmap, srcRect, dst, null);
            imageColumn++;
            // A row ends when it is full, or when gapBetweenRows is true, which renderNote passes
            // for the last image of a run. A cols of 1 here can only come from imageMode below 1.
            if (imageColumn >= cols) {
                printEntry.advance(imageWidth + margin);
                imageColumn = 0;
            } else if (cols == 1 || gapBetweenRows) {
                printEntry.advance(imageWidth + margin);
                imageColumn = 0;
            }
        }
    }

    /**
     * Draws each image whole on one page. A single image is fitted to the content width and shrunk
     * further if it is taller than the content area. Grid images become squares of the column
     * width. The bitmap is resampled to roughly the drawn size before drawing.
     */
    public static void drawImage(Context context, Note note, PrintPageLayout printEntry,
                                 String imagePath, int imageMode, float radius,
                                 float margin, boolean gapBetweenRows) {
        if (imagePath == null) return;
        boolean single = imageMode == 1;
        if (imageMode != lastImageMode) {
            imageColumn = 0;
            lastImageMode = imageMode;
        }
        int cols = single ? 1 : Math.max(1, Math.min(imageMode, 3));
        RectF contentRect = printEntry.getContentRect();
        float maxWidth = contentRect.width();
        float maxHeight = contentRect.height();

        // 计算图片可用宽度
        float imageWidth = single
                ? maxWidth
                : (maxWidth - margin * (cols - 1)) / cols;

        Bitmap bitmap = null;
        try {
            Uri uri = Uri.fromFile(new File(imagePath));
            bitmap = BitmapUtil.decodeScaledBitmap(App.appInstance, uri);
            int degree = BitmapUtil.getExifRotation(imagePath);
            if (degree != 0) {
                bitmap = BitmapUtil.rotateBitmapByOrientation(degree, bitmap);
            }
        } catch (Exception e) {
        }
        // A decode failure leaves bitmap null and the image is skipped without moving the layout.
        if (bitmap == null) return;

        float imageHeight;
        if (single) {
            // The fit test uses the width-fitted height before any shrink. An image taller than a
            // page therefore always starts a fresh page and is then reduced to the content height.
            float scale = maxWidth / bitmap.getWidth();
            imageHeight = bitmap.getHeight() * scale;
            if (printEntry.getRemainingHeight() < imageHeight) {
                // 换页
                printEntry.finishPage();
                printEntry.startPage();//重新构建下一页
                drawBackground(context, note, printEntry);
            }
            // Example: content 500×700 and a 1000×2000 bitmap. Scale 0.5 gives height 1000, which
            // is more than 700, so scale becomes 0.35, the size 350×700, and the image is centred
            // at left offset (500 − 350) / 2 = 75.
            if (imageHeight > maxHeight) {
                scale = Math.min(scale, maxHeight / bitmap.getHeight());
                imageWidth = bitmap.getWidth() * scale;
                imageHeight = bitmap.getHeight() * scale;
            }
        } else {
            if (imageColumn == 0 && printEntry.getRemainingHeight() < imageWidth) {
                // 换页
                printEntry.finishPage();
                printEntry.startPage();//重新构建下一页
                drawBackground(context, note, printEntry);
            }
            imageHeight = imageWidth;
        }

        // Row spacing goes before a new grid row unless the row starts at the top of the content
        // area; single images skip it because they add their own margin.
        if (!single && imageColumn == 0
                && printEntry.getCurrentY() != contentRect.top) {
            // 新的一行图片前加间距
            printEntry.advance(printEntry.getImageRowSpacing());
        }

        float top = printEntry.getCurrentY();
        // Single images are centred horizontally; grid images are placed by column.
        float left = contentRect.left + (single
                ? (maxWidth - imageWidth) / 2
                : imageColumn * (imageWidth + margin));

        final Bitmap cropped;
        if (single) {
            // 单图：按绘制尺寸缩放，倍数不超过 MAX_IMAGE_SCALE，边长不超过 MAX_BITMAP_SIZE
            float scaleX = bitmap.getWidth() / imageWidth;
            float scaleY = bitmap.getHeight() / imageHeight;
            float scale = Math.min(scaleX, scaleY);
            scale = Math.min(scale, MAX_IMAGE_SCALE);

            // Math.max(1, …) keeps each size at 1 or more, because Bitmap.createScaledBitmap
            // rejects zero sizes.
            int targetWidth = Math.max(1, Math.round(imageWidth * scale));
            int targetHeight = Math.max(1, Math.round(imageHeight * scale));
            int maxDim = Math.max(targetWidth, targetHeight);
            if (maxDim > MAX_BITMAP_SIZE) {
                float cap = MAX_BITMAP_SIZE / (float) maxDim;
                targetWidth = Math.max(1, Math.round(targetWidth * cap));
                targetHeight = Math.max(1, Math.round(targetHeight * cap));
            }

            cropped = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        } else {
            // The square side is the smallest of four times the column width, the bitmap's shorter
            // side and MAX_BITMAP_SIZE, but at least 1. Example: column width 160 with an 1200×800
            // bitmap gives min(640, 800, 2000) = 640, then a centre crop.
            int rawSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int targetSize = Math.min(Math.round(imageWidth * MAX_IMAGE_SCALE), rawSize);
            targetSize = Math.min(targetSize, MAX_BITMAP_SIZE);
            targetSize = Math.max(1, targetSize);
            cropped = centerCropBitmap(bitmap, targetSize);
        }

        RectF dst = new RectF(left, top, left + imageWidth, top + imageHeight);
        // Filtering and dithering smooth the second resample from the prepared bitmap to dst.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        printEntry.getCanvas().drawBitmap(cropped, null, dst, paint);
        // A single image advances past its height plus the margin and resets the grid column, so a
        // later grid image starts a fresh row.
        if (single) {
            printEntry.advance(imageHeight + margin);
            imageColumn = 0;
            return;
        }
        imageColumn++;
        if (imageColumn >= cols) {
            // 本行已满，换行
            printEntry.advance(imageWidth + margin);
            imageColumn = 0;       // 重置为第一列
        } else if (cols == 1 || gapBetweenRows) {
            // 本行图片结束，换行
            printEntry.advance(imageWidth + margin);
            imageColumn = 0;
        }
    }

    /**
     * Prepares list spans for print, lays out the range start to end and draws it whole if it
     * fits. Otherwise it draws the lines that fit, starts a new page and loops on the rest until
     * everything is drawn. Numbered and bullet spans are put back into their non-print state
     * afterwards.
     */
    public static void drawSpannedLayout(Context context, Note note, PrintPageLayout printEntry, SpannableStringBuilder sb, int start, int end, TextPaint paint, float lineSpacing, FontBean fontBean, boolean isTitle) {
        final SpannableStringBuilder spannableString = sb;
        // A non-zero 15 dp padding is always passed, so applyRenderSpans never falls back to a
        // span's own gapWidth here.
        TextSizeHelper[] spans = applyRenderSpans(true, spannableString, SizeUtils.dp2px(15.0f));

        boolean needRecheck = true;
        while (needRecheck) {
            needRecheck = false;
            // The layout is rebuilt on every pass because the start offset moves after each split.
            // The content width is truncated to whole pixels.
            StaticLayout layout = buildStaticLayout(spannableString, start, end, paint, (int) printEntry.getContentRect().width(), lineSpacing);
            int line = layout.getLineCount();
            // A range with no lines draws nothing and ends the loop.
            if (line > 0) {
                if (printEntry.getRemainingHeight() >= layout.getHeight()) {
                    // 可以完全放下
                    printEntry.getCanvas().save();
                    printEntry.getCanvas().translate(printEntry.getContentRect().left, printEntry.getCurrentY());
                    layout.draw(printEntry.getCanvas());
                    printEntry.getCanvas().restore();
                    printEntry.advance(layout.getHeight());
                } else {
                    // 找到应该截断的位置
                    int splitChar = 0;
                    int lineSum = 0;
                    // Line heights are summed until the total passes the room left. splitChar
                    // becomes the first character of that line. If the first line already does not
                    // fit, splitChar is its start, and the top part is empty.
                    for (int middle = 0; middle < line; middle++) {
                        int startLineY = layout.getLineTop(middle);
                        int endLineY = layout.getLineBottom(middle);
                        int lineHeight = endLineY - startLineY;
                        lineSum = lineSum + lineHeight;
                        if (lineSum > printEntry.getRemainingHeight()) {
                            splitChar = layout.getLineStart(middle);
                            break;
                        }
                    }
                    // The top half ends at the split, leaving out a trailing newline. It is drawn only
                    // when that range is not empty.
                    if (splitChar > 0) {
                        // Example: in "abc\ndef" split at 4, the character at 3 is a newline, so
                        // the top part is drawn over [start, 3) without an empty trailing line.
                        int splitCharPrev = spannableString.charAt(splitChar - 1) == '\n' ? splitChar - 1 : splitChar;
                        if (start < splitCharPrev) {
                            StaticLayout staticLayoutTop = buildStaticLayout(spannableString, start, splitCharPrev, paint, (int) printEntry.getContentRect().width(), lineSpacing);
                            if (staticLayoutTop.getLineCount() > 0) {
                                printEntry.getCanvas().save();
                                printEntry.getCanvas().translate(printEntry.getContentRect().left, printEntry.getCurrentY());
                                staticLayoutTop.draw(printEntry.getCanvas());
                                printEntry.getCanvas().restore();
                                printEntry.advance(staticLayoutTop.getHeight());
                            }
                        }
                    }
                    // 换页
                    printEntry.finishPage();
                    printEntry.startPage();//重新构建下一页
                    drawBackground(context, note, printEntry);

                    // The continuation always runs to the end of the builder, not to the original
                    // end. When splitChar already equals the length, nothing is left and the loop
                    // stops.
                    if (splitChar < spannableString.length()) {
                        start = splitChar;
                        end = spannableString.length();
                        needRecheck = true;
                        continue;
                    }

                }

            }

        }

        // 恢复 span 的非打印样式
        for (TextSizeHelper span : spans) {
            // Only CircleBulletSpan and DotNumberSpan are put back, each using its own gapWidth;
            // the dot index returns to 1.
            if (span instanceof CircleBulletSpan) {
                ((CircleBulletSpan) span).update(false, ((CircleBulletSpan) span).gapWidth, 1f);
            } else if (span instanceof DotNumberSpan) {
                ((DotNumberSpan) span).update(false, ((DotNumberSpan) span).gapWidth, 1);
            }
        }
    }

    /**
     * An empty title draws nothing and adds no paragraph spacing. A local font loads from assets
     * under font/, and any other font from the app files directory. With no font, a bundled asset
     * font is used.
     */
    public static void drawTitle(Context context, Note note, TextPaint paint, PrintPageLayout printEntry, FontBean fontBean) {
        if (TextUtils.isEmpty(note.getTitle())) return;
        if (fontBean != null) {
            if (fontBean.isLocal()) {
                paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/" + fontBean.getFontName()));
            } else {
                File file = new File(FileUtils.getFilesDirectory().getAbsolutePath() + "/" + fontBean.getFontName());
                paint.setTypeface(Typeface.createFromFile(file));
            }
        } else {
            paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/moarope.ttf"));
        }
        if (printEntry.getNoteBg().isDarkBg()) {
            paint.setColor(Color.parseColor("#d9d9d9"));
        } else {
            paint.setColor(Color.parseColor("#1a1a1a"));
        }

        // The title is stored as HTML and is parsed into spans before layout.
        Spanned spanned = HtmlToSpannedHelper.toSpanned(context, note.getTitle());

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(spanned);
        // The whole parsed title is laid out; its end is the length of the spanned text.
        drawSpannedLayout(context, note, printEntry, spannableString, 0, spanned.toString().length(), paint, 1f, fontBean, true);
        // 一段内容结束,矫正
        printEntry.advance(printEntry.getParagraphSpacing());
    }

    /**
     * Chooses the typeface like drawTitle, but falls back to the system default. It rescales every
     * absolute text size for the page, then lays the text out with pagination. A null spanned
     * draws nothing.
     */
    public static void drawContent(Context context, Note note, TextPaint paint, PrintPageLayout printEntry, Spanned spanned, boolean fromEditor, FontBean fontBean) {
        if (spanned == null) {
            return;
        }
        if (fontBean != null) {
            if (fontBean.isLocal()) {
                paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/" + fontBean.getFontName()));
            } else {
                File file = new File(FileUtils.getFilesDirectory().getAbsolutePath() + "/" + fontBean.getFontName());
                paint.setTypeface(Typeface.createFromFile(file));
            }
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        if (printEntry.getNoteBg().isDarkBg()) {
            paint.setColor(Color.parseColor("#d9d9d9"));
        } else {
            paint.setColor(Color.parseColor("#1a1a1a"));
        }
        // Sizes are read from the original spanned, so each one is scaled from its editor value.
        // The scaled span is set over the same range on the builder copy.
        AbsoluteSizeSpan[] sizeSpans = spanned.getSpans(0, spanned.length(), AbsoluteSizeSpan.class);
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(spanned);
        // 按页面宽度缩放字体大小
        int pageWidth = printEntry.getPageWidth();
        for (AbsoluteSizeSpan span : sizeSpans) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            // Example: a 60 px span on a 540 px page at font scale 1.0 becomes 30 px; anything
            // outside 6..50 is clamped.
            int pt = scaleFontSize(span.getSize(), pageWidth, printEntry.getFontScale());
            spannableString.setSpan(new AbsoluteSizeSpan(pt), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        drawSpannedLayout(context, note, printEntry, spannableString, 0, spanned.toString().length(), paint, 1f, fontBean, false);
    }

    /**
     * Draws the date line stored by renderNote, starting at the layout's date left offset. This
     * step does not check for room, so a date near the page bottom is not moved to a new page.
     * Empty date text draws nothing and adds no spacing.
     */
    public static void drawPlainText(Context context, Note note, TextPaint paint, PrintPageLayout printEntry, FontBean fontBean) {
        String dateText = printEntry.getDateText();
        if (TextUtils.isEmpty(dateText)) {
            return;
        }
        if (fontBean != null) {
            if (fontBean.isLocal()) {
                paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/" + fontBean.getFontName()));
            } else {
                File file = new File(FileUtils.getFilesDirectory().getAbsolutePath() + "/" + fontBean.getFontName());
                paint.setTypeface(Typeface.createFromFile(file));
            }
        } else {
            paint.setTypeface(Typeface.createFromAsset(App.instance.getAssets(), "font/moarope.ttf"));
        }

        StaticLayout staticLayout = buildStaticLayout(dateText, 0, dateText.length(), paint, (int) printEntry.getContentRect().width(), 1f);
        final Canvas mCanvas = printEntry.getCanvas();
        mCanvas.save();
        mCanvas.translate(printEntry.getDateLeft(), printEntry.getCurrentY());
        staticLayout.draw(mCanvas);
        mCanvas.restore();
        printEntry.advance(staticLayout.getHeight());
        printEntry.advance(printEntry.getDateBottomSpacing());
    }

    /**
     * Draws one checklist item: the text is indented by the checkbox offset, a checkbox bitmap
     * sits beside its first line, and long items are split across pages as in drawSpannedLayout.
     * The shared content paint's flags and colour change for completed items and are reset to
     * anti-alias only at the end.
     */
    public static void drawTodoItem(Context context, Note note, PrintPageLayout printEntry, TextPaint paint, float lineSpacing, boolean isTitle, FontBean fontBean, ToDoOperation todo) {
        Bitmap checkedBitmap;
        // The checked icon depends on the theme: theme id 1 or dark mode picks one icon, and
        // otherwise a boolean resource chooses between a theme-following icon and the plain one.
        // The unchecked box depends only on the background's dark flag.
        if (SettingsHelper.ThemeSettings.getCurrentThemeId() == 1 || SettingsHelper.ThemeSettings.isDarkModeActive()) {
            checkedBitmap = loadDrawableBitmap(context, R.drawable.ic_checkbox10sp_zong);
        } else {
            if (context.getResources().getBoolean(R.bool.edit_note_todo_follow_theme)) {
                checkedBitmap = loadDrawableBitmap(context, R.drawable.ic_checkbox10sp_follow_theme);
            } else {
                checkedBitmap = loadDrawableBitmap(context, R.drawable.ic_checkbox10sp);
            }
        }

        Bitmap backgroundBitmap;
        if (printEntry.getNoteBg().isDarkBg()) {
            backgroundBitmap = loadDrawableBitmap(context, R.drawable.shape_checklist_unchecked_white);
        } else {
            backgroundBitmap = loadDrawableBitmap(context, R.drawable.shape_checklist_unchecked);
        }

        // The checkbox destination is a square of the layout's checkbox size; its top and bottom
        // are set later from the first text line.
        RectF backgroundDstRect = new RectF(0, 0, printEntry.getCheckboxSize(), printEntry.getCheckboxSize());
        Rect checkedSrcRect = new Rect(0, 0, checkedBitmap.getWidth(), checkedBitmap.getHeight());
        Rect backgroundSrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        float offsetWidth = printEntry.getTodoTextOffset();
        String content0 = todo.getText();
        // Empty text is replaced with a single space, so the layout still has one line and the
        // checkbox gets a position.
        String cont = !TextUtils.isEmpty(todo.getText()) ? content0 : " ";
        Spanned spanned = HtmlToSpannedHelper.toSpanned(context, cont);
        int length = spanned.toString().length();
        AbsoluteSizeSpan[] sizeSpans = spanned.getSpans(0, length, AbsoluteSizeSpan.class);
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(spanned);
        // 设置不同的字体大小
        int maxWidth_cur = printEntry.getPageWidth();
        for (AbsoluteSizeSpan span : sizeSpans) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            int size = span.getSize();
            // Example: a 40 px editor size on a 1080 px page at font scale 1.0 stays 40 px; values
            // outside 6..50 are clamped.
            int pt = scaleFontSize(size, maxWidth_cur, printEntry.getFontScale());
            AbsoluteSizeSpan newSizeSpan = new AbsoluteSizeSpan(pt);
            spannableString.setSpan(newSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SizeUtils.dp2px(2.0f);
        // Item spacing is added before the item here and once more after it.
        printEntry.advance(printEntry.getTodoItemSpacing());
        // 已完成的待办按删除线样式绘制
        if (todo.isCompleted()) {
            // Strike-through is added only when the boolean resource allows it; the lighter colour
            // applies either way. setFlags replaces every flag, keeping anti-alias explicitly.
            if (context.getResources().getBoolean(R.bool.editor_todo_delete)) {
                paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (printEntry.getNoteBg().isDarkBg()) {
                paint.setColor(Color.parseColor("#d9d9d9"));
            } else {
                paint.setColor(Color.parseColor("#cccccc"));
            }
        } else {
            if (printEntry.getNoteBg().isDarkBg()) {
                paint.setColor(Color.parseColor("#d9d9d9"));
            } else {
                paint.setColor(Color.parseColor("#1a1a1a"));
            }
            // Clears strike-through left by an earlier completed item, because the same paint
            // object is passed in for every item and for body text.
            paint.setFlags(0);
            paint.setAntiAlias(true); // 设置抗锯齿
            paint.setFlags(Paint.ANTI_ALIAS_FLAG); // 只保留抗锯齿
        }

        int start = 0;
        boolean needRecheck = true;
        boolean isFrist = true;
        while (needRecheck) {
            needRecheck = false;
            // The layout width is the content width minus the checkbox offset, so wrapped lines
            // stay clear of the checkbox column.
            StaticLayout layout = buildStaticLayout(spannableString, start, length, paint, (int) (printEntry.getContentRect().width() - offsetWidth), lineSpacing);
            int line = layout.getLineCount();
            if (line > 0) {
                if (printEntry.getRemainingHeight() >= layout.getHeight()) {
                    // 可以完全放下
                    printEntry.getCanvas().save();
                    printEntry.getCanvas().translate(printEntry.getContentRect().left + offsetWidth, printEntry.getCurrentY());
                    layout.draw(printEntry.getCanvas());
                    printEntry.getCanvas().restore();
                    // The checkbox is drawn with the first layout that fits whole. When an item
                    // splits, that is the continuation on the next page, not the top part drawn on
                    // the earlier page.
                    if (isFrist) {
                        printEntry.getCanvas().save();
                        printEntry.getCanvas().translate(printEntry.getContentRect().left, printEntry.getCurrentY());
                        Rect lineRect = new Rect();
                        layout.getLineBounds(0, lineRect);
                        // Centres the box on the first line and nudges it down by a twentieth of
                        // its size. Example: a 40 px line with a 30 px box gives a top of lineTop
                        // + 5 + 1.5. The x origin is the content's left edge because of the
                        // translate above.
                        backgroundDstRect.top = lineRect.top + (lineRect.height() - printEntry.getCheckboxSize()) / 2f + printEntry.getCheckboxSize() / 20f;
                        backgroundDstRect.bottom = backgroundDstRect.top + printEntry.getCheckboxSize();
                        if (todo.isCompleted()) {
                            printEntry.getCanvas().drawBitmap(checkedBitmap, checkedSrcRect, backgroundDstRect, null);
                        } else {
                            printEntry.getCanvas().drawBitmap(backgroundBitmap, backgroundSrcRect, backgroundDstRect, null);
                        }
                        printEntry.getCanvas().restore();
                        isFrist = false;
                    }

                    printEntry.advance(layout.getHeight());
                } else {
                    // 找到应该截断的位置
                    int splitChar = 0;
                    int lineSum = 0;
                    for (int middle = 0; middle < line; middle++) {
                        int startLineY = layout.getLineTop(middle);
                        int endLineY = layout.getLineBottom(middle);
                        int lineHeight = endLineY - startLineY;
                        lineSum = lineSum + lineHeight;
                        if (lineSum > printEntry.getRemainingHeight()) {
                            splitChar = layout.getLineStart(middle);
                            break;
                        }
                    }
                    if (splitChar > 0) {
                        int splitCharPrev = spannableString.charAt(splitChar - 1) == '\n' ? splitChar - 1 : splitChar;
                        if (start < splitCharPrev) {
                            StaticLayout staticLayoutTop = buildStaticLayout(spannableString, start, splitCharPrev, paint, (int) (printEntry.getContentRect().width() - offsetWidth), lineSpacing);
                            if (staticLayoutTop.getLineCount() > 0) {
                                printEntry.getCanvas().save();
                                printEntry.getCanvas().translate(printEntry.getContentRect().left + offsetWidth, printEntry.getCurrentY());
                                staticLayoutTop.draw(printEntry.getCanvas());
                                printEntry.getCanvas().restore();
                                printEntry.advance(staticLayoutTop.getHeight());
                            }
                        }
                    }
                    // 换页
                    printEntry.finishPage();
                    printEntry.startPage();//重新构建下一页
                    drawBackground(context, note, printEntry);

                    // The continuation runs to the end of the builder, and length is reused as the
                    // end offset.
                    if (splitChar < spannableString.length()) {
                        start = splitChar;
                        length = spannableString.length();
                        needRecheck = true;
                        continue;
                    }

                }
            }
        }

        // TodoItem切换一行
        printEntry.advance(printEntry.getTodoLineSpacing());

        // The second item spacing, matching the one before the item, so consecutive items are
        // separated by twice this value plus the line spacing.
        printEntry.advance(printEntry.getTodoItemSpacing());
        // Leaves the shared paint with anti-alias only, so later content does not inherit
        // strike-through.
        paint.setFlags(0);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG); // 只保留抗锯齿
    }

    /**
     * Reserves 5 dp above the line, 1 px for the line and 5 dp below it; the line sits 5 dp under
     * current Y. Example: at a density of 2 this is 10 + 1 + 10 = 21 px.
     */
    public static void drawDivider(Context context, Note note, PrintPageLayout printEntry) {
        float margin = SizeUtils.dp2px(5f);
        float orgDividerHeight = margin + 1 + SizeUtils.dp2px(5f);
        if (printEntry.getRemainingHeight() < orgDividerHeight) {
            // 换页
            printEntry.finishPage();
            printEntry.startPage();//重新构建下一页
            drawBackground(context, note, printEntry);
        }
        final Canvas mCanvas = printEntry.getCanvas();
        float top = printEntry.getCurrentY() + margin;
        float left = printEntry.getContentRect().left;
        float right = printEntry.getContentRect().right;
        // 设置画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (printEntry.getNoteBg().isDarkBg()) {
            paint.setColor(Color.parseColor("#333333"));
        } else {
            paint.setColor(Color.parseColor("#e5e5e5"));
        }
        paint.setStrokeWidth(1);
        // 绘制直线
        mCanvas.drawLine(left, top, right, top, paint);
        printEntry.advance(orgDividerHeight);
    }

    /**
     * Fills the layout's frame rectangle with the frame colour, using rounded corners. No frame or
     * an empty colour draws nothing. A colour string that Color.parseColor cannot read throws
     * IllegalArgumentException, which this method does not catch.
     */
    public static void drawFrame(Canvas canvas, PrintPageLayout printEntry, Paint paint) {
        NoteBgBean.Frame frame = printEntry.getNoteBg().getFrame();
        if (frame == null || TextUtils.isEmpty(frame.getEditBgColor())) {
            return;
        }
        paint.setColor(Color.parseColor(frame.getEditBgColor()));
        canvas.drawRoundRect(printEntry.getFrameRect(), printEntry.getFrameCornerRadius(), printEntry.getFrameCornerRadius(), paint);
    }

    /**
     * Places decorations along the page bottom: positions 4 centre, 5 left and 6 right. The width
     * is a fraction of the page width, and the height keeps the drawable's intrinsic aspect ratio.
     * Example: page width 1000, ratio 0.3 and a 200×100 drawable give 300×150. A position of 0
     * passes the filter and matches no case, so it is drawn with whatever bounds the drawable
     * already has.
     */
    public static void drawBottomImages(Canvas canvas, PrintPageLayout printEntry, Paint paint, Context context, List<NoteBgImageBean> bgImages) {
        if (bgImages.size() > 0) {
            // Tablets in landscape use the landscape ratio; every other case uses the portrait
            // ratio.
            boolean isIpadLand = ScreenUtils.isTablet(context) && ScreenUtils.isLandscape(context);
            for (int i = 0; i < bgImages.size(); i++) {
                NoteBgImageBean bean = bgImages.get(i);
                Drawable img = bean.img;
                int type = bean.position;
                float landscapeRatio = bean.landWidthRatio;
                float portraitRatio = bean.portWidthRatio;
                if (type == 2 || type == 1 || type == 3) {
                    continue;
                }
                float ratio = isIpadLand ? landscapeRatio : portraitRatio;//图片宽度占页面的百分比
                int imgWidth = (int) (printEntry.getPageRect().width() * 1f * ratio);
                int imgHeight = (int) (imgWidth * 1f / img.getIntrinsicWidth() * img.getIntrinsicHeight());
                switch (type) {
                    case 6://右下角
                        img.setBounds(printEntry.getPageContentRect().width() - imgWidth, printEntry.getPageContentRect().height() - imgHeight, printEntry.getPageContentRect().width(), printEntry.getPageContentRect().height());
                        break;
                    case 5://左下角
                        img.setBounds(0, printEntry.getPageContentRect().height() - imgHeight, imgWidth, printEntry.getPageContentRect().height());
                        break;
                    case 4://中下角
                        img.setBounds((printEntry.getPageContentRect().width() - imgWidth) / 2, printEntry.getPageContentRect().height() - imgHeight, (printEntry.getPageContentRect().width() - imgWidth) / 2 + imgWidth, printEntry.getPageContentRect().height());
                        break;
                }
                img.draw(canvas);
            }
        }
    }

    /**
     * Places decorations along the page top: position 1 centre, 2 left and 3 right, sized in the
     * same way as drawBottomImages. Bounds are measured against the page content rectangle, whose
     * top-left is the origin.
     */
    public static void drawTopImages(Canvas canvas, PrintPageLayout printEntry, Paint paint, Context context, List<NoteBgImageBean> bgImages) {
        if (bgImages.size() > 0) {
            boolean isIpadLand = ScreenUtils.isTablet(context) && ScreenUtils.isLandscape(context);
            for (int i = 0; i < bgImages.size(); i++) {
                NoteBgImageBean bean = bgImages.get(i);
                Drawable img = bean.img;
                int type = bean.position;//需要绘制的图片位置，1代表上居中，2代表左上角，3为右上角，4为下居中，5为左下角，6为右下角
                float landscapeRatio = bean.landWidthRatio;
                float portraitRatio = bean.portWidthRatio;
                if (type == 5 || type == 4 || type == 6) {
                    continue;
                }
                float ratio = isIpadLand ? landscapeRatio : portraitRatio;//图片宽度占页面的百分比
                int imgWidth = (int) (printEntry.getPageRect().width() * 1f * ratio);
                int imgHeight = (int) (imgWidth * 1f / img.getIntrinsicWidth() * img.getIntrinsicHeight());
                switch (type) {
                    case 1://中
                        img.setBounds((printEntry.getPageContentRect().width() - imgWidth) / 2, 0, (printEntry.getPageContentRect().width() - imgWidth) / 2 + imgWidth, imgHeight);
                        break;
                    case 2://左
                        img.setBounds(0, 0, imgWidth, imgHeight);
                        break;
                    case 3://右
                        img.setBounds(printEntry.getPageContentRect().width() - imgWidth, 0, printEntry.getPageContentRect().width(), imgHeight);
                        break;
                }
                img.draw(canvas);
            }
        }
    }

    /**
     * Draws the ruling across the whole page, each line at (n + 0.5) × spacing. Example: height
     * 1000 and spacing 15 give padding 7.5 and (992.5) / 15 = 66, so rows 0..66 run down to y =
     * 997.5. Types 1 and 4 draw the same horizontal lines and differ only in the caller's dash
     * effect; type 0 draws nothing.
     */
    public static void drawLines(Canvas canvas, PrintPageLayout printEntry, Paint paint, int lineType, float lineSpacing) {
        float padding = lineSpacing / 2;
        int rowCount = (int) ((printEntry.getPageRect().height() - padding) / lineSpacing);
        int columnCount = (int) ((printEntry.getPageRect().width() - padding) / lineSpacing);

        // Type 3 draws a grid: every horizontal line, then every vertical line.
        if (lineType == 3) {
            for (int row = 0; row <= rowCount; row++) {
                canvas.drawLine(0, (row + 0.5f) * lineSpacing, printEntry.getPageRect().width(), (row + 0.5f) * lineSpacing, paint);
            }
            for (int column = 0; column <= columnCount; column++) {
                canvas.drawLine((column + 0.5f) * lineSpacing, 0, (column + 0.5f) * lineSpacing, printEntry.getPageRect().height(), paint);
            }
        } else if (lineType == 1) {//横线
            int rowCount1 = (int) ((printEntry.getPageRect().height() - padding) / lineSpacing);
            for (int row = 0; row <= rowCount1; row++) {
                canvas.drawLine(0, (row + 0.5f) * lineSpacing, printEntry.getPageRect().width(), (row + 0.5f) * lineSpacing, paint);

            }
        } else if (lineType == 4) {//横虚线
            int rowCount2 = (int) ((printEntry.getPageRect().height() - padding) / lineSpacing);
            for (int row = 0; row <= rowCount2; row++) {
                canvas.drawLine(0, (row + 0.5f) * lineSpacing, printEntry.getPageRect().width(), (row + 0.5f) * lineSpacing, paint);
            }
        } else if (lineType == 2) {//点
            // Type 2 draws a dot at every grid crossing, with the paint's stroke width as the
            // radius.
            for (int row = 0; row <= rowCount; row++) {
                for (int column = 0; column <= columnCount; column++) {
                    canvas.drawCircle((column + 0.5f) * lineSpacing, (row + 0.5f) * lineSpacing, paint.getStrokeWidth(), paint);
                }
            }
        }
    }

    /**
     * Draws the gradient first, then the background picture on top of it. A clamp background
     * stretches to the page, a repeat background tiles, and any other picture is scaled to cover
     * the page and centred.
     */
    public static void drawBackgroundDrawable(Canvas canvas, PrintPageLayout printEntry, Paint paint, Drawable image, Drawable backgroundImage) {
        if (image != null) {
            image.setBounds(0, 0, printEntry.getPageContentRect().width(), printEntry.getPageContentRect().height());
            // The gradient is rendered into a page-sized offscreen bitmap, drawn, then recycled at
            // once, because the canvas has already copied the pixels by then.
            Bitmap bitmap = Bitmap.createBitmap(printEntry.getPageWidth(), printEntry.getPageHeight(), Bitmap.Config.ARGB_8888);
            Canvas bgCanvas = new Canvas(bitmap);
            image.draw(bgCanvas);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
        }
        if (backgroundImage != null) {
            // A clamp background is stretched to the full page content rectangle without keeping
            // its aspect ratio.
            if (printEntry.getNoteBg().getBg() != null && TextUtils.equals(printEntry.getNoteBg().getBg().getBgType(), "clamp")) {//平铺类型，固定不裁剪
                backgroundImage.setBounds(0, 0, printEntry.getPageContentRect().width(), printEntry.getPageContentRect().height());
                backgroundImage.draw(canvas);
                return;
            } else if (printEntry.getNoteBg().getBg() != null && TextUtils.equals(printEntry.getNoteBg().getBg().getBgType(), "repeat")) {//平铺类型，重复平铺显示
                if (backgroundImage instanceof BitmapDrawable) {
                    Bitmap bm = ((BitmapDrawable) backgroundImage).getBitmap();
                    float bmRatio = bm.getWidth() * 1f / bm.getHeight();
                    // A tile takes the same share of the page width that the bitmap takes of the
                    // screen width. Example: page 1000, screen 1080 and a 270×270 bitmap give
                    // 250×250 tiles in 1000 / 250 + 1 = 5 columns, the extra one covering any
                    // remainder. A repeat background that is not a BitmapDrawable draws nothing.
                    int drawBmW = (int) (printEntry.getPageRect().width() * (bm.getWidth() * 1f / ScreenUtils.getScreenWidth()));
                    int drawBmH = (int) (drawBmW / bmRatio);
                    int maxColumn = printEntry.getPageContentRect().width() / drawBmW + 1;
                    int maxRow = printEntry.getPageContentRect().height() / drawBmH + 1;
                    for (int i = 0; i < maxColumn; i++) {
                        for (int j = 0; j < maxRow; j++) {
                            int l = i * drawBmW;
                            int t = j * drawBmH;
                            backgroundImage.setBounds(l, t, l + drawBmW, t + drawBmH);
                            backgroundImage.draw(canvas);
                        }
                    }
                }
                return;
            }
            float intrinsicWidth = backgroundImage.getIntrinsicWidth();
            float intrinsicHeight = backgroundImage.getIntrinsicHeight();
            // Cover scaling: the larger ratio fills both directions and the overflow is split
            // evenly. Example: a 1000×1400 page and a 500×500 image give scale 2.8, 1400×1400, and
            // a horizontal offset of −200.
            float scale = Math.max(printEntry.getPageRect().width() * 1f / intrinsicWidth, printEntry.getPageRect().height() * 1f / intrinsicHeight);
            int width = (int) (intrinsicWidth * scale);
            int height = (int) (intrinsicHeight * scale);
            int redundantWidth = (printEntry.getPageContentRect().width() - width) / 2;
            int redundantHeight = (printEntry.getPageContentRect().height() - height) / 2;
            backgroundImage.setBounds(redundantWidth, redundantHeight, width + redundantWidth, height + redundantHeight);
            backgroundImage.draw(canvas);
        }
    }

    /**
     * Paints one page's background from the note background stored on the layout. It resolves the
     * gradient and picture, sets up the line paint and collects the decorative images for the
     * device type. It then draws, bottom to top: picture, lines, top images, frame, bottom images.
     * Every startPage call is followed by this method.
     */
    public static void drawBackground(Context context, Note note, PrintPageLayout printEntry) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setFilterBitmap(true);//滤波
        paint.setAlpha(225);

        Drawable image = null;
        Drawable backgroundImage = null;
        if (printEntry.getNoteBg().getBg() != null) {
            NoteBgBean.Background background = printEntry.getNoteBg().getBg();
            if (!TextUtils.isEmpty(background.getBgName())) {
                // A named background comes from the background resources, and a gradient is built
                // when colours are present; both can exist and both get drawn.
                backgroundImage = ResNoteBgManager.getDrawableFromFile(background.getBgName());
            }
            if (background.getGradientColors() != null) {
                image = ResNoteBgManager.getGradientDrawable(background.getGradientColors(), background.getOrientation());
            }

        }
        // A custom background file in the app's external files directory replaces the named
        // picture, but only when the file exists and decodes.
        if (printEntry.getNoteBg().getCustom() != null) {
            File imgF = new File(App.getInstance().getExternalFilesDir(null), printEntry.getNoteBg().getCustom().getCustomBg());
            if (imgF.exists()) {
                Bitmap bm = BitmapFactory.decodeFile(imgF.getPath());
                if (bm != null) {
                    backgroundImage = new BitmapDrawable(bm);
                }
            }
        }
        Paint mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);//抗锯齿

        int type = 0;// 0没有分割线，1代表长分割，2代表点，3代表横竖分割，4代表虚线
        float linWidth = 0;
        NoteBgBean.Line lineBean = printEntry.getNoteBg().getLine();
        if (lineBean != null) {
            NoteBgBean.Line line = printEntry.getNoteBg().getLine();
            // White is the fallback if the configured colour cannot be parsed; the failure is
            // logged and drawing continues.
            mLinePaint.setColor(Color.WHITE);
            try {
                mLinePaint.setColor(Color.parseColor(line.getLineColor()));
            } catch (Exception e) {
                QLog.errorWithTag("note_share", "drawBgError: " + e.getMessage());
            }
            // Spacing is forced to 16 when the line follows the editor; otherwise a value of 0
            // becomes 15.
            linWidth = line.getLineSpacing();
            if (line.isFollowEdit()) {//跟随编辑页
                linWidth = 16;
            } else {
                if (linWidth == 0) {
                    linWidth = 15f;
                }
            }
            // A line width of 0 is treated as 1 px.
            float lineThick = line.getLineWidth();
            if (lineThick == 0) {
                lineThick = 1f;
            }
            mLinePaint.setStrokeWidth(lineThick);
            mLinePaint.setPathEffect(null);
            // Maps the style to drawLines' type: "line" gives 1, or 4 with a dash effect when the
            // type is "dash". "grid" gives 3 and "point" gives 2. An unknown style stays 0 and
            // draws no ruling.
            if (TextUtils.equals(line.getLineStyle(), "line")) {//线
                type = 1;
                if (TextUtils.equals(line.getLineType(), "dash")) {
                    type = 4;
                    float dashLen = line.getLineLength();
                    // Zero dash lengths and gaps fall back to defaults that depend on the
                    // follow-editor flag.
                    if (dashLen == 0) {
                        dashLen = line.isFollowEdit() ? 3.0252101f : 2.4201682f;
                    }
                    float lineGap = line.getLineGap();
                    if (lineGap == 0) {
                        lineGap = line.isFollowEdit() ? 3.0252101f : 1.2100841f;
                    }
                    PathEffect effect = new DashPathEffect(new float[]{dashLen, lineGap}, 0);
                    mLinePaint.setPathEffect(effect);
                }
            } else if (TextUtils.equals(line.getLineStyle(), "grid")) {
                type = 3;
            } else if (TextUtils.equals(line.getLineStyle(), "point")) {
                type = 2;
                // For dots the stroke width is doubled; drawLines uses it as the dot radius.
                mLinePaint.setStrokeWidth(lineThick * 2f);
            }
        }
        ArrayList<NoteBgImageBean> padImg = new ArrayList<>();
        padImg.clear();

        // Tablets read the pad image list, with both portrait and landscape ratios. Phones read
        // the phone list, which sets only the portrait ratio.
        if (ScreenUtils.isTablet(App.getInstance())) {
            if (printEntry.getNoteBg().getPadImages() != null && printEntry.getNoteBg().getPadImages().length > 0) {
                for (int i = 0; i < printEntry.getNoteBg().getPadImages().length; i++) {

                    NoteBgBean.PadImages image1 = printEntry.getNoteBg().getPadImages()[i];

                    // Images whose drawable cannot be loaded are left out of the list.
                    Drawable drawable = ResNoteBgManager.getDrawableFromFile(image1.getImageName());

                    if (drawable != null) {
                        int position = 0;
                        // Position strings map to 1..6 as used by drawTopImages and
                        // drawBottomImages; an unknown string leaves 0.
                        if (TextUtils.equals(image1.getImagePosition(), "topCenter")) {
                            position = 1;
                        } else if (TextUtils.equals(image1.getImagePosition(), "topLeft")) {
                            position = 2;
                        } else if (TextUtils.equals(image1.getImagePosition(), "topRight")) {
                            position = 3;
                        } else if (TextUtils.equals(image1.getImagePosition(), "bottomCenter")) {
                            position = 4;
                        } else if (TextUtils.equals(image1.getImagePosition(), "bottomLeft")) {
                            position = 5;
                        } else if (TextUtils.equals(image1.getImagePosition(), "bottomRight")) {
                            position = 6;
                        }

                        NoteBgImageBean bgImageBean = new NoteBgImageBean();

                        bgImageBean.img = drawable;
                        bgImageBean.position = position;
                        bgImageBean.isFloat = image1.isFloat();
                        bgImageBean.portWidthRatio = image1.getImagePortraitRatio();
                        bgImageBean.landWidthRatio = image1.getImageLandscapeRatio();
                        padImg.add(bgImageBean);
                    }
                }
            }

        } else {
            if (printEntry.getNoteBg().getPhoneImages() != null && printEntry.getNoteBg().getPhoneImages().length > 0) {
                for (int i = 0; i < printEntry.getNoteBg().getPhoneImages().length; i++) {

                    NoteBgBean.PhoneImages image1 = printEntry.getNoteBg().getPhoneImages()[i];

                    Drawable drawable = ResNoteBgManager.getDrawableFromFile(image1.getImageName());

                    if (drawable != null) {
                        int position = 0;
                        if (TextUtils.equals(image1.getImagePosition(), "topCenter")) {
                            position = 1;
                        } else if (TextUtils.equals(image1.getImagePosition(), "topLeft")) {
                            position = 2;
                        } else if (TextUtils.equals(image1.getImagePosition(), "topRight")) {
                            position = 3;
                        } else if (TextUtils.equals(image1.getImagePosition(), "bottomCenter")) {
                            position = 4;
                        } else if (TextUtils.equals(image1.getImagePosition(), "bottomLeft")) {
                            position = 5;
                        } else if (TextUtils.equals(image1.getImagePosition(), "bottomRight")) {
                            position = 6;
                        }

                        NoteBgImageBean bgImageBean = new NoteBgImageBean();

                        bgImageBean.img = drawable;
                        bgImageBean.position = position;
                        bgImageBean.isFloat = image1.isFloat();
                        bgImageBean.portWidthRatio = image1.getImageWidthRatio();
                        padImg.add(bgImageBean);
                    }
                }
            }
        }

        final Canvas canvas = printEntry.getCanvas();
        // The draw filter adds anti-aliasing and bitmap filtering to every later draw on this
        // page's canvas, including the note content drawn after the background.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Order sets stacking: the frame covers the lines and top images, and the bottom images
        // sit above the frame.
        drawBackgroundDrawable(canvas, printEntry, paint, image, backgroundImage);
        drawLines(canvas, printEntry, mLinePaint, type, linWidth);
        drawTopImages(canvas, printEntry, paint, context, padImg);//绘制顶部图层
        drawFrame(canvas, printEntry, paint);
        drawBottomImages(canvas, printEntry, paint, context, padImg);//绘制底部图层
    }

    /**
     * 渲染笔记内容的顶层方法。
     * 配置日期、标题、内容的画笔，依次绘制背景、标题、日期及笔记的各个 RootOperation，
     * 设置开启时最后追加分享水印。
     */
    public static void renderNote(Context context, Note note, boolean isSharePdf, PrintedPdfDocument info, FontBean fontBean, List<RootOperation> noteList, PrintPageLayout printEntry) {
        // The background must be on the layout before startPage and drawBackground, because every
        // drawer reads its dark flag, lines and frame from it.
        printEntry.setNoteBg(ResNoteBgManager.getInstance().getNoteBg(note.getStickyColor(), note.getStickyType(), note.getBgId()));

        // 1.日期
        String stringDateTime = formatDateHeader(context, note);
        TextPaint dateTextPaint = new TextPaint();
        dateTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setAntiAlias(true);//抗锯齿
        dateTextPaint.setTextSize(printEntry.getDateTextSize());
        dateTextPaint.setColor(Color.parseColor("#B3001C30"));
        // The date is stored on the layout, and drawPlainText reads it back from there.
        printEntry.setDateText(stringDateTime);

        // 1.title
        TextPaint titleTextPaint = new TextPaint();
        titleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titleTextPaint.setAntiAlias(true);//抗锯齿
        titleTextPaint.setTextSize(printEntry.getTitleTextSize());
        if (printEntry.getNoteBg().isDarkBg()) {
            titleTextPaint.setColor(Color.parseColor("#d9d9d9"));
        } else {
            titleTextPaint.setColor(Color.parseColor("#1a1a1a"));
        }

        // 2.content
        TextPaint contentTextPaint = new TextPaint();
        contentTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        contentTextPaint.setAntiAlias(true);//抗锯齿
        contentTextPaint.setTextSize(printEntry.getContentTextSize());
        contentTextPaint.setFakeBoldText(false);

        // The date line is drawn with this paint: date text size and a half-transparent colour
        // that depends on the background.
        TextPaint placeListTextPaint = new TextPaint();
        placeListTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        placeListTextPaint.setAntiAlias(true);//抗锯齿
        placeListTextPaint.setTextSize(printEntry.getDateTextSize());
        placeListTextPaint.setColor(Color.parseColor(printEntry.getNoteBg().isDarkBg() ? "#80d9d9d9" : "#801a1a1a"));
        placeListTextPaint.setFakeBoldText(false);

        // The page order is fixed: a page is started and painted, then the title, date, operations
        // and watermark follow. Any exception is only logged, and finally closes whichever page is
        // open, so a failure still produces the pages drawn so far.
        try {
            printEntry.startPage();//重新构建下一页
            drawBackground(context, note, printEntry);
            drawTitle(context, note, titleTextPaint, printEntry, fontBean);
            drawPlainText(context, note, placeListTextPaint, printEntry, fontBean);
            for (int i = 0; i < noteList.size(); i++) {
                RootOperation operation = noteList.get(i);
                // An editor block is HTML, parsed to spans here and drawn with the shared content
                // paint.
                if (operation instanceof EditorOperation) {
                    drawContent(context, note, contentTextPaint, printEntry, HtmlToSpannedHelper.toSpanned(context, operation.getText()), true, fontBean);
                } else if (operation instanceof ImageOperation) {
                    String imageName = ((ImageOperation) operation).getImagePath();
                    String imagePath = FileUtils.resolveLocalPath(imageName);
                    // 下一个不是图片时，本行图片结束后换行
                    boolean isLinePlus = i + 1 < noteList.size() && noteList.get(i + 1) instanceof ImageOperation;
                    // In long-image mode, single images are sliced across pages instead of shrunk
                    // to fit one.
                    if (printEntry.isLongImageMode()) {
                        // 长图模式：图片按页切片绘制
                        drawImageSlices(context, note, printEntry, imagePath, note.imageMode, 5f, 10f, !isLinePlus);
                    } else {
                        drawImage(context, note, printEntry, imagePath, note.imageMode, 5f, 10f, !isLinePlus);
                    }
                } else if (operation instanceof ToDoOperation) {
                    ToDoOperation toDoOperation = (ToDoOperation) operation;
                    TodoItem todoItem = new TodoItem();
                    todoItem.setCompleted(toDoOperation.isCompleted());
                    todoItem.setDescription(operation.getText().replaceAll("</?(ol|ul|li|sl|bl)>", ""));
                    drawTodoItem(context, note, printEntry, contentTextPaint, 1f, false, fontBean, toDoOperation);
                } else if (operation.getType() == RootOperation.DIVIDER_TYPE) {
                    drawDivider(context, note, printEntry);
                }
            }
            // The watermark is drawn only when the logo setting is on, and it goes after all
            // content.
            if (SettingConfig.isLogoShowIcon()) {
                drawWatermark(context, note, printEntry);
            }
        } catch (Exception e) {
            Log.w("tag", e);
        } finally {
            // 结束最后一页
            printEntry.finishPage();
        }
    }

    /**
     * The pattern comes from the short format table at the index of the user's date type setting.
     * The time is appended by DateUtils in the device's time style. A showDate of 0 means no
     * stored date, so the current time is used.
     */
    public static String formatDateHeader(Context context, Note note) {
        int dateTypeIndex = SettingsHelper.DateFormatSettings.indexOfDateType(SettingsHelper.INSTANCE.getConfig().getDateType());
        String[] dateFormats = ProductConfig.DATE_FORMATS_SHORT;
        Format stringDateFormat = new SimpleDateFormat(dateFormats[dateTypeIndex]);
        long noteUpdateTime = System.currentTimeMillis();
        if (note.showDate != 0) {
            noteUpdateTime = note.showDate;
        }
        long finalNoteUpdateTime = noteUpdateTime;
        return stringDateFormat.format(finalNoteUpdateTime) + ", " + DateUtils.formatDateTime(context, noteUpdateTime, DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Splits the text on newlines. It records the position just after each segment exactly one
     * character long, which is where the next line begins. Example: "x\nab\n" records 2 for the
     * one-character "x" and nothing for "ab". Segments of any other length, including zero, are
     * not recorded.
     */
    public static List<Integer> findEmptyLineStarts(SpannableStringBuilder sb) {
        List<Integer> emptyLineStarts = new ArrayList<>();
        int start = 0;
        String separator = "\n";
        int length = sb.length();
        while (start < length) {
            int end = TextUtils.indexOf(sb, separator, start);
            // Without a further newline, end becomes the last index, so start moves to the length
            // and the loop stops. Example: "ab\ncd" takes the final segment as end 4 == start + 1
            // and records 5, the text length.
            if (end < 0) {
                // 确保最后一段内容被处理
                end = length - 1;
            }
            if (end == start + 1) {
                // 只有一个字符的行，记录下一行的起始位置
                emptyLineStarts.add(end + 1);
            }
            start = end + 1;
        }
        return emptyLineStarts;
    }
}
