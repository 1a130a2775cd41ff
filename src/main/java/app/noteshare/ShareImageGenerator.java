/*
 * Turns a note into one tall PNG for sharing. shareImageAsync runs on a single worker thread and
 * first writes the note to PDF through NotePrintAdapter.writeDocument. renderPdfToPng then
 * rasterises each PDF page at the given scale, crops it at that page's content bottom and stacks
 * the crops vertically into one bitmap saved as PNG. The result or the error reaches the callback
 * through a main-looper handler. renderPdfToPng swallows its exceptions and returns null, so the
 * static tooLarge flag carries the oversize case to shareImageAsync, which shows a toast and
 * clears the flag.
 */
package app.noteshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import app.log2.ToastHelper;
import app.util3.CrashReporter;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.exception.NoteEditorException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShareImageGenerator {

   /**
    * Used both as the PNG compression quality and, multiplied by scale, as the extra height kept
    * below the last page's content.
    */
   public static final int PNG_QUALITY = 100;
   /**
    * Set by renderPdfToPng when the image would pass the height limit, and cleared by
    * shareImageAsync after reporting it.
    */
   public static boolean tooLarge = false;

   public static boolean isTooLarge() {
      return tooLarge;
   }

   /**
    * Returns the value it was given.
    */
   public static boolean setTooLarge(boolean value) {
      tooLarge = value;
      return value;
   }

   /**
    * One worker thread, so share jobs run one at a time in the order they were submitted.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor();
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());

   public static Handler getMainHandler() {
      return mainHandler;
   }


   /**
    * Returns pngFile on success, null on any exception, and pdfFile itself when the PDF has no
    * pages or no content bottoms are given. Page i is cropped to min(page height, bottom[i] *
    * scale), with extraSpace added on the last page. With scale 2, page height 842 and bottoms
    * [800, 300], that is 1600 + min(1684, 600 + 200) = 2400 pixels.
    */
   public static File renderPdfToPng(Context context, File pdfFile, File pngFile, float scale, List<Float> contentBottomList) throws IOException {
      PdfRenderer pdfRenderer = null;
      ParcelFileDescriptor fileDescriptor = null;
      Bitmap resultBitmap = null;
      try {
         int extraSpace = (int) (PNG_QUALITY * scale);
         // 打开 PDF 文件
         fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
         pdfRenderer = new PdfRenderer(fileDescriptor);

         // 检查 PDF 是否有页面
         int pageCount = pdfRenderer.getPageCount();
         // An existing file comes back in this case, so shareImageAsync reports the PDF as its
         // result.
         if (pageCount <= 0 || contentBottomList == null || contentBottomList.isEmpty()) {
            return pdfFile; // PDF 无页面，直接返回原 PDF 文件
         }

         // 获取第一页以确定宽度
         PdfRenderer.Page sampleFirstPage = pdfRenderer.openPage(0);
         int rawFirstPageWidth = sampleFirstPage.getWidth();
         int rawFirstPageHeight = sampleFirstPage.getHeight();
         // The first page's scaled height caps every slice in the sizing pass.
         int desiredFirstPageWidth = (int) (rawFirstPageWidth * scale);
         int desiredFirstPageHeight = (int) (rawFirstPageHeight * scale);
         sampleFirstPage.close();

         // 计算最终图片的宽度和高度
         int finalWidth = 0;
         int finalHeight = 0;
         for (int i = 0; i < contentBottomList.size(); i++) {
            float currentBottom = contentBottomList.get(i);
            if (i == contentBottomList.size() - 1) {
               // 最后一页，增加无损区大小
               finalHeight += Math.min(desiredFirstPageHeight, Math.round(currentBottom * scale) + extraSpace);
            } else {
               // 普通页面，根据 contentBottom 裁剪
               finalHeight += Math.min(desiredFirstPageHeight, Math.round(currentBottom * scale));
            }
            // Every slice is as wide as the first page, so the bitmap takes that width.
            finalWidth = Math.max(finalWidth, desiredFirstPageWidth);
         }
         //防止高度太大导致图片无法生成，缩放前的总高度不超过5万
         float maxHeight = 50000.0f;

         // Reports the total height on every run, then compares the height before scaling with
         // 50000. With scale 2, 120000 pixels become 60000 and fail, and the catch below turns the
         // thrown exception into null with tooLarge set.
         CrashReporter.reportCrash(new NoteEditorException("分享图片总高度：" + finalHeight));
         // 创建最终的 Bitmap 或返回 null
         if ((finalHeight / scale) <= maxHeight) {
            resultBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
         } else {
            tooLarge = true;
            CrashReporter.reportCrash(new NoteEditorException("分享图片超出最大值5W：" + finalHeight));
            throw new RuntimeException("分享图片超出最大值5W----" + finalHeight);
         }

         Canvas canvas = new Canvas(resultBitmap);
         Paint paint = new Paint();
         // Source and destination rectangles are the same size, so pages are copied pixel for
         // pixel without filtering.
         paint.setFilterBitmap(false);
         paint.setAntiAlias(false);
         paint.setDither(false);

         // 合并 PDF 页面到最终图片
         int offsetY = 0;
         // Opens one page per content bottom; a list longer than the page count makes openPage
         // throw, which ends in the null return.
         for (int i = 0; i < contentBottomList.size(); i++) {
            PdfRenderer.Page page = pdfRenderer.openPage(i);
            int rawPageWidth = page.getWidth();
            int rawPageHeight = page.getHeight();
            int desiredPageWidth = (int) (rawPageWidth * scale);
            int desiredPageHeight = (int) (rawPageHeight * scale);

            // 渲染 PDF 页面为 Bitmap
            Bitmap pdfBitmap = Bitmap.createBitmap(desiredPageWidth, desiredPageHeight, Bitmap.Config.ARGB_8888);

            // 获取当前页对应的 contentBottom
            float currentBottom = contentBottomList.get(i);

            // 计算当前页需要拼接的高度
            int renderedHeight = 0;
            // Uses the same rule as the sizing loop, so the offsets add up exactly to finalHeight;
            // changing one rule without the other would clip the image or leave a gap.
            if (i == contentBottomList.size() - 1) {
               // 最后一页，增加无损区大小
               renderedHeight = Math.min(desiredPageHeight, Math.round(currentBottom * scale) + extraSpace);
            } else {
               // 普通页面，根据 contentBottom 裁剪
               renderedHeight = Math.min(desiredPageHeight, Math.round(currentBottom * scale));
            }

            // Renders the whole page into a bitmap of the scaled size, which is then cropped to
            // renderedHeight.
            page.render(pdfBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            page.close();

            // 将单页图片拼接到最终图片
            Rect srcRect = new Rect(0, 0, desiredPageWidth, renderedHeight);
            Rect dstRect = new Rect(0, offsetY, desiredPageWidth, offsetY + renderedHeight);
            canvas.drawBitmap(pdfBitmap, srcRect, dstRect, paint);
            // Slices are stacked top to bottom in page order.
            offsetY += renderedHeight;

            // 释放 Bitmap 资源
            pdfBitmap.recycle();
         }

         // 保存最终图片为 PNG
         try (FileOutputStream fos = new FileOutputStream(pngFile)) {
            resultBitmap.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, fos);
            fos.flush();
         }
         return pngFile;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         // 释放资源
         if (resultBitmap != null && !resultBitmap.isRecycled()) {
            // The bitmap is recycled on every path, after the PNG has been written.
            resultBitmap.recycle();
         }
         if (pdfRenderer != null) {
            try {
               pdfRenderer.close();
            } catch (Exception e) {
               // 忽略关闭异常
            }
         }
         if (fileDescriptor != null) {
            try {
               fileDescriptor.close();
            } catch (Exception e) {
               // 忽略关闭异常
            }
         }
      }

   }

   /**
    * Runs the whole job on the worker thread. In the finally block the document and destination
    * are closed whatever happens.
    */
   public static void shareImageAsync(final Context context, final File pdfFile, final File imageFile, final float scale, final List<Float> contentBottomList,
                                      final PrintedPdfDocument printedPdfDocument, final PrintAttributes attributes, Note note,
                                      final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal,
                                      final List<RootOperation> noteList, final PrintPageLayout printPageLayout, final ShareImageCallback shareImageCallback) {
      executor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               // Runs before renderPdfToPng on the same thread, so PDF output is complete before
               // pdfFile is rendered.
               NotePrintAdapter.writeDocument(context, printedPdfDocument, attributes, note, destination, cancellationSignal, noteList, printPageLayout);
               final File imgFile = renderPdfToPng(context, pdfFile, imageFile, scale, contentBottomList);
               if (null != imgFile && imgFile.exists()) {
                  getMainHandler().post(new Runnable() {
                     @Override
                     public void run() {
                        shareImageCallback.onSuccess(imgFile);
                     }
                  });
               } else {
                  // A null or missing result means failure, and the flag tells an oversize image
                  // apart from other errors.
                  if (ShareImageGenerator.isTooLarge()) {
                     // Cleared before reporting, so the next job starts without it.
                     ShareImageGenerator.setTooLarge(false);
                     getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                           // Posted before onError, so the toast runs first on the main looper.
                           ToastHelper.show(context.getResources().getString(R.string.share_png_too_large_tip));
                        }
                     });
                     // Thrown to reach the catch below, which delivers it through onError on the
                     // main thread.
                     throw new RuntimeException("分享图片超出最大值");
                  } else {
                     throw new RuntimeException("生成图片失败");
                  }
               }
            } catch (final Throwable e) {
               // Any throwable, including one from writeDocument, ends in onError instead of
               // escaping the executor.
               getMainHandler().post(new Runnable() {
                  @Override
                  public void run() {
                     shareImageCallback.onError(e);
                  }
               });
            } finally {
               printedPdfDocument.close();
               if (null != destination) {
                  try {
                     destination.close();
                  } catch (IOException e) {
                     // ignore
                  }
               }

            }
         }
      });
   }


}
