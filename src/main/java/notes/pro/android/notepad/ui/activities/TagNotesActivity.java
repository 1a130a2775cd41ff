/*
 * Lists the notes that carry one tag string, passed in the launching intent under the "tags"
 * extra, in a staggered grid, and opens a tapped note in EditActivity. onCreate picks the theme,
 * inflates the layout, binds the views and reads the tag before it builds the toolbar and the
 * list, so the tag is known when setupRecyclerView queries DbHelper. The notes field is the list
 * handed to NoteAdapter. openNote reads from it by position, and showEmptyView swaps the list for
 * the empty panel when it holds nothing. A locked note goes through a lock or password dialog
 * before it opens.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

public class TagNotesActivity extends BaseActivity {
    @BindView(R.id.a6l) RecyclerViewEmptySupport notesRecycleView;
    @BindView(R.id.of) LinearLayout emptyView;
    @BindView(R.id.od) TextView emptyDesc;
    @BindView(R.id.aky) ToolbarView toolbarView;
    /**
     * Starts as an empty list so the adapter and showEmptyView have a list even when no tag was
     * given; setupRecyclerView replaces it with the database result.
     */
    private List<Note> notes = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    private NoteAdapter noteAdapter;
    /**
     * Stays empty unless the intent carries a non-empty "tags" extra; an empty value makes
     * setupRecyclerView skip the query and show the empty panel.
     */
    private String tags = "";

    private void setupRecyclerView() {
        notesRecycleView.setHasFixedSize(true);
        RecyclerViewItemClickSupport.addTo(notesRecycleView)
                .setOnItemClickListener(new OnNoteItemClickListener(this));
        // Tablets get four columns and other devices get two.
        int columnNumber = ScreenUtils.isTablet(this) ? 4 : 2;
        layoutManager = new StaggeredGridLayoutManager(columnNumber,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        notesRecycleView.setLayoutManager(layoutManager);
        notesRecycleView.setItemAnimator(null);
        if (!TextUtils.isEmpty(tags)) {
            notes = DbHelper.getInstance(this).getNotesByTags(tags);
            // A non-empty result only makes the list visible; an empty result leaves visibility as
            // the layout set it.
            if (notes.size() > 0) {
                notesRecycleView.setVisibility(View.VISIBLE);
            }
        } else {
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter is created in both branches, so the RecyclerView has an adapter even when no
        // tag was given and the list is empty.
        noteAdapter = new NoteAdapter(false,this, R.layout.ie, notes, NoteAdapterCallback.INSTANCE);
        notesRecycleView.setAdapter(noteAdapter);
    }
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        // Content is laid out behind the status bar, and the status bar is made transparent from
        // Lollipop on.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
    /**
     * position indexes the notes field, so it must match the adapter's current data; a locked note
     * opens only after the user unlocks it in a dialog.
     */
    final void openNote(final RecyclerView parent, final int position, final View itemView) {

        if (notes.get(position).isLocked()) {
            // If a lock is already configured, DialogLockFragment asks for it; otherwise
            // PasswordDialog is shown with an equivalent unlock callback.
            if (ThemeUtils.LockUtils.isLockSet()) {
                new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {

                    @Override
                    public void unlockSucceed(boolean isOpen) {
                        int[] location = new int[2];
                        // 获取在屏幕上的绝对坐标
                        itemView.getLocationOnScreen(location);
                        try {
                            Intent intent = new Intent(TagNotesActivity.this, EditActivity.class);
                            // The chosen note reaches EditActivity through the static
                            // MainActivity.currentNote rather than an intent extra, so it is
                            // assigned just before startActivity.
                            MainActivity.currentNote = notes.get(position);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void setPwdSucceed() {
                        int[] location = new int[2];
                        itemView.getLocationOnScreen(location);
                    }
                }).show(getSupportFragmentManager(), "322");
            } else {

                new PasswordDialog(TagNotesActivity.this, 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void unlockSucceed(boolean isOpen) {
                        int[] location = new int[2];
                        // 获取在屏幕上的绝对坐标
                        itemView.getLocationOnScreen(location);
                        try {
                            Intent intent = new Intent(TagNotesActivity.this, EditActivity.class);
                            MainActivity.currentNote = notes.get(position);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void setPwdSucceed() {
                        int[] location = new int[2];
                        // 获取在屏幕上的绝对坐标
                        itemView.getLocationOnScreen(location);
                    }
                }).show();
            }
        } else {
            Intent intent = new Intent(TagNotesActivity.this, EditActivity.class);
            MainActivity.currentNote = notes.get(position);
            startActivity(intent);

        }
    }
    private void setupToolbar(String title) {
        toolbarView.setToolbarTitle(title);
        toolbarView.setToolbarLayoutBackColor(Color.TRANSPARENT);
        // The title colour uses the same theme test as onCreate: theme state 1, or state 2 with UI
        // mode 33, selects one colour, and every other case selects the other.
        toolbarView.setToolbarTitleColor((App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)
                || App.userConfig.getThemeState() == 1?
                ContextCompat.getColor(App.getAppContext(), R.color.so):ContextCompat.getColor(App.getAppContext(), R.color.bd));
        toolbarView.setToolbarLeftResources(R.drawable.fb);
        toolbarView.setToolbarLeftBackground(R.drawable.p2);
        toolbarView.setToolbarBackShow(true);

        toolbarView.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onRightBtnClick(View v) {

            }

        });
        //hide toolbar more view
        toolbarView.hideRightBtnMore();

    }

    /**
     * Acts only when notes is empty; it never makes the list visible again.
     */
    final void showEmptyView() {
        if(notes.size()==0) {
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setTheme
        int theme =
                (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)
                        || App.userConfig.getThemeState() == 1 ?
                        R.style.h9 : R.style.h8;
        // The status bar colour is set only in the h9 branch, before setTheme and setContentView
        // run.
        if (theme == R.style.h9) {
            StatusBarUtils.setStatusBarColor(TagNotesActivity.this, ContextCompat.getColor(App.getAppContext(), R.color.fu));
        }
        // setTheme is called before setContentView so the inflated views use the chosen style.
        setTheme(theme);
        //setContentView
        setContentView(qnet.note.app.R.layout.am);
        setupWindow();
        StatusBarUtils.setNavBarColor(this, (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)
                || App.userConfig.getThemeState() == 1?
                ContextCompat.getColor(App.getAppContext(), R.color.bi):ContextCompat.getColor(App.getAppContext(), R.color.so));
        // Binding must follow setContentView, since the bound views come from the inflated layout.
        ButterKnife.bind(this);
        // The tag is read before setupRecyclerView because that method queries notes by it;
        // without the extra, the toolbar is not set up at all.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("tags"))) {
            //set toolbar title
            tags = getIntent().getStringExtra("tags");
            setupToolbar(tags);
        }
        setupRecyclerView();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh is posted 200 ms later on the RecyclerView, so it runs after onResume
        // returns each time the screen comes back to the foreground.
        notesRecycleView.postDelayed(new RefreshRunnable(TagNotesActivity.this), 200L);

    }
}
