package stream;

import java.io.InputStream;

/**
 * Input stream with no bytes: every read reports the end of the stream.
 */
public class EmptyInputStream extends InputStream {

    @Override
    public int read() {
        return -1;
    }
}
