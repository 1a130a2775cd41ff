/*
 * Adapts a note to the Android print framework. onLayout stores the chosen attributes and reports
 * a document whose page count is unknown. onWrite then hands those attributes to writePdf, which
 * builds a PrintedPdfDocument and a PrintPageLayout over it, and writeDocument renders the note
 * through NoteRenderer and writes the PDF to the framework's descriptor. onWrite needs an earlier
 * onLayout because it reads layoutAttributes. Each outcome goes back through the framework
 * callback on the main looper, and ShareImageGenerator also calls the static writeDocument
 * directly.
 */
package app.noteshare;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import app.log2.FireflyLogger;
import rx.RxUtils;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.Note;

import io.reactivex.ObservableEmitter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class NotePrintAdapter extends PrintDocumentAdapter {

   public static final int COLOR_MODE_MONOCHROME = 1;
   public static final int COLOR_MODE_COLOR = 2;

   public static final int MARGIN_NONE = 0;

   public static final int LAYOUT_SINGLE = 1;
   public static final int LAYOUT_DOUBLE = 2;

   public static final int PAGE_COUNT_TWO = 2;
   public static final int PAGE_COUNT_ONE = 1;

   /**
    * MARGIN_NONE is 0, so this is true and writePdf passes the framework's attributes through
    * unchanged instead of building a zero-margin copy.
    */
   public static final boolean useRealMargins = MARGIN_NONE != 1;
   public Handler mainHandler = new Handler(Looper.getMainLooper());
   public Context context;
   public List<RootOperation> noteList = null;
   public Note note = null;
   /**
    * Shared by every adapter instance and passed to NoteRenderer as it stands; it stays null
    * unless something assigns it.
    */
   public static FontBean defaultFont = null;
   public String jobName;
   /**
    * Set by onLayout and read by onWrite; it is null until the first layout pass.
    */
   public PrintAttributes layoutAttributes;

   public NotePrintAdapter(Context context, String jobName, Note note, List<RootOperation> noteList) {
      this.context = context;
      this.jobName = jobName;
      this.note = note;
      this.noteList = noteList;
   }

   /**
    * Renders the note into pdfDocument and writes it to destination, returning false without
    * rendering if cancellation was already requested. Its finally block closes both the document
    * and the descriptor on every path, exceptions included, so callers must not use either
    * afterwards; a failure to close the descriptor is swallowed.
    */
   public static boolean writeDocument(Context context, PrintedPdfDocument pdfDocument, PrintAttributes attributes, Note note,
                                       ParcelFileDescriptor destination, CancellationSignal cancellationSignal, List<RootOperation> noteList, PrintPageLayout pageLayout) throws IOException {
      try {
         // Only an explicit monochrome request switches the renderer to monochrome; any other or
         // unset mode renders in colour.
         boolean monochrome = attributes.getColorMode() == PrintAttributes.COLOR_MODE_MONOCHROME;

         if (!cancellationSignal.isCanceled()) {
            NoteRenderer.renderNote(context, note, monochrome, pdfDocument, defaultFont, noteList, pageLayout);

            pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            return true;
         } else {
            return false;
         }
      } finally {
         pdfDocument.close();
         if (null != destination) {
            try {
               destination.close();
            } catch (IOException e) {
               // ignore
            }
         }
      }


   }

   /**
    * Starts a builder with the same media size, resolution and minimum margins as other, so a
    * caller can override one field and then build.
    */
   public final PrintAttributes.Builder copyAttributes(PrintAttributes other) {
      PrintAttributes.Builder b = new PrintAttributes.Builder()
              .setMediaSize(other.getMediaSize())
              .setResolution(other.getResolution())
              .setMinMargins(other.getMinMargins());

      // A mode of 0 is left off the builder instead of being copied as a value.
      if (other.getColorMode() != 0) {
         b.setColorMode(other.getColorMode());
      }

      if (other.getDuplexMode() != 0) {
         b.setDuplexMode(other.getDuplexMode());
      }

      return b;
   }

   /**
    * Returns true only when writeDocument completes. Cancellation before or after creating the
    * document gives false, and so does any exception, which is printed, not rethrown. After the
    * second cancellation check the document is closed here, because writeDocument never received
    * it.
    */
   public final boolean writePdf(PrintAttributes attributes, Note note, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
      // Without real margins the document is laid out with zero margins.
      PrintAttributes margins = useRealMargins ? attributes :
              copyAttributes(attributes)
                      .setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0))
                      .build();

      try {
         if (cancellationSignal.isCanceled()) {
            return false;
         }

         PrintedPdfDocument pdfDocument = useRealMargins ?
                 new PrintedPdfDocument(context, margins)
                 : new PrintedPdfDocument(context, attributes);


         if (cancellationSignal.isCanceled()) {
            pdfDocument.close();
            return false;
         }

         // Each write gets a fresh PrintPageLayout, so page numbering and per-page bottoms start
         // over.
         return writeDocument(context, pdfDocument, margins, note, destination, cancellationSignal, noteList, new PrintPageLayout(pdfDocument));
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

   }

   /**
    * Reports PAGE_COUNT_UNKNOWN because pages are only created while rendering. The
    * content-changed flag is true whenever the new attributes differ from the old ones, which
    * includes a first layout with null oldAttributes.
    */
   @Override
   public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
      // Keep the attributes for the following write
      layoutAttributes = newAttributes;

      // Create a new print document info object to return to the printing framework.
      PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName)
              .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
              .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
              .build();
      // Signal the print framework the document is laid out.
      callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
   }

   // Renders the note in the background and reports the result on the main thread.
   @Override
   public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {

      FireflyLogger.verbose("onWrite() called with: pages = [" + pages + "], destination = [" + destination + "], cancellationSignal = [" + cancellationSignal + "], callback = [" + callback + "]");

      RxUtils.create(new RxUtils.EmitterAction<Object>() {
         @Override
         public void emit(ObservableEmitter<Object> emitter) {

            boolean flag = writePdf(layoutAttributes, note, destination, cancellationSignal, callback);

            mainHandler.post(new Runnable() {
               @Override
               public void run() {
                  // Cancellation is checked again when the result is delivered, so a cancel that
                  // arrives during writing is reported as cancelled even if the PDF was written.
                  if (cancellationSignal.isCanceled()) {
                     callback.onWriteCancelled();
                  } else if (flag) {
                     // Reports ALL_PAGES whatever ranges were requested, matching the full
                     // document that writePdf produced.
                     callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                  } else {
                     // No error message is passed to the framework.
                     callback.onWriteFailed(null);
                  }
               }
            });

         }
      }).subscribe();
   }
}
