/*
 * Contract for writing an object to a stream and reading it back.
 */
package data.serial;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * 序列化器
 */
public interface Serializer{
    <T> T read(InputStream ins, Type type);
    boolean write(OutputStream outs, Object src);
}
