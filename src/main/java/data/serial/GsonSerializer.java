/*
 * Reads and writes objects as JSON through Gson, behind the Serializer contract. Both methods
 * catch every exception and log its message, close the stream they were given, and signal failure
 * with null or false.
 */
package data.serial;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ConcurrentModificationException;

import util.Checks;
import util.LogUtil;

/**
 * gson serializer
 */

public class GsonSerializer implements Serializer{

    /**
     * This initializer runs before either constructor body, and the constructor then assigns the
     * field again.
     */
    public Gson gson = new Gson();

    public GsonSerializer(Gson gson){
        Checks.checkNotNull(gson, "gson ==null");
        this.gson = gson;
    }
    public GsonSerializer(){
        gson = new Gson();
    }

    @Override
    public<T> T read(InputStream ins, Type type) {
        try {
            JsonReader reader = gson.newJsonReader(new InputStreamReader(ins));
            // The adapter for the given Type parses the reader, and the result is cast unchecked,
            // so a type mismatch only shows up at the caller's assignment.
            return (T) gson.getAdapter(TypeToken.get(type)).read(reader);
        } catch (JsonIOException|IOException|ConcurrentModificationException|JsonSyntaxException e) {
            LogUtil.d(e.getMessage());
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }finally{
            Checks.closeQuietly(ins);
        }
        return null;
    }

    @Override
    public boolean write(OutputStream outs, Object src) {
        try {
            // String.getBytes here and the InputStreamReader in read both use the platform default
            // charset, so data written here reads back on the same platform.
            byte[] bytes = gson.toJson(src).getBytes();
            outs.write(bytes,0,bytes.length);
            outs.flush();
        } catch (JsonIOException|JsonSyntaxException|ConcurrentModificationException|IOException e) {
            LogUtil.d(e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            return false;
        }finally {
            Checks.closeQuietly(outs);
        }
        return true;
    }
}
