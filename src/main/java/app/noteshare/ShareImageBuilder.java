/*
 * Renders a note as one tall PNG and then either shares it or saves it locally. shareNote first
 * asks buildShareEntries for an ordered list of ShareEntry blocks: title, date, paragraphs, image
 * grid cells, checklist rows and dividers. It then appends either a captured watermark view or a
 * blank spacer, and sums the entry heights to size the bitmap. drawBackground paints the
 * background layers, and the loop then passes each entry to a draw method that advances a shared y
 * cursor held in a one-element array. The static columnGap, rowGap and imageTopMargin fields stay
 * 0 until shareNote assigns them, and buildShareEntries, computeImageWidth and drawGridImage all
 * read them.
 */
package app.noteshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ShareCheckList;
import com.onegravity.rteditor.bean.ShareDivider;
import com.onegravity.rteditor.bean.ShareEntry;
import com.onegravity.rteditor.bean.ShareImg;
import com.onegravity.rteditor.bean.ShareMarker;
import com.onegravity.rteditor.bean.ShareText;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteBgImageBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.TodoCompletedSpan;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;

import app.log2.ToastHelper;
import app.bitmap.BitmapUtil;
import app.files.FileUtils;
import app.bitmap.NoteEventHelper;
import app.bitmap.ShareImageUtils;
import app.util3.CrashReporter;
import app.util3.EditorSpanUtils;
import app.files.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import notes.easy.android.datamigrate.utils.HtmlToSpannedHelper;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Holds no instance state; every member is static, and the three gap fields are shared by
 * whichever calls run in sequence.
 */
public class ShareImageBuilder {

    /**
     * Horizontal gap in px between grid image columns. drawGridImage also uses it as the left and
     * right page margin for images. shareNote sets it to 15dp.
     */
    public static int columnGap;
    /**
     * Becomes the marginTop of images that are not the first in their row. It is set to 5dp by
     * shareNote.
     */
    public static int rowGap;
    /**
     * Becomes the marginTop of the first image in each row, so a row sits 10dp below the content
     * above it.
     */
    public static int imageTopMargin;

