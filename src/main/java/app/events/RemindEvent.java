package app.events;

import com.galtetix.notelist.data.bean.RemindTodo;

import java.util.ArrayList;
import java.util.List;

public class RemindEvent {
    public static final int TYPE_ADD = 1;
    public int eventType;
    public List<RemindTodo> todos = new ArrayList<>();
    public List<RemindTodo> removedTodos = new ArrayList<>();

    public RemindEvent(int eventType) {
        this.eventType = eventType;
    }

    public static RemindEvent forAdd() {
        return new RemindEvent(TYPE_ADD);
    }
}
