package com.onegravity.rteditor.fonts;

import android.content.Context;

import com.galtetix.notelist.data.bean.FontBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.notes.ProductConfig;

/**
 * The editor's font list (the app keeps its FontBean entries here): the system font "xitong" (id 0),
 * the fonts the app ships under assets/font/ (FontResManager loads those from "font/" + name), then
 * the fonts that are downloaded into the files dir (ProductConfig.FONT_FILES). A font's preview pictures
 * (FontAdapter reads them from assets/fontimage/) are named after its file: "enfont28.png" and, for the
 * dark theme, "enfont28_dark.png".
 */
public class FontManager {

    /** The fonts, in the order the font pickers show them; empty until {@link #loadFonts(Context)} ran. */
    public static final List<FontBean> FONTS = new CopyOnWriteArrayList<>();

    /** Loads the font list once. */
    public static synchronized void loadFonts(Context context) {
        if (!FONTS.isEmpty()) {
            return;
        }
        List<FontBean> fonts = new ArrayList<>();
        int id = 0;
        fonts.add(new FontBean(id++, "xitong", "系统默认", "", "", false, true));
        String[] shipped = null;
        try {
            shipped = context.getAssets().list("font");
        } catch (IOException ignored) {
        }
        if (shipped != null) {
            for (String name : shipped) {
                if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                    fonts.add(new FontBean(id++, name, showName(name), showName(name) + ".png", showName(name) + "_dark.png", false, true));
                }
            }
        }
        for (String name : ProductConfig.FONT_FILES) {
            FontBean bean = new FontBean(id++, name, showName(name), showName(name) + ".png", showName(name) + "_dark.png", false, false);
            bean.setDownloaded(new File(context.getFilesDir(), name).exists());
            fonts.add(bean);
        }
        FONTS.addAll(fonts);
    }

    private static String showName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
