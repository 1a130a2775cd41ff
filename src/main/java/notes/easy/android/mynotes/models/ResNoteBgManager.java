/*
 * Keeps the note background description and the background pictures in one folder under the app's
 * files directory. checkIsReady first parses the kept config.json, and only when that yields
 * nothing does it fetch the description through refresh. refresh parses the downloaded body, saves
 * it under a .download name, renames it into place and then fetches any missing thumbnails.
 * parseConfig publishes the backgrounds, categories and new-release ids as unmodifiable lists in
 * volatile fields, replacing each list whole. getNoteBg picks a note's background by a chain of
 * fall-backs, and downloadBgResource fetches a background's pictures one by one, reporting to a
 * listener either on the main thread or on the calling thread.
 */
package notes.easy.android.mynotes.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ServerHosts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.notes.EditBgCatalog;
import app.log2.AppContextHolder;
import notes.pro.android.notepad.models.EditBgModel;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The note backgrounds: their description (config.json under {@link Constants#backgroundBaseUrl}:
 * the backgrounds, the picker's categories and the ids newly released), kept in the files
 * directory and refreshed from the file host, and their pictures, downloaded from the same host
 * into one folder (every background's bgPath) when a background is used.
 */
public class ResNoteBgManager {

    public static final String TAG = "ResNoteBgManager";
    public static final String CONFIG_NAME = "config.json";
    /**
     * Name of the folder under the files directory that holds config.json, the thumbnails and
     * every downloaded picture.
     */
    public static final String DIR_NAME = "noteBg";
    /** The white background that follows the black-and-white mode. */
    public static final int BLACK_WHITE_BG_ID = 40001;
    /** A note's own picture (stickyType 10). */
    public static final int CUSTOM_BG_ID = 10;

    /**
     * Callbacks of one download, in this order: start, one progress call per picture handled, then
     * either failed or success.
     */
    public interface BgDownloadListener {
        void onDownloadStart(NoteBgBean bgBean);

        /**
         * currentDone counts the pictures handled so far, including ones already on disk;
         * totalSize is the number of pictures and target is the percentage. With 4 pictures, the
         * second call passes 2, 4.0 and 50.0.
         */
        void updateDownloadProgress(NoteBgBean bgBean, long currentDone, float totalSize, float target);

        void onDownloadFailed(NoteBgBean bgBean, Throwable e);

        /** selectedBgFilePath is the background's main picture (or its thumbnail). */
        void onDownloadSuccess(NoteBgBean bgBean, String selectedBgFilePath);
    }

    /**
     * Lazy holder: the instance is created when getInstance first touches this class, and JVM
     * class initialisation creates it only once, even under concurrent calls.
     */
    private static final class InstanceHolder {
        static final ResNoteBgManager instance = new ResNoteBgManager();
    }

    public static ResNoteBgManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A single worker thread runs refreshAsync and every queued download, so they run one at a
     * time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * Volatile and replaced whole by parseConfig, never changed in place. The lists stay empty
     * until a description has been parsed.
     */
    private volatile List<NoteBgBean> allNoteBg = Collections.emptyList();
    private volatile List<NoteBgCategory> categories = Collections.emptyList();
    private volatile List<Integer> newReleaseList = Collections.emptyList();
    /**
     * Set to true only at the end of a parseConfig that succeeds. checkIsReady uses it to skip
     * loading again.
     */
    private volatile boolean loaded;
    /**
     * Stops refreshAsync from queueing a second refresh while one is still pending.
     */
    private volatile boolean refreshing;
    /**
     * Serialises reads of the kept file between threads that call checkIsReady.
     */
    private final Object keptConfigLock = new Object();

    private ResNoteBgManager() {
    }

    public static File getBgDir() {
        // Created on demand, so callers can write into the folder without checking that it exists.
        File dir = new File(AppContextHolder.getAppContext().getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    // ------------------------------------------------------------------ description

    /**
     * Makes the description ready: reads the kept copy, and when there is none fetches it from
     * the file host (on a worker thread at once; from the main thread in the background).
     */
    public void checkIsReady() {
        if (!loaded) {
            loadKeptConfig();
        }
        // Checked again because loadKeptConfig sets loaded only when the kept file parses; a
        // missing or unreadable file leads on to a fetch.
        if (!loaded) {
            // On the main thread the fetch is queued to the worker, because OkHttp's execute
            // blocks. On any other thread, refresh runs on the caller's thread and returns when it
            // is done.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                refreshAsync();
            } else {
                refresh();
            }
        }
    }

    private void refreshAsync() {
        // Only one refresh is queued at a time; a call made while one is pending does nothing.
        if (refreshing) {
            return;
        }
        refreshing = true;
        executor.execute(() -> {
            try {
                refresh();
            } finally {
                // Cleared in finally, so that a thrown error still lets a later call queue another
                // refresh.
                refreshing = false;
            }
        });
    }

    /** Fetches the description from the file host, keeps it and loads it. */
    public synchronized boolean refresh() {
        // Runs under the manager's lock, so concurrent refreshes from worker threads take turns.
        // The URL is the base URL plus config.json, passed through ServerHosts.resolve.
        String url = ServerHosts.resolve(Constants.backgroundBaseUrl + CONFIG_NAME);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx code or a missing body returns false and leaves the current lists and the
            // kept file as they were.
            if (!response.isSuccessful() || body == null) {
                QLog.debugWithTag(TAG, "config " + response.code());
                return false;
            }
            String json = body.string();
            // Parsed before saving, so JSON that fails to parse throws into the catch and is never
            // kept.
            parseConfig(json);
            // Written under a .download name and then renamed, so an interrupted write does not
            // overwrite the previous config.json.
            File tmp = new File(getBgDir(), CONFIG_NAME + ".download");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            //noinspection ResultOfMethodCallIgnored
            tmp.renameTo(new File(getBgDir(), CONFIG_NAME));
            // Runs inside refresh, so true is returned only after each missing thumbnail has been
            // tried. A failed thumbnail is logged and does not fail the refresh.
            fetchThumbnails();
            return true;
        } catch (Exception e) {
            // Any failure, whether network, parse or write, is logged and reported as false.
            QLog.debugWithTag(TAG, "config download failed : " + e.getMessage());
            return false;
        }
    }

    /** The picker shows each background's thumbnail before the background is used. */
    private void fetchThumbnails() {
        // Walks the list just parsed. A thumbnail already on disk is skipped, so repeated
        // refreshes fetch only the new ones.
        for (NoteBgBean bean : allNoteBg) {
            if (TextUtils.isEmpty(bean.getThumbnail())) {
                continue;
            }
            File target = new File(getBgDir(), bean.getThumbnail());
            try {
                if (!target.isFile()) {
                    fetch(bean.getThumbnail(), target);
                }
            } catch (IOException e) {
                QLog.debugWithTag(TAG, "thumbnail " + bean.getId() + " failed : " + e.getMessage());
            }
        }
    }

    private void loadKeptConfig() {
        synchronized (keptConfigLock) {
            File kept = new File(getBgDir(), CONFIG_NAME);
            // Without a kept file, loaded stays false, so checkIsReady goes on to fetch.
            if (!kept.isFile()) {
                return;
            }
            try {
                // Read whole as UTF-8, the same encoding that refresh writes.
                parseConfig(new String(java.nio.file.Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // An unreadable or malformed file is logged and leaves loaded false, so the
                // description is fetched again.
                QLog.debugWithTag(TAG, "kept config unreadable : " + e.getMessage());
            }
        }
    }

    private void parseConfig(String json) {
        // Throws on text that is not a JSON object; both callers catch this.
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        String dir = getBgDir().getAbsolutePath();
        List<NoteBgBean> beans = new ArrayList<>();
        // Missing top-level keys give empty lists rather than errors.
        JsonArray backgrounds = root.has("backgrounds") ? root.getAsJsonArray("backgrounds") : new JsonArray();
        for (JsonElement e : backgrounds) {
            JsonObject o = e.getAsJsonObject();
            // bgPath is set to the folder's absolute path before Gson maps each background, so
            // every NoteBgBean knows where its pictures go. This overwrites any bgPath the JSON
            // itself carried.
            o.addProperty("bgPath", dir);
            beans.add(gson.fromJson(o, NoteBgBean.class));
        }
        List<NoteBgCategory> cats = root.has("categories")
                ? gson.fromJson(root.get("categories"), new TypeToken<List<NoteBgCategory>>() { }.getType())
                : new ArrayList<>();
        List<Integer> news = root.has("newRelease")
                ? gson.fromJson(root.get("newRelease"), new TypeToken<List<Integer>>() { }.getType())
                : new ArrayList<>();
        // Assigned only after all three parts have parsed, so a failure part-way keeps the
        // previous lists. The three writes are separate, so a reader may briefly see new
        // backgrounds alongside old categories.
        allNoteBg = Collections.unmodifiableList(beans);
        categories = Collections.unmodifiableList(cats);
        newReleaseList = Collections.unmodifiableList(news);
        // Set last, so a thread that reads loaded as true also sees the three lists through
        // volatile ordering.
        loaded = true;
    }

    public List<NoteBgBean> getAllNoteBg() {
        return allNoteBg;
    }

    public List<NoteBgCategory> getNoteBgCategoryList() {
        return categories;
    }

    public List<Integer> getNewReleaseList() {
        return newReleaseList;
    }

    public NoteBgBean getNoteBgBeanById(int id) {
        // Linear search by id over the current list. It returns null when the id is absent or
        // nothing has been loaded.
        for (NoteBgBean bean : allNoteBg) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ a note's background

    /**
     * The background of a note: its own picture for stickyType 10 (stickyColor names the file),
     * else the background of bgId, else the one the earlier version's colour name maps to, else the
     * default.
     */
    public NoteBgBean getNoteBg(String stickyColor, int stickyType, int bgId) {
        // For stickyType 10 with a file name, a background is built on the fly with id
        // CUSTOM_BG_ID and custom.customBg holding only the file name; for example, "/x/y/pic.png"
        // gives "pic.png".
        if (stickyType == 10 && !TextUtils.isEmpty(stickyColor)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", CUSTOM_BG_ID);
            JsonObject custom = new JsonObject();
            custom.addProperty("customBg", new File(stickyColor).getName());
            o.add("custom", custom);
            return gson.fromJson(o, NoteBgBean.class);
        }
        // The black-and-white id is always rebuilt for the current theme rather than taken from
        // the list.
        if (bgId == BLACK_WHITE_BG_ID) {
            return getBlackWhiteBg();
        }
        // bgId 0 means none is set. In that case, or when the id is not listed, the earlier colour
        // name is matched through the catalogue.
        NoteBgBean bean = bgId != 0 ? getNoteBgBeanById(bgId) : null;
        if (bean == null && !TextUtils.isEmpty(stickyColor)) {
            EditBgModel model = getStringColorModel(stickyColor, stickyType);
            // A catalogue row whose bgId is 0 has no counterpart, so the lookup falls through to
            // the default.
            if (model != null && model.getBgId() != 0) {
                bean = getNoteBgBeanById(model.getBgId());
            }
        }
        return bean != null ? bean : getDefaultBg();
    }

    /** The background as the note list shows it. */
    public NoteBgBean getHomeListNoteBg(String stickyColor, int stickyType, int bgId) {
        return getNoteBg(stickyColor, stickyType, bgId);
    }

    /** The earlier version's sticky type of a background (its catalogue row), 0 when unknown. */
    public int getStickyType(int bgId) {
        EditBgModel model = findModel(bgId);
        return model == null ? 0 : model.getType();
    }

    /** The colour of a background (its catalogue row's colour), 0 when it names none. */
    public int getStickyColor(int bgId) {
        EditBgModel model = findModel(bgId);
        if (model == null) {
            return 0;
        }
        // Tries the pure colour first, then the home-list string; the first one that starts with
        // '#' and parses wins. For example, "#FF112233" gives 0xFF112233, while a picture name or
        // bad hex is skipped.
        for (String s : new String[]{model.getPureString(), model.getHomeBgString()}) {
            if (s != null && s.trim().startsWith("#")) {
                try {
                    return Color.parseColor(s.trim());
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return 0;
    }

    private static EditBgModel findModel(int bgId) {
        // Linear scan of the static catalogue; the first row with that bgId wins.
        for (EditBgModel model : EditBgCatalog.backgrounds) {
            if (model.getBgId() == bgId) {
                return model;
            }
        }
        return null;
    }

    /**
     * The catalogue row of an earlier version's background: same sticky type, and the colour name
     * one of the row's names (colour, gradient, grid, picture ...). Null when none matches.
     */
    public static EditBgModel getStringColorModel(String stickyColor, int stickyType) {
        if (TextUtils.isEmpty(stickyColor)) {
            return null;
        }
        // Trimmed and compared case-insensitively with each trimmed name, so " #ffffff" matches
        // "#FFFFFF".
        String color = stickyColor.trim();
        for (EditBgModel model : EditBgCatalog.backgrounds) {
            // Only rows of the same sticky type are looked at, so one colour name can map to
            // different rows for different types.
            if (model.getType() != stickyType) {
                continue;
            }
            for (String name : new String[]{model.getPureString(), model.getHomeBgString(), model.getColorGradient(),
                    model.getGridImg(), model.getColorImgBg(), model.getColorSpecialImg()}) {
                if (name != null && color.equalsIgnoreCase(name.trim())) {
                    return model;
                }
            }
        }
        return null;
    }

    /** The background new notes get: the black-and-white one. */
    public static NoteBgBean getDefaultBg() {
        return getBlackWhiteBg();
    }

    /** The black-and-white background: white, or black in dark mode (the Dark theme, or the phone's night mode followed). */
    public static NoteBgBean getBlackWhiteBg() {
        // If the list has an entry for this id, it supplies the other fields. id, darkBg and bg
        // are then overwritten, with both gradient stops set to the same colour for a flat fill.
        NoteBgBean listed = getInstance().getNoteBgBeanById(BLACK_WHITE_BG_ID);
        boolean dark = SettingsHelper.ThemeSettings.isDarkModeActive();
        String color = dark ? "#FF000000" : "#FFFFFFFF";
        // Rebuilt through a Gson tree, so the listed bean itself is left unchanged. Without a
        // listed entry, only the three set fields are filled.
        JsonObject o = listed != null ? getInstance().gson.toJsonTree(listed).getAsJsonObject() : new JsonObject();
        o.addProperty("id", BLACK_WHITE_BG_ID);
        o.addProperty("darkBg", dark);
        JsonObject bg = new JsonObject();
        JsonArray colors = new JsonArray();
        colors.add(color);
        colors.add(color);
        bg.add("gradientColors", colors);
        o.add("bg", bg);
        return getInstance().gson.fromJson(o, NoteBgBean.class);
    }

    // ------------------------------------------------------------------ pictures

    /** A background picture (a name in the backgrounds folder, or a path), or null. */
    public static Drawable getDrawableFromFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // An absolute path that exists is used as it is. Anything else, including a relative name,
        // is looked up in the backgrounds folder.
        File file = new File(name);
        if (!file.isAbsolute() || !file.exists()) {
            file = new File(getBgDir(), name);
        }
        // A missing or empty file gives null before any decoding is tried.
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        // Decodes at full size. BitmapFactory returns null for data it cannot read, which is
        // passed on as null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        Context context = AppContextHolder.getAppContext();
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A gradient of colours ("#AARRGGBB"); orientation names a {@link GradientDrawable.Orientation}
     * ("TOP_BOTTOM", "LEFT_RIGHT" ...) or "vertical"/"horizontal"; top to bottom otherwise.
     */
    public static GradientDrawable getGradientDrawable(String[] gradientColors, String orientation) {
        // This default is kept when orientation is null or matches no name.
        GradientDrawable.Orientation o = GradientDrawable.Orientation.TOP_BOTTOM;
        if (orientation != null) {
            String name = orientation.trim().toUpperCase(Locale.ROOT);
            // "horizontal" maps to LEFT_RIGHT and "vertical" keeps TOP_BOTTOM. Other names are
            // matched to the enum after upper-casing, so "bl_tr" gives BL_TR.
            if ("HORIZONTAL".equals(name)) {
                o = GradientDrawable.Orientation.LEFT_RIGHT;
            } else if (!"VERTICAL".equals(name)) {
                for (GradientDrawable.Orientation value : GradientDrawable.Orientation.values()) {
                    if (value.name().equals(name)) {
                        o = value;
                    }
                }
            }
        }
        List<Integer> colors = new ArrayList<>();
        if (gradientColors != null) {
            for (String c : gradientColors) {
                try {
                    // Colours that fail to parse, and null entries (where trim throws), are
                    // dropped without notice.
                    colors.add(Color.parseColor(c.trim()));
                } catch (RuntimeException ignored) {
                }
            }
        }
        // When no colour is usable, the gradient is plain white.
        if (colors.isEmpty()) {
            colors.add(Color.WHITE);
        }
        // A single colour is repeated, so the gradient always has at least two stops; ["#FF0000"]
        // becomes red to red, a flat fill.
        if (colors.size() == 1) {
            colors.add(colors.get(0));
        }
        int[] array = new int[colors.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = colors.get(i);
        }
        return new GradientDrawable(o, array);
    }

    public void downloadBgResource(NoteBgBean bean, BgDownloadListener listener) {
        // Defaults to the worker thread, with listener calls posted to the main thread.
        downloadBgResource(bean, listener, false);
    }

    /**
     * Downloads the pictures of a background that are not in its folder yet. With now set it runs
     * on the calling thread (sync and migration workers) and tells the listener there; else on the
     * manager's thread, telling the listener on the main thread.
     */
    public void downloadBgResource(NoteBgBean bean, BgDownloadListener listener, boolean now) {
        if (bean == null) {
            return;
        }
        // With now set, the call blocks on the caller's thread until every picture has been
        // handled.
        if (now) {
            download(bean, listener, false);
        } else {
            // Queued behind any refresh or other download on the single worker thread.
            executor.execute(() -> download(bean, listener, true));
        }
    }

    private void download(NoteBgBean bean, BgDownloadListener listener, boolean onMain) {
        tell(onMain, () -> {
            if (listener != null) {
                listener.onDownloadStart(bean);
            }
        });
        // An empty bgPath falls back to the shared folder; beans built by parseConfig always carry
        // a bgPath.
        File dir = bean.getBgPath() == null || bean.getBgPath().isEmpty() ? getBgDir() : new File(bean.getBgPath());
        Set<String> names = pictureNames(bean);
        // The main picture is bg.bgName when present, else the thumbnail. Its path is what
        // onDownloadSuccess receives.
        String mainPicture = bean.getBg() != null && !TextUtils.isEmpty(bean.getBg().getBgName())
                ? bean.getBg().getBgName() : bean.getThumbnail();
        long done = 0;
        try {
            // Pictures are handled in pictureNames order. Files already present are counted
            // without being fetched, so a background that is fully on disk reports all its
            // progress and then success at once.
            for (String name : names) {
                File target = new File(dir, name);
                if (!target.exists()) {
                    fetch(name, target);
                }
                done++;
                // Copied to a final local for the lambda, since done keeps changing.
                final long current = done;
                tell(onMain, () -> {
                    if (listener != null) {
                        // names.size() is at least 1 here because the loop body is running; an
                        // empty set skips progress and goes straight to success.
                        listener.updateDownloadProgress(bean, current, names.size(), 100f * current / names.size());
                    }
                });
            }
        } catch (Exception e) {
            // The first failing picture stops the loop. Pictures fetched before it stay on disk
            // and are skipped on the next try.
            QLog.debugWithTag(TAG, "download " + bean.getId() + " failed : " + e.getMessage());
            tell(onMain, () -> {
                if (listener != null) {
                    listener.onDownloadFailed(bean, e);
                }
            });
            return;
        }
        // When there is no main picture name, the path is empty rather than the folder itself.
        String path = TextUtils.isEmpty(mainPicture) ? "" : new File(dir, mainPicture).getAbsolutePath();
        tell(onMain, () -> {
            if (listener != null) {
                listener.onDownloadSuccess(bean, path);
            }
        });
    }

    private static Set<String> pictureNames(NoteBgBean bean) {
        // LinkedHashSet keeps the order in which names are first seen and drops a name listed
        // twice, such as a thumbnail reused as a pad image.
        Set<String> names = new LinkedHashSet<>();
        addName(names, bean.getThumbnail());
        if (bean.getBg() != null) {
            addName(names, bean.getBg().getBgName());
        }
        if (bean.getPadImages() != null) {
            for (NoteBgBean.PadImages image : bean.getPadImages()) {
                if (image != null) {
                    addName(names, image.getImageName());
                }
            }
        }
        if (bean.getPhoneImages() != null) {
            for (NoteBgBean.PhoneImages image : bean.getPhoneImages()) {
                if (image != null) {
                    addName(names, image.getImageName());
                }
            }
        }
        return names;
    }

    private static void addName(Set<String> names, String name) {
        if (!TextUtils.isEmpty(name)) {
            names.add(name);
        }
    }

    private void fetch(String name, File target) throws IOException {
        // Pictures share the config's base URL: the name is appended and the result resolved
        // through ServerHosts.
        String url = ServerHosts.resolve(Constants.backgroundBaseUrl + name);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx reply throws; download reports this as a failure and fetchThumbnails logs
            // it.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + name);
            }
            // Streamed to a .download file beside the target and renamed only when complete, so
            // download's exists check sees only finished files.
            File tmp = new File(target.getParentFile(), target.getName() + ".download");
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // If the rename fails, the temporary copy is removed and the fetch fails.
            if (!tmp.renameTo(target)) {
                //noinspection ResultOfMethodCallIgnored
                tmp.delete();
                throw new IOException("cannot keep " + target);
            }
        }
    }

    /**
     * With onMain set, the callback is posted to the main looper and this returns at once;
     * otherwise the callback runs inline on the current thread.
     */
    private void tell(boolean onMain, Runnable r) {
        if (onMain) {
            mainHandler.post(r);
        } else {
            r.run();
        }
    }
}
