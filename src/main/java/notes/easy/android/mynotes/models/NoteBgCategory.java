package notes.easy.android.mynotes.models;

import java.util.List;
import java.util.Map;

/**
 * A page of the background picker, as the backgrounds' description gives it (Gson): its id, its
 * label per language (keys "zh_CN", "en") and the ids of the backgrounds it shows, in order.
 */
public class NoteBgCategory {

    private String id;
    private Map<String, String> label;
    private List<Integer> list;

    public String getId() {
        return id;
    }

    public Map<String, String> getLabel() {
        return label;
    }

    public List<Integer> getList() {
        return list;
    }
}
