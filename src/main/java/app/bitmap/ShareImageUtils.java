/*
 * Renders a note into a shareable image and passes files or URIs to the system share chooser.
 * createShareBitmap measures the note view and allocates a bitmap at least one screen tall plus a
 * reserved watermark strip. It then paints in a fixed order: drawNoteBackground (which reads
 * colours, images and ruling from the NoteBgBean and calls drawBackgroundLayers, drawLines and
 * drawFrame), then the view itself, then drawWatermark at the bottom. Each later layer covers the
 * earlier ones. The share methods build send intents, grant read access on each URI to every
 * package that resolves the intent, and open a chooser; the path and file variants first convert
 * to content URIs through FileUtils.
 */
package app.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.log2.FireflyLogger;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteBgImageBean;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;

import app.files.FileUtils;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Has only static methods and no fields, so every call works on its arguments and app-wide
 * singletons such as App.appInstance.
 */
public class ShareImageUtils {

    /**
     * Replaces the process VM policy with one built from a fresh builder at the moment build()
     * runs; shareUri, shareUris and shareImageUri call this before starting their chooser.
     */
    public static void disableFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
    /**
     * Gathers the drawing inputs from noteBean, then draws background layers, ruling and frame in
     * that order, so the frame ends up over the lines. noteBean must be non-null, since its
     * getters are called without a check.
     */
    public static void drawNoteBackground(Context context, Canvas canvas,
                                          NoteBgBean noteBean, int screenWidth,
                                          int toolBarHeight, int totalHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //背景
        BitmapDrawable bgIcon = null;
        // Two background layers: bgImage is a gradient filled over the whole canvas first, and
        // bgIcon is an image drawn on top of it.
        GradientDrawable bgImage = null;
        if (noteBean.getBg() != null) {
            NoteBgBean.Background background = noteBean.getBg();
            if (!TextUtils.isEmpty(background.getBgName())) {
                // The drawable is cast to BitmapDrawable, so the manager must return a
                // BitmapDrawable or null here, or the cast throws ClassCastException.
                bgIcon = (BitmapDrawable) ResNoteBgManager.getDrawableFromFile(background.getBgName());
            }
            if (background.getGradientColors() != null) {
                bgImage = ResNoteBgManager.getGradientDrawable(background.getGradientColors(), background.getOrientation());
            }
        }
        if (noteBean.getCustom() != null) {
            // A custom image from the app's external files directory replaces any bgIcon set above
            // because it is assigned later. If the file is missing or decoding returns null, the
            // earlier bgIcon stays.
            File customFile = new File(App.appInstance.getExternalFilesDir(null), noteBean.getCustom().getCustomBg());
            if (customFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(customFile.getPath());
                if (bitmap != null) {
                    bgIcon = new BitmapDrawable(bitmap);
                }
            }
        }
        //划线
        Paint linePaint = new Paint();
        // Ruling is encoded in row: 0 none, 1 solid lines, 4 dashed lines, 3 grid, 2 dots.
        // drawLines treats 1 and 4 the same, so the dash exists only through the path effect set
        // below.
        linePaint.setAntiAlias(true);
        float space = 0;
        int row = 0;
        if (noteBean.getLine() != null) {
            NoteBgBean.Line line = noteBean.getLine();
            // White is set first because Color.parseColor throws on a null or malformed string;
            // the empty catch then leaves the colour white.
            linePaint.setColor(Color.WHITE);
            try {
                linePaint.setColor(Color.parseColor(line.getLineColor()));
            }catch (Exception e){}
            float spacedp = line.getLineSpacing();
            // A spacing of 0 means the default of 15 dp, which is then converted to pixels for
            // drawLines.
            spacedp = spacedp == 0 ? 15 : spacedp;
            space = ScreenUtils.dpToPx(spacedp);
            float thickdp = line.getLineWidth();
            // Thickness falls back to 1 dp when unset.
            thickdp = thickdp == 0 ? 1 : thickdp;
            float thickpx = ScreenUtils.dpToPx(thickdp);
            linePaint.setStrokeWidth(thickpx);
            // The path effect is cleared so that only the dashed style carries one.
            linePaint.setPathEffect(null);
            if (TextUtils.equals(line.getLineStyle(), "line")) {
                row = 1;
                if (TextUtils.equals(line.getLineType(), "dash")) {
                    row = 4;
                    float dashLine = line.getLineLength();
                    // When unset, the dash length is a raw 5 px if followEdit is true, otherwise 4
                    // dp in pixels. A non-zero getLineLength is used as a pixel value without dp
                    // conversion. The gap below follows the same rule, with 5 px or 2 dp.
                    if(dashLine == 0) {
                        if(line.isFollowEdit()) {
                            dashLine = 5;
                        }else {
                            dashLine = ScreenUtils.dpToPxInt(4);
                        }
                    }
                    float dashSpace = line.getLineGap();
                    if(dashSpace == 0) {
                        if(line.isFollowEdit()) {
                            dashSpace = 5;
                        }else {
                            dashSpace = ScreenUtils.dpToPxInt(2);
                        }
                    }
                    // The intervals are {on, off} in pixels with phase 0, so each line starts with
                    // a drawn dash at x = 0.
                    linePaint.setPathEffect(new DashPathEffect(new float[]{dashLine, dashSpace} , 0));
                }
            } else if (TextUtils.equals(line.getLineStyle(), "grid")) {
                row = 3;
            } else if (TextUtils.equals(line.getLineStyle(), "point")) {
                row = 2;
                // drawLines uses the stroke width as the circle radius, so doubling it gives dots
                // of radius two line widths. For example, 1 dp at density 2 gives a 2 px stroke
                // and a 4 px radius.
                linePaint.setStrokeWidth(thickpx * 2);
            }
        }
        ArrayList<NoteBgImageBean> padImageList = new ArrayList<>();
        padImageList.clear();
        //Pad贴图
        if (ScreenUtils.isPad(App.appInstance)) {
            // The device type decides which image array is read: pad images carry portrait and
            // landscape ratios, while phone images carry one width ratio stored as portWidthRatio.
            if (noteBean.getPadImages() != null && noteBean.getPadImages().length > 0) {
                for (int i = 0; i < noteBean.getPadImages().length; i++) {
                    NoteBgBean.PadImages padImage = noteBean.getPadImages()[i];
                    Drawable d = ResNoteBgManager.getDrawableFromFile(padImage.getImageName());
                    if (d != null) {
                        // Position codes are 1 topCenter, 2 topLeft, 3 topRight, 4 bottomCenter, 5
                        // bottomLeft and 6 bottomRight. Any other string, including null, keeps 0.
                        int position = 0;
                        if (TextUtils.equals(padImage.getImagePosition(), "topCenter")) {
                            position = 1;
                        } else if (TextUtils.equals(padImage.getImagePosition(), "topLeft")) {
                            position = 2;
                        } else if (TextUtils.equals(padImage.getImagePosition(), "topRight")) {
                            position = 3;
                        } else if (TextUtils.equals(padImage.getImagePosition(), "bottomCenter")) {
                            position = 4;
                        } else if (TextUtils.equals(padImage.getImagePosition(), "bottomLeft")) {
                            position = 5;
                        } else if (TextUtils.equals(padImage.getImagePosition(), "bottomRight")) {
                            position = 6;
                        }
                        NoteBgImageBean bean = new NoteBgImageBean();
                        bean.img = d;
                        bean.position = position;
                        bean.isFloat = padImage.isFloat();
                        bean.portWidthRatio = padImage.getImagePortraitRatio();
                        bean.landWidthRatio = padImage.getImageLandscapeRatio();
                        padImageList.add(bean);
                    }
                }
            }
        } else {
            if (noteBean.getPhoneImages() != null && noteBean.getPhoneImages().length > 0) {
                for (int i = 0; i < noteBean.getPhoneImages().length; i++) {
                    NoteBgBean.PhoneImages phoneImage = noteBean.getPhoneImages()[i];
                    Drawable d = ResNoteBgManager.getDrawableFromFile(phoneImage.getImageName());
                    if (d != null) {
                        int position = 0;
                        if (TextUtils.equals(phoneImage.getImagePosition(), "topCenter")) {
                            position = 1;
                        } else if (TextUtils.equals(phoneImage.getImagePosition(), "topLeft")) {
                            position = 2;
                        } else if (TextUtils.equals(phoneImage.getImagePosition(), "topRight")) {
                            position = 3;
                        } else if (TextUtils.equals(phoneImage.getImagePosition(), "bottomCenter")) {
                            position = 4;
                        } else if (TextUtils.equals(phoneImage.getImagePosition(), "bottomLeft")) {
                            position = 5;
                        } else if (TextUtils.equals(phoneImage.getImagePosition(), "bottomRight")) {
                            position = 6;
                        }
                        NoteBgImageBean bean = new NoteBgImageBean();
                        bean.img = d;
                        bean.position = position;
                        bean.isFloat = phoneImage.isFloat();
                        bean.portWidthRatio = phoneImage.getImageWidthRatio();
                        padImageList.add(bean);
                    }
                }
            }
        }
        // toolBarHeight is passed through as the target height for scaled image backgrounds.
        drawBackgroundLayers(canvas, noteBean, paint, bgImage, bgIcon, screenWidth, toolBarHeight, totalHeight);
        drawLines(canvas, linePaint, row, space, screenWidth, totalHeight);
        drawFrame(canvas, noteBean, paint, screenWidth, totalHeight);
    }

