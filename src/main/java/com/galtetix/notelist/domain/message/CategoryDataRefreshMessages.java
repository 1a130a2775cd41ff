/*
 * Reloads categories off the main thread. onHandle queues a task on a single-thread executor, so
 * loads run one at a time in the order they arrive. The task fills the holder with the user's
 * categories from the DAO, then sends the same holder back as the result on the main thread.
 */
package com.galtetix.notelist.domain.message;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;
import com.pridelor.libbase.login.UserInfoManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.events.CategoryHolder;

import app.repository.LocalDataSource;

import app.util3.MainThreadRunner;

public class CategoryDataRefreshMessages extends MviDispatcher<CategoryHolder> {
    public static final String TAG = "CategoryDataRefreshMessages";

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onHandle(CategoryHolder categoryHolder) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A logged-out user queries with a null id; otherwise the login openId selects
                // that user's categories.
                categoryHolder.categories = LocalDataSource.getInstance().getCategoryDao().findAllForUser(UserInfoManager.getInstance().isLogin() ? (UserInfoManager.getInstance().getOpenId()) : null);
                // Results are sent only from the main thread, after the database read finishes.
                MainThreadRunner.runOnMain(() -> {
                    postResult(categoryHolder);
                });
            }

            private void postResult(CategoryHolder categoryHolder) {
                sendResult(categoryHolder);
            }
        });

    }


}
