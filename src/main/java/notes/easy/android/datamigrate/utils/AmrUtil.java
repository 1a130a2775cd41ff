package notes.easy.android.datamigrate.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Length of an AMR-NB recording ("#!AMR\n" header, then 20 ms frames whose size the frame header's
 * mode gives), written "mm:ss" as the recorder shows it.
 */
public class AmrUtil {

    private static final byte[] HEADER = "#!AMR\n".getBytes();
    /** Frame size in bytes (header byte included) for each mode 0..15. */
    private static final int[] FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

    /** Duration in milliseconds; 0 when the file is missing or no AMR file. */
    public static long getAmrDuration(File file) {
        if (file == null || !file.isFile()) {
            return 0;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] header = new byte[HEADER.length];
            if (in.read(header) != HEADER.length) {
                return 0;
            }
            for (int i = 0; i < HEADER.length; i++) {
                if (header[i] != HEADER[i]) {
                    return 0;
                }
            }
            long frames = 0;
            int b;
            while ((b = in.read()) != -1) {
                int size = FRAME_SIZES[(b >> 3) & 0x0F];
                long skip = size - 1;
                while (skip > 0) {
                    long skipped = in.skip(skip);
                    if (skipped <= 0) {
                        if (in.read() == -1) {
                            return frames * 20;
                        }
                        skipped = 1;
                    }
                    skip -= skipped;
                }
                frames++;
            }
            return frames * 20;
        } catch (IOException e) {
            return 0;
        }
    }

    public static String getAmrDurationString(File file) {
        long seconds = getAmrDuration(file) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
