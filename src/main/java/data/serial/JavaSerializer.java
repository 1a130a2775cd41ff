/*
 * Reads and writes objects with Java's built-in object streams. The Type argument of read is not
 * used, and both methods log IO failures and close the stream they were given.
 */
package data.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import util.Checks;
import util.LogUtil;

/**
 * java serializer
 */

public class JavaSerializer implements Serializer{
    @Override
    public<T> T read(InputStream ins, Type type) {
        ObjectInputStream oin = null;
        Object o = null;
        try {
            oin = new ObjectInputStream(ins);
            o = oin.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.logError(e);
        }finally {
            // If the ObjectInputStream constructor failed, for example on a bad stream header, oin
            // is still null, so the raw input stream is closed instead.
            Checks.closeQuietly(oin != null ? oin : ins);
        }
        return (T) o;
    }

    @Override
    public boolean write(OutputStream outs, Object src) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(outs);
            oos.writeObject(src);
            oos.flush();
        } catch (IOException e) {
            LogUtil.logError(e);
            return false;
        }finally {
            Checks.closeQuietly(oos != null ? oos : outs);
        }
        return true;
    }
}