    /**
     * 绘制步骤:
     * 1.构造绘制对象的集合,包括自定义文本,复选框列表,图片,默认水印等
     * 2.计算长图的高度,按绘制对象和边距计算
     * 3.遍历绘制集合,布局绘制对象
     * 4.绘制图片到画布,并保存图片
     */
    public static void shareNote(Activity activity, List<RootOperation> data, Note note, CustomDialog dialog, boolean saveLocal) {
        // All layout and drawing runs synchronously on the calling thread, and only the
        // user-facing callbacks are posted through App.getHandler(). In landscape the width and
        // height readings are exchanged, so the picture is built at the swapped size; vW is the
        // canvas width and vH is one screen-height tile.
        int vW = ScreenUtils.getScreenWidth();
        int vH = ScreenUtils.getScreenHeight();
        if (ScreenUtils.isLandscape(activity)) {
            vW = ScreenUtils.getScreenHeight();
            vH = ScreenUtils.getScreenWidth();
        }
        // These statics must be set before buildShareEntries runs, because it reads imageTopMargin
        // and rowGap and computes image widths from columnGap.
        columnGap = ScreenUtils.dpToPx(15);
        rowGap = ScreenUtils.dpToPx(5);


        imageTopMargin = ScreenUtils.dpToPx(10);
        // The 88dp watermark strip height. drawTiledDrawable and drawFrame use the same 88dp value
        // for the bottom band.
        int waterMarkerHeight = ScreenUtils.dpToPx(88);
        float paddingStart = ScreenUtils.dpToPxFloat(16);
        // Text column width, with 16dp padding on each side. For example, at 3x density on a
        // 1080px screen it is 1080 - 2*48 = 984px.
        float textWidth = vW - 2 * paddingStart;

        //绘图准备资源对象
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setFilterBitmap(true);

        TextPaint titlePaint = new TextPaint();
        titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(ScreenUtils.dpToPxFloat(20));

        TextPaint contentPaint = new TextPaint();
        contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setAntiAlias(true);
        contentPaint.setTextSize(ScreenUtils.dpToPxFloat(16));


        TextPaint checkTextPaint = new TextPaint();
        checkTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        checkTextPaint.setAntiAlias(true);
        checkTextPaint.setTextSize(ScreenUtils.dpToPxFloat(16));

        Paint todoCompletedTextPaint = new TextPaint();
        todoCompletedTextPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        todoCompletedTextPaint.setAntiAlias(true);
        todoCompletedTextPaint.setTextSize(ScreenUtils.dpToPxFloat(16));

        TextPaint timePaint = new TextPaint();
        timePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(ScreenUtils.dpToPxFloat(14));

        // The background description picks the text colours, the checkbox icons, the watermark
        // colours and every background layer drawn later.
        NoteBgBean noteBgBean = ResNoteBgManager.getInstance().getNoteBg(note.getStickyColor(), note.getStickyType(), note.getBgId());
        // 记录文字颜色
        if (noteBgBean.isDarkBg()) {
            titlePaint.setColor(Color.parseColor("#d9d9d9"));
            contentPaint.setColor(Color.parseColor("#d9d9d9"));
            checkTextPaint.setColor(Color.parseColor("#d9d9d9"));
            // The time colour is an ARGB string with its own alpha, so the date text is
            // semi-transparent over either background.
            timePaint.setColor(Color.parseColor("#8AFFFFFF"));
        } else {
            titlePaint.setColor(Color.parseColor("#1a1a1a"));
            contentPaint.setColor(Color.parseColor("#1a1a1a"));
            checkTextPaint.setColor(Color.parseColor("#1a1a1a"));
            timePaint.setColor(Color.parseColor("#B3001C30"));
        }

        float lineSpacingExtraTitle = ScreenUtils.dpToPxFloat(10);
        float lineSpacingExtraContent = ScreenUtils.dpToPxFloat(12);
        float lineSpacingExtraCheck = ScreenUtils.dpToPxFloat(14);

        // Only used as the top margin of the blank spacer entry that replaces the watermark when
        // the logo is hidden.
        float contentTopMargin = ScreenUtils.dpToPxFloat(22);
        // Side length of the square area each checkbox icon is scaled into.
        float editNoteCkBoxPadding = ScreenUtils.dpToPxFloat(16);
        // Stored as the watermark entry's marginTop. The tablet branch below may raise it to
        // phoneMarginY, and it is clamped to at least 60dp further down.
        float noteItemMarkTopMargin = ScreenUtils.dpToPxFloat(20);
        // The 88dp term subtracted when counting how many background tiles a custom-image picture
        // needs.
        float noteItemMarkHeight = ScreenUtils.dpToPx(88);
        float phoneMarginY = ScreenUtils.dpToPxFloat(200);

        //复选框未选中
        Bitmap imgUnCheckBitmap;
        // The unchecked icon follows the background darkness, so it stays visible on dark note
        // backgrounds.
        if (noteBgBean.isDarkBg()) {
            imgUnCheckBitmap = NoteRenderer.loadDrawableBitmap(activity, R.drawable.shape_checklist_unchecked_white);
        } else {
            imgUnCheckBitmap = NoteRenderer.loadDrawableBitmap(activity, R.drawable.shape_checklist_unchecked);
        }
        //复选框选中
        Bitmap imgCheckBitmap;
        // The checked icon follows the app theme instead: theme id 1 or dark mode get one icon,
        // and otherwise a resource flag chooses the theme-following icon.
        if (SettingsHelper.ThemeSettings.getCurrentThemeId() == 1 || SettingsHelper.ThemeSettings.isDarkModeActive()) {
            imgCheckBitmap = NoteRenderer.loadDrawableBitmap(activity, R.drawable.ic_checkbox10sp_zong);
        } else {
            if (activity.getResources().getBoolean(R.bool.edit_note_todo_follow_theme)) {
                imgCheckBitmap = NoteRenderer.loadDrawableBitmap(activity, R.drawable.ic_checkbox10sp_follow_theme);
            } else {
                imgCheckBitmap = NoteRenderer.loadDrawableBitmap(activity, R.drawable.ic_checkbox10sp);
            }
        }
        // Only this rect's top and bottom are rewritten per row in drawCheckList. Its left stays
        // 0, and the canvas translation places the icon horizontally.
        RectF dstCheckRect = new RectF(0, 0, editNoteCkBoxPadding, editNoteCkBoxPadding);
        // The source rects cover the whole icon bitmaps, so drawBitmap scales each full icon into
        // dstCheckRect.
        Rect srcCheckRect = new Rect(0, 0, imgCheckBitmap.getWidth(), imgCheckBitmap.getHeight());
        Rect srcUncheckRect = new Rect(0, 0, imgUnCheckBitmap.getWidth(), imgUnCheckBitmap.getHeight());


        //标题距离顶部
        float titleTopMargin = SizeUtils.dp2px(15f);
        //标题距离底部
        float titleBottomMargin = SizeUtils.dp2px(3f);
        //日期距离底部
        float timeBottomMargin = SizeUtils.dp2px(5f);

        //增加分享标题。日期和
        float contentBottomMargin = 0;
        // Zero bottom margin used when building entries.
        float checkBoxListBottomMargin = 0;
        // The 20dp gap between a checkbox and its text. The call below passes its arguments by
        // position: 0 lands in timeTopMargin, the local contentBottomMargin (0) lands in the
        // contentTopMargin parameter, and checkBoxListBottomMargin (0) lands in
        // contentBottomMargin. Paragraph entries therefore get no margin above or below.
        float checkBoxItemMargin = ScreenUtils.dpToPxFloat(20f);

        //构建用于绘图的数据对象
        List<ShareEntry> shareEntryList = buildShareEntries(activity, note, data, titlePaint, timePaint, contentPaint, checkTextPaint,
                textWidth, titleTopMargin, titleBottomMargin, 0, timeBottomMargin, contentBottomMargin,
                checkBoxListBottomMargin, checkBoxItemMargin);
        //构建待绘制的水印bitmap
        ShareMarker shareMarker = new ShareMarker();

        // The watermark view is inflated without a parent, so it has no size until it is measured
        // and laid out manually below.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.share_watermarker, null, false);

        TextView tvLogoContent = view.findViewById(R.id.share_logo_text);
        TextView tvLogoDec = view.findViewById(R.id.share_logo_desc);
        TextView tvDes = view.findViewById(R.id.share_des);
        View dashView = view.findViewById(R.id.share_dash);
        // Watermark text and dash colours follow the background darkness, matching the text paints
        // above.
        if (noteBgBean.isDarkBg()) {
            tvLogoContent.setTextColor(Color.parseColor("#d9d9d9"));
            tvDes.setTextColor(Color.parseColor("#80d9d9d9"));
            dashView.setBackgroundColor(Color.parseColor("#1Ad9d9d9"));
            tvLogoDec.setTextColor(Color.parseColor("#80d9d9d9"));
        } else {
            tvLogoContent.setTextColor(Color.parseColor("#333333"));
            tvDes.setTextColor(Color.parseColor("#801a1a1a"));
            dashView.setBackgroundColor(Color.parseColor("#1A1a1a1a"));
            tvLogoDec.setTextColor(Color.parseColor("#801a1a1a"));
        }


        String appName = activity.getString(R.string.app_name);
        // The description string is formatted with the app name as its argument.
        String des = activity.getString(R.string.share_watermarker, appName);
        tvDes.setText(des);

        // On tablets, each bottom-anchored image is checked against the ratio for the current
        // orientation. A full-width one (ratio 1.0) hides the dash line and ends the scan. A
        // narrower one raises the watermark margin to 200dp, and that value stays even if a later
        // image hides the dash.
        if (ScreenUtils.isTablet(activity)) {
            //是否横屏
            boolean isLandscape = ScreenUtils.isLandscape(activity);
            if (noteBgBean.getPadImages() != null && noteBgBean.getPadImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPadImages().length; i++) {
                    NoteBgBean.PadImages padImages = noteBgBean.getPadImages()[i];
                    if (TextUtils.equals(padImages.getImagePosition(), "bottomLeft") || TextUtils.equals(padImages.getImagePosition(), "bottomCenter") ||
                            TextUtils.equals(padImages.getImagePosition(), "bottomRight")) {
                        if ((isLandscape && padImages.getImageLandscapeRatio() == 1.0f)
                                || (!isLandscape && padImages.getImagePortraitRatio() == 1.0f)) {
                            dashView.setVisibility(View.GONE);
                            break;
                        } else {
                            noteItemMarkTopMargin = phoneMarginY;
                        }
                    }
                }

            }
        } else {
            // On phones only a bottom image with width ratio 1.0 matters: it hides the dash. The
            // watermark margin is left unchanged.
            if (noteBgBean.getPhoneImages() != null && noteBgBean.getPhoneImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPhoneImages().length; i++) {
                    NoteBgBean.PhoneImages phoneImages = noteBgBean.getPhoneImages()[i];
                    if ((TextUtils.equals(phoneImages.getImagePosition(), "bottomLeft") || TextUtils.equals(phoneImages.getImagePosition(), "bottomCenter") ||
                            TextUtils.equals(phoneImages.getImagePosition(), "bottomRight")) && phoneImages.getImageWidthRatio() == 1.0f) {
                        dashView.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }
        // A frame background always hides the dash line, whatever the corner images say.
        if (noteBgBean.getFrame() != null) {
            dashView.setVisibility(View.GONE);
        }

        // EXACTLY specs force the view to vW x 88dp. The layout call gives it real bounds, so the
        // capture has a non-zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(vW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(waterMarkerHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // This calls BitmapUtil's capture, not the captureViewBitmap defined below.
        Bitmap waterMarkerBitmap = BitmapUtil.captureView(view);
        Rect noteItemMarkSrcRect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The destination starts at the origin; drawMarker later moves it to the bottom of the
        // picture.
        RectF noteItemMarkDstRect = new RectF(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        shareMarker.bitmap = waterMarkerBitmap;
        shareMarker.bitmapRect = noteItemMarkSrcRect;
        shareMarker.bitmapDstRectF = noteItemMarkDstRect;
        shareMarker.marginTop = noteItemMarkTopMargin;
        // This clamps the margin to at least 60dp, so the default 20dp becomes 60dp.
        if (noteItemMarkTopMargin < SizeUtils.dp2px(60f)) {
            shareMarker.marginTop = SizeUtils.dp2px(60f);
        }
        shareMarker.height = waterMarkerHeight;

        // With the logo setting off, no watermark is drawn. A single-space text line with a 22dp
        // top margin is added instead, as trailing space below the content.
        if (SettingConfig.isLogoShowIcon()) {
            shareEntryList.add(shareMarker);
        } else {
            ShareText shareTextTemp = new ShareText();
            // A one-character layout is enough for the spacer, because only its height is used.
            StaticLayout staticLayout = buildTextLayout(" ", 0,
                    1, contentPaint, textWidth, 1f);
            shareTextTemp.staticLayout = staticLayout;
            shareTextTemp.marginTop = contentTopMargin;
            shareTextTemp.height = shareTextTemp.staticLayout.getHeight();
            shareEntryList.add(shareTextTemp);
        }

        //排版布局
        //计算长图高度,不应该设为固定值
        float totalHeight = 0;
        // Each entry reports its own contribution through getTotalHeight. In a multi-column grid
        // only row-ending cells carry a height, so each row counts once.
        for (int i = 0; i < shareEntryList.size(); i++) {
            totalHeight += shareEntryList.get(i).getTotalHeight();
        }

        // The picture is never shorter than one screen height, even for an almost empty note.
        if (totalHeight <= vH) {
            totalHeight = vH;
        }

        //使用图片作为背景时,长图高度按背景平铺的段数补齐
        if (noteBgBean.getCustom() != null && !TextUtils.isEmpty(noteBgBean.getCustom().getCustomBg())) {
            if (totalHeight < vH + waterMarkerHeight) {
                totalHeight = vH + waterMarkerHeight;
            }
            if (totalHeight > vH + waterMarkerHeight) {
                // In the divisor, vH minus 200dp is the step between tile copies; successive
                // copies overlap by 200dp.
                int count = (int) Math.ceil((totalHeight - vH - noteItemMarkHeight) * 1.0f / (vH - ScreenUtils.dpToPx(200)));
                totalHeight = count * (vH - ScreenUtils.dpToPx(200)) + vH + waterMarkerHeight;
            }
        }

        // The cast truncates, so a total of 3663.8 becomes 3663.
        final int longPicHeight = (int) totalHeight;

        QLog.errorWithTag("note_share", "longPicHeight=" + longPicHeight);
        // Above 150000px the share is abandoned before the bitmap is allocated. Reporting, the
        // toast, closing the dialog and the event all run on the main thread, and the method
        // returns at once.
        if (longPicHeight > 150000) {
            App.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CrashReporter.reportCrash(new NoteEditorException("分享图片超出最大值15W：" + longPicHeight));
                    ToastHelper.show(activity.getResources().getString(R.string.share_png_too_large_tip));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    NoteEventHelper.postEventWithKey("ct_e_imgm");
                }
            });
            return;
        }

