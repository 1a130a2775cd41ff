/*
 * Holds the page geometry and drawing state for rendering a note into a PrintedPdfDocument. The
 * constructor derives a unit from the document's content rectangle and expresses each margin, gap
 * and text size as a multiple of it, so the layout keeps its proportions on any paper size. A
 * renderer calls startPage or startPageWithHeader to open a page and get its canvas, moves cursorY
 * down with advanceY as it draws, then calls finishPage, which records the page's deepest y in
 * columnBottoms. Many getters near the end are second names for the same fields, so changing a
 * field changes each of its aliases.
 */
package app.noteshare;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.print.pdf.PrintedPdfDocument;

import com.galtetix.notelist.data.bean.NoteBgBean;

import java.util.ArrayList;
import java.util.List;

public class PrintPageLayout {

    public static final float PAGE_SCALE = 0.605042016806723f;
    public PrintedPdfDocument document;
    public PdfDocument.Page page;
    public NoteBgBean noteBg;
    /**
     * -1 means no page has been started yet; the first start makes it 1, so PDF page numbers begin
     * at 1.
     */
    public int pageIndex = -1;
    public Canvas canvas;
    public RectF contentRect = new RectF();
    /**
     * An absolute y on the page canvas, not an offset into contentRect; each page start resets it
     * to contentRect.top.
     */
    public float cursorY;
    public String title;
    public boolean shareImage = false;

    public float unit, sideMargin, bottomMargin, contentPaddingTop,
            paddingStart, paddingEnd, topMargin, titleHeight, contentGap, headerTop, footerMargin;
    public float tabWidth, dividerWidth, bodyTextSize, sectionGap, bottomPadding;
    public RectF pageRect;
    public float headerHeight;
    public float lineSpacing, titleSpacing;
    /**
     * The deepest cursorY reached on the current page; finishPage stores it and resets it to 0 for
     * the next page.
     */
    public float maxY;

    //水印标签
    public float waterTileTextSize, waterDescTitleTextSize, waterBottomTextSize, waterMarginTop, waterPaddingStart,
            waterPaddingEnd, waterLogoSize, waterLogoMarginTop, waterTextMargin, waterDescTitleMarginTop,
            waterBottomTextMarginTop, waterDashMarginTop, waterDashMarginHeight, waterMarginBottom;

    /**
     * One entry per finished page, in page order, holding that page's maxY; nothing here clears
     * it, so one instance serves one document.
     */
    public final List<Float> columnBottoms = new ArrayList<>();

    public PrintPageLayout(PrintedPdfDocument document) {
        this.document = document;
        Rect contentRect = document.getPageContentRect();
        // The shorter side of the content rectangle divided by 595 gives the unit. For a 595 by
        // 842 content rectangle the unit is 1 and sideMargin is 35; for 1190 by 1684 the unit is 2
        // and every derived size doubles.
        float scale = 1.0f * Math.min(contentRect.width(), contentRect.height()) / 595f;
        this.unit = scale;
        sideMargin = 35 * unit;
        topMargin = 51 * unit;
        bottomMargin = 20 * unit;
        paddingStart = 4 * unit;
        headerTop = 40 * unit;
        paddingEnd = 4 * unit;
        contentGap = 7 * unit;
        // Inset by paddingStart and paddingEnd at the sides, by headerTop at the top and again by
        // paddingEnd at the bottom. It is fixed at construction and page starts leave it alone.
        pageRect = new RectF(contentRect.left + paddingStart, contentRect.top + headerTop, contentRect.right - paddingEnd, contentRect.bottom - paddingEnd);
        contentPaddingTop = 20 * unit;
        // Header and title heights start equal at 35 units but are separate fields.
        headerHeight = titleHeight = 35 * unit;
        footerMargin = 10 * unit;
        tabWidth = 32 * unit;
        dividerWidth = 2 * unit;
        bodyTextSize = 26 * unit;
        sectionGap = 8 * unit;
        bottomPadding = 25 * unit;
        lineSpacing = 5 * unit;
        titleSpacing = 5 * unit;
        //水印构建标签
        waterTileTextSize = 28 * unit;
        waterDescTitleTextSize = 18 * unit;
        waterBottomTextSize = 15 * unit;
        waterMarginTop = 100 * unit;
        waterPaddingStart = 5 * unit;
        waterPaddingEnd = 12 * unit;
        waterLogoSize = 55 * unit;
        waterLogoMarginTop = 5 * unit;
        waterTextMargin = 10 * unit;
        waterDescTitleMarginTop = 15 * unit;
        waterBottomTextMarginTop = 10 * unit;
        waterDashMarginTop = 20 * unit;
        // Half a unit, so 0.5 when the unit is 1.
        waterDashMarginHeight = unit / 2f;
        waterMarginBottom = 15 * unit;
    }