    /**
     * Scales the image to cover bitmapWidth by bitmapHeight (center-crop) by taking the larger of
     * the two ratios. Example: a 1000x500 image for 1080x2000 gives scaleW 1.08 and scaleH 4.0, so
     * scale is 4, the size is 4000x2000, left = (1080-4000)/2 = -1460 and top = 0. If the content
     * is taller, it then repeats the image downward with faded seams.
     */
    public static void drawScaledBackground(Canvas canvas,  Drawable image, int bitmapWidth,
                                            int bitmapHeight ,int totalHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // This 88 dp band is painted white across the canvas bottom, the same margin drawFrame
        // leaves below its frame.
        int bottomHeight = ScreenUtils.dpToPxInt(88);
        //1、先计算比例（长宽分别和屏幕长宽的比例）
        float scaleW = bitmapWidth * 1.0f / image.getIntrinsicWidth();
        float scaleH = bitmapHeight * 1.0f / image.getIntrinsicHeight();
        float scale = Math.max(scaleW, scaleH);
        //2、根据上面的比例确定缩放后的长宽
        int newHeight = (int) (image.getIntrinsicHeight() * scale);
        int newWidth = (int) (image.getIntrinsicWidth() * scale);
        //3、居中绘制
        int left = 0;
        int top = 0;
        left = (int) (left + ((bitmapWidth - newWidth) / 2));
        top = (int) (top + ((bitmapHeight - newHeight) / 2));
        image.setBounds(left, top, left + newWidth, top + newHeight);
        image.draw(canvas);

        //底部覆盖
        canvas.drawRect(0, totalHeight - bottomHeight, bitmapWidth, totalHeight, paint);
        //内容超出一屏时，向下重复绘制背景并在衔接处渐变过渡
        if (totalHeight > bitmapHeight + bottomHeight) {
            // Repeats run only when the content is taller than one image plus the bottom band.
            // DST_IN keeps destination pixels weighted by the source alpha, so the gradient drawn
            // over each fresh tile fades the top of that tile.
            PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            // Each copy steps down bitmapHeight minus 200 dp, so neighbouring copies overlap by
            // 200 dp. _h is where the fade reaches full opacity, as a fraction of tile height, and
            // gap is the number of extra copies needed. Example at density 3 with bitmapHeight
            // 2000: h = 1400 and _h = 540/2000 = 0.27. With totalHeight 5000, (5000-2000-264)/1400
            // = 1.95, which rounds up to 2 copies at offsets 1400 and 2800.
            float h = bitmapHeight - ScreenUtils.dpToPxInt(200);
            float _h = ScreenUtils.dpToPxInt(180) * 1.0f / bitmapHeight;
            int gap = (int)Math.ceil(( (totalHeight - bitmapHeight - bottomHeight) * 1.0f / h));
            for (int i = 0; i < gap; i++) {
                int offset = (i + 1) * ((int)h);
                image.setBounds(left, top + offset, left + newWidth, top + newHeight + offset);
                // The layer isolates the tile so DST_IN only affects the tile. Without it, the
                // mask would also erase the background already under the rectangle. restoreToCount
                // composites the faded tile back.
                int sca = canvas.saveLayer(image.getBounds().left, image.getBounds().top, image.getBounds().right, image.getBounds().bottom, null);
                image.draw(canvas);
                paint.setXfermode(mXfermode);
                //渐变遮罩：顶部透明，向下逐渐显示
                int[] colors = new int[] { Color.TRANSPARENT, Color.WHITE, Color.WHITE };
                // The gradient runs transparent at the tile top, opaque from _h down, and clamps
                // beyond, so the overlap blends into the copy above.
                float[] positions = new float[] { 0.0f, _h, 1.0f };
                Shader mShader = new LinearGradient(image.getBounds().left, image.getBounds().top, image.getBounds
                        ().left, image.getBounds().bottom, colors, positions, Shader.TileMode.CLAMP);
                paint.setShader(mShader);
                canvas.drawRect(image.getBounds(), paint);
                paint.setXfermode(null);
                paint.setShader(null);
                canvas.restoreToCount(sca);
            }
        }
    }
    /**
     * Fills a rounded rectangle inset 6 dp from each side, starting 40 dp from the top and ending
     * 88 dp above the bottom, with corner radius 7 dp. It draws only when the frame has a
     * non-empty colour, and that colour must be a string Color.parseColor accepts, because nothing
     * catches its exception here.
     */
    public static void drawFrame(Canvas canvas, NoteBgBean noteBean, Paint paint, int screenWidth, int totalHeight) {
        NoteBgBean.Frame frameConfig = noteBean.getFrame();
        if (frameConfig != null && !TextUtils.isEmpty(frameConfig.getEditBgColor())) {
            paint.setColor(Color.parseColor(frameConfig.getEditBgColor()));
            float frameLeft = ScreenUtils.dipToPx(6.0F);
            float frameTop = ScreenUtils.dipToPx(40.0F);
            float frameRight = screenWidth - ScreenUtils.dipToPx(6.0F);
            float frameBottom = totalHeight - ScreenUtils.dpToPxInt(88);
            RectF frameRect = new RectF(frameLeft, frameTop, frameRight, frameBottom);
            float r = ScreenUtils.dipToPx(7.0F);
            canvas.drawRoundRect(frameRect, r, r, paint);
        }
    }
    /**
     * Every pattern starts half a spacing from the edge and the loops are inclusive. Example:
     * space 45 and totalHeight 1000 give an offset of 22.5 and rowNum = (int)(977.5/45) = 21, so
     * 22 lines from 22.5 to 967.5. Row 0 draws nothing.
     */
    public static void drawLines(Canvas canvas, Paint linePaint, int row, float space, int screenWidth, int totalHeight) {
        // Grid: full-width horizontal lines, then full-height vertical lines, both on the same
        // half-offset lattice.
        if (row == 3) {
            float rotateScaleD = space / 2;
            int rowNum = (int) ((totalHeight - rotateScaleD) / space);
            int colNum = (int) ((screenWidth - rotateScaleD) / space);
            float yScale = rotateScaleD;
            for (int j = 0; j <= rowNum; j++) {
                float position = yScale + j * space;
                canvas.drawLine(0, position, screenWidth, position, linePaint);
            }
            float xScale = rotateScaleD;
            for (int i = 0; i <= colNum; i++) {
                float position = xScale + i * space;
                canvas.drawLine(position, 0, position, totalHeight, linePaint);
            }
        } else if (row == 1 || row == 4) {
            float yScale = space / 2;
            int rowNum = (int) ((totalHeight - yScale) / space);
            for (int j = 0; j <= rowNum; j++) {
                float position = yScale + j * space;
                canvas.drawLine(0, position, screenWidth, position, linePaint);
            }
        } else if (row == 2) {
            // Dots sit at each lattice crossing, with the stroke width as the radius.
            float rotateScaleD = space / 2;
            int rowNum = (int) ((totalHeight - rotateScaleD) / space);
            int colNum = (int) ((screenWidth - rotateScaleD) / space);
            float yScale = rotateScaleD;
            for (int j = 0; j <= rowNum; j++) {
                float x = 0;
                float y = yScale + j * space;
                for (int i = 0; i <= colNum; i++) {
                    x = rotateScaleD + i * space;
                    canvas.drawCircle(x, y, linePaint.getStrokeWidth(), linePaint);
                }
            }
        }
    }

