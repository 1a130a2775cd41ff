package app.image.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 可插拔图片显示策略接口
 *
 * <p>抽象原图、缩略图、长图等的显示能力。
 */
public interface ImageDisplayer {

    /**
     * 该策略是否可用。
     *
     * @return true 表示该策略可被采用
     */
    boolean isEnabled();

    // ── 静态原图 ──────────────────────────────────────────────────────────

    /**
     * 显示原图。
     *
     * @param context   上下文
     * @param width     目标宽度
     * @param height    目标高度
     * @param imageView 目标 ImageView
     * @param input     图片 URI
     */
    void displayImage(Context context, int width, int height, ImageView imageView, Uri input);

    // ── 缩略图 ────────────────────────────────────────────────────────────

    /**
     * 显示缩略图。
     *
     * @param context     上下文
     * @param size        目标尺寸
     * @param placeholder 占位 Drawable
     * @param thumbnail   目标 ImageView
     * @param input       图片 URI
     */
    void displayThumbnail(Context context, int size, Drawable placeholder, ImageView thumbnail, Uri input);

    // ── 长图（SubsamplingScaleImageView）────────────────────────────────────

    /**
     * 显示长图（使用 SubsamplingScaleImageView）。
     *
     * @param context    上下文
     * @param width      目标宽度
     * @param height     目标高度
     * @param largeView  目标 SubsamplingScaleImageView
     * @param input      图片 URI
     */
    void displayLargeImage(Context context, int width, int height, SubsamplingScaleImageView largeView, Uri input);

    // ── 动图 ──────────────────────────────────────────────────────────────

    /**
     * 显示动图。
     *
     * @param context   上下文
     * @param width     目标宽度
     * @param height    目标高度
     * @param imageView 目标 ImageView
     * @param input     图片 URI
     */
    void displayAnimatedImage(Context context, int width, int height, ImageView imageView, Uri input);

    /**
     * 显示动图缩略图。
     *
     * @param context     上下文
     * @param size        目标尺寸
     * @param placeholder 占位 Drawable
     * @param thumbnail   目标 ImageView
     * @param input       图片 URI
     */
    void displayAnimatedThumbnail(Context context, int size, Drawable placeholder, ImageView thumbnail, Uri input);

}
