/*
 * Lists note categories and lets the user add categories, reorder them by dragging, and open edit
 * and lock options. The list starts with a fixed "all notes" entry, followed by the categories
 * read from DbHelper. When the move-list setting is on, entries are sorted by the number stored in
 * each description. New categories are saved through DbHelper and appended to two parallel lists
 * that the adapter and the duplicate check share. onCreate must bind the views and build the
 * adapter (loadCategories) before setupRecyclerView uses them.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.SimpleItemTouchHelperCallback;
import notes.pro.android.notepad.models.adapters.CategoryRecyclerViewAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

import rx.Observable;

/**
 * Lists the note categories and lets the user add new ones
 */

public class CategorySettingActivity extends BaseActivity implements CategoryRecyclerViewAdapter.CateLockListener {

    /**
     * Static, so other screens can read it without holding this activity. onCreate resets it to
     * false and a successful add sets it to true.
     */
    public static boolean categoryAdded;

    @BindView(R.id.hc)
    RecyclerView mCateListView;

    @BindView(R.id.h5)
    CardView mCardView;

    @BindView(R.id.cf)
    CardView addView;

    @BindView(notepad.beiwang.jishi.R.id.aky)
    ToolbarView toolbarView;

    @BindView(notepad.beiwang.jishi.R.id.alf)
    View topLayout;

    private CategoryRecyclerViewAdapter adapter; //adapter for the recyclerview

    /**
     * Kept in the same order as categories, with localized Home and Work names, so it can serve as
     * the duplicate-name check for new categories.
     */
    private List<String> categoryNames = new ArrayList<>(); //the names of all the categories
    private List<Category> categories = new ArrayList<>(); //all the categories
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme runs before setContentView, and ButterKnife.bind runs after it so the bound
        // views exist. loadCategories must run before setupRecyclerView, because it creates the
        // adapter that setupRecyclerView attaches.
        super.onCreate(savedInstanceState);

        setTheme((App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) ?
                notepad.beiwang.jishi.R.style.h9 : notepad.beiwang.jishi.R.style.h8);