    public static void drawBackgroundLayers(Canvas canvas, NoteBgBean noteBean, Paint paint, Drawable bgImage, Drawable bgIcon, int screenWidth, int toolBarHeight, int totalHeight) {
        // 1. 底层纯色/渐变背景全屏填充
        if (bgImage != null) {
            // The gradient is stretched over the whole canvas, including the watermark area.
            bgImage.setBounds(0, 0, screenWidth, totalHeight);
            bgImage.draw(canvas);
        }
        // 2. 图片背景：拉伸、平铺或按比例缩放填充
        if (bgIcon != null) {
            // A null background gives a null bgType, which falls to the scaled branch. "clamp"
            // stretches the image to the full canvas, and "repeat" tiles it from the origin.
            String bgType = noteBean.getBg() == null ? null : noteBean.getBg().getBgType();
            if (TextUtils.equals(bgType, "clamp")) {
                bgIcon.setBounds(0, 0, screenWidth, totalHeight);
                bgIcon.draw(canvas);
            } else if (TextUtils.equals(bgType, "repeat")) {
                // Tiling needs the underlying bitmap, so in repeat mode any other drawable type
                // draws nothing.
                if (bgIcon instanceof BitmapDrawable) {
                    Bitmap bimap = ((BitmapDrawable) bgIcon).getBitmap();
                    BitmapShader ms = new BitmapShader(bimap,
                            Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT);
                    paint.setShader(ms);
                    canvas.drawRect(0, 0, screenWidth, totalHeight, paint);
                    // The shader is cleared because drawNoteBackground passes the same paint to
                    // drawFrame next.
                    paint.setShader(null);
                }
            } else {
                drawScaledBackground(canvas, bgIcon, screenWidth, toolBarHeight, totalHeight);
            }
        }
    }