    public boolean isShareImage() {
        return shareImage;
    }

    public void setShareImage(boolean shareImage) {
        this.shareImage = shareImage;
    }

    public float getUnit() {
        return unit;
    }

    public List<Float> getColumnBottoms() {
        return columnBottoms;
    }

    public void setNoteBg(NoteBgBean noteBg) {
        this.noteBg = noteBg;
    }

    public NoteBgBean getNoteBg() {
        return noteBg;
    }

    public float getCursorY() {
        return cursorY;
    }

    /**
     * Moves the cursor and keeps maxY as the deepest point reached; a negative space moves the
     * cursor up without lowering maxY.
     */
    public void advanceY(float space) {
        cursorY += space;
        maxY = Math.max(maxY, cursorY);
    }

    /**
     * Must follow a start call, since it finishes the current page field. The recorded bottom is
     * an absolute y that includes the top margin, and a page with no advanceY call records 0.
     */
    public void finishPage() {
        columnBottoms.add(maxY);
        maxY = 0;
        document.finishPage(page);
    }

    /**
     * Equals contentRect.bottom minus cursorY: a top of 51, a bottom of 822 and a cursor at 100
     * leave 722. The value turns negative once the cursor passes the bottom.
     */
    public float getRemainingHeight() {
        return contentRect.height() - cursorY + contentRect.top;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }

    public float getBodyTextSize() {
        return bodyTextSize;
    }

    public float getSectionGap() {
        return sectionGap;
    }