        // ARGB_8888 costs 4 bytes per pixel, so a 1080 x 10000 picture needs about 43 MB.
        Bitmap outBitmap = Bitmap.createBitmap(vW, longPicHeight, Bitmap.Config.ARGB_8888);
        final Canvas outCanvas = new Canvas(outBitmap);
        // The draw filter adds anti-aliasing and bitmap filtering to every later draw on this
        // canvas.
        outCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // The background is drawn first so that all content entries paint over it.
        drawBackground(activity, outCanvas, noteBgBean, vW, vH, longPicHeight);

        //storedY使用数组保存，传递到下个方法后，内存地址不变
        float[] storedY = new float[]{0};

        //绘制
        for (int i = 0; i < shareEntryList.size(); i++) {
            // List order is vertical order. Text, checklist, image and divider entries advance
            // storedY. The marker ignores the cursor and pins itself to the bottom. Entry types
            // not listed here are skipped.
            ShareEntry shareEntry = shareEntryList.get(i);
            if (shareEntry instanceof ShareText) {
                drawText(outCanvas, (ShareText) shareEntry, storedY);
            } else if (shareEntry instanceof ShareCheckList) {
                drawCheckList(outCanvas, (ShareCheckList) shareEntry, storedY, imgCheckBitmap, srcCheckRect, imgUnCheckBitmap,
                        srcUncheckRect, dstCheckRect, checkBoxItemMargin);
            } else if (shareEntry instanceof ShareImg) {
                drawGridImage(outCanvas, (ShareImg) shareEntry, storedY, paint);
            } else if (shareEntry instanceof ShareMarker) {
                drawMarker(outCanvas, (ShareMarker) shareEntry, longPicHeight);
            } else if (shareEntry instanceof ShareDivider) {
                drawDivider(outCanvas, (ShareDivider) shareEntry, storedY, textWidth);
            }
        }

