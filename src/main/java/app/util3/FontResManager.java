/*
 * Tracks which fonts in the shared FontManager.FONTS list are present, downloads missing remote
 * ones into the app files directory, and builds Typeface objects for them. A download writes to a
 * temporary name, is renamed when it completes, and sends its progress, success and failure to
 * every listener registered for that font name, so concurrent requests for one font share one
 * transfer. Typefaces come from the in-memory cache first, then from bundled assets for local
 * fonts or from the downloaded file for remote ones, and fall back to Typeface.DEFAULT. Note
 * checks run on a single background thread and report through MainThreadRunner.runOnMain.
 */
package app.util3;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.onegravity.rteditor.fonts.FontManager;
import com.galtetix.notelist.App;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.exception.NoteEditorException;
import com.pridelor.libbase.qlog.QLog;

import app.log2.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.DownloadProgressCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 字体资源管理器
 */
public class FontResManager {

    public static final String TAG = "FontResManager";
    /**
     * Base address for font files; downloadFont appends the font name and passes the result
     * through ServerHosts.resolve before fetching.
     */
    public static final String BUY_IMAGE_URL = "https://files.example/buyImage/";
    /**
     * A single worker, so note checks queued by checkNoteFontsAsync run one at a time, in the
     * order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    // 下载的fontName与对应多个listener
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadListener>> listenersByName =
            new ConcurrentHashMap<>();
    // fontName -> Typeface 缓存
    public final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();
    /**
     * Receives the fonts found by checkNoteFontsAsync; the list is null when the note content was
     * null or empty, and empty when nothing needs downloading.
     */
    public interface ResultCallback {
        void onResult(List<FontBean> fontItems);
    }

    /**
     * Callbacks for downloadFont; several listeners may watch one font, and an exception thrown by
     * one is logged without stopping delivery to the rest.
     */
    public interface DownloadListener {
        /** 下载或保存进度，percent:0-100 */
        void updateDownloadProgress(FontBean fontItem, int percent);

        /** 下载完成成功（文件已就绪） */
        void onDownloadSuccess(FontBean fontItem);

        /** 下载失败或出错 */
        void onDownloadFailed(FontBean fontItem, Throwable error);
    }

    /**
     * getInstance returns the instance held here, created when this holder class is first
     * initialized; the constructor is still public, and any other instance has its own executor,
     * listener map and cache.
     */
    public static class InstanceHolder {
        public static final FontResManager instance = new FontResManager();

        public static FontResManager get() {
            return instance;
        }
    }

    public FontResManager() {
    }

    public static FontResManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * downloadFont both checks for the finished file and saves the temporary file in this
     * directory.
     */
    public String getFontDir() {
        return App.getInstance().getFilesDir().getAbsolutePath();
    }

    /**
     * 检查内容(noteContent)中是否有尚未下载的字体
     *
     * @param noteContent 笔记内容(富文本编辑器的 html)
     * @param callback    回调 onResult(List<FontBean>)
     */
    public void checkNoteFontsAsync(String noteContent, ResultCallback callback) {
        QLog.debugWithTag(TAG, "checkNoteFontIsDownloadedAsync ");
        // The scan reads FontManager.FONTS and checks files on disk, so it runs on the executor
        // instead of the calling thread.
        executor.execute(() -> postCheckResult(noteContent, callback));
    }

