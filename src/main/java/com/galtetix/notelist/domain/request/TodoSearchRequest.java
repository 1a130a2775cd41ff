package com.galtetix.notelist.domain.request;

import android.text.TextUtils;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.pridelor.libbase.login.UserInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.repository.LocalDataSource;

import app.events.RemindGroup;

import app.util3.MainThreadRunner;

public class TodoSearchRequest extends MviDispatcher<RemindGroup> {

    public final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onHandle(RemindGroup event) {
        super.onHandle(event);
        String keyword = event.title;
        // A null or empty keyword is answered without a query.
        if (TextUtils.isEmpty(keyword)) {
            event.todos = new ArrayList<>();
            MainThreadRunner.runOnMain(() -> publishEmpty(event));
            return;
        }
        // The keyword is read once on the calling thread, so the search uses that value even if
        // event.title changes later.
        executor.execute(() -> searchTodos(keyword, event));
    }

    private void searchTodos(String keyword, RemindGroup event) {
        String ownerId = UserInfoManager.getInstance().getOpenId();
        if (TextUtils.isEmpty(ownerId)) {
            ownerId = "none";
        }
        List<RemindTodo> searchResults = LocalDataSource.getInstance().getTodoDao()
                .searchForUser(ownerId, keyword);
        if (searchResults == null) {
            searchResults = Collections.emptyList();
        }
        event.todos = searchResults;
        MainThreadRunner.runOnMain(() -> publishResults(event));
    }

    private void publishEmpty(RemindGroup event) {
        sendResult(event);
    }

    private void publishResults(RemindGroup event) {
        sendResult(event);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ((ExecutorService) executor).shutdown();
    }
}