        try {
            // The file name is the export prefix plus a millisecond timestamp and .png, so
            // repeated shares do not collide.
            final Uri uri = FileUtils.saveBitmap(activity, outBitmap, FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").
                    format(Calendar.getInstance().getTime()) + ".png");

            // On success the main thread logs the event, then shares the URI or shows the
            // saved-locally toast, and closes the dialog if one was given.
            App.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    NoteEventHelper.postEventWithKey("ct_e_limg");
                    if (!saveLocal) {
                        ShareImageUtils.shareImageUri(uri, activity);
                    } else {
                        ToastHelper.show(App.getAppContext().getResources().getString(R.string.share_save_local_tips));
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // On failure the error is logged and the dialog is closed, without a message to the
            // user.
            QLog.errorWithTag("note_share", "分享图片报错: " + e.getMessage());
            App.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Returns entries in draw order: an optional title, an optional date, then one entry per
     * supported operation in data order. Text is converted from HTML to spans and laid out at the
     * given width now, so the heights are final before drawing.
     */
    public static List<ShareEntry> buildShareEntries(Context context, Note note, List<RootOperation> data, TextPaint titlePaint, TextPaint timePaint,
                                                     TextPaint contentPaint, TextPaint checkTextPaint, float textWidth, float titleTopMargin,
                                                     float titleBottomMargin, float timeTopMargin, float timeBottomMargin, float contentTopMargin,
                                                     float contentBottomMargin, float checkBoxItemMargin) {
        List<ShareEntry> shareEntryList = new ArrayList<>();
        // A blank title adds no entry, and the date then takes over the title's top margin.
        if (!TextUtils.isEmpty(note.getTitle())) {
            ShareText shareTextTemp = new ShareText();
            Spanned spanned = HtmlToSpannedHelper.toSpanned(context, note.getTitle());
            CharSequence text = new SpannableStringBuilder(spanned);
            // The layout is built from spanned; the copy only supplies the same length.
            StaticLayout staticLayout = buildDefaultLayout(spanned, titlePaint, 0,
                    text.length(), textWidth, 1f);
            shareTextTemp.staticLayout = staticLayout;
            shareTextTemp.marginTop = titleTopMargin;
            shareTextTemp.marginBottom = titleBottomMargin;
            shareTextTemp.height = shareTextTemp.staticLayout.getHeight();
            shareEntryList.add(shareTextTemp);
        }

        //添加日期
        String date = NoteRenderer.formatDateHeader(context, note);
        if (!TextUtils.isEmpty(date)) {
            ShareText shareText = new ShareText();
            StaticLayout timeStaticLayout = buildTextLayout(date, 0,
                    date.length(), timePaint, textWidth, 1f);
            shareText.staticLayout = timeStaticLayout;

            // With a title, the date uses timeTopMargin (0 from shareNote) and sits directly under
            // it; otherwise it gets the title's 15dp top spacing.
            if (!TextUtils.isEmpty(note.getTitle())) {
                shareText.marginTop = timeTopMargin;
            } else {
                shareText.marginTop = titleTopMargin;
            }
            shareText.marginBottom = timeBottomMargin;
            shareText.height = shareText.staticLayout.getHeight();
            shareEntryList.add(shareText);
        }

        // With no operations, only the title and date entries are returned; shareNote still
        // appends its own bottom entry.
        if (data == null || data.isEmpty()) {
            return shareEntryList;
        }

        for (int position = 0; position < data.size(); position++) {
            RootOperation operation = data.get(position);
            if (operation instanceof EditorOperation) {
                //文本内容考虑换行情况
                if (!TextUtils.isEmpty(operation.getText())) {
                    ShareText shareTextTemp = new ShareText();
                    Spanned spanned = HtmlToSpannedHelper.toSpanned(context, operation.getText());
                    SpannableStringBuilder text = new SpannableStringBuilder(spanned);
                    NoteRenderer.applyRenderSpans(false, text, 0);
                    // The indent narrows the layout, and drawText shifts by the same startPadding.
                    // With textWidth 984 and a 96px indent, the layout is 888px wide and starts
                    // 96px further right.
                    int layoutWidth = (int) (textWidth - EditorSpanUtils.getIndentWidth(operation.getParagraphStyle()));
                    StaticLayout staticLayout = buildStaticLayout(operation.getParagraphStyle(), text, contentPaint, 0,
                            text.length(), layoutWidth, 1f);
                    shareTextTemp.staticLayout = staticLayout;
                    shareTextTemp.startPadding = EditorSpanUtils.getIndentWidth(operation.getParagraphStyle());

                    shareTextTemp.marginTop = contentTopMargin;

                    shareTextTemp.marginBottom = contentBottomMargin;
                    shareTextTemp.height = shareTextTemp.staticLayout.getHeight();
                    shareEntryList.add(shareTextTemp);
                }
            } else if (operation instanceof ImageOperation) {
                //图片考虑换行条件
                ImageOperation operation1 = (ImageOperation) operation;
                // An image is last in its run when the next operation is not an image or it is the
                // final operation. drawGridImage then advances the cursor even for a partly filled
                // row.
                boolean lastImage;
                if (position + 1 < data.size()) {
                    lastImage = !(data.get(position + 1) instanceof ImageOperation);
                } else {
                    lastImage = true;
                }
                // imageMode 1 gives one image per row and 2 gives two; any other value gives
                // three.
                int perRow = 3;
                int imageMode = note.imageMode;
                if (imageMode == 1) {
                    perRow = 1;
                } else if (imageMode == 2) {
                    perRow = 2;
                }
                // Column positions come from the operation list itself, counting each image
                // operation as one cell and any other operation as a full row.
                int columnIndex = computeColumnIndex(data, position, perRow);

                // For example, with 3 columns, textWidth 984 and columnGap 45: (984 - 90) / 3 =
                // 298px per cell.
                float imageWidth = computeImageWidth(perRow, textWidth);
                // A missing or undecodable image adds no entry, while computeColumnIndex still
                // counts its operation when placing later images.
                Bitmap bitmap = loadImageFile(FileUtils.resolveLocalPath(operation1.getImagePath()));
                //保留原始比例,构造的时候传入图片原始Rect，即可保持比例
                if (bitmap != null) {
                    if (imageMode != 1) {
                        //多列时居中裁剪为正方形
                        bitmap = cropCenterSquare(bitmap, (int) imageWidth);
                    }
                    if (bitmap != null) {
                        ShareImg shareImg = new ShareImg();
                        shareImg.bitmap = bitmap;
                        // The source rect covers the whole bitmap (already cropped in grid modes),
                        // so drawGridImage maps all of it into the cell.
                        shareImg.bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        shareImg.perRow = perRow;
                        shareImg.columnIndex = columnIndex;
                        //处理顶部边距,每行首列与上方内容间距较大,其余间距固定
                        shareImg.marginTop = (columnIndex == 0 ? imageTopMargin : rowGap);
                        //分图片高度，高度按正方形处理,单图高度就是按原始bitmap比例处理,注意精度问题
                        if (perRow == 1) {
                            //使用等比例缩放图片
                            float scaleRatio = textWidth * 1.0f / bitmap.getWidth();
                            // Single-column images keep their aspect ratio at full text width. A
                            // 2000x1500 bitmap with textWidth 984 scales by 0.492 to 738px tall.
                            shareImg.height = scaleRatio * bitmap.getHeight();
                            shareImg.realHeight = scaleRatio * bitmap.getHeight();
                        } else {
                            // In a grid, only the row's last column or the last image of the run
                            // carries height, so summing entries counts each row once. realHeight
                            // is set on every cell for drawing. Five images in three columns get
                            // indices 0,1,2,0,1, and heights sit on the third and fifth.
                            if (columnIndex == perRow - 1 || lastImage) {
                                shareImg.height = imageWidth;
                            }
                            shareImg.realHeight = imageWidth;
                        }

                        shareImg.isLastImage = lastImage;
                        shareEntryList.add(shareImg);
                    }
                }
            } else if (operation instanceof ToDoOperation) {
                ToDoOperation toDoOperation = (ToDoOperation) operation;
                String text = operation.getText();
                if (TextUtils.isEmpty(text)) {
                    text = " ";
                }
                Spanned spanned = HtmlToSpannedHelper.toSpanned(context, text);
                CharSequence spannableStringBuilder = new SpannableStringBuilder(spanned);
                int color;
                if (note.isDark) {
                    color = Color.parseColor("#d9d9d9");
                } else {
                    if (toDoOperation.isCompleted()) {
                        color = Color.parseColor("#cccccc");
                    } else {
                        color = Color.parseColor("#1a1a1a");
                    }
                }
                boolean completed = toDoOperation.isCompleted();
                boolean deleteCompletedBeam = context.getResources().getBoolean(R.bool.editor_todo_delete);
                // After the substitution above the text is never empty, so this depends only on
                // completion. The strike-through is added only when the resource flag is on.
                if (completed && !TextUtils.isEmpty(text)) {
                    if (deleteCompletedBeam) {
                        ((SpannableStringBuilder) spannableStringBuilder).setSpan(new StrikethroughSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ((SpannableStringBuilder) spannableStringBuilder).setSpan(new TodoCompletedSpan(color), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ShareCheckList shareCheckList = new ShareCheckList();
                StaticLayout staticLayout;
                int tabWidth = EditorSpanUtils.getIndentWidth(operation.getParagraphStyle());
                int checkBoxDragWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_drag_size);
                int checkboxMarginStart = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_checkbox_margin_start);
                int delWidth = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.edit_note_todo_del_size);
                // The text width subtracts the indent, the drag handle width twice, the checkbox
                // start margin and the delete width. With textWidth 984, no indent, drag 60,
                // margin 12 and delete 60, that is 984 - 60 - 12 - 60 - 60 = 792.
                int layoutWidth = (int) (textWidth - tabWidth - checkBoxDragWidth - checkboxMarginStart - checkBoxDragWidth - delWidth);
                staticLayout = buildStaticLayout(operation.getParagraphStyle(), spannableStringBuilder, checkTextPaint, 0,
                        spannableStringBuilder.length(), layoutWidth, 1f);
                shareCheckList.checkStaticLayoutList.add(staticLayout);
                shareCheckList.startPadding = EditorSpanUtils.getIndentWidth(operation.getParagraphStyle());

                TodoItem checkBoxItem = new TodoItem();
                checkBoxItem.setCompleted(toDoOperation.isCompleted());
                // The description drops list tags; drawing reads only the completed flag from the
                // item.
                checkBoxItem.setDescription(text.replaceAll("</?(ol|ul|li|sl|bl)>", ""));
                shareCheckList.checkList.add(checkBoxItem);

                shareCheckList.marginTop = ScreenUtils.dpToPxFloat(12);
                shareCheckList.marginItem = SizeUtils.dp2px(10f); //checklist内部item间间隔
                shareCheckList.marginBottom = 0;
                shareEntryList.add(shareCheckList);
            } else if (operation instanceof FileOperation) {
                FileOperation fileOperation = (FileOperation) operation;
                int rootType = fileOperation.getRootType();
                // Only divider file operations produce an entry; other file operations add nothing
                // to the picture.
                if (rootType == RootOperation.DIVIDER_TYPE) {
                    String dividerColor = "";
                    // Dividers use a low-alpha grey chosen by note.isDark rather than by the
                    // background bean.
                    if (note.isDark) {
                        dividerColor = "#1Ad9d9d9";
                    } else {
                        dividerColor = "#1A1a1a1a";
                    }

                    ShareDivider shareDivider = new ShareDivider();
                    shareDivider.marginTop = ScreenUtils.dpToPxFloat(15);
                    shareDivider.marginBottom = ScreenUtils.dpToPxFloat(15);
                    shareDivider.height = ScreenUtils.dpToPxFloat(1);
                    shareDivider.strokeWidth = ScreenUtils.dpToPxFloat(1);
                    shareDivider.color = Color.parseColor(dividerColor);
                    shareEntryList.add(shareDivider);
                }
            }

        }
        return shareEntryList;
    }

    /**
     * 计算ImageOperation的列索引.
     */
    public static int computeColumnIndex(List<RootOperation> data, int currentPath, int imageMode) {
        // span is the number of free slots in the current row of imageMode cells;
        // buildShareEntries passes perRow as imageMode. Images take one slot and other operations
        // take a whole row.
        int span = imageMode;

        for (int i = 0; i < currentPath; i++) {
            // A size is clamped to the row width, so a non-image fills exactly one row.
            int size = spanOf(data.get(i), imageMode);
            size = size > imageMode ? imageMode : size;
            // An item that does not fit in the remaining slots starts a fresh row.
            if (size > span) {
                span = imageMode;
            }

            span -= size;

            // A row that is exactly filled resets to a new empty row.
            if (span == 0) {
                span = imageMode;
            }
        }

        // The current item goes to column 0 when it does not fit; otherwise its column is the
        // number of slots already used. With three per row and ops [text, img, img, img, img],
        // position 3 returns 2 and position 4 returns 0.
        int size = spanOf(data.get(currentPath), imageMode);
        if ((size > imageMode ? imageMode : size) > span) {
            return 0;
        }

        return imageMode - span;
    }

    public static int spanOf(RootOperation operation, int imageMode) {
        // Images take one cell; anything else counts as a full row of imageMode cells.
        if (operation instanceof ImageOperation) {
            return 1;
        }

        return imageMode;
    }

    public static float computeImageWidth(int spanCount, float containerWidth) {
        // Subtracts spanCount - 1 gaps and divides the rest evenly. With 2 columns, width 984 and
        // gap 45, each cell is 469.5px.
        return (containerWidth - (spanCount - 1) * columnGap) / spanCount;
    }


    public static Bitmap loadImageFile(String file) {
        // An empty path yields null, and buildShareEntries then skips the image.
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        try {
            File imageFile = new File(file);
            Uri uri = Uri.fromFile(imageFile);
            // The bitmap is decoded at a reduced size through BitmapUtil, then turned upright
            // using its EXIF rotation.
            Bitmap scaledBitmap = BitmapUtil.decodeScaledBitmap(App.appInstance, uri);
            if (scaledBitmap == null) {
                return null;
            }

            int exifRotation = BitmapUtil.getExifRotation(file);
            if (exifRotation != 0) {
                scaledBitmap = BitmapUtil.rotateBitmapByOrientation(exifRotation, scaledBitmap);
            }
            return scaledBitmap;
        } catch (Throwable th) {
            return null;
        }
    }


    public static Bitmap captureViewBitmap(View view) {
        // The drawing cache path works only when the view has drawn; the cache is turned off again
        // only when it was available.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap captureBitmap = null;
        if (view.getDrawingCache() != null) {
            captureBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        }
        //如果view未刷新，导致drawingCache为空
        if (captureBitmap == null && view.getHeight() > 0 && view.getWidth() > 0) {
            captureBitmap = renderViewToBitmap(view, view.getWidth(), view.getHeight());
        }
        return captureBitmap;
    }

    /**
     * The layout call resets the view's bounds to the requested size before it draws into a fresh
     * ARGB_8888 bitmap.
     */
    public static Bitmap renderViewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Scales so that the shorter side equals size, then takes the centred size x size square. For
     * a 4000x3000 bitmap and size 298: ratio 0.0993, scaled to 397x298, crop at x 49, y 0. size
     * must be positive.
     */
    public static Bitmap cropCenterSquare(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 等比例缩放(避免后面裁剪时图片过小)
        float ratio = Math.max(size * 1.0f / bitmapWidth, size * 1.0f / bitmapHeight); // 防止图片中完全没有size * size的区域
        // Math.round keeps the shorter scaled side at size, so the crop rectangle fits inside the
        // scaled bitmap.
        int newBitmapWidth = Math.round(bitmapWidth * ratio);
        int newBitmapHeight = Math.round(bitmapHeight * ratio);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newBitmapWidth, newBitmapHeight, true);
        bitmap = null;

        // 中心裁剪
        int x = (newBitmapWidth - size) / 2; // 取中心点
        int y = (newBitmapHeight - size) / 2; // 取中心点
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, x, y, size, size);
        scaledBitmap = null;

        return croppedBitmap;
    }


    /**
     * With no paragraph style, the text is laid out start-aligned.
     */
    public static StaticLayout buildDefaultLayout(CharSequence text, TextPaint textPaint,
                                                  int start, int end, float textWidth, float spacingMultiplier) {
        return buildStaticLayout(null, text, textPaint, start, end, textWidth, spacingMultiplier);
    }

    //按照原始文字内容创建布局对象，包含换行情况
    public static StaticLayout buildStaticLayout(RootOperation.ParagraphStyle paragraphStyle, CharSequence text,
                                                 TextPaint textPaint, int start, int end, float textWidth, float spacingMultiplier) {

        // The width is truncated to int; the layout wraps lines at this width.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, start, end, textPaint, (int) textWidth);
        if (paragraphStyle != null) {
            EditAlignment alignment = paragraphStyle.getAlignment();
            if (alignment != null) {
                // Editor alignment maps to layout alignment: centre to ALIGN_CENTER, end to
                // ALIGN_OPPOSITE and anything else to ALIGN_NORMAL. A null alignment leaves the
                // builder default.
                if (EditAlignment.CENTER_HORIZONTAL.equals(alignment)) {
                    builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
                } else if (EditAlignment.END.equals(alignment)) {
                    builder.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                } else {
                    builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                }
            }
        } else {
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        }
        // With padding included, getHeight covers the font's full ascent and descent, and that
        // height is stored as the entry height.
        builder.setIncludePad(true);
        // Every line gets a fixed 5dp of extra spacing; the multiplier stays 1.0.
        builder.setLineSpacing(SizeUtils.dp2px(5f), 1.0f);
        int sdk = Build.VERSION.SDK_INT;
        builder.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
        builder.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        // Justification mode exists from API 26 and fallback line spacing from API 28, so both are
        // guarded by SDK checks.
        if (sdk >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
        }
        if (sdk >= Build.VERSION_CODES.P) {
            builder.setUseLineSpacingFromFallbacks(true);
        }

        return builder.build();
    }

    /**
     * A plain start-aligned layout used for the date and spacer lines. A lineSpace of 0 or less
     * falls back to a 1.1 multiplier.
     */
    public static StaticLayout buildTextLayout(CharSequence text,
                                               int start, int end, TextPaint textPaint,
                                               float textWidth, float lineSpace) {

        int sdk = Build.VERSION.SDK_INT;
        StaticLayout.Builder sb = StaticLayout.Builder.obtain(text, start, end, textPaint, (int) textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, lineSpace <= 0 ? 1.1f : lineSpace)
                .setIncludePad(true)
                .setMaxLines(Integer.MAX_VALUE);
        if (sdk >= Build.VERSION_CODES.P) {
            // Fallback line spacing is enabled only when the app targets API 28 or later.
            sb.setUseLineSpacingFromFallbacks(App.getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P);
        }
        return sb.build();
    }


    /**
     * Resolves the background pieces first: gradient, image, custom image, line pattern and corner
     * images. It then paints them in a fixed order, so later layers cover earlier ones.
     */
    public static void drawBackground(Context context, Canvas canvas, NoteBgBean noteBgBean, int vW, int vH, int longPicHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //填充渐变色
        Drawable gradientDrawable = null;
        Drawable bgDrawable = null;
        if (noteBgBean.getBg() != null) {
            NoteBgBean.Background background = noteBgBean.getBg();
            if (!TextUtils.isEmpty(background.getBgName())) {
                // A named background image loads from file; a gradient may be drawn under it too.
                bgDrawable = (BitmapDrawable) ResNoteBgManager.getDrawableFromFile(background.getBgName());
            }
            if (background.getGradientColors() != null) {
                gradientDrawable = ResNoteBgManager.getGradientDrawable(background.getGradientColors(), background.getOrientation());
            }
        }

        // A custom background replaces any preset image, but only when its file exists in the
        // external files dir and decodes.
        if (noteBgBean.getCustom() != null) {
            //使用自定义图片背景
            File mFile = new File(App.getAppContext().getExternalFilesDir(null), noteBgBean.getCustom().getCustomBg());
            if (mFile.exists()) {
                Bitmap mScaledCustomBg = BitmapFactory.decodeFile(mFile.getPath());
                if (mScaledCustomBg != null) {
                    bgDrawable = new BitmapDrawable(mScaledCustomBg);
                }
            }
        }

        //绘制线条
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        float lineSpacing = 0;
        //设置线条间距、线条 1横线 2点状 3网格 4虚线
        int lineStyle = 0;
        if (noteBgBean.getLine() != null) {
            NoteBgBean.Line line = noteBgBean.getLine();
            // White is set first, so an unparsable line colour still leaves a usable paint.
            linePaint.setColor(Color.WHITE);
            try {
                linePaint.setColor(Color.parseColor(line.getLineColor()));
            } catch (Exception e) {
                // 颜色解析失败时保留白色
            }
            lineSpacing = line.getLineSpacing();
            // Spacing and width are given in dp, with 0 meaning 15dp and 1dp. At 3x density the
            // default spacing is 45px.
            lineSpacing = ScreenUtils.dipToPixels(lineSpacing == 0 ? 15 : lineSpacing);
            float strokeWidth = line.getLineWidth();
            strokeWidth = ScreenUtils.dipToPixels(strokeWidth == 0 ? 1 : strokeWidth);
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setPathEffect(null);
            if (TextUtils.equals(line.getLineStyle(), "line")) {
                // Dash on and off lengths default to 5 raw px in follow-edit mode, or 4dp and 2dp
                // otherwise.
                if (TextUtils.equals(line.getLineType(), "dash")) {
                    lineStyle = 4;
                    float gapLength = line.getLineLength();
                    if (gapLength == 0) {
                        if (line.isFollowEdit()) {
                            gapLength = 5;
                        } else {
                            gapLength = ScreenUtils.dpToPx(4);
                        }
                    }
                    float gapInterval = line.getLineGap();
                    if (gapInterval == 0) {
                        if (line.isFollowEdit()) {
                            gapInterval = 5;
                        } else {
                            gapInterval = ScreenUtils.dpToPx(2);
                        }
                    }
                    PathEffect pathEffect = new DashPathEffect(new float[]{gapLength, gapInterval}, 0);
                    linePaint.setPathEffect(pathEffect);
                } else {
                    lineStyle = 1;
                }
            } else if (TextUtils.equals(line.getLineStyle(), "grid")) {
                lineStyle = 3;
            } else if (TextUtils.equals(line.getLineStyle(), "point")) {
                lineStyle = 2;
                // Point style doubles the stroke width, and drawGridLines uses it as the dot
                // radius.
                strokeWidth = strokeWidth * 2; //设置点的大小
                linePaint.setStrokeWidth(strokeWidth);
            }
        }


        //绘制背景图片
        int PAD_TOP_CENTER = 1;
        int PAD_TOP_LEFT = 2;
        int PAD_TOP_RIGHT = 3;
        int PAD_BOTTOM_CENTER = 4;
        int PAD_BOTTOM_LEFT = 5;
        int PAD_BOTTOM_RIGHT = 6;

        // One list holds both top and bottom images; each draw method filters it by position.
        List<NoteBgImageBean> topList = new ArrayList<>();
        topList.clear();
        // Tablets store separate portrait and landscape width ratios; phones store only the
        // portrait one.
        if (ScreenUtils.isTablet(App.getAppContext())) {
            if (noteBgBean.getPadImages() != null && noteBgBean.getPadImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPadImages().length; i++) {
                    NoteBgBean.PadImages padImages = noteBgBean.getPadImages()[i];
                    Drawable imageDrawable = ResNoteBgManager.getDrawableFromFile(padImages.getImageName());
                    if (imageDrawable != null) {
                        int position = 0;
                        if (TextUtils.equals(padImages.getImagePosition(), "topCenter")) {
                            position = PAD_TOP_CENTER;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topLeft")) {
                            position = PAD_TOP_LEFT;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "topRight")) {
                            position = PAD_TOP_RIGHT;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomCenter")) {
                            position = PAD_BOTTOM_CENTER;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomLeft")) {
                            position = PAD_BOTTOM_LEFT;
                        } else if (TextUtils.equals(padImages.getImagePosition(), "bottomRight")) {
                            position = PAD_BOTTOM_RIGHT;
                        }
                        NoteBgImageBean imageBean = new NoteBgImageBean();
                        imageBean.img = imageDrawable;
                        imageBean.position = position;
                        imageBean.isFloat = padImages.isFloat();
                        imageBean.portWidthRatio = (padImages.getImagePortraitRatio());
                        imageBean.landWidthRatio = (padImages.getImageLandscapeRatio());
                        topList.add(imageBean);
                    }
                }
            }
        } else {
            if (noteBgBean.getPhoneImages() != null && noteBgBean.getPhoneImages().length > 0) {
                for (int i = 0; i < noteBgBean.getPhoneImages().length; i++) {
                    NoteBgBean.PhoneImages phoneImages = noteBgBean.getPhoneImages()[i];
                    Drawable imageDrawable = ResNoteBgManager.getDrawableFromFile(phoneImages.getImageName());
                    if (imageDrawable != null) {
                        int position = 0;
                        if (TextUtils.equals(phoneImages.getImagePosition(), "topCenter")) {
                            position = PAD_TOP_CENTER;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "topLeft")) {
                            position = PAD_TOP_LEFT;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "topRight")) {
                            position = PAD_TOP_RIGHT;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "bottomCenter")) {
                            position = PAD_BOTTOM_CENTER;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "bottomLeft")) {
                            position = PAD_BOTTOM_LEFT;
                        } else if (TextUtils.equals(phoneImages.getImagePosition(), "bottomRight")) {
                            position = PAD_BOTTOM_RIGHT;
                        }
                        NoteBgImageBean imageBean = new NoteBgImageBean();
                        imageBean.img = imageDrawable;
                        imageBean.position = position;
                        imageBean.isFloat = phoneImages.isFloat();
                        imageBean.portWidthRatio = (phoneImages.getImageWidthRatio());
                        topList.add(imageBean);
                    }
                }
            }
        }

        //背景颜色
        drawBackgroundImage(canvas, noteBgBean, paint, gradientDrawable, bgDrawable, vW, vH, longPicHeight);
        //横线 点
        drawGridLines(canvas, linePaint, lineStyle, lineSpacing, vW, longPicHeight);
        //顶部位置背景
        drawTopImages(canvas, paint, context, topList, vW, longPicHeight);
        //边框背景
        drawFrame(canvas, noteBgBean, paint, vW, longPicHeight);
        //底部背景
        drawBottomImages(canvas, paint, context, topList, vW, longPicHeight);

    }


    /**
     * 按圆角矩形裁剪后绘制图片
     */
    public static void drawRoundedBitmap(Canvas canvas, Bitmap bitmap, Rect src, RectF dst, float imgCurveRadius) {
        // save and restore keep the rounded clip from reaching later drawing.
        canvas.save();
        Path path = new Path();
        path.addRoundRect(dst, imgCurveRadius, imgCurveRadius, Path.Direction.CW);
        canvas.clipPath(path);
        // 在剪切路径内绘制图片
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();  // 恢复 Canvas 状态
    }


    public static void drawTiledDrawable(Canvas canvas, Drawable drawable,
                                         int targetWidth, int targetHeight, int longPicHeight) {
        // Draws one screen-sized copy of the image, sized to cover the area and centred. Further
        // copies follow downward every targetHeight - 200dp, each fading in over its top 180dp. A
        // white band then fills the bottom 88dp.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        int bottomH = ScreenUtils.dpToPx(88);
        //绘制预设的背景图片
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        float widthRatio = targetWidth * 1.0f / intrinsicWidth;
        float heightRatio = targetHeight * 1.0f / intrinsicHeight;
        // Taking the larger ratio makes the image cover the whole width and height, cropping the
        // overflow.
        float ratio = Math.max(widthRatio, heightRatio);

        int newBitmapWidth = (int) (intrinsicWidth * ratio);
        int newBitmapHeight = (int) (intrinsicHeight * ratio);


        // Negative offsets centre the overflow, so equal amounts are cut from both sides.
        int left = (targetWidth - newBitmapWidth) / 2;
        int top = (targetHeight - newBitmapHeight) / 2;
        int right = left + newBitmapWidth;
        int bottom = top + newBitmapHeight;


        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

        // Extra copies are needed only when the picture is longer than one screen plus the
        // watermark strip.
        if (longPicHeight > targetHeight + bottomH) {
            //向下平铺时,每段顶部做渐变过渡
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            float dy = targetHeight - ScreenUtils.dpToPx(200);
            //渐变过渡区域占整段高度的比例
            float endPos = ScreenUtils.dpToPx(180) * 1.0f / targetHeight;
            // n matches the count shareNote used to size custom-background pictures, so the copies
            // fill the height above the bottom band.
            int n = (int) Math.ceil((longPicHeight - targetHeight - bottomH) * 1.0f / dy);
            for (int i = 0; i < n; i++) {
                // Copy i+1 starts (i+1)*dy lower and overlaps the previous copy by 200dp; the
                // 180dp fade blends within that overlap.
                float delta = (float) ((i + 1) * dy);
                drawable.setBounds(left, (int) (top + delta), right, (int) (bottom + delta));
                //使用目标位图
                int bitmapCount = canvas.saveLayer(drawable.getBounds().left, drawable.getBounds().top,
                        drawable.getBounds().right, drawable.getBounds().bottom, null);
                //绘制原图层
                drawable.draw(canvas);
                paint.setXfermode(xfermode);
                LinearGradient shader = new LinearGradient(drawable.getBounds().left, drawable.getBounds().top, drawable.getBounds().left, drawable.getBounds().bottom,
                        new int[]{Color.TRANSPARENT, Color.WHITE, Color.WHITE}, new float[]{0, endPos, 1}, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                //绘制目标图层
                canvas.drawRect(drawable.getBounds(), paint);
                // The xfermode and shader are cleared, so the final bottom rect is plain white.
                paint.setXfermode(null);
                paint.setShader(null);
                canvas.restoreToCount(bitmapCount);
            }
        }

        //底部水印区域使用白色填充
        canvas.drawRect(0, longPicHeight - bottomH, targetWidth, longPicHeight, paint);
    }

    //绘制边框背景
    public static void drawFrame(Canvas canvas, NoteBgBean noteBgBean, Paint paint, int vW, int longPicHeight) {
        // The frame is a rounded panel inset 6dp at the sides and 40dp from the top, ending 88dp
        // above the bottom. Color.parseColor throws on a colour string it cannot parse.
        NoteBgBean.Frame frame = noteBgBean.getFrame();
        if (frame != null && !TextUtils.isEmpty(frame.getEditBgColor())) {
            int color = Color.parseColor(frame.getEditBgColor());
            paint.setColor(color);
            RectF rectF = new RectF(ScreenUtils.dpToPxFloat(6), ScreenUtils.dpToPxFloat(40), vW - ScreenUtils.dpToPxFloat(6), longPicHeight - ScreenUtils.dpToPx(88));
            canvas.drawRoundRect(rectF, ScreenUtils.dpToPxFloat(7), ScreenUtils.dpToPxFloat(7), paint);
        }
    }

    /**
     * Draws only bottom-anchored images (positions 4, 5, 6). Each is scaled to a fraction of vW
     * and pinned to the bottom edge of the whole picture, not of the screen.
     */
    public static void drawBottomImages(Canvas canvas, Paint paint, Context context, List<NoteBgImageBean> bottomList, int vW, int longPicHeight) {
        if (bottomList.size() > 0) {
            // Landscape ratios apply only on tablets in landscape.
            boolean isLandscape = ScreenUtils.isTablet(context) && ScreenUtils.isLandscape(context);
            for (int i = 0; i < bottomList.size(); i++) {
                NoteBgImageBean imageBean = bottomList.get(i);
                Drawable drawable = imageBean.img;
                int position = imageBean.position;
                float landRatio = imageBean.landWidthRatio;
                float portRatio = imageBean.portWidthRatio;
                if (position != 2 && position != 1 && position != 3) {
                    float ratio = isLandscape ? landRatio : portRatio;
                    int width = (int) (vW * 1.0f * ratio);
                    // Height keeps the aspect ratio. With vW 1080, ratio 0.5 and a 400x200 image,
                    // it is 540x270, centred at left 270.
                    int height = (int) (width * 1.0f / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());
                    switch (position) {
                        case 4: {
                            int left = (vW - width) / 2;
                            drawable.setBounds(left, longPicHeight - height, left + width, longPicHeight);
                        }
                        break;
                        case 6: {
                            drawable.setBounds(vW - width, longPicHeight - height, vW, longPicHeight);
                        }
                        break;
                        case 5: {
                            drawable.setBounds(0, longPicHeight - height, width, longPicHeight);
                        }
                        break;
                    }
                    drawable.draw(canvas);
                }
            }
        }
    }

    public static void drawTopImages(Canvas canvas, Paint paint, Context context, List<NoteBgImageBean> topList, int vW, int longPicHeight) {
        if (topList.size() > 0) {
            // Top images start at y 0; the local padding is computed but not read.
            int padding = ScreenUtils.dpToPx(88);
            boolean isLandscape = ScreenUtils.isTablet(context) && ScreenUtils.isLandscape(context);
            for (int i = 0; i < topList.size(); i++) {
                NoteBgImageBean imageBean = topList.get(i);
                Drawable drawable = imageBean.img;
                int position = imageBean.position;
                float landRatio = imageBean.landWidthRatio;
                float portRatio = imageBean.portWidthRatio;

                // Bottom positions are left to drawBottomImages.
                if (position == 5 || position == 4 || position == 6) {
                    continue;
                }
                //平板横屏使用横屏比例,其余使用竖屏比例
                float ratio = isLandscape ? landRatio : portRatio;
                int width = (int) (vW * 1.0f * ratio);
                int height = (int) (width * 1.0f / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());

                switch (position) {
                    case 1: {
                        int left = (vW - width) / 2;
                        drawable.setBounds(left, 0, left + width, height);
                    }
                    break;
                    case 3: {
                        drawable.setBounds((int) (vW - width), 0, vW, height);
                    }
                    break;
                    case 2: {
                        drawable.setBounds(0, 0, width, height);
                    }
                    break;
                }
                drawable.draw(canvas);
            }
        }
    }

    //平铺横线\网格线，点状
    public static void drawGridLines(Canvas canvas, Paint linePaint, int lineStyle, float lineSpacing, int vW, int longPicHeight) {
        // Lines sit at half-spacing offsets. With height 3000 and spacing 45, horizontalCount is
        // (3000 - 22.5)/45 = 66 (truncated), giving 67 lines, the last at 2992.5. lineStyle 0
        // draws nothing, so spacing is never 0 here.
        if (lineStyle == 3) {
            int horizontalCount = (int) ((longPicHeight - lineSpacing / 2) / lineSpacing);
            // Grid style also adds vertical lines, counted the same way across vW.
            int verticalCount = (int) ((vW - lineSpacing / 2) / lineSpacing);
            for (int i = 0; i <= horizontalCount; i++) {
                float startX = 0;
                float endX = vW;
                float startY = ((i + 0.5f) * lineSpacing);
                float endY = ((i + 0.5f) * lineSpacing);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
            }
            for (int i = 0; i <= verticalCount; i++) {
                float startX = ((i + 0.5f) * lineSpacing);
                float endX = ((i + 0.5f) * lineSpacing);
                float startY = 0;
                float endY = longPicHeight;
                canvas.drawLine(startX, startY, endX, endY, linePaint);
            }
        } else if (lineStyle == 1) {
            // Solid lines; the paint's path effect is null for this style.
            int horizontalCount = (int) ((longPicHeight - lineSpacing / 2) / lineSpacing);
            for (int i = 0; i <= horizontalCount; i++) {
                float startX = 0;
                float endX = vW;
                float startY = ((i + 0.5f) * lineSpacing);
                float endY = ((i + 0.5f) * lineSpacing);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
            }
        } else if (lineStyle == 4) {
            // Dashed lines use the same positions as solid ones; the DashPathEffect set on the
            // paint makes the dashes.
            int horizontalCount = (int) ((longPicHeight - lineSpacing / 2) / lineSpacing);
            for (int i = 0; i <= horizontalCount; i++) {
                float startX = 0;
                float endX = vW;
                float startY = ((i + 0.5f) * lineSpacing);
                float endY = ((i + 0.5f) * lineSpacing);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
            }
        } else if (lineStyle == 2) {
            //计算水平方向的分割线数量和垂直方向的分割线数量
            int horizontalCount = (int) ((longPicHeight - lineSpacing / 2) / lineSpacing);
            // Points form a grid of dots at the same half-spacing offsets as the lines.
            int verticalCount = (int) ((vW - lineSpacing / 2) / lineSpacing);
            for (int i = 0; i <= horizontalCount; i++) {
                for (int j = 0; j <= verticalCount; j++) {
                    //绘制点状
                    float x = ((j + 0.5f) * lineSpacing);
                    float y = ((i + 0.5f) * lineSpacing);
                    // The radius is the stroke width, which was doubled for point style.
                    canvas.drawCircle(x, y, linePaint.getStrokeWidth(), linePaint);
                }
            }
        }
    }

    public static void drawBackgroundImage(Canvas canvas, NoteBgBean noteBgBean, Paint paint,
                                           Drawable gradientDrawable, Drawable bgDrawable,
                                           int vW, int vH, int longPicHeight) {
        // The gradient always covers the full picture height.
        if (gradientDrawable != null) {
            //绘制渐变色
            gradientDrawable.setBounds(0, 0, vW, longPicHeight);
            gradientDrawable.draw(canvas);
        }

        if (bgDrawable != null) {
            // "clamp" stretches the image over the whole picture. "repeat" tiles it at its native
            // size through a BitmapShader, and only for bitmap drawables. Any other type,
            // including a custom image with no preset background, uses drawTiledDrawable with a
            // screen-height tile.
            if (noteBgBean.getBg() != null && TextUtils.equals(noteBgBean.getBg().getBgType(), "clamp")) {
                //绘制预设的背景图片
                bgDrawable.setBounds(0, 0, vW, longPicHeight);
                bgDrawable.draw(canvas);
            } else if (noteBgBean.getBg() != null && TextUtils.equals(noteBgBean.getBg().getBgType(), "repeat")) {
                if (bgDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) bgDrawable).getBitmap();
                    Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(shader);
                    // 在Canvas上绘制整个视图
                    canvas.drawRect(0, 0, vW, longPicHeight, paint);
                    // The shader is cleared, so later layers using this paint draw in plain
                    // colour.
                    paint.setShader(null);
                }
            } else {
                drawTiledDrawable(canvas, bgDrawable, vW, vH, longPicHeight);
            }
        }
    }

    public static void drawMarker(Canvas outCanvas, ShareMarker shareEntry, float longPicHeight) {
        // Pins the watermark to the bottom edge, ignoring storedY and marginTop. The entry's
        // destination rect is changed in place.
        float height = shareEntry.bitmapDstRectF.height();
        //绘制在底部
        shareEntry.bitmapDstRectF.top = longPicHeight - height;
        shareEntry.bitmapDstRectF.bottom = longPicHeight;

        outCanvas.drawBitmap(shareEntry.bitmap, shareEntry.bitmapRect, shareEntry.bitmapDstRectF, null);
    }

    public static void drawDivider(Canvas outCanvas, ShareDivider shareEntry, float[] storedY, float textWidth) {
        // The cursor moves down by marginTop; the line is drawn at half the entry height, from x
        // 16dp to 16dp plus textWidth.
        storedY[0] += shareEntry.marginTop;

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(shareEntry.strokeWidth);
        linePaint.setColor(shareEntry.color);

        outCanvas.save();

        outCanvas.translate(ScreenUtils.dpToPxFloat(16), storedY[0]);
        outCanvas.drawLine(0, shareEntry.height / 2f, textWidth, shareEntry.height / 2f, linePaint);
        outCanvas.restore();

        // The cursor then moves past the line and its bottom margin.
        storedY[0] = storedY[0] + shareEntry.height + shareEntry.marginBottom;
    }

    public static void drawImageBlock(Canvas outCanvas, ShareImg shareEntry, float[] storedY, float textWidth) {
        // Needs bitmapDstRectF already set, as addAttachmentImages does. The horizontal extent
        // comes from that rect and the vertical position from the cursor. shareNote's loop sends
        // ShareImg entries to drawGridImage instead.
        storedY[0] += shareEntry.marginTop;

        float height = shareEntry.bitmapDstRectF.height();
        shareEntry.bitmapDstRectF.top = storedY[0];
        shareEntry.bitmapDstRectF.bottom = shareEntry.bitmapDstRectF.top + height;

        outCanvas.drawBitmap(shareEntry.bitmap, shareEntry.bitmapRect, shareEntry.bitmapDstRectF, null);

        storedY[0] = storedY[0] + shareEntry.height + shareEntry.marginBottom;
    }

    public static void drawGridImage(Canvas outCanvas, ShareImg shareEntry, float[] storedY, Paint paint) {
        // The page margin and column gap both equal columnGap. Cell width is recomputed from the
        // canvas width, so with vW 1080 and a gap of 45 a 3-column cell is 300px, while 298 was
        // used for cropping; the matrix below absorbs the difference.
        float margin = columnGap;
        float columnSpace = columnGap;
        float screenWidth = outCanvas.getWidth();
        float left;
        float width;
        // Only a row's first cell moves the cursor down, so all cells in a row share one top.
        if (shareEntry.columnIndex == 0) {
            storedY[0] += shareEntry.marginTop;
        }
        if (shareEntry.perRow == 1) {
            // 单列布局（全宽）
            left = margin;
            width = screenWidth - 2 * margin;
        } else {
            // 多列布局
            width = (screenWidth - 2 * margin - (shareEntry.perRow - 1) * columnSpace) / shareEntry.perRow;
            left = margin + (shareEntry.columnIndex * (width + columnSpace));
        }

        float top = storedY[0];
        RectF rect = new RectF(left, top, left + width, top + shareEntry.realHeight);


        float cornerRadius = ScreenUtils.dpToPxFloat(3);
        BitmapShader shader = new BitmapShader(shareEntry.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // 1. 原始Bitmap的尺寸和目标矩形区域（rect）的尺寸之比
        float scaleX = rect.width() / shareEntry.bitmapRect.width();
        float scaleY = rect.height() / shareEntry.bitmapRect.height();
        matrix.setScale(scaleX, scaleY);
        // 2. 填充
        matrix.postTranslate(
                rect.left - shareEntry.bitmapRect.left * scaleX,
                rect.top - shareEntry.bitmapRect.top * scaleY
        );
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // The round rect uses 3dp corners; the paint keeps this shader until the next call
        // replaces it.
        outCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // 仅当行尾或最后元素时更新顶部位置
        if (shareEntry.columnIndex == shareEntry.perRow - 1 || shareEntry.isLastImage) {
            // Cells in the middle of a row leave the cursor in place. Single-column images always
            // have columnIndex 0 = perRow - 1, so each one advances it.
            storedY[0] += shareEntry.realHeight;
        }
    }

    //绘制长图内容
    public static void drawText(Canvas outCanvas, ShareText shareEntry, float[] storedY) {
        // The two translations add together: the indent, then 16dp page padding at the cursor's y.
        storedY[0] = storedY[0] + shareEntry.marginTop;

        outCanvas.save();
        if (shareEntry.startPadding != 0) {
            outCanvas.translate(shareEntry.startPadding, 0);
        }
        //长文本换行按照指定高度,需要手动计算多行区域高度，translate 设定绘制起始点
        outCanvas.translate(ScreenUtils.dpToPxFloat(16), storedY[0]);
        shareEntry.staticLayout.draw(outCanvas);
        outCanvas.restore();
        // The cursor advances by the layout height, not a line count, so wrapped text pushes later
        // entries down.
        storedY[0] = storedY[0] + shareEntry.height + shareEntry.marginBottom;
    }

    public static void drawCheckList(Canvas outCanvas, ShareCheckList shareEntry, float[] storedY,
                                     Bitmap imgCheckBitmap, Rect srcCheckRect,
                                     Bitmap imgUnCheckBitmap, Rect srcUncheckRect, RectF dstCheckRect,
                                     float checkBoxItemMargin //复选框与文字间隔
    ) {

        // Text starts at 16dp plus checkBoxItemMargin and the checkbox at 16dp. An indent shifts
        // both by the indent plus another 32dp.
        storedY[0] = storedY[0] + shareEntry.marginTop;
        float markMargin = ScreenUtils.dpToPxFloat(16);
        for (int i = 0; i < shareEntry.checkStaticLayoutList.size(); i++) {
            StaticLayout staticLayoutItem = shareEntry.checkStaticLayoutList.get(i);
            TodoItem checkBoxItem = shareEntry.checkList.get(i);
            if (i != 0) {
                storedY[0] = storedY[0] + shareEntry.marginItem;
            }

            outCanvas.save();
            if (shareEntry.startPadding != 0) {
                outCanvas.translate(shareEntry.startPadding + markMargin * 2, 0);
            }
            //手动绘制TextView
            outCanvas.translate(markMargin + checkBoxItemMargin, storedY[0]);
            staticLayoutItem.draw(outCanvas);
            outCanvas.restore();
            if (imgCheckBitmap != null && imgUnCheckBitmap != null) {
                Rect bounds = new Rect();
                staticLayoutItem.getLineBounds(0, bounds);
                //复选框与首行垂直居中
                float lineTop = storedY[0] + bounds.top;
                float lineBottom = storedY[0] + bounds.bottom;
                float centerY = (lineTop + lineBottom) / 2f;
                float headH = dstCheckRect.height();
                dstCheckRect.top = centerY - headH / 2f;
                dstCheckRect.bottom = dstCheckRect.top + headH;


                outCanvas.save();
                if (shareEntry.startPadding != 0) {
                    outCanvas.translate(shareEntry.startPadding + markMargin * 2, 0);
                }
                outCanvas.translate(markMargin, 0);

                if (checkBoxItem.isCompleted()) {
                    outCanvas.drawBitmap(imgCheckBitmap, srcCheckRect, dstCheckRect, null);
                } else {
                    outCanvas.drawBitmap(imgUnCheckBitmap, srcUncheckRect, dstCheckRect, null);
                }
                outCanvas.restore();
            }
            // Rows advance by the text layout height; the checkbox is centred on the first line
            // and never adds height.
            storedY[0] += staticLayoutItem.getHeight();
        }
        storedY[0] += shareEntry.marginBottom;
    }

    /**
     * Decodes each attachment and turns it upright by its EXIF rotation, then appends a ShareImg
     * with a ready destination rect. Attachments that fail to decode are skipped. The return value
     * is always 0.
     */
    public static float addAttachmentImages(Context context,
                                            List<ShareEntry> shareEntryList, List<Attachment> attachmentList,
                                            float textWidth) {
        if (attachmentList.size() == 0) {
            return 0;
        }

        float attachmentMarginTop = ScreenUtils.dpToPxFloat(8);//附件列表上分隔
        float markMargin = ScreenUtils.dpToPxFloat(16);
        for (int i = 0; i < attachmentList.size(); i++) {
            Attachment attachment = attachmentList.get(i);
            Bitmap bitmap = null;
            try {
                String path = FileUtils.getFilePathFromUri(App.getAppContext(), attachment.getUri());
                bitmap = BitmapUtil.decodeUriBitmap(App.getAppContext(), attachment.getUri());
                if (BitmapUtil.getExifRotation(path) != 0) {
                    bitmap = BitmapUtil.rotateBitmapByOrientation(BitmapUtil.getExifRotation(path), bitmap);
                }
            } catch (Exception e) {
                bitmap = null;
            }
            if (bitmap != null) {
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                Rect attachmentPictureSrcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF attachmentPictureDstRect = new RectF(0, 0, 0, 0);
                // An image wider than the column, or any image on a phone, is scaled to textWidth.
                // A 2000px-wide image gives rat 2.03, and on a phone a 500px image is scaled up by
                // 1/0.508.
                float rat = (bitmapWidth / textWidth);
                //图片过宽或非平板时缩放到内容宽度
                if (rat > 1 || !ScreenUtils.isTablet(context)) {
                    bitmapHeight /= rat;
                    bitmapWidth = textWidth;
                }
                //横图居中显示
                attachmentPictureDstRect.top = 0;
                attachmentPictureDstRect.bottom = bitmapHeight;
                // Narrower tablet images are centred within the 16dp-padded text column.
                attachmentPictureDstRect.left = markMargin + (textWidth - bitmapWidth) / 2;
                attachmentPictureDstRect.right = attachmentPictureDstRect.left + bitmapWidth;

                ShareImg shareText = new ShareImg();
                shareText.marginTop = attachmentMarginTop;
                shareText.marginBottom = 0;
                shareText.height = bitmapHeight;
                shareText.bitmap = bitmap;
                shareText.bitmapRect = attachmentPictureSrcRect;
                shareText.bitmapDstRectF = attachmentPictureDstRect;
                shareEntryList.add(shareText);
            }
        }
        return 0;
    }

}
