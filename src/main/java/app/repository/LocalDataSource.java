/*
 * Opens the app database once through a shared singleton and hands out its note, category,
 * widget-style and reminder DAOs. The constructor pulls every DAO from AppDatabase with the
 * application context, so AppContextHolder must already hold that context when the class is first
 * referenced. getCategories scopes the category query to the current login state.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.database.AppDatabase;
import com.pridelor.libbase.login.UserInfoManager;

import java.util.List;

import app.dao.CategoryDao;
import app.dao.NoteDao;
import app.dao.RemindTodoDao;
import app.dao.WidgetStyleDao;

import app.log2.AppContextHolder;

/**
 * 数据库
 */
public class LocalDataSource {

    public NoteDao noteDao;
    public CategoryDao categoryDao;
    public WidgetStyleDao widgetStyleDao;
    public RemindTodoDao todoDao;

    /**
     * Built eagerly when the class loads, so the database is opened the first time LocalDataSource
     * is referenced.
     */
    public static final LocalDataSource INSTANCE = new LocalDataSource();

    public LocalDataSource() {
        AppDatabase db = AppDatabase.getInstance(AppContextHolder.getAppContext());
        noteDao = db.noteDao();
        categoryDao = db.categoryDao();
        widgetStyleDao = db.widgetStyleDao();
        todoDao = db.todoDao();
    }

    public static LocalDataSource getInstance() {
        return INSTANCE;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    /**
     * Keys the live query by the logged-in user's openId; when logged out, null is passed as the
     * user key instead.
     */
    public LiveData<List<Category>> getCategories() {
        if (UserInfoManager.getInstance().isLogin()) {
            return getCategoryDao().observeAllForUser(UserInfoManager.getInstance().getOpenId());
        }
        return getCategoryDao().observeAllForUser(null);
    }

    public WidgetStyleDao getWidgetStyleDao() {
        return widgetStyleDao;
    }

    public RemindTodoDao getTodoDao() {
        return todoDao;
    }
}