    public float getTabWidth() {
        return tabWidth;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    public float getContentGap() {
        return contentGap;
    }

    //每一页开始
    public void startPageWithHeader() {
        // Each start must be paired with finishPage before the next one, because a PdfDocument
        // allows only one open page at a time.
        if (pageIndex == -1) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        // 创建新 page
        page = document.startPage(pageIndex);
        // The canvas belongs to the open page and is not valid after finishPage.
        canvas = page.getCanvas();

        // 设置内容区域
        Rect rect = document.getPageContentRect();
        // When shareImage is false this gives the same content area as startPage.
        contentRect.set(
                rect.left + sideMargin,
                rect.top + (shareImage ? (pageIndex == 1 ? topMargin : 0) : topMargin),//分享图片时第一页用topMargin，其余页面不用
                rect.right - sideMargin,
                rect.bottom - bottomMargin
        );
        // Resets the cursor to the top of the new content area; maxY is reset by finishPage, not
        // here.
        cursorY = contentRect.top;
    }

    //每一页都用topMargin开始
    public void startPage() {
        // Shares the page-number and cursor logic of startPageWithHeader, so a change to one start
        // method usually belongs in both.
        if (pageIndex == -1) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        // 创建新 page
        page = document.startPage(pageIndex);
        canvas = page.getCanvas();

        // 设置内容区域
        Rect rect = document.getPageContentRect();
        contentRect.set(
                rect.left + sideMargin,
                rect.top + topMargin,
                rect.right - sideMargin,
                rect.bottom - bottomMargin
        );
        cursorY = contentRect.top;
    }

    /**
     * Stores the new bottom margin for later page starts and recomputes contentRect at once,
     * always with topMargin even in share-image mode. cursorY is left where it is.
     */
    public void resizeContentRect(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        Rect rect = document.getPageContentRect();
        contentRect.set(
                rect.left + sideMargin,
                rect.top + topMargin,
                rect.right - sideMargin,
                rect.bottom - bottomMargin
        );
    }

    public float getFooterMargin() {
        return footerMargin;
    }

    public int getPageHeight() {
        return document.getPageHeight();
    }

    public int getPageWidth() {
        return document.getPageWidth();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getHeaderHeight() {
        return headerHeight;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Rect getPageContentRect() {
        return document.getPageContentRect();
    }

    public float getContentPaddingTop() {
        return contentPaddingTop;
    }

    public float getTitleHeight() {
        return titleHeight;
    }

    public float getTitleSpacing() {
        return titleSpacing;
    }

    public float getWaterTileTextSize() {
        return waterTileTextSize;
    }

    public float getWaterDescTitleTextSize() {
        return waterDescTitleTextSize;
    }

    public float getWaterBottomTextSize() {
        return waterBottomTextSize;
    }

    public float getWaterMarginTop() {
        return waterMarginTop;
    }

    public float getWaterPaddingStart() {
        return waterPaddingStart;
    }

    public float getWaterPaddingEnd() {
        return waterPaddingEnd;
    }

    public float getWaterTextMargin() {
        return waterTextMargin;
    }

    public float getWaterDescTitleMarginTop() {
        return waterDescTitleMarginTop;
    }

    public float getWaterBottomTextMarginTop() {
        return waterBottomTextMarginTop;
    }

    public float getWaterDashMarginTop() {
        return waterDashMarginTop;
    }

    public float getWaterMarginBottom() {
        return waterMarginBottom;
    }

    public float getWaterLogoMarginTop() {
        return waterLogoMarginTop;
    }

    public float getWaterLogoSize() {
        return waterLogoSize;
    }

    public float getWaterDashMarginHeight() {
        return waterDashMarginHeight;
    }

    /**
     * Takes effect at the next page start or resizeContentRect; the current contentRect keeps its
     * old top.
     */
    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public void setWaterTileTextSize(float waterTileTextSize) {
        this.waterTileTextSize = waterTileTextSize;
    }

    public void setWaterDescTitleTextSize(float waterDescTitleTextSize) {
        this.waterDescTitleTextSize = waterDescTitleTextSize;
    }

    public void setWaterBottomTextSize(float waterBottomTextSize) {
        this.waterBottomTextSize = waterBottomTextSize;
    }

    public void setWaterMarginTop(float waterMarginTop) {
        this.waterMarginTop = waterMarginTop;
    }

    public void setWaterPaddingStart(float waterPaddingStart) {
        this.waterPaddingStart = waterPaddingStart;
    }

    public void setWaterPaddingEnd(float waterPaddingEnd) {
        this.waterPaddingEnd = waterPaddingEnd;
    }

    public void setWaterTextMargin(float waterTextMargin) {
        this.waterTextMargin = waterTextMargin;
    }

    public void setWaterDescTitleMarginTop(float waterDescTitleMarginTop) {
        this.waterDescTitleMarginTop = waterDescTitleMarginTop;
    }

    public void setWaterBottomTextMarginTop(float waterBottomTextMarginTop) {
        this.waterBottomTextMarginTop = waterBottomTextMarginTop;
    }

    public void setWaterDashMarginTop(float waterDashMarginTop) {
        this.waterDashMarginTop = waterDashMarginTop;
    }

    public void setWaterDashMarginHeight(float waterDashMarginHeight) {
        this.waterDashMarginHeight = waterDashMarginHeight;
    }

    public void setWaterMarginBottom(float waterMarginBottom) {
        this.waterMarginBottom = waterMarginBottom;
    }

    public void setWaterLogoMarginTop(float waterLogoMarginTop) {
        this.waterLogoMarginTop = waterLogoMarginTop;
    }

    public void setWaterLogoSize(float waterLogoSize) {
        this.waterLogoSize = waterLogoSize;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public RectF getPageRect() {
        return pageRect;
    }

    public float getTopMargin() {
        return topMargin;
    }

    // ---- names NoteRenderer draws with ----

    /** The date line drawn above the title. */
    public String dateText;

    /**
     * Alias of getCursorY.
     */
    public float getCurrentY() {
        return cursorY;
    }

    /**
     * Alias of advanceY, so it updates maxY too.
     */
    public void advance(float space) {
        advanceY(space);
    }

    /** A shared long picture (share image) slices pictures across pages; a print does not. */
    public boolean isLongImageMode() {
        // Reads the same shareImage flag as isShareImage.
        return shareImage;
    }

    /** Font sizes of the note (px on a 1080 px wide screen) keep their share of the width on the page. */
    public float getFontScale() {
        return 1f;
    }

    /**
     * The date and the watermark description share waterDescTitleTextSize, 18 units, so setting
     * that field changes both.
     */
    public float getDateTextSize() {
        return waterDescTitleTextSize;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getDateText() {
        return dateText;
    }

    public float getDateLeft() {
        return contentRect.left;
    }

    public float getDateBottomSpacing() {
        return titleSpacing;
    }

    /**
     * The title and the watermark title share waterTileTextSize, 28 units.
     */
    public float getTitleTextSize() {
        return waterTileTextSize;
    }

    public float getContentTextSize() {
        return bodyTextSize;
    }

    public float getParagraphSpacing() {
        return sectionGap;
    }

    /**
     * Image rows and to-do items both use contentGap, 7 units.
     */
    public float getImageRowSpacing() {
        return contentGap;
    }

    public float getTodoItemSpacing() {
        return contentGap;
    }

    public float getTodoLineSpacing() {
        return lineSpacing;
    }

    /** Width of a to-do row's checkbox and the gap before its text. */
    public float getCheckboxSize() {
        // 18 units, so 18 points when the unit is 1.
        return 18 * unit;
    }

    /**
     * The checkbox width plus contentGap gives 25 units, so the text starts 25 points in when the
     * unit is 1.
     */
    public float getTodoTextOffset() {
        return getCheckboxSize() + contentGap;
    }

    /** The note background's frame: the content area of the page with its side padding. */
    public RectF getFrameRect() {
        // Built fresh on each call from the current page. The bottom follows maxY when content ran
        // past contentRect.bottom, and the top is padded by paddingStart, 4 units, like the left
        // side.
        return new RectF(contentRect.left - paddingStart, contentRect.top - paddingStart,
                contentRect.right + paddingEnd, Math.max(contentRect.bottom, maxY) + paddingEnd);
    }

    public float getFrameCornerRadius() {
        // 8 units.
        return 8 * unit;
    }

    /**
     * The getWatermark methods below return the water fields under other names, so the setters for
     * those fields change what these return.
     */
    public float getWatermarkTopSpace() {
        return waterMarginTop;
    }

    public float getWatermarkPaddingLeft() {
        return waterPaddingStart;
    }

    public float getWatermarkPaddingRight() {
        return waterPaddingEnd;
    }

    public float getWatermarkLogoSize() {
        return waterLogoSize;
    }

    public float getWatermarkLogoOffsetY() {
        return waterLogoMarginTop;
    }

    public float getWatermarkLogoTextSpace() {
        return waterTextMargin;
    }

    public float getWatermarkTitleTextSize() {
        return waterTileTextSize;
    }

    public float getWatermarkContentTopSpace() {
        return waterDescTitleMarginTop;
    }

    public float getWatermarkContentTextSize() {
        return waterDescTitleTextSize;
    }

    public float getWatermarkDividerTopSpace() {
        return waterDashMarginTop;
    }

    public float getWatermarkDividerHeight() {
        return waterDashMarginHeight;
    }

    /**
     * Reads waterBottomTextMarginTop, 10 units, not a field named for the divider.
     */
    public float getWatermarkDividerBottomSpace() {
        return waterBottomTextMarginTop;
    }

    public float getWatermarkTipTextSize() {
        return waterBottomTextSize;
    }

    public float getWatermarkBottomSpace() {
        return waterMarginBottom;
    }
}
