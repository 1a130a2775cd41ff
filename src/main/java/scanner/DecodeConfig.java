/*
 * Holds mutable barcode-decoding settings: the ZXing hint map, which extra passes are enabled
 * (multi-code, luminance-inverted, vertical and their multi variants), and which part of the frame
 * to analyze. Every setter returns this, so settings can be chained, and toString prints every
 * field for logging. The class only stores values; whoever reads the flags decides what they mean.
 */
package scanner;

import android.graphics.Rect;

import androidx.annotation.FloatRange;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public class DecodeConfig {

    /*
        算法配置
     */

    public Map<DecodeHintType, Object> hints = Logger.DEFAULT_HINTS;
    // 多码检测
    public boolean isMultiDecode = true;
    //条形码颠倒检测
    public boolean isSupportLuminanceInvert;
    //条形码颠倒多检测
    public boolean isSupportLuminanceInvertMultiDecode;
    //扫描竖条码
    public boolean isSupportVerticalCode;
    //扫描竖条码-多检测
    public boolean isSupportVerticalCodeMultiDecode;


    /*
        算法区域配置
     */

    public Rect analyzeAreaRect;
    /**
     * The explicit rect, the full-area flag, the ratio and the offsets are stored side by side;
     * this class does not decide which one takes precedence.
     */
    public boolean isFullAreaScan = false;

    /**
     * The default ratio of 0.8 lies inside the 0.5–1.0 range annotated on setAreaRectRatio.
     */
    public final static float DEFAULT_AREA_RATIO = 0.8f;
    public float areaRectRatio = DEFAULT_AREA_RATIO;
    /**
     * Both offsets default to 0; the class does not state their units.
     */
    public int areaRectVerticalOffset = 0;
    public int areaRectHorizontalOffset = 0;




    /**
     * Fields start from their initializers: multi-decode on, the four invert and vertical flags
     * off, full-area scan off, ratio 0.8, both offsets 0, analyzeAreaRect null, and hints pointing
     * at Logger.DEFAULT_HINTS.
     */
    public DecodeConfig() {

    }

    public Rect getAnalyzeAreaRect() {
        return analyzeAreaRect;
    }

    public int getAreaRectHorizontalOffset() {
        return areaRectHorizontalOffset;
    }

    public float getAreaRectRatio() {
        return areaRectRatio;
    }

    public int getAreaRectVerticalOffset() {
        return areaRectVerticalOffset;
    }

    /**
     * Returns the map itself. While the default is in place, this is the shared
     * Logger.DEFAULT_HINTS, so changing the returned map affects every config that still uses the
     * default.
     */
    public Map<DecodeHintType, Object> getHints() {
        return hints;
    }

    public boolean isFullAreaScan() {
        return isFullAreaScan;
    }

    public boolean isMultiDecode() {
        return isMultiDecode;
    }

    public boolean isSupportLuminanceInvert() {
        return isSupportLuminanceInvert;
    }

    public boolean isSupportLuminanceInvertMultiDecode() {
        return isSupportLuminanceInvertMultiDecode;
    }

    public boolean isSupportVerticalCode() {
        return isSupportVerticalCode;
    }

    public boolean isSupportVerticalCodeMultiDecode() {
        return isSupportVerticalCodeMultiDecode;
    }

    /**
     * Stores the Rect reference as given, so later changes to that Rect show through this config.
     */
    public DecodeConfig setAnalyzeAreaRect(Rect analyzeAreaRect) {
        this.analyzeAreaRect = analyzeAreaRect;
        return this;
    }

    public DecodeConfig setAreaRectHorizontalOffset(int areaRectHorizontalOffset) {
        this.areaRectHorizontalOffset = areaRectHorizontalOffset;
        return this;
    }

    public DecodeConfig setAreaRectRatio(@FloatRange(from = 0.5, to = 1.0) float areaRectRatio) {
        this.areaRectRatio = areaRectRatio;
        return this;
    }

    public DecodeConfig setAreaRectVerticalOffset(int areaRectVerticalOffset) {
        this.areaRectVerticalOffset = areaRectVerticalOffset;
        return this;
    }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        isFullAreaScan = fullAreaScan;
        return this;
    }

    /**
     * Replaces the reference, so passing null leaves hints null.
     */
    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
        return this;
    }

    public DecodeConfig setMultiDecode(boolean multiDecode) {
        isMultiDecode = multiDecode;
        return this;
    }

    public DecodeConfig setSupportLuminanceInvert(boolean supportLuminanceInvert) {
        isSupportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public DecodeConfig setSupportLuminanceInvertMultiDecode(boolean supportLuminanceInvertMultiDecode) {
        isSupportLuminanceInvertMultiDecode = supportLuminanceInvertMultiDecode;
        return this;
    }

    public DecodeConfig setSupportVerticalCode(boolean supportVerticalCode) {
        isSupportVerticalCode = supportVerticalCode;
        return this;
    }

    public DecodeConfig setSupportVerticalCodeMultiDecode(boolean supportVerticalCodeMultiDecode) {
        isSupportVerticalCodeMultiDecode = supportVerticalCodeMultiDecode;
        return this;
    }

    @Override
    public String toString() {
        return "DecodeConfig{" +
                "hints=" + hints +
                ", isMultiDecode="+isMultiDecode+
                ", isSupportLuminanceInvert="+isSupportLuminanceInvert+
                ", isSupportLuminanceInvertMultiDecode="+isSupportLuminanceInvertMultiDecode+
                ", isSupportVerticalCode="+isSupportVerticalCode+
                ", isSupportVerticalCodeMultiDecode="+isSupportVerticalCodeMultiDecode+
                ", analyzeAreaRect="+analyzeAreaRect+
                ", isFullAreaScan="+isFullAreaScan+
                ", areaRectRatio="+areaRectRatio+
                ", areaRectVerticalOffset="+areaRectVerticalOffset+
                ", areaRectHorizontalOffset="+areaRectHorizontalOffset+
                '}';
    }
}