    /**
     * 下载一个字体
     *
     * @param fontBean 字体
     * @param listener    监听
     */
    public void downloadFont(final FontBean fontBean, final DownloadListener listener) {
        // A null bean is ignored with no listener call, while an empty name is reported to the
        // listener as a failure.
        if (fontBean == null) return;
        final String fontName = fontBean.getFontName();
        if (fontName == null || fontName.isEmpty()) {
            if (listener != null) listener.onDownloadFailed(fontBean, new IllegalArgumentException("fontName is null or empty"));
            return;
        }
        File target = new File(getFontDir(), fontName);
        // A font that is already present succeeds at once on the caller's thread and never enters
        // listenersByName; the bean flag is set so later calls stop at this check.
        if (fontBean.isDownload() || target.exists()) {
            fontBean.setDownloaded(true);
            if (listener != null) {
                try {
                    listener.onDownloadSuccess(fontBean);
                } catch (Throwable t) {
                    QLog.errorWithThrowable(TAG, "listener onDownloadSuccess 异常", t);
                }
            }
            return;
        }

        // putIfAbsent makes the map entry the marker of an in-flight download: only the caller
        // that inserts the list starts the transfer, and later callers for the same name just join
        // its listeners. A null listener still creates an empty entry, so duplicate transfers are
        // still suppressed.
        CopyOnWriteArrayList<DownloadListener> newList = new CopyOnWriteArrayList<>();
        if (listener != null) newList.add(listener);
        CopyOnWriteArrayList<DownloadListener> existing = listenersByName.putIfAbsent(fontName, newList);
        if (existing != null) {
            if (listener != null) existing.add(listener);
            QLog.debugWithTag(TAG, "downloadFont: " + fontName + " 已在下载中，追加 listener");
            return;
        }

        String url = com.pridelor.libbase.utils.ServerHosts.resolve(BUY_IMAGE_URL + fontName);
        Log.d(TAG, "downloadFont start -> " + url + " save to " + getFontDir());

        // Saving under a temporary name keeps a half-written file from satisfying the
        // target.exists() check above or the file checks in getTypeface.
        final String tmpName = fontName + ".download";

        EasyHttp.downLoad(url)
                .savePath(getFontDir())
                .saveName(tmpName)
                .headers("isEncrypt", "0")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onError(ApiException e) {
                        QLog.debugWithTag(TAG, "downloadFont download error : " + fontName + " -> " + e.getMessage());

                        // Deleting the partial file and then removing the map entry lets a later
                        // downloadFont call start a fresh transfer for this font.
                        File maybeTmp = new File(getFontDir(), tmpName);
                        if (maybeTmp.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            maybeTmp.delete();
                        }

                        CopyOnWriteArrayList<DownloadListener> rem = listenersByName.remove(fontName);
                        if (rem != null) {
                            for (DownloadListener l : rem) {
                                try {
                                    l.onDownloadFailed(fontBean, e);
                                } catch (Throwable t) {
                                    QLog.errorWithThrowable(TAG, "onDownloadFailed listener 异常", t);
                                }
                            }
                        }
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percent stays 0 when the total length is unknown or zero; otherwise, for
                        // example, 512 of 2048 bytes gives 512*100/2048 = 25. Listeners are read
                        // with get, not removed, because more updates follow.
                        int percent = 0;
                        if (contentLength > 0) {
                            percent = (int) (bytesRead * 100 / contentLength);
                        }
                        CopyOnWriteArrayList<DownloadListener> listeners = listenersByName.get(fontName);
                        if (listeners != null) {
                            for (DownloadListener l : listeners) {
                                try {
                                    l.updateDownloadProgress(fontBean, percent);
                                } catch (Throwable t) {
                                    QLog.errorWithThrowable(TAG, "updateDownloadProgress listener 异常", t);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete(String downloadPathOrResponse) {
                        QLog.debugWithTag(TAG, "downloadFont onComplete : " + fontName + " -> " + downloadPathOrResponse);

                        // The reported path is renamed to the plain font name so that later
                        // existence checks and getTypeface find it.
                        File src = new File(downloadPathOrResponse);
                        File dst = new File(getFontDir(), fontName);
                        if (src.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            src.renameTo(dst);
                        }

                        fontBean.setDownloaded(true);

                        // Removing the entry ends the in-flight state, and each listener gathered
                        // since the transfer began gets one success call.
                        CopyOnWriteArrayList<DownloadListener> rem = listenersByName.remove(fontName);
                        if (rem != null) {
                            for (DownloadListener l : rem) {
                                try {
                                    l.onDownloadSuccess(fontBean);
                                } catch (Throwable t) {
                                    QLog.errorWithThrowable(TAG, "onDownloadSuccess listener 异常", t);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Each font goes through downloadFont separately, so the same listener receives callbacks per
     * font and fonts already present report success at once.
     */
    public void downloadFonts(List<FontBean> fonts, DownloadListener listener) {
        if (fonts == null || fonts.isEmpty()) return;
        for (FontBean f : fonts) {
            downloadFont(f, listener);
        }
    }

    public FontBean findFontBean(String fontFamily) {
        if(TextUtils.isEmpty(fontFamily)) {
            return null;
        }
        // This is an exact, case-sensitive linear search over FontManager.FONTS. It returns null when
        // nothing matches.
        List<FontBean> fonts = FontManager.FONTS;
        for (FontBean f : fonts) {
            if (fontFamily.equals(f.getFontName())) {
                return f;
            }
        }
        return null;
    }

    /**
     * 获取字体
     *
     * @param fontName 字体名称
     * @return Typeface
     */
    public Typeface getTypeface(String fontName) {
        // 3.检查内存缓存
        if (fontName != null) {
            // Only a non-null name can hit the cache; entries are added below only for fonts
            // actually created from an asset or a file, never for the DEFAULT fallbacks.
            Typeface typeface = typefaceCache.get(fontName);
            if (typeface != null) {
                return typeface;
            }
        }

        // 1.检查内置字体
        List<FontBean> fonts = FontManager.FONTS;
        // A null or empty font list means fonts are not set up yet, so every lookup falls back to
        // the default typeface.
        if(fonts == null || fonts.isEmpty()){
            QLog.errorWithTag(TAG,"getTypeface 字体未初始化");
            return Typeface.DEFAULT;
        }
        for (FontBean f : fonts) {
            if(f.getFontName().equals(fontName)) {
                // 2.检查本地字体
                if (f.isLocal()) {
                    // The local font named xitong is mapped to Typeface.DEFAULT instead of being
                    // read from an asset file.
                    if(TextUtils.equals(f.getFontName(), "xitong")) {
                        return Typeface.DEFAULT;
                    }
                    // Other local fonts are read from the assets font folder under their own name.
                    Typeface typeface = Typeface.createFromAsset(App.instance.getAssets(), "font/" + f.getFontName());
                    if (typeface != null && fontName != null) {
                        typefaceCache.put(fontName, typeface);
                    }
                    return typeface;
                } else {
                    // 3.检查远程字体
                    File file = new File(App.getInstance().getFilesDir(), f.getFontName());
                    if (file.exists()) {
                        final long len = file.length();
                        // A zero-length file is treated as corrupt: it is removed through
                        // quarantineFile and reported through CrashReporter, and the default
                        // typeface is returned, so a later call finds no file and logs it as not
                        // downloaded.
                        if (len <= 0) {
                            quarantineFile(file);
                            CrashReporter.reportCrash(new NoteEditorException("字体文件损坏：" + file.getAbsolutePath()));
                            return Typeface.DEFAULT;
                        }
                        try {
                            // A file that Typeface.createFromFile rejects is reported but left in
                            // place, unlike the empty-file case above.
                            Typeface typeface = Typeface.createFromFile(file);
                            if (typeface != null && fontName != null) {
                                typefaceCache.put(fontName, typeface);
                            }
                            return typeface;
                        } catch (Exception e) {
                            CrashReporter.reportCrash(new NoteEditorException("字体文件损坏：" + file.getAbsolutePath() + "---error=" + e.getMessage()));
                            return Typeface.DEFAULT;
                        }
                    } else {
                        QLog.errorWithTag(TAG, "getTypeface " + fontName + " 未下载");
                        return Typeface.DEFAULT;
                    }
                }
            }
        }
        // Reached when no entry in FontManager.FONTS has this name, which includes a null name.
        QLog.errorWithTag(TAG, "getTypeface 找不到字体 : " + fontName);
        return Typeface.DEFAULT;
    }

    /**
     * 检查字体是否需要下载
     * @param fontName 字体名称
     * @return true-需要下载 false-不需要下载
     */
    public boolean isFontDownloadNeeded(String fontName) {
        // True only for a known font that is not marked downloaded, not bundled locally and not
        // present as a file; unknown or empty names return false.
        boolean result = false;
        if(!TextUtils.isEmpty(fontName)) {
            FontBean fontBean = getInstance().findFontBean(fontName);
            if(fontBean != null) {
                File file = new File(AppContextHolder.getAppContext().getFilesDir(), fontBean.getFontName());
                if (!fontBean.isDownload() && !file.exists() && !fontBean.isLocal()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public final void quarantineFile(File f) {
        try {
            if (f != null && f.exists()) {
                // Renaming before deleting takes the file off its font name first; failures of
                // either step, and any exception, are ignored.
                File bad = new File(f.getParent(), f.getName() + ".bad");
                //noinspection ResultOfMethodCallIgnored
                f.renameTo(bad);
                //noinspection ResultOfMethodCallIgnored
                bad.delete();
            }
        } catch (Throwable ignored) {}
    }

    private void postCheckResult(String noteContent, ResultCallback callback) {
        // The scan runs on the executor thread, and only the callback is handed to
        // MainThreadRunner.runOnMain.
        List<FontBean> result = findUndownloadedFonts(noteContent);
        MainThreadRunner.runOnMain(() -> notifyCallback(callback, result));
    }

    public static void notifyCallback(ResultCallback callback, List<FontBean> result) {
        if (callback != null) {
            QLog.debugWithTag(TAG, "checkNoteFontIsDownloadedAsync onResult");
            callback.onResult(result);
        }
    }

    /**
     * 找出内容中用到但尚未下载的远程字体
     */
    public final List<FontBean> findUndownloadedFonts(String noteContent) {
       // Null content and empty content both return null, which callers must tell apart from an
       // empty list meaning that nothing is missing.
       if (TextUtils.isEmpty(noteContent)) {
           return null;
       }
        List<FontBean> result = new ArrayList<>();
        // 未作选中处理的html：<font face="jianti">效果</font>
        if(noteContent.contains("<font face=")) {
            for (FontBean f : FontManager.FONTS) {
                // The name test is a plain substring search over the whole content, so the name
                // counts wherever it occurs, not only inside a face attribute; remote fonts
                // already flagged or already on disk are left out.
                if (!f.isLocal()
                        && !f.isDownload()
                        && !new File(AppContextHolder.getAppContext().getFilesDir(), f.getFontName()).exists()
                        && noteContent.contains(f.getFontName())) {
                    result.add(f);
                }
            }
        }
        return result;
    }
}
