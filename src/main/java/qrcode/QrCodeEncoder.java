/*
 * Turns text into a square QR bitmap, with the given colour for set modules and white for the
 * rest. ZXing's QRCodeWriter encodes the text as UTF-8 with a one-module quiet zone into a
 * size-by-size BitMatrix. Each cell is then copied into an ARGB_8888 bitmap. Empty or null text, a
 * non-positive size and any WriterException all yield null.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 把文本编码为二维码图片（白底，指定前景色）
 */
public class QrCodeEncoder {

    /**
     * @return 边长 size 的二维码；内容为空或编码失败时返回 null
     */
    public static Bitmap encode(String content, int size, int foregroundColor) {
        // A size of zero or less would make a zero or negative pixel array, so it returns null
        // before encoding.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a thin white border instead of the wider default quiet zone.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row by row: with size 200, point x 3, y 2 lands at index 2
                    // * 200 + 3 = 403.
                    pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
