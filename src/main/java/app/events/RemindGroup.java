package app.events;

import com.galtetix.notelist.data.bean.RemindTodo;

import java.util.ArrayList;
import java.util.List;

public class RemindGroup {
    public String title;
    public List<RemindTodo> todos = new ArrayList<>();
}
