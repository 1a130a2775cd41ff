package notes.pro.android.notepad.edit.photo.util;

/** Sample sizes for decoding a picture smaller: the decoder honours powers of two only. */
public final class SampleSizeCalc {

    private SampleSizeCalc() {
    }

    /** The smallest power of two not below ratio (1 for a ratio of 1 or less). */
    public static int calculate(int ratio) {
        int size = 1;
        while (size < ratio) {
            size <<= 1;
        }
        return size;
    }
}
