package notepad.beiwang.jishi.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's PdfDocument has no native PDF writer (its document handle is 0, so the first page throws "document
 * is closed"). This shadow stands in for the device's writer: a page draws on a bitmap canvas of its size, and
 * writeTo writes a PDF header and one line per finished page. Registered in robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (closed) throw new IllegalStateException("document is closed!");
        Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        if (closed) throw new IllegalStateException("document is closed!");
        pages.add(page.getInfo());
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) throw new IllegalStateException("document is closed!");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        for (PdfDocument.PageInfo page : pages) {
            pdf.append("% page ").append(page.getPageWidth()).append('x').append(page.getPageHeight()).append('\n');
        }
        out.write(pdf.append("%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return new ArrayList<>(pages);
    }

    @Implementation
    protected void close() {
        closed = true;
    }
}
