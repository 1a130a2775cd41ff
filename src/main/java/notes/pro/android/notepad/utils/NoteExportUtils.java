/*
 * Writes a note, or a drawing of it, into a file under files/export, then hands the file to a
 * share chooser as a content Uri with read permission granted. noteText supplies the text for the
 * plain-text, .txt and PDF paths, and fileName names each written file. exportDir creates the
 * folder when first needed, so callers need no setup. A failed write returns null before any
 * chooser opens.
 */
package notes.pro.android.notepad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import notes.pro.android.notepad.models.Note;

import qnet.note.app.R;

/**
 * Share and export paths of a note: as text (send), as a .txt file, as a PDF, as an image of the
 * editor view, and sharing the app itself. Files go to the app's files/export folder and leave
 * through the app's FileProvider (authority &lt;package&gt;.provider).
 */
public class NoteExportUtils {

    public static final String EXPORT_DIR = "export";

    /**
     * A null title or content reads as empty, and with no title only the content comes back, so
     * the text never starts with a blank line.
     */
    static String noteText(Note note) {
        String title = note.getTitle() == null ? "" : note.getTitle();
        String content = note.getContent() == null ? "" : note.getContent();
        if (TextUtils.isEmpty(title)) {
            return content;
        }
        return title + System.getProperty("line.separator") + content;
    }

    /**
     * Each run of whitespace or characters not allowed in file names becomes one underscore, and
     * the base is then cut to 40 characters. Example: title "My list: May" with creation 12345
     * gives "My_list_May_12345.txt". Exporting the same note again with the same extension
     * overwrites the earlier file, while a note without a creation time gets the current time and
     * so a new name.
     */
    static String fileName(Note note, String extension) {
        String base = TextUtils.isEmpty(note.getTitle()) ? "note" : note.getTitle();
        base = base.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        if (base.length() > 40) {
            base = base.substring(0, 40);
        }
        long stamp = note.getCreation() != null ? note.getCreation() : System.currentTimeMillis();
        return base + "_" + stamp + extension;
    }

    /**
     * The result of mkdirs is not checked; if the folder is still missing, opening the file throws
     * an IOException, and the exporters turn that into null.
     */
    public static File exportDir(Context context) {
        File dir = new File(context.getFilesDir(), EXPORT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The authority must match a FileProvider declared for the app whose paths include this
     * folder, otherwise getUriForFile throws IllegalArgumentException.
     */
    public static Uri uriFor(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    private static void shareFile(Activity activity, File file, String mime) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(activity, file));
        // Without this grant the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    private static void startChooser(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.bn_share_with));
        // Starting an activity from a context that is not an activity needs a new task, e.g. when
        // shareApp is given the application context.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            // No app takes it.
        }
    }

    /** Sends the note's title and content as plain text. */
    public static void exportNoteAsText(Note note, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, note.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, noteText(note));
        startChooser(activity, intent);
    }

    /** Writes the note to a .txt file and shares it; returns the file (null on failure). */
    public static File exportNote(Note note, Activity activity) {
        File file = new File(exportDir(activity), fileName(note, ".txt"));
        // try-with-resources closes the stream before sharing, so the receiver reads a complete
        // file.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(noteText(note).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        shareFile(activity, file, "text/plain");
        return file;
    }

    /** Lays the note's text out on A4 pages into a PDF and shares it; returns the file. */
    public static File exportNotePdf(Note note, Activity activity) {
        File file = writePdf(activity, note);
        if (file != null) {
            shareFile(activity, file, "application/pdf");
        }
        return file;
    }

    static File writePdf(Context context, Note note) {
        // 595 by 842 points is the A4 size; the 40-point margin leaves a text column 515 wide and
        // 762 tall.
        final int pageWidth = 595;
        final int pageHeight = 842;
        final int margin = 40;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);
        // The whole text is wrapped once to the 515-wide column, and each page then draws a slice
        // of this single layout.
        StaticLayout layout = StaticLayout.Builder.obtain(noteText(note), 0, noteText(note).length(), paint,
                pageWidth - 2 * margin).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        PdfDocument document = new PdfDocument();
        int contentHeight = pageHeight - 2 * margin;
        // Example: a layout 2000 tall needs ceil(2000 / 762) = 3 pages, and empty text still
        // yields one page.
        int pages = Math.max(1, (int) Math.ceil(layout.getHeight() / (double) contentHeight));
        for (int i = 0; i < pages; i++) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i + 1).create());
            Canvas canvas = page.getCanvas();
            canvas.save();
            // Shifting up by i * 762 puts layout rows i*762 to (i+1)*762 at the top margin. The
            // clip is given in layout coordinates because it follows the translate, and it keeps
            // the neighbouring slices out of the margins. Example: for i = 1, layout y 762 to 1524
            // lands at page y 40 to 802.
            canvas.translate(margin, margin - i * contentHeight);
            canvas.clipRect(0, i * contentHeight, pageWidth - 2 * margin, (i + 1) * contentHeight);
            layout.draw(canvas);
            canvas.restore();
            document.finishPage(page);
        }
        File file = new File(exportDir(context), fileName(note, ".pdf"));
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            return null;
        } finally {
            // The document is closed whether or not the write succeeds; on failure null is
            // returned, so exportNotePdf shares nothing.
            document.close();
        }
        return file;
    }

    /** Draws a laid-out view into a bitmap (white background). */
    public static Bitmap getBitmapFromView(View view) {
        // A view that has not been laid out has size 0, and createBitmap rejects zero sizes, so it
        // gets at least 1 by 1.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill first makes the transparent parts of the view come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Shares the editor view of the note as a PNG; returns the file. */
    public static File shareNoteImage(Activity activity, Note note, View view) {
        Bitmap bitmap = getBitmapFromView(view);
        File file = new File(exportDir(activity), fileName(note, ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        shareFile(activity, file, "image/png");
        return file;
    }

    /** Recommends the app: a text with its store link. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.bn_share_app_text)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        startChooser(context, intent);
    }

    /** Remembers that the calendar guide has been shown. */
    public static void markGuideShown(Context context) {
        // apply() saves in the background, so the flag is in memory at once but may not be on disk
        // yet.
        context.getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("calendar_guide_shown", true).apply();
    }
}
