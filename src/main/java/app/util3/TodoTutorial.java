package app.util3;

import android.content.Context;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.pridelor.libbase.login.UserInfoManager;

import app.log2.AppContextHolder;
import app.todo.TodoRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 新用户引导任务
 */
public final class TodoTutorial {

    // 使用固定 ID，方便识别
    public static final long TUTORIAL_ID_1 = 1234567801L;
    public static final long TUTORIAL_ID_2 = 1234567802L;
    public static final long TUTORIAL_ID_3 = 1234567803L;
    public static final long TUTORIAL_ID_4 = 1234567804L;
    public static final long TUTORIAL_ID_5 = 1234567805L;
    public static final long TUTORIAL_ID_6 = 1234567806L;

    /**
     * Holds all six ids, including the done item's TUTORIAL_ID_6, so isTutorialId recognises every
     * seeded item.
     */
    public static final Set<Long> TUTORIAL_IDS = new HashSet<>(Arrays.asList(
            TUTORIAL_ID_1, TUTORIAL_ID_2, TUTORIAL_ID_3,
            TUTORIAL_ID_4, TUTORIAL_ID_5, TUTORIAL_ID_6
    ));

    /**
     * 创建引导任务
     *
     * @param id   唯一标识
     * @param title    任务标题
     * @param done 是否完成
     * @param now  当前时间戳
     * @return RemindTodo 任务对象
     */
    public static RemindTodo createTutorialTodo(long id, String title, boolean done, long now) {
        //ID 固定，方便识别
        RemindTodo todo = new RemindTodo();
        // Tutorial items carry no reminder: disabled, remindAt 0 and an empty rule, which
        // isReminderDue treats as not due; now becomes the sync modification time.
        todo.setId(id);
        todo.setTitle(title);
        todo.setDone(done);
        todo.setReminderEnabled(false);
        todo.setRemindAt(0);
        todo.setRepeatRule("");
        todo.setSyncLastModification(now);
        return todo;
    }

    /**
     * Insert tutorial tasks for new users if needed
     * - Skip if already seeded
     * - Skip if user's data is not empty
     * - Only insert once
     */
    public static void insertTutorialTodos() {
        // The persisted flag makes seeding a one-time step per install.
        if (SettingConfig.isTodoTutorialSeeded()) {
            return;
        }

        // 用户信息
        final String userId = UserInfoManager.getInstance().getUserId();
        List<RemindTodo> existing = TodoRepository.getInstance().getTodosByUserId(userId);
        if (existing != null && !existing.isEmpty()) {
            SettingConfig.setTodoTutorialSeeded(true);
            return;
        }

        Context context = AppContextHolder.getAppContext();
        long now = System.currentTimeMillis();
        // Only the five open items go through this loop; the sixth, done item is added separately
        // below.
        long[] ids = new long[]{
            TUTORIAL_ID_1, TUTORIAL_ID_2, TUTORIAL_ID_3, TUTORIAL_ID_4, TUTORIAL_ID_5
        };
        String[] titles = new String[]{
            context.getString(R.string.todo_tutorial_welcome),
            context.getString(R.string.todo_tutorial_reminder),
            context.getString(R.string.todo_tutorial_drag_sort),
            context.getString(R.string.todo_tutorial_batch_edit),
            context.getString(R.string.todo_tutorial_swipe_delete)
        };

        List<RemindTodo> batch = new ArrayList<>();
        List<RemindTodo> todos = new ArrayList<>(ids.length);
        List<String> source = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            RemindTodo todo = createTutorialTodo(ids[i], titles[i], false, now);
            todos.add(todo);
            source.add(String.valueOf(ids[i]));
        }
        // 生成排序键
        List<String> sortKey = RankKeys.generateKeys(source);
        for (int i = 0; i < todos.size(); i++) {
            todos.get(i).setSortKey(sortKey.get(i));
        }
        batch.addAll(todos);

        RemindTodo doneTodo = createTutorialTodo(TUTORIAL_ID_6, context.getString(R.string.todo_tutorial_done), true, now);
        // The done item takes its key from generateKeyFirst, separately from the five open items.
        doneTodo.setSortKey(RankKeys.generateKeyFirst(String.valueOf(TUTORIAL_ID_6)));
        batch.add(doneTodo);

        // All six are written in one insert-or-replace call; the fixed ids mean a repeated run
        // replaces the same rows.
        TodoRepository.getInstance().insertOrReplaceAll(batch);

        // The flag is set only after the insert call returns.
        SettingConfig.setTodoTutorialSeeded(true);
    }

    /**
     * Membership test against the six fixed ids in TUTORIAL_IDS.
     */
    public static boolean isTutorialId(long id) {
        return TUTORIAL_IDS.contains(id);
    }
}
