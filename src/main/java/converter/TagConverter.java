/*
 * A Room pair that converts the tag strings to a JSON array column and back, with the same
 * empty-list rules as the alarm converter.
 */
package converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a note's tag list as a JSON array in one text column.
 */
public class TagConverter {

    @TypeConverter
    public static List<String> fromString(String value) {
        if (value == null || value.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> list = new Gson().fromJson(value, new TypeToken<List<String>>() {
        }.getType());
        return list != null ? list : new ArrayList<>();
    }

    @TypeConverter
    public static String fromList(List<String> list) {
        if (list == null) {
            return null;
        }
        // An empty list is written as [] rather than null, so it survives the round trip as an
        // empty list.
        return new Gson().toJson(list);
    }
}
