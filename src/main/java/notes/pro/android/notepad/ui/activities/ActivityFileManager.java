/*
 * Lists note attachments whose files sit in the app's external files directory, and lets the user
 * select and delete them. LoadFilesTask reads every attachment from DbHelper off the UI thread and
 * keeps those whose file is larger than 20 by BubbleHelper.getFileSize. On the UI thread it then
 * stores the kept items in files and wraps that list in a FileAdapter. The same task is the
 * adapter's selection listener, so taps add or remove items in selectedFiles. The select toggle
 * turns select mode on and off and shows the delete icon. A confirmed delete removes the files on
 * App.executor, then back on the UI thread drops them from files, clears the selection and leaves
 * select mode.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.WindowManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.filemanager.FileAdapter;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.utils.ColorResourceHelper;
import notes.pro.android.notepad.utils.DialogHelper;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;


import qnet.note.app.R;

/**
 * The click handlers and the task share state held here: files, adapter, selectedFiles and
 * selectMode. files is empty and adapter is null until LoadFilesTask.onPostExecute runs, which is
 * why every handler null-checks the adapter.
 */
public class ActivityFileManager extends BaseActivity {

    /**
     * Flipped by the select toggle and forced back to false after a delete; the adapter is given
     * the same value through setSelectMode.
     */
    private boolean selectMode = false; // Track if in select mode

    /**
     * Filled and emptied only through toggleSelection. Because FileItem does not override equals,
     * contains, remove and removeAll here match by object identity.
     */
    private List<FileItem> selectedFiles = new ArrayList<>(); // Track selected files

    /**
     * Replaced as a whole by setFiles once loading finishes. The adapter is built on this same
     * list, and a delete removes items from it in place.
     */
    private List<FileItem> files = new ArrayList<>();
    private FileAdapter adapter;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    /**
     * Created lazily by getView and maps a boxed view id to the View found for it.
     */
    private HashMap viewCache;

    // Lays the content out behind a transparent status bar
    private void setupStatusBar() {
        Window window;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setFitsSystemWindows(true);
        window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView1 = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView1, "window.decorView");
        // Runs after fitsSystemWindows is set on the same decor view, so both settings apply to
        // one view.
        decorView1.setSystemUiVisibility(1280);