        setContentView(R.layout.a5);
        setupWindow();
        StatusBarUtils.setStatusBarColor(this, (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) ? ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi) : ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so));

        ButterKnife.bind(this);
        adjustTopLayoutHeight();
        setupToolbar();

        categoryAdded = false;
        loadCategories();
        setupRecyclerView(this);
        EventTracker.getInstance().logEvent("category_show");
        // Records the first visit only once.
        if (userConfig != null && !userConfig.getHasClickAdded()) {
            userConfig.setHasClickAdded(true);
        }
    }

    /**
     * This method setups all categories from the data in the Database.
     */
    private void loadCategories() {
        // A stored index of -1 leaves the all-notes entry without a description. Any other value
        // becomes its description, for example 2 becomes "2", so the entry takes part in the
        // description sort.
        int index = userConfig.getCateIndex();
        // Fixed id that marks the synthetic all-notes entry.
        Long id = 100000001L;
        String description;
        if (index == -1) {
            description = null;
        } else {
            description = String.valueOf(index);
        }
        Category allNote = new Category(id, App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.a4_), description, "");
        categories.add(allNote);

        // Blocks the calling thread until the database categories have been collected into a
        // single list.
        List<Category> cats = Observable.from(DbHelper.getInstance().getCategories()).map(CategorySettingActivity::identityCategory).toList().toBlocking().single();

        for (int q = 0; q < cats.size(); q++) {
            categories.add(cats.get(q));
        }
        if (userConfig.getMoveList()) {
            // Collections.sort is stable, so entries that compare equal keep their insertion
            // order. For example, descriptions "2", "0", "1" come out as "0", "1", "2".
            Collections.sort(categories, CategorySettingActivity::compareByDescription);
        }


        // Stored names matching Home or Work, in any letter case, are replaced by their localized
        // strings, so the duplicate check compares against the text that is shown.
        for (int q = 0; q < categories.size(); q++) {
            if ("Home".equalsIgnoreCase(categories.get(q).getName())) {
                categoryNames.add(App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.d_));
            } else if ("Work".equalsIgnoreCase(categories.get(q).getName())) {
                categoryNames.add(App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.dk));
            } else {
                categoryNames.add(categories.get(q).getName());
            }
        }
        // The adapter receives this same list, so categories appended later appear after
        // notifyDataSetChanged.
        adapter = new CategoryRecyclerViewAdapter(this, categories, this);
    }

    /**
     * This method setups the recyclerview with drag support and the click actions
     * of the add and edit cards.
     * @param context the context used for the layout manager and the screen checks
     */
    private void setupRecyclerView(final Context context) {
        // Drag-to-reorder is handled by a touch callback that wraps the adapter. It is attached
        // once the adapter and layout manager are set.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mCateListView.setLayoutManager(llm);
        mCateListView.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(mCateListView);

        if (ScreenUtils.isTablet(context) || ScreenUtils.isTablet(context)) {
            // On tablets the add card is set to a fixed 350 dp, converted to pixels.
            addView.getLayoutParams().width = ScreenUtils.dpToPx(350);
        }

        addView.setOnClickListener(view -> onAddCategoryClick(view));

        mCardView.setOnClickListener(view -> onEditCategoryClick(view));
    }

    private void onEditCategoryClick(View view) {
        EventTracker.getInstance().logEvent("category_iap_click");

        BubbleHelper.show(CategorySettingActivity.this, App.userConfig, "edit_category_page");
    }

    /**
     * Orders categories by the position stored in their description;
     * categories whose descriptions are not numbers compare as equal.
     */
    static int compareByDescription(Category category, Category other) {
        try {
            // parseInt throws on null or non-numeric descriptions, and the catch turns that into
            // 0. For example, "3" against "5" gives a difference of -2 and returns -1.
            int diff = Integer.parseInt(category.getDescription()) - Integer.parseInt(other.getDescription());
            if (diff > 0) {
                return 1;
            }
            if (diff < 0) {
                return -1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Passed to map, so each element comes through unchanged.
     */
    private static Category identityCategory(Category category) {
        return category;
    }

    /**
     * This method setups the window with all the necessary setting.
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        //Forces the systemui to not overlap with the app's layout
        getWindow().getDecorView().setFitsSystemWindows(true);

        //Lays the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The status bar color is only set on API 21 and above, and the system-bar background flag
        // only on API 23 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            //Sets the status bar of the window to transparent
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            //Lets the window draw the system bar backgrounds
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * If the entered name already exists, the listener does nothing and the dialog gives no
     * message.
     */
    private void onAddCategoryClick(View view) {
        EventTracker.getInstance().logEvent("category_add_click");
        DialogHelper2.INSTANCE.showDialog(this, new NoteViewListener() {
            @Override
            public void onNameEntered(String name) {
                // Exact, case-sensitive match against the names loaded when the screen opened or
                // added since, including the localized Home and Work names.
                if (!categoryNames.contains(name)) {
                    Category category = new Category();
                    category.setName(name);
                    String des = null;
                    // With the move list on, the description is the current name count, which
                    // sorts the new entry last. For example, four existing names give "4". With
                    // the move list off, the description stays null.
                    if (userConfig.getMoveList()) {
                        des = String.valueOf(categoryNames.size());
                    }
                    category.setDescription(des);

                    // The id comes from the current time in milliseconds.
                    Long id = Calendar.getInstance().getTimeInMillis();
                    category.setId(id);

                    // Stores the color as the decimal string of a fixed int.
                    String primaryColor = String.valueOf(-8268550);
                    category.setColor(String.valueOf(primaryColor));

                    DbHelper helper = DbHelper.getInstance();
                    // Saves the new category to the database before the in-memory lists are
                    // updated.
                    helper.updateCategory(category);
                    EventTracker.getInstance().logEvent("category_add_OK", "key_category", name);
                    categoryAdded = true;
                    // Both lists are appended together so they stay index-aligned, then the
                    // adapter redraws the whole list.
                    categories.add(category);
                    categoryNames.add(name);
                    adapter.notifyDataSetChanged();
                    userConfig.setHasCreate(true);
                }
            }
        }, true, null, false, null);
    }

    /**
     * Makes the top spacer as tall as the status bar, so the content drawn behind the transparent
     * bar starts below it.
     */
    private void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(App.getAppContext());
        topLayout.setLayoutParams(params);
    }

    private void setupToolbar() {
        toolbarView.setToolbarTitle(R.string.dn);
        toolbarView.setToolbarLayoutBackColor(Color.TRANSPARENT);
        // Uses the same theme test as onCreate to pick the title color.
        toolbarView.setToolbarTitleColor((App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) ? ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so): ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bd));
        toolbarView.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        toolbarView.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        toolbarView.setToolbarBackShow(true);
        // The back button finishes the activity, and the right button does nothing.
        toolbarView.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick(View btnBack) {
                finish();
            }

            @Override
            public void onRightBtnClick(View view) {
            }
        });
        toolbarView.hideRightBtnMore();

    }

    /**
     * Called by the adapter through CateLockListener and opens the lock settings dialog.
     */
    @Override
    public void lockClicked() {
        DialogHelper2.INSTANCE.showLockSetting(this);
    }

    /**
     * Only delegates to the superclass; the list is not reloaded on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
