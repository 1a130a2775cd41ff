/*
 * Room calls these two converters to turn the alarm list into a JSON text column and back,
 * building a new Gson on each call.
 */
package converter;

import androidx.room.TypeConverter;

import com.galtetix.notelist.data.bean.AlarmBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a note's alarms as a JSON array in one text column.
 */
public class AlarmBeanListConverter {

    @TypeConverter
    public static List<AlarmBean> fromString(String value) {
        if (value == null || value.isEmpty()) {
            return new ArrayList<>();
        }
        List<AlarmBean> list = new Gson().fromJson(value, new TypeToken<List<AlarmBean>>() {
        }.getType());
        // An empty column or the JSON text null reads as an empty list. A list stored as null
        // therefore comes back empty, never null.
        return list != null ? list : new ArrayList<>();
    }

    @TypeConverter
    public static String fromList(List<AlarmBean> list) {
        if (list == null) {
            return null;
        }
        return new Gson().toJson(list);
    }
}