        // setStatusBarColor needs API 21; a colour int of 0 has zero alpha, so the bar becomes
        // fully transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            window = this.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.setStatusBarColor(0);
        }

        // The flag that lets the window paint behind the system bars is only added from API 23 up.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before setContentView inflates the layout, or the views are not styled
        // by the chosen theme.
        super.onCreate(savedInstanceState);
        int themeRes;
        byte styleVariant;
        // Derives styleVariant from the theme state. State 1 gives 0; state 2 gives 0 when
        // getUiMode returns 33 and 1 otherwise; any other state gives 1. For example, state 2 with
        // ui mode 33 leads to 0 and so to style xn.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                Context appContext = App.getAppContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "App.getAppContext()");
                if (ThemeUtils.getUiMode(appContext) == 33) {
                    styleVariant = 0;
                } else {
                    styleVariant = 1;
                }
            } else {
                styleVariant = 1;
            }
        } else {
            styleVariant = 0;
        }

        if (styleVariant != 0) {
            themeRes = notepad.beiwang.jishi.R.style.xo;
        } else {
            themeRes = notepad.beiwang.jishi.R.style.xn;
        }

        this.setTheme(themeRes);
        this.setContentView(R.layout.a9);
        this.setupStatusBar();
        // The same derivation is repeated after inflation to pick the status bar colour: variant 1
        // uses colour so and variant 0 uses colour bi.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                Context appContext = App.getAppContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "App.getAppContext()");
                if (ThemeUtils.getUiMode(appContext) == 33) {
                    styleVariant = 0;
                } else {
                    styleVariant = 1;
                }
            } else {
                styleVariant = 1;
            }
        } else {
            styleVariant = 0;
        }

        int colorRes;
        if (styleVariant != 0) {
            colorRes = notepad.beiwang.jishi.R.color.so;
        } else {
            colorRes = notepad.beiwang.jishi.R.color.bi;
        }

        // Runs after setupStatusBar has cleared the bar colour, so the themed colour set here is
        // applied last.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), colorRes));
        // Must follow setContentView, because getView finds views through findViewById and caches
        // what it finds.
        this.initViews();
    }

    /**
     * Every options item, whatever its id, closes the activity and reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        finish();
        return true;
    }

    /**
     * Wires the delete icon and the select toggle, then starts loading and sets up the top area
     * and toolbar. Loading is asynchronous, so the handlers can fire before any adapter exists.
     */
    private void initViews() {
        ImageView deleteIcon = (ImageView) getView(R.id.deleteIcon);
        if (deleteIcon != null) {
            ActivityFileManager activity = this;
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Nothing is deleted until the user confirms in this dialog; the negative
                    // button only dismisses it.
                    new DialogHelper.Builder(activity)
                            .title(R.string.h6, null)
                            .positiveButton(notepad.beiwang.jishi.R.string.h1, null, true,
                                    new DialogHelper.ButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog) {
                                            Intrinsics.checkNotNullParameter(dialog, "dialog");
                                            // Copies the selection before leaving the UI thread,
                                            // so toggles made while deletion runs cannot change
                                            // the list being deleted or later removed.
                                            final List<FileItem> deleted = new ArrayList<>(activity.getSelectedFiles());
                                            App.executor.execute(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    // Runs on the shared executor, off the UI thread.
                                                    // Each selected item's file is deleted by the last
                                                    // path segment of its Uri, and a null Uri passes
                                                    // null on. The items are dropped from the list the
                                                    // adapter was built on in the UI step below.
                                                    for (FileItem file : deleted) {
                                                        FileUtils.deleteFile(App.getAppContext(),
                                                                file.getUri() != null ? file.getUri().getLastPathSegment() : null);

                                                    }
                                                    // The toast, list and view updates must run on the
                                                    // UI thread, so they are posted back after all
                                                    // deletes finish.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            Toast.makeText(App.getAppContext(), "Delete successfully!", Toast.LENGTH_LONG).show();
                                                            List<FileItem> files = activity.getFiles();
                                                            if (files != null)
                                                                files.removeAll(deleted);
                                                            // Clears the selection and leaves select mode, so
                                                            // the next delete starts from nothing.
                                                            activity.getSelectedFiles().clear();
                                                            activity.selectMode = false;
                                                            // The empty view is only shown here when nothing
                                                            // remains. It is never hidden on this path, since a
                                                            // delete cannot add items.
                                                            if (files != null && files.isEmpty()) {
                                                                TextView emptyView = (TextView) activity.getView(R.id.emptyView);
                                                                if (emptyView != null) {
                                                                    emptyView.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                            FileAdapter adapter = activity.getAdapter();
                                                            if (adapter != null) {
                                                                adapter.setSelectMode(false);
                                                            }
                                                            ImageView deleteIcon = (ImageView) activity.getView(R.id.deleteIcon);
                                                            if (deleteIcon != null) {
                                                                deleteIcon.setVisibility(View.GONE);
                                                            }
                                                            FileAdapter adapter1 = activity.getAdapter();
                                                            if (adapter1 != null) {
                                                                // A full refresh is used because the removed items
                                                                // can come from any positions in the list.
                                                                adapter1.notifyDataSetChanged();
                                                            }
                                                        }

                                                    });
                                                }
                                            });
                                        }
                                    })
                            .negativeButton(notepad.beiwang.jishi.R.string.nw, null,
                                    new DialogHelper.ButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog) {
                                            Intrinsics.checkNotNullParameter(dialog, "dialog");
                                            // Dismissing keeps the current selection and select
                                            // mode unchanged.
                                            dialog.dismiss();
                                        }
                                    })
                            .build()
                            .show();
                }
            });
        }
        TextView selectToggle = (TextView) getView(R.id.selectToggle);
        if (selectToggle != null) {
            ActivityFileManager activity = this;
            selectToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each tap flips the mode. The adapter, if it exists yet, is told the new mode
                    // and redraws all rows.
                    activity.selectMode = !activity.selectMode;
                    FileAdapter adapter = activity.getAdapter();
                    if (adapter != null) {
                        adapter.setSelectMode(activity.selectMode);
                    }
                    FileAdapter adapter1 = activity.getAdapter();
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }
                    // Entering select mode shows the delete icon.
                    if (activity.selectMode) {
                        ImageView deleteIcon = (ImageView) activity.getView(R.id.deleteIcon);
                        if (deleteIcon != null) {
                            deleteIcon.setVisibility(View.VISIBLE);
                        }
                    }


                    // Leaving select mode clears the selection, so items ticked earlier are not
                    // carried into the next session, and hides the icon again.
                    if (!activity.selectMode) {
                        activity.getSelectedFiles().clear();
                        ImageView deleteIcon = (ImageView) activity.getView(R.id.deleteIcon);
                        if (deleteIcon != null) {
                            deleteIcon.setVisibility(View.GONE);
                        }
                    }


                }
            });
        }


        // Loading is started here. files and adapter are only set in onPostExecute, so until then
        // a toggle just flips selectMode.
        new ActivityFileManager.LoadFilesTask(this).execute(new Void[0]);
        this.adjustTopLayout();
        this.setupToolbar();
    }


    /**
     * Each step fetches the toolbar again through getView; after the first lookup it comes from
     * the cache. A missing toolbar makes every step a no-op.
     */
    private void setupToolbar() {
        ToolbarView toolbar = (ToolbarView) this.getView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarTitle(R.string.kx);
        }

        toolbar = (ToolbarView) this.getView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLayoutBackColor(0);
        }

        ToolbarView toolbarView;
        int colorRes;
        // Picks the title colour. State 1 uses so; state 2 uses so when getUiMode returns 33 and
        // bd otherwise; any other state uses bd.
        if (App.userConfig.getThemeState() == 1) {
            toolbarView = (ToolbarView) this.getView(R.id.toolbar);
            if (toolbarView != null) {
                colorRes = notepad.beiwang.jishi.R.color.so;
                toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), colorRes));
            }
        } else if (App.userConfig.getThemeState() == 2) {
            Context appContext = App.getAppContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "App.getAppContext()");
            if (ThemeUtils.getUiMode(appContext) == 33) {
                toolbarView = (ToolbarView) this.getView(R.id.toolbar);
                if (toolbarView != null) {
                    colorRes = notepad.beiwang.jishi.R.color.so;
                    toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), colorRes));
                }
            } else {
                toolbarView = (ToolbarView) this.getView(R.id.toolbar);
                if (toolbarView != null) {
                    colorRes = notepad.beiwang.jishi.R.color.bd;
                    toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), colorRes));
                }
            }
        } else {
            toolbarView = (ToolbarView) this.getView(R.id.toolbar);
            if (toolbarView != null) {
                colorRes = notepad.beiwang.jishi.R.color.bd;
                toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), colorRes));
            }
        }

        toolbar = (ToolbarView) this.getView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        }

        toolbar = (ToolbarView) this.getView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        }

        toolbar = (ToolbarView) this.getView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setToolbarBackShow(true);
        }

        toolbar = (ToolbarView) this.getView(R.id.toolbar);
        if (toolbar != null) {
            ActivityFileManager activity = this;
            // The right button does nothing; the back button closes the activity.
            toolbar.setOnToolbarClickListener((ToolbarView.OnToolbarClickListener) (new ToolbarView.OnToolbarClickListener() {
                @Override
                public void onRightBtnClick(View v) {
                }

                @Override
                public void onBackClick(View v) {
                    activity.finish();
                }
            }));
        }

        toolbar = (ToolbarView) this.getView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.hideRightBtnMore();
        }

    }

    // Sizes the top area to the status bar height
    private void adjustTopLayout() {
        View topLayout = this.getView(R.id.topLayout);
        // The Kotlin null checks throw if the layout has no topLayout view, so this method assumes
        // the view exists.
        Intrinsics.checkNotNullExpressionValue(topLayout, "top_layout");
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "top_layout.layoutParams");
        layoutParams.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());
        topLayout = this.getView(R.id.topLayout);
        Intrinsics.checkNotNullExpressionValue(topLayout, "top_layout");
        // Setting the params again is what applies the new height, because editing the height
        // field alone does not trigger a new layout.
        topLayout.setLayoutParams(layoutParams);
    }

    public final List<FileItem> getFiles() {
        return this.files;
    }

    /**
     * The Kotlin check throws on null, so files always refers to a list.
     */
    public final void setFiles(List<FileItem> files) {
        Intrinsics.checkNotNullParameter(files, "<set-?>");
        this.files = files;
    }

    /**
     * Looks up a view by id and remembers it, so repeated calls with the same id skip
     * findViewById.
     */
    public View getView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view;
        // A null entry is treated as not cached. An id that is not in the layout is therefore
        // searched again on every call, and null is stored each time.
        if (viewCache.get(i) == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        } else {
            view = viewCache.get(i) == null ? null : (View) viewCache.get(i);
        }

        return view;
    }

    public final FileAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(FileAdapter adapter) {
        this.adapter = adapter;
    }

    public final List<FileItem> getSelectedFiles() {
        return this.selectedFiles;
    }

    /**
     * An inner class, so each instance needs an enclosing activity, as in activity.new FileItem().
     * name starts empty and setName rejects null, while uri and type may stay null.
     */
    public final class FileItem {
        private String name = "";
        private Uri uri;
        private String description = "";
        private String type;


        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            this.name = name;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final void setUri(Uri uri) {
            this.uri = uri;
        }

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Loads the attachment list and also serves as the adapter's OnFileSelectListener, reading and
     * writing the selection through the stored activity.
     */
    private final class LoadFilesTask extends AsyncTask<Void, Void, List<FileItem>> implements FileAdapter.OnFileSelectListener {

        private final ActivityFileManager activity;

        LoadFilesTask(ActivityFileManager activity) {
            this.activity = activity;
        }

        /**
         * Runs off the UI thread. It only builds the list and does not touch views; onPostExecute
         * does that.
         */
        @Override
        protected List<FileItem> doInBackground(Void... params) {


            Intrinsics.checkNotNullParameter(params, "params");
            List result = new ArrayList();


            DbHelper dbHelper = DbHelper.getInstance();
            Intrinsics.checkNotNullExpressionValue(dbHelper, "DbHelper.getInstance()");


            // Walks every attachment stored in the database; the order of the result follows this
            // iteration.
            Iterator iterator = dbHelper.getAllAttachments().iterator();
            while (iterator.hasNext()) {
                Attachment next = (Attachment) iterator.next();
                Uri contentUri = next.getUri();
                // Called for each attachment's Uri before its item is built, whether or not the
                // item ends up in the list.
                ColorResourceHelper.prepareUri(App.getAppContext(), contentUri);
                ActivityFileManager.FileItem fileItem = activity.new FileItem();
                // The display name is whatever Attachment.toString returns.
                fileItem.setName(next.toString());

                fileItem.setUri(next.getUri());
                fileItem.setType(next.getMime_type());


                File mediaStorageDir = App.getAppContext().getExternalFilesDir(null);
                Uri uri = fileItem.getUri();
                // Items whose Uri is null or has no last path segment are skipped before any size
                // check.
                String segment = uri != null ? uri.getLastPathSegment() : null;
                if (segment == null)
                    continue;
                // The file is looked up by name alone inside the external files directory. For
                // example, a Uri ending in abc.jpg maps to abc.jpg in that directory.
                File file = new File(mediaStorageDir, segment);

                // only list attachments above the size threshold
                if (BubbleHelper.getFileSize(file) > 20)
                    result.add(fileItem);
            }

            return result;
        }

        /**
         * Runs on the UI thread with the list built above. It replaces files, installs a new
         * adapter and sets the empty view's visibility.
         */
        @Override
        protected void onPostExecute(List<FileItem> result) {
            Intrinsics.checkNotNullParameter(result, "result");


            activity.setFiles(result);
            // The adapter receives the same list object just stored in files, and this task as its
            // selection listener.
            activity.setAdapter(new FileAdapter(activity.getFiles(), (FileAdapter.OnFileSelectListener) this));
            RecyclerView recyclerView = (RecyclerView) activity.getView(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setAdapter((RecyclerView.Adapter) activity.getAdapter());
            }

            recyclerView = (RecyclerView) activity.getView(R.id.recyclerView);
            if (recyclerView != null) {
                // A vertical, non-reversed list.
                recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) activity, LinearLayoutManager.VERTICAL, false)));
            }

            // This is the only place the empty view is hidden: it is shown for zero items and gone
            // otherwise.
            if (result.size() == 0) {
                TextView emptyView = (TextView) activity.getView(R.id.emptyView);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                TextView emptyView = (TextView) activity.getView(R.id.emptyView);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }


            super.onPostExecute(result);

        }

        /**
         * A null item is ignored. Otherwise the item is added if absent and removed if present, so
         * a second tap on the same item deselects it.
         */
        @Override
        public void toggleSelection(final FileItem fileItem) {
            if (fileItem != null) {
                if (!activity.getSelectedFiles().contains(fileItem)) {
                    activity.getSelectedFiles().add(fileItem);
                } else {
                    activity.getSelectedFiles().remove(fileItem);
                }
            }
        }

        @Override
        public boolean isSelected(FileItem fileItem) {
            return activity.getSelectedFiles().contains(fileItem);
        }

    }
}
