package notepad.beiwang.jishi.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.AddCategoryFragment;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.DrawerFragment;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.ui.page.FolderFragment;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MainFragment;
import com.galtetix.notelist.ui.page.MineFragment;
import com.galtetix.notelist.ui.page.NoteListFragment;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.EditorFunctionActivity;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.activity.SplashActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryListAdapter;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayRefresher;
import com.pridelor.libbase.utils.AppConfigManager;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.repository.LocalDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Program A's screens as the tests reach them: the home screen, the note list and its long-press
 * menu, the dialogs shown over a screen, the editor on a saved note and the share sheet.
 */
public final class ATest {

    private ATest() {
    }

    /**
     * Program A started to its home screen. The privacy consent is asked on the first start of the
     * test run only (the MMKV stand-in keeps what was stored), so it is agreed to when asked.
     */
    public static HomeActivity start() {
        return startHome().get();
    }

    /** As {@link #start()}, with the home screen's controller (a recreated home screen is its get()). */
    public static ActivityController<HomeActivity> startHome() {
        SplashActivity splash = AppStart.launch();
        if (AppStart.consentDialog(splash) != null) {
            AppStart.agree(splash);
        }
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, AppStart.nextScreen(splash)).setup();
        AppStart.idle();
        return home;
    }

    /** The home screen's Me tab, shown; the screens started before are passed over. */
    public static MineFragment mine(HomeActivity home) {
        int index = Arrays.asList(home.tabTypes).indexOf(TabType.MINE);
        Tap.on(home.findViewById(home.tabTypes[index].menuItemId));
        Idle.settle();
        shadowOf(home).clearNextStartedActivities();
        Fragment page = home.tabFragments[index].getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof MineFragment);
        return (MineFragment) page;
    }

    /** The settings screen, opened from the Me tab's settings row. */
    public static SettingsActivity settings(HomeActivity home) {
        Tap.on(mine(home).requireView().findViewById(R.id.tv_setting));
        return next(home, SettingsActivity.class);
    }

    /** The editor settings, opened from the Me tab's settings row and the settings' "note" row. */
    public static EditorFunctionActivity editorSettings(HomeActivity home) {
        SettingsActivity settings = settings(home);
        Tap.on(settings.findViewById(R.id.tv_note));
        return next(settings, EditorFunctionActivity.class);
    }

    /** The screen the activity started last, created and resumed; it must be of that type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.idle();
        return screen;
    }

    /** Shows the home screen's tab at that index and returns its page. */
    public static Fragment tab(HomeActivity home, int index) {
        Tap.on(home.findViewById(home.tabTypes[index].menuItemId));
        Idle.settle();
        NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + index);
        return tab.getChildFragmentManager().getFragments().get(0);
    }

    /** A note saved as the editor saves it, made a favourite when asked. */
    public static Note addNote(long time, String title, boolean favourite) throws Exception {
        Note note = SavedNotes.add(time, title, title + " notes");
        if (favourite) {
            NoteDataRequest.getInstance().favoriteNotes(Collections.singletonList(time));
        }
        AppStart.idle();
        return note;
    }

    /** A folder of the signed-in user stored in the database, at the given place in the folder order. */
    public static Category addFolder(String name, long id, int order) throws Exception {
        Category folder = new Category(name);
        folder.setId(id);
        folder.setUserId(UserInfoManager.getInstance().getOpenId());
        folder.setOrder(order);
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> LocalDataSource.getInstance().getCategoryDao().insert(folder)));
        return folder;
    }

    /** The note as stored, once the note writes queued before have run. */
    public static Note stored(long id) throws Exception {
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));
        return SavedNotes.read(id);
    }

    /** Long-presses the note's row in the list and returns one item of the menu that opens. */
    public static View menuItem(NoteListFragment list, Note note, int id) {
        Tap.hold(row(list, note.id));
        AppStart.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the long-press menu opens", menu);
        View item = menu.getContentView().findViewById(id);
        assertEquals(View.VISIBLE, item.getVisibility());
        return item;
    }

    /** The laid-out row of the note in the list, once the list shows it. */
    public static View row(NoteListFragment list, long id) {
        int[] at = {-1};
        assertTrue("the list shows the note", Idle.until(() -> {
            AppStart.idle();
            at[0] = -1;
            for (int i = 0; i < adapter(list).notes.size(); i++) {
                if (adapter(list).notes.get(i).id == id) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }));
        RecyclerView rows = list.getView().findViewById(R.id.recycle_list);
        rows.scrollToPosition(at[0]);
        // the screen lays the list out as it shows it (a busy machine may take more than one frame)
        assertTrue("the list lays the note out", Idle.until(() -> {
            AppStart.idle();
            return rows.findViewHolderForAdapterPosition(at[0]) != null;
        }));
        return rows.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /** Taps the home screen's folder tab and returns its page. */
    public static FolderFragment folderTab(HomeActivity home) {
        Tap.on(home.findViewById(R.id.navigation_folder));
        Idle.settle();
        FolderFragment folders = find(home.getSupportFragmentManager(), FolderFragment.class);
        assertNotNull("the folder tab shows", folders);
        return folders;
    }

    /** The folder settings screen, opened by the folder tab's "Manage" button. */
    public static AddCategoryFragment folderScreen(HomeActivity home) {
        FolderFragment folders = folderTab(home);
        shadowOf(home).clearNextStartedActivities();
        Tap.on(folders.requireView().findViewById(R.id.tv_manager));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull("the folder screen opens", open);
        CategorySettingActivity settings = Robolectric.buildActivity(CategorySettingActivity.class, open).setup().get();
        AppStart.idle();
        return (AddCategoryFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The laid-out row of the folder screen showing the folder of that name, once the list holds it. */
    public static RecyclerView.ViewHolder folderRow(AddCategoryFragment screen, String name) throws Exception {
        CategoryListAdapter adapter = screen.adapter;
        int at = Idle.until(() -> {
            AppStart.idle();
            for (int i = 0; i < adapter.categories.size(); i++) {
                if (name.equals(adapter.categories.get(i).getName())) {
                    return i;
                }
            }
            return -1;
        }, i -> i >= 0);
        assertTrue("the folder is listed: " + name, at >= 0);
        RecyclerView rows = screen.requireView().findViewById(R.id.category_recycler);
        layout(rows);
        rows.scrollToPosition(at);
        layout(rows);
        return rows.findViewHolderForAdapterPosition(at);
    }

    /** Taps the folder row's edit button and returns one entry of the menu that opens. */
    public static View folderMenuEntry(RecyclerView.ViewHolder row, int id) {
        Tap.on(row.itemView.findViewById(R.id.cate_edit));
        AppStart.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the folder menu opens", menu);
        return menu.getContentView().findViewById(id);
    }

    /** Taps the toolbar's more button and returns the popup's view. */
    public static View morePopup(MainFragment main) {
        assertNotNull("the more button draws", main.binding.moreAction.getDrawable());
        Tap.on(main.binding.moreAction);
        AppStart.idle();
        return main.morePopView;
    }

    /** Select mode from the more popup's "Select" entry. */
    public static void selectMode(MainFragment main) {
        Tap.on(morePopup(main).findViewById(R.id.pop_select));
        AppStart.idle();
    }

    /** Select mode, then the toolbar's "select all". */
    public static void selectAll(MainFragment main) {
        selectMode(main);
        Tap.on(main.binding.tvAllSelect);
        AppStart.idle();
    }

    /** The dialog shown over the activity (DialogUtils dialogs are tagged with its class name). */
    public static CustomDialog dialog(FragmentActivity activity) {
        AppStart.idle();
        CustomDialog dialog = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getClass().getName());
        assertNotNull("a dialog is shown", dialog);
        return dialog;
    }

    /** The recorder shown over the editor (the dialog of the record function), or null. */
    public static com.galtetix.notelist.ui.view.AudioRecordDialog recorder(EditNoteFragment editor) {
        return view(dialog(editor.requireActivity()).getDialog().getWindow().getDecorView(),
                com.galtetix.notelist.ui.view.AudioRecordDialog.class);
    }

    /** The first view of that type in the tree, or null. */
    public static <T extends View> T view(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = view(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog shown last over the activity that passes the check (CustomDialogs share their tag). */
    public static CustomDialog dialog(FragmentActivity activity, java.util.function.Predicate<CustomDialog> which) {
        AppStart.idle();
        java.util.List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CustomDialog && which.test((CustomDialog) shown.get(i))) {
                return (CustomDialog) shown.get(i);
            }
        }
        throw new AssertionError("the dialog is not shown");
    }

    /**
     * A widget placed on the home screen: the launcher gives it its default size (its minWidth and minHeight, in dp),
     * tells the provider that size and shows the widget; returns the widget's view.
     */
    public static View placeWidget(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout,
                                   int widthDp, int heightDp) {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(provider, layout);
        android.os.Bundle size = new android.os.Bundle();
        size.putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        size.putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp);
        manager.updateAppWidgetOptions(id, size);
        shadowOf(manager).getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(RuntimeEnvironment.getApplication(), manager, id, size);
        return Tap.onScreen(shadowOf(manager).getViewFor(id));
    }

    /** Lays the view out on a phone-sized screen. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Lays the activity's window out on a phone-sized screen. */
    public static void layout(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /**
     * Fails unless the text reads: it is laid out, and its colour stands out (contrast 4.5 or more) from the first opaque
     * background behind it in its window (a dialog whose window is transparent needs one of its own).
     */
    public static void readable(TextView text) {
        Idle.now();
        assertTrue(text.getText() + " is not laid out", text.getLayout() != null && text.getWidth() > 0);
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable bg = v.getBackground();
            int color = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor()
                    : bg instanceof GradientDrawable && ((GradientDrawable) bg).getColor() != null
                    ? ((GradientDrawable) bg).getColor().getDefaultColor() : Color.TRANSPARENT;
            if (Color.alpha(color) == 255) {
                assertTrue(text.getText() + " does not stand out from its background",
                        ColorUtils.calculateContrast(text.getCurrentTextColor(), color) >= 4.5);
                return;
            }
        }
        throw new AssertionError(text.getText() + " has no opaque background behind it");
    }

    /** The resumed note list of the screen, once its first load has run. */
    public static NoteListFragment noteList(Activity activity) throws Exception {
        AppStart.idle();
        NoteListFragment list = find(((FragmentActivity) activity).getSupportFragmentManager(), NoteListFragment.class);
        assertNotNull("the screen lists notes", list);
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));
        return list;
    }

    public static NoteAdapter adapter(NoteListFragment list) {
        return (NoteAdapter) ((RecyclerView) list.getView().findViewById(R.id.recycle_list)).getAdapter();
    }

    /** The resumed fragment of that type, searched through the child fragments too. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Starts program A and opens its editor on a saved note by a tap on the note's row in the home
     * list, once the editor shows it.
     */
    public static EditNoteFragment openEditor(Note note) throws Exception {
        HomeActivity home = start();
        View row = row(noteList(home), note.id);
        shadowOf(home).clearNextStartedActivities();
        Tap.on(row);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull("a tap on the note opens it", open);
        EditNoteFragment editor = editor(open);
        assertTrue(Idle.until(() -> editor.getNote().id == note.id));
        return editor;
    }

    /** From the home screen, the add button (the round button of its menu) opens the editor on a new note. */
    public static EditNoteFragment newNote(HomeActivity home) {
        com.galtetix.notelist.ui.page.MainFragment main = find(home.getSupportFragmentManager(),
                com.galtetix.notelist.ui.page.MainFragment.class);
        assertNotNull("home shows its note list", main);
        shadowOf(home).clearNextStartedActivities();
        Tap.on(menuButton(main.binding.noteFab));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the add button opens the editor", intent);
        return editor(intent);
    }

    /** The round button of a floating action menu (the menu adds it as a child of its own). */
    public static View menuButton(ViewGroup menu) {
        View button = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof com.github.clans.fab.FloatingActionButton && child.getId() != R.id.fabAddNote
                    && child.getId() != R.id.fabList) {
                button = child;
            }
        }
        assertNotNull("the menu's round button", button);
        return button;
    }

    /** Taps the editor's function bar button of that function (SettingsHelper.EditorSettings.FUNCTION_*). */
    public static void function(EditNoteFragment editor, int functionId) {
        com.onegravity.rteditor.toolbar.InputHelperView bar = editor.inputViewBinding.rteToolbar;
        int position = -1;
        for (int i = 0; i < bar.functionBeans.size(); i++) {
            if (bar.functionBeans.get(i).getFunctionId() == functionId) {
                position = i;
            }
        }
        assertTrue("function " + functionId + " is on the bar", position >= 0);
        RecyclerView buttons = bar.functionBarRecycler;
        buttons.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        buttons.layout(0, 0, 4000, 150);
        Tap.on(buttons.findViewHolderForAdapterPosition(position).itemView);
        Idle.now();
    }

    /** The editor started from that intent (as the system starts EditNoteActivity), once it shows its note. */
    public static EditNoteFragment editor(Intent intent) {
        assertEquals(EditNoteActivity.class.getName(), intent.getComponent().getClassName());
        EditNoteActivity activity = Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        EditNoteFragment editor = (EditNoteFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(Idle.until(() -> editor.getNote() != null));
        return editor;
    }

    /**
     * Types into a block of the editor (its text replaced) as the user does, once the editor has
     * taken it; a null text types nothing. Returns the block's editor.
     */
    public static EditText type(EditNoteFragment editor, int position, String text) throws Exception {
        RecyclerView blocks = editor.getBinding().rvNote;
        blocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = blocks.findViewHolderForAdapterPosition(position);
        assertNotNull("no block " + position, holder);
        EditText block = holder.itemView.findViewById(R.id.rt_edit);
        if (text != null) {
            block.requestFocus();
            block.setText(text);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Idle.await(editor.getAdapter().executor.submit(() -> { }));
        return block;
    }

    /** The editor's note as saved once the editor is left with back. */
    public static Note leave(EditNoteFragment editor) throws Exception {
        editor.requireActivity().onBackPressed();
        assertTrue("the note is saved", Idle.until(() -> editor.getNote().id != 0L));
        return Idle.until(() -> SavedNotes.read(editor.getNote().id), n -> n != null);
    }

    /** The row of the editor's first block of the given kind, laid out on a phone-sized list. */
    public static View block(EditNoteFragment editor, Class<?> kind) {
        int position = -1;
        for (int i = 0; i < editor.getAdapter().getData().size() && position < 0; i++) {
            if (kind.isInstance(editor.getAdapter().getData().get(i))) {
                position = i;
            }
        }
        assertTrue("no " + kind.getSimpleName() + " block", position >= 0);
        RecyclerView blocks = editor.getBinding().rvNote;
        blocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = blocks.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Opens the share sheet of a note (title "Shopping list", text "Milk, eggs and bread") on the
     * home screen (shareSheet), taps one entry and returns what the system chooser was handed.
     */
    public static Intent share(HomeActivity home, int entry) throws Exception {
        View row = shareSheet(home).getDialog().findViewById(entry);
        assertTrue("the entry is labelled", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().length() > 0);
        Tap.on(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent[] chooser = new Intent[1];
        Idle.until(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull("the system chooser is opened", chooser[0]);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Saves that note and opens its share sheet from its long-press menu on the home screen. */
    public static CustomDialog shareSheet(HomeActivity home) throws Exception {
        Note note = SavedNotes.add(1_700_000_000_000L, "Shopping list", "Milk, eggs and bread");
        Tap.on(menuItem(noteList(home), note, R.id.pop_share));
        AppStart.idle();
        shadowOf(home).clearNextStartedActivities();
        CustomDialog sheet = (CustomDialog) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.class.getName());
        assertNotNull("the share sheet is shown", sheet);
        return sheet;
    }

    /** The titles of the notes a list shows, in its order. */
    public static java.util.List<String> titles(NoteListFragment list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Note n : adapter(list).notes) {
            titles.add(n.title);
        }
        return titles;
    }

    /** VIP items are offered where the pay page is open (trial operation mode): opened as the server tells it. */
    public static void openPayPage() {
        AppConfigManager.getInstance().saveOperationModel("trial");
        PayRefresher.refreshAll(null);
        assertTrue(Idle.until(() -> PayCache.getInstance().isOpen()
                && !TextUtils.isEmpty(PayCache.getInstance().getString(PayCache.HAS_PAY_KEY))));
    }

    /** A 40x30 picture of the given colour, saved in the app's files as {@code name}. */
    public static File picture(String name, int color) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The picture picker opened by {@code pick} returns one picture of the given colour, saved as {@code name}. */
    public static void returnPicture(ShadowActivity shadow, Intent pick, String name, int color) throws Exception {
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        File picture = picture(name, color);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(picture));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        Idle.now();
    }

    private static final int[] KEYS = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3,
            R.id.keyboard_4, R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};

    /** Digits typed on a lock dialog's PIN pad. */
    public static void type(View pinLayout, String digits) {
        for (char c : digits.toCharArray()) {
            Tap.on(pinLayout.findViewById(KEYS[c - '0']));
        }
        Idle.now();
    }

    /** The lock dialog asking for a new password: a PIN instead of a pattern, typed twice, then the security answer. */
    public static void setPin(DialogLockFragment setup, String pin) {
        Tap.on(setup.setPatternPwdLayout.findViewById(R.id.change_to_pin_pwd_tv));
        assertEquals(View.VISIBLE, setup.setPinPwdLayout.getVisibility());
        type(setup.setPinPwdLayout, pin);
        Tap.on(setup.setPinPwdLayout.findViewById(R.id.pin_pwd_confirm));
        type(setup.setPinPwdLayout, pin);
        Tap.on(setup.setPinPwdLayout.findViewById(R.id.pin_pwd_confirm));
        ((EditText) setup.questionLayout.findViewById(R.id.question_edt)).setText("Paris");
        Tap.on(setup.questionLayout.findViewById(R.id.question_confirm));
    }

    /**
     * The home screen's drawer, opened as a user opens it: a tap on the top bar's menu icon, then the
     * drawer slides in (frames drawn until it is open). Screens started before are passed over.
     */
    public static DrawerFragment drawer(HomeActivity home) {
        MainFragment main = find(home.getSupportFragmentManager(), MainFragment.class);
        assertNotNull("the home screen shows its note page", main);
        assertEquals(View.VISIBLE, main.binding.exitEdit.getVisibility());
        Tap.on(main.binding.exitEdit);
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        Idle.untilDrawerOpen(home.drawerLayout, () -> {
            layout(home);
            home.getWindow().getDecorView().draw(frame);
        });
        Fragment host = home.getSupportFragmentManager().findFragmentByTag("drawer_nav");
        DrawerFragment drawer = (DrawerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull("the drawer holds its page", drawer);
        shadowOf(home).clearNextStartedActivities();
        return drawer;
    }
}
