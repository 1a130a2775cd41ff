package notes.pro.android.notepad.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import qnet.note.app.R;

/**
 * Starts program B under Robolectric as the launcher does: its App is running, SplashActivity is
 * created and plays its intro, and the screen it opens next is created from the intent it sent.
 */
public final class BStart {

    private BStart() {
    }

    /** A new user, the app just installed: a fresh notes.db. */
    public static void newUser() {
        // Each test has its own app data directory; the helper kept from an earlier test points at the old one.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // Google's sign-in library keeps an earlier test's account and its store in statics (zbn.zbd, Storage.zab).
        ReflectionHelpers.setStaticField(com.google.android.gms.auth.api.signin.internal.zbn.class, "zbd", null);
        ReflectionHelpers.setStaticField(com.google.android.gms.auth.api.signin.internal.Storage.class, "zab", null);
        // Lottie loads the splash compositions on the calling thread, as a device finishes them before the intro ends.
        LottieTask.EXECUTOR = Runnable::run;
    }

    /** A returning user: welcome already seen, a fresh notes.db, the notes list selected. */
    public static void returningUser() {
        newUser();
        App.userConfig.setWelcomeShown(true);
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .edit().putString("navigation", "Notes").commit();
    }

    /** A returning user about to write: no note open yet, the editor's save tasks run on the calling thread. */
    public static void returningUserInEditor() {
        returningUser();
        MainActivity.currentNote = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static Note saveNote(String title, String content) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        Note saved = DbHelper.getInstance().updateNote(note, true);
        // notes are keyed by their creation time: the next note saved gets a later millisecond
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) {
            Thread.onSpinWait();
        }
        return saved;
    }

    /** Creates the splash screen and lets its intro run to the end. */
    static SplashActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    /** The intent of the next screen the activity started, or null. */
    static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Creates, starts and resumes the home screen from the splash's intent and lets its list load:
     * the notes are read on AsyncTask's pool and handed back through the main looper.
     */
    static MainActivity openHome(Intent intent) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = home.findViewById(R.id.a05);
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10_000L,
                Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** Draws the activity's window into a PNG file. */
    static File writePng(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Program B started from its launcher: the splash, then the home screen with its list loaded. */
    public static MainActivity start() {
        return openHome(nextScreen(launch()));
    }

    /** The screen the activity started next (asserted to be of the given class), created and resumed. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextScreen(from);
        org.junit.Assert.assertNotNull("no screen was started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        Idle.now();
        return next;
    }

    /** The home screen's new-note button tapped: the editor it opens. */
    public static EditActivity newNote(MainActivity home) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return tapOpens(home, R.id.pq);
    }

    /** Program B's home screen, opened as the launcher does after the splash. */
    public static MainActivity home() {
        return openHome(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The home screen's note list. */
    static RecyclerView list(MainActivity home) {
        return home.findViewById(R.id.a05);
    }

    /** Taps the view and creates the screen the tap started (the screen's own startups are dropped first). */
    public static <T extends Activity> T tapOpens(Activity from, int viewId) {
        return tapOpens(from, from.findViewById(viewId));
    }

    /** Taps the view; the intent of the screen the tap started (the screen's own startups are dropped first). */
    static Intent tapIntent(Activity from, View view) {
        while (nextScreen(from) != null) {
            // Drops what the screen opened on its own.
        }
        Tap.on(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextScreen(from);
        org.junit.Assert.assertNotNull("the tap opened nothing", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tapOpens(Activity from, View view) {
        Intent next = tapIntent(from, view);
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home's drawer and taps one of its rows; the row opens its screen once the drawer has closed. */
    public static <T extends Activity> T drawerOpens(MainActivity home, int rowId) {
        openDrawer(home);
        // The row is looked up in the drawer: the home's own views reuse some of its ids (the tag strip is R.id.air too).
        return tapOpens(home, home.findViewById(R.id.navigation_drawer).findViewById(rowId));
    }

    /** Opens the home's drawer as a user does: a tap on the top bar's menu button, then the drawer slides in. */
    static void openDrawer(MainActivity home) {
        androidx.appcompat.widget.Toolbar bar = home.getToolbar();
        View menu = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton
                    && ((android.widget.ImageButton) bar.getChildAt(i)).getDrawable() == bar.getNavigationIcon()) {
                menu = bar.getChildAt(i);
            }
        }
        Tap.on(menu);
        androidx.drawerlayout.widget.DrawerLayout drawer = home.findViewById(R.id.no);
        // the drawer slides on as frames are drawn
        View window = home.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        Idle.untilDrawerOpen(drawer, () -> window.draw(frame));
    }

    /** The settings screen, opened from the home's drawer. */
    public static SettingActivityNew settings(MainActivity home) {
        return drawerOpens(home, R.id.ads);
    }

    /** Long-presses the note row at the position and taps the entry of its menu. */
    static void noteMenu(MainActivity home, int position, int entry) {
        Tap.hold(list(home).findViewHolderForAdapterPosition(position).itemView);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null) {
            throw new AssertionError("no note menu");
        }
        Tap.on(popup.getContentView().findViewById(entry));
        Idle.now();
    }

    /** Whether a shown text view among the views reads the text. */
    static boolean showsText(View view, CharSequence text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && text.toString().equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first text field in a dialog's views. */
    static android.widget.EditText findEditText(View view) {
        return firstOf(view, android.widget.EditText.class);
    }

    /** The first view of the type among the views (depth first), or null. */
    static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