    /**
     * Inflates the watermark layout, lightens its two texts on dark backgrounds, and renders it
     * offscreen. The result is then drawn flush with the canvas bottom. Either text view may be
     * absent from the layout, hence the null checks.
     */
    public static void drawWatermark(Context context, Canvas canvas, int layoutId, boolean isBgDark) {
        View shareWatermakerView = LayoutInflater.from(context).inflate(layoutId, null);
        if(isBgDark) {
            TextView shareLogoText = shareWatermakerView.findViewById(R.id.share_logo_text);
            TextView shareLogoDesc = shareWatermakerView.findViewById(R.id.share_logo_desc);
            if(shareLogoText != null) shareLogoText.setTextColor(Color.parseColor("#d9d9d9"));
            if(shareLogoDesc != null) shareLogoDesc.setTextColor(Color.parseColor("#d9d9d9"));
        }
        // An exact width makes the text wrap to the canvas width, and an unspecified height lets
        // the view report its natural height, which becomes the bitmap height.
        int width = View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        shareWatermakerView.measure(width, height);
        height = shareWatermakerView.getMeasuredHeight();
        shareWatermakerView.layout(0, 0, shareWatermakerView.getMeasuredWidth(), height);
        Bitmap waterBitmap = Bitmap.createBitmap(shareWatermakerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas waterCanvas = new Canvas(waterBitmap);
        shareWatermakerView.draw(waterCanvas);
        canvas.drawBitmap(waterBitmap, 0, canvas.getHeight() - height, null);
    }
    /**
     * The view must already have a non-zero width, because its current width drives the measure
     * and the bitmap width. The height is the measured content height, raised to at least
     * getScreenHeight(), plus the watermark strip chosen by the logo setting.
     */
    public static Bitmap createShareBitmap(View view, Context context, NoteBgBean noteBean) {
        boolean showLogo = SettingConfig.isLogoShowIcon();
        int watermakerHeight;
        if (showLogo) {
            watermakerHeight = (int) context.getResources().getDimension(R.dimen.share_watermaker_height);
        } else {
            watermakerHeight = (int) context.getResources().getDimension(R.dimen.share_watermaker_height_no_logo);
        }
        int width = View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                View.MeasureSpec.EXACTLY);
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int finalHeight = view.getMeasuredHeight();
        if (finalHeight < ScreenUtils.getScreenHeight()) {
            finalHeight = ScreenUtils.getScreenHeight();
        }
        Bitmap waterBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), finalHeight + watermakerHeight, Bitmap.Config.ARGB_8888);
        Canvas waterCanvas = new Canvas(waterBitmap);
        // The background width uses getScreenWidth(), or getScreenHeight() when isLandscape
        // reports landscape. It can therefore differ from the view width used for the bitmap.
        int bitmapWidth = ScreenUtils.getScreenWidth();
        if (ScreenUtils.isLandscape(context)) {
            bitmapWidth = ScreenUtils.getScreenHeight();
        }

        ScreenUtils.dipToPx(10.0F);
        ScreenUtils.dipToPx(12.0F);
        ScreenUtils.dipToPx(14.0F);
        // Screen width minus two 16 dp margins. Example: 1080 px at density 3 gives 1080 - 96 =
        // 984. This value is passed to drawNoteBackground as toolBarHeight, the target height for
        // scaled backgrounds.
        float maxWidth = bitmapWidth - ScreenUtils.dipToPx(16.0F) * 2.0F;

        if (!ScreenUtils.isPad(context)) {
            if ((noteBean.getPhoneImages() != null)) {
                if (noteBean.getPhoneImages().length > 0) {
                    for (int i = 0; i < noteBean.getPhoneImages().length; i++) {
                        NoteBgBean.PhoneImages phoneImage = noteBean.getPhoneImages()[i];
                        if ((TextUtils.equals(phoneImage.getImagePosition(), "bottomLeft") ||
                                TextUtils.equals(phoneImage.getImagePosition(), "bottomCenter") ||
                                TextUtils.equals(phoneImage.getImagePosition(), "bottomRight"))) {
                            if (phoneImage.getImageWidthRatio() == 1.0f) {
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            boolean isLandscape = ScreenUtils.isLandscape(context);
            if ((noteBean.getPadImages() != null)) {
                if (noteBean.getPadImages().length > 0) {
                    for (int i = 0; i < noteBean.getPadImages().length; i++) {
                        NoteBgBean.PadImages padImage = noteBean.getPadImages()[i];
                        if ((TextUtils.equals(padImage.getImagePosition(), "bottomLeft") ||
                                TextUtils.equals(padImage.getImagePosition(), "bottomCenter") ||
                                TextUtils.equals(padImage.getImagePosition(), "bottomRight"))) {
                            if ((isLandscape && padImage.getImageLandscapeRatio() == 1.0f) ||
                                    (!isLandscape && padImage.getImagePortraitRatio() == 1.0f)) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The background covers the full bitmap height, including the watermark strip. The view is
        // drawn on top, and the watermark last so it stays visible over both.
        drawNoteBackground(context, waterCanvas, noteBean, bitmapWidth, (int)maxWidth, watermakerHeight + finalHeight);
        view.draw(waterCanvas);

        // The layout chosen here matches the dimension chosen at the start, so the watermark fills
        // the strip that was reserved for it.
        if (!showLogo) {
            int layoutID = R.layout.share_watermarker_no_logo;
            drawWatermark(context, waterCanvas, layoutID, noteBean.isDarkBg());
        } else {
            int layoutID = R.layout.share_watermarker;
            drawWatermark(context, waterCanvas, layoutID, noteBean.isDarkBg());
        }
        return waterBitmap;
    }

    /**
     * Shares one URI as a generic binary stream. Read access is granted to every package that
     * MATCH_ALL resolves for the intent, since the chooser target is not known in advance. The
     * grants happen before the chooser starts.
     */
    public static void shareUri(Uri uri, Activity activity) {
        disableFileUriExposure();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/octet-stream");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_ALL);
        for (ResolveInfo info : activities) {
            activity.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(share,
                activity.getResources().getString(R.string.share)));
    }

    /**
     * A null activity returns silently, and path must be non-null because new File(null) throws. A
     * URI that FileUtils cannot produce shows a failure toast; otherwise the app grants itself
     * read access and calls shareUri.
     */
    public static void sharePath(String path, Activity activity) {
        if (activity == null) {
            return;
        }
        Uri uri = FileUtils.getUriForFile(activity, new File(path));
        if (uri == null) {
            ToastUtils2.showSafe(activity, activity.getString(R.string.failed));
            return;
        }
        activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ShareImageUtils.shareUri(uri, activity);
    }

    /**
     * Sends several images at once. Each URI is granted to each package resolved with
     * MATCH_DEFAULT_ONLY, and every package name is logged at error level.
     */
    public static void shareUris(ArrayList<Uri> uris, Activity activity) {
        disableFileUriExposure();
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setType("image/*");
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : activities) {
            String name = info.activityInfo.packageName;
            FireflyLogger.error("FLAG_GRANT_READ_URI_PERMISSION:" + name);
            for(Uri uri : uris) {
                activity.grantUriPermission(name, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        activity.startActivity(Intent.createChooser(share,
                activity.getResources().getString(R.string.share)));
    }

    /**
     * Unlike the other senders, this neither resets the VM policy nor grants per package; it
     * grants only the app itself and sets the read flag on the intent.
     */
    public static void sharePdf(Uri apkUri, Activity activity) {
        activity.grantUriPermission(activity.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, apkUri);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share,
                activity.getResources().getString(R.string.share)));
    }


    public static void shareImageFromFile(Activity activity, File file) {
        // Returns without feedback when either argument is null, and shows a failure toast only
        // when URI conversion fails.
        if (file == null || activity == null) {
            return;
        }

        Uri uri = FileUtils.getUriForFile(activity, file);
        if (uri == null) {
            ToastUtils2.showSafe(activity, activity.getString(R.string.failed));
            return;
        }
        activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareImageUri(uri, activity);
    }
    /**
     * 分享图片
     */
    public static void shareImageUri(Uri uri, Activity activity) {
        disableFileUriExposure();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : activities) {
            String name = info.activityInfo.packageName;
            FireflyLogger.error("FLAG_GRANT_READ_URI_PERMISSION:" + name);
            activity.grantUriPermission(name, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(share,
                activity.getResources().getString(R.string.share)));
    }

    /**
     * 分享图片
     */
    public static void shareImagePath(String path, Activity activity) {
        // Mirrors sharePath but sends through shareImageUri, so the intent carries an image type.
        if (activity == null) {
            return;
        }
        Uri uri = FileUtils.getUriForFile(activity, new File(path));
        if (uri == null) {
            ToastUtils2.showSafe(activity, activity.getString(R.string.failed));
            return;
        }
        activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareImageUri(uri, activity);
    }

    public static void shareImagePaths(ArrayList<String> paths, Activity activity) {
        // Paths whose URI conversion fails are skipped, so a partial set is still shared; the
        // failure toast appears only when none convert. No self-grant is made here, unlike the
        // single-path variants.
        if (activity == null || paths == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for(int i=0;i<paths.size();i++) {
            Uri uri = FileUtils.getUriForFile(activity, new File(paths.get(i)));
            if(uri != null) uris.add(uri);
        }
        if(uris.isEmpty()) {
            ToastUtils2.showSafe(activity, activity.getString(R.string.failed));
            return;
        }
        ShareImageUtils.shareUris(uris, activity);
    }
}
