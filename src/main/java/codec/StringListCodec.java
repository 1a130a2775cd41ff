package codec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings as one JSON text and back. Empty or broken text decodes to an empty list.
 */
public class StringListCodec {

    private final Gson gson = new Gson();

    public String encode(List<String> list) {
        return gson.toJson(list);
    }

    public List<String> decode(String text) {
        if (text == null || text.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<String> list = gson.fromJson(text, new TypeToken<List<String>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
