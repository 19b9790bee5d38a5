/*
 * Splits chapter text into width-fitted lines and pages, then paints pages into the two bitmaps
 * held by a BookPageWidget: the current page and the page being turned to. Each paint fills the
 * configured background color, draws the text lines, and adds a header with the chapter title and
 * a footer with a battery gauge, clock and page counter. setChapters paginates the starting
 * chapter and sends load requests for its neighbors; cacheChapter stores their pagination once
 * their text is present. flipNext and flipPrev move within a chapter or across to a neighboring
 * chapter, and record the previous chapter in pendingIndex so that resetCurrent can return to it.
 * setPageWidget must be called before any method that draws, because every drawing path calls into
 * pageWidget.
 */
package com.valretro.app.read.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;

import com.valretro.app.R;
import com.valretro.app.bean.Chapter;
import com.valretro.app.read.page.Pagination;
import com.valretro.app.read.page.ReaderConfig;
import com.valretro.app.utils.FontUtils;
import com.valretro.app.utils.Logger;
import com.valretro.app.utils.QConstant;
import com.valretro.app.utils.QUtils;
import com.valretro.app.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PageDrawView {
    private Activity activity;
    private static final String TAG = "DrawView";

    /**
     * Static, so all instances share it; holds one of the DrawState values. setChapters sets it to
     * LOAD_SUCCESS and redrawCovers sets it to LOAD_WAITTING.
     */
    private static int drawState;

    public View pageContentView;
    /**
     * When non-null, drawPageFrame paints this snapshot at pageContentView's left and top offsets
     * instead of text lines.
     */
    public Bitmap pageBitmap;

    public List<Chapter> chapters;
    /**
     * Pagination per chapter index. A missing entry means the chapter has not been paginated, and
     * flipNext or flipPrev then return 2. setChapters clears the whole map.
     */
    private Map<Integer, Pagination> chapterPages = new HashMap<>();

    private float statusHeight;
    /**
     * Vertical gap between the bottom of the battery outline and the page bottom.
     */
    private float footerMargin;

    // 最近一次跨章翻页的方向：1 为下一章，2 为上一章
    public int flipDirection = 1;

    private Bitmap backgroundBitmap;
    private Paint textPaint;
    private Paint chapterTitlePaint;
    private Paint infoPaint;
    private Paint messagePaint;
    private Paint highlightPaint;

    /**
     * Reused on every footer draw. batteryFillRect is shrunk, scaled and finally reused as the
     * battery nub rectangle.
     */
    private RectF batteryRect = new RectF();
    private RectF batteryFillRect = new RectF();

    private int currentChapterIndex;
    /**
     * Chapter index from before the last flip or jump; -1 until setChapters runs, which
     * hasPendingJump and flipPage test.
     */
    private int pendingIndex = -1;
    /**
     * Page number last drawn by drawPageDecor, which can differ from the Pagination's own
     * position.
     */
    private int currentPageNumber = 0;
    /**
     * Line indexes within the drawn page, start inclusive and end exclusive. An end of 0 turns
     * highlighting off.
     */
    private int highlightStart = 0;
    private int highlightEnd = 0;
    /**
     * When true, the last page of a chapter is drawn as a frame only (no text lines). The flag is
     * also handed to Pagination.setPageSize.
     */
    private boolean singlePageMode = false;

    private float pageWidth;
    private float pageHeight;
    private float horizontalMargin;
    private float contentTop;
    private float textAreaWidth;
    private float textAreaHeight;
    private float lineSpacing;
    /**
     * Whole lines that fit in textAreaHeight, recomputed by calcLinesPerPage whenever text size or
     * spacing is reloaded.
     */
    private int linesPerPage;

    /**
     * Lines most recently passed to drawPageText, kept even when null.
     */
    public List<String> currentLines;
    private BookPageWidget pageWidget;


    private Rect pageRect;


    /**
     * Battery charge as a 0–100 percentage, turned into a fill fraction in drawPageDecor.
     */
    private int batteryLevel ;
    private float batteryBorderWidth;
    private int infoTextSize;

    private SimpleDateFormat timeFormat;
    private String currentTimeText;

    /**
     * initLayout is called with refresh off, because pageWidget is not yet set. pageRect uses the
     * text area width and a fixed height of 300 px.
     */
    public PageDrawView(Activity activity, int bottomInset) {
        this.activity = activity;
        initLayout(false, bottomInset);
        pageRect = new Rect(0, 0, (int) textAreaWidth, 300);
    }

    private void calcLinesPerPage() {
        // Truncating division. Example: textAreaHeight 2120, text size 48 and spacing 12 give 2120
        // / 60 = 35.3, so 35 lines.
        linesPerPage = (int) (textAreaHeight / (ReaderConfig.getTextSizePx(activity) + lineSpacing));
    }


    /**
     * 绘制不含正文的页面（背景、页面视图截图、页眉页脚）
     */
    private void drawPageFrame(Bitmap bitmap, int currentPage, int totalPages, String chapterTitle) {
        // The background bitmap is refilled with the configured color on every call, so a theme
        // change shows on the next draw. postInvalidate at the end lets this run off the UI
        // thread.
        Canvas canvas = new Canvas(bitmap);
        Canvas bgCanvas = new Canvas(backgroundBitmap);
        bgCanvas.drawColor(ResourcesCompat.getColor(activity.getResources(), ReaderConfig.getBackgroundColor(), null));
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        if (pageBitmap != null) {
            canvas.drawColor(ResourcesCompat.getColor(activity.getResources(), ReaderConfig.getBackgroundColor(), null));
            canvas.drawBitmap(pageBitmap, pageContentView.getLeft(), pageContentView.getTop(),
                null);
        }
        drawPageDecor(canvas, currentPage, totalPages, chapterTitle);
        pageWidget.postInvalidate();
    }

    /**
     * Advances y before each line, so the first baseline sits one line step below contentTop.
     * Example: contentTop 180, size 48, spacing 12 give baselines 240, 300, 360 and so on. A null
     * list leaves only the background and the decor.
     */
    private void drawPageText(Bitmap bitmap, List<String> plines, String chapterTitle, int currentPage, int totalPages) {
        Canvas canvas = new Canvas(bitmap);
        Canvas bgCanvas = new Canvas(backgroundBitmap);
        bgCanvas.drawColor(ResourcesCompat.getColor(activity.getResources(), ReaderConfig.getBackgroundColor(), null));
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        // Text size and color are re-read from ReaderConfig on each draw, so a settings change
        // applies without rebuilding the paints.
        textPaint.setTextSize(ReaderConfig.getTextSizePx(activity));
        textPaint.setColor(ReaderConfig.getFontColor(activity));
        currentLines = plines;
        float y =  contentTop;
        if (plines != null) {
            for (int i = 0; i < plines.size(); i++) {
                String line = plines.get(i);
                y += (ReaderConfig.getTextSizePx(activity) + lineSpacing);
                if (highlightEnd > 0 && i >= highlightStart && i < highlightEnd) {
                    // The highlight bar is drawn before the text so that the glyphs stay on top of
                    // it.
                    drawParagraphHighlight(canvas, line, y);
                }
                canvas.drawText(line, horizontalMargin / 2, y, textPaint);
            }
        }
        drawPageDecor(canvas, currentPage, totalPages, chapterTitle);
        pageWidget.postInvalidate();
    }
    private void drawPageDecor(Canvas canvas, int currentPage,  int totalPages, String chapterTitle) {
        // Example: batteryLevel 75 becomes 0.75 of the inner fill width.
        float percentage = ((float)batteryLevel)/100;

        float width = horizontalMargin / 2;
        float height = footerMargin;

        // The outline spans from half the horizontal margin to that point plus 20dp minus one
        // border width. Its bottom sits footerMargin above the page bottom, and its top sits a
        // further 10dp above that.
        float batteryL = QUtils.Companion.dip2px(activity, 20) - batteryBorderWidth;
        float batteryT = QUtils.Companion.dip2px(activity, 10);
        float batteryR = batteryL + width;
        float batteryB = pageHeight - footerMargin;
        infoPaint.setColor(ReaderConfig.getFontColor(activity));
        batteryRect.set(
            width,
            pageHeight - batteryT - height,
            batteryR,
            batteryB);
        batteryFillRect.set(width +batteryBorderWidth,
                       pageHeight - batteryT - height + batteryBorderWidth,
                          batteryR -batteryBorderWidth,
                       batteryB -batteryBorderWidth);
        // Clipping out the inner rectangle before filling the outer one leaves only a frame that
        // is batteryBorderWidth thick.
        canvas.save();
        canvas.clipRect(batteryFillRect ,Region.Op.DIFFERENCE);
        canvas.drawRect(batteryRect, infoPaint);
        canvas.restore();

        // The fill is inset by a second border width, leaving a gap inside the frame. Its right
        // edge is then recomputed from the shrunken width: an inner width of 40 px at 75% gives 30
        // px.
        batteryFillRect.left += batteryBorderWidth;
        batteryFillRect.right -= batteryBorderWidth ;
        batteryFillRect.right = batteryFillRect.left + batteryFillRect.width()* percentage;
        batteryFillRect.top += batteryBorderWidth;
        batteryFillRect.bottom -= batteryBorderWidth;
        canvas.drawRect(batteryFillRect,infoPaint);

        //电池头填充
        int headerWidth = QUtils.Companion.dip2px(activity, 10) / 2;
        // This is the same object as batteryFillRect, not a copy. After these edits
        // batteryFillRect.right is the nub's right edge, so the clock is positioned after the nub.
        RectF batteryHeader = batteryFillRect;
        batteryHeader.left = batteryRect.right;
        // headerWidth is integer 10dp / 2. The nub is one border width wide and is inset top and
        // bottom by a quarter of headerWidth.
        batteryHeader.top += headerWidth / 4.0F;
        batteryHeader.right = batteryHeader.left + batteryBorderWidth;
        batteryHeader.bottom -= headerWidth / 4.0F;
        canvas.drawRect(batteryHeader, infoPaint);
        //时间
        canvas.drawText(currentTimeText, batteryFillRect.right + QUtils.Companion.dip2px(activity, 10), pageHeight  - batteryT, infoPaint);
        // Stored for getCurrentPageNumber.
        currentPageNumber = currentPage;

        String pageInfo = currentPage + "/" + totalPages;
        float infoWidth = infoPaint.measureText(pageInfo);
        // On page 1 the title is drawn in the bold 66 px paint at fixed pixel positions, over a 5
        // px bar whose width grows by 66 px per title character; it is passed through subString
        // with limit 14. Other pages show a small header title with limit 24.
        if(currentPageNumber == 1){
            RectF rect = new RectF(50, 215, chapterTitle.length() * 66, 220);
            canvas.drawRoundRect(rect,0,0,chapterTitlePaint);
            canvas.drawText(QUtils.Companion.subString(chapterTitle,14),  horizontalMargin / 2, statusHeight + infoTextSize + 70, chapterTitlePaint);
        }else{
            canvas.drawText(QUtils.Companion.subString(chapterTitle,24),  horizontalMargin / 2, statusHeight + infoTextSize +QUtils.Companion.dip2px(activity, 10) , infoPaint);
        }
        // Right-aligned by subtracting the measured text width from the right margin edge.
        canvas.drawText(pageInfo, pageWidth - horizontalMargin / 2 - infoWidth,
                        pageHeight  - batteryT, infoPaint);
    }

    /**
     * Centers one status line on the full screen, using a text that depends on drawState.
     */
    private void drawStatusMessage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Canvas bgCanvas = new Canvas(backgroundBitmap);
        bgCanvas.drawColor(ResourcesCompat.getColor(activity.getResources(), ReaderConfig.getBackgroundColor(), null));

        String statusText = "";
        // Only LOAD_FAIL yields text; LOAD_WAITTING and LOAD_SUCCESS leave it empty.
        if(drawState != DrawState.LOAD_WAITTING){
            switch (drawState) {
                case DrawState.LOAD_FAIL: statusText = "加载失败!"; break;
            }
        }


        messagePaint.setColor(ReaderConfig.getFontColor(activity));
        messagePaint.setTextAlign(Paint.Align.CENTER);
        Rect displayRect = new Rect(0, 0, ScreenUtils.INSTANCE.getDmWidth(), ScreenUtils.INSTANCE.getHeight(activity));
        Paint.FontMetricsInt fontMetrics = messagePaint.getFontMetricsInt();
        // Centers the glyph box vertically. Example: screen height 2000, metrics top -50 and
        // bottom 12 give (2000 - 12 + 50) / 2 = 1019.
        int baseline = (displayRect.bottom + displayRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        messagePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(statusText, displayRect.centerX(), baseline, messagePaint);

        pageWidget.postInvalidate();
    }

    /**
     * Indexes outside the chapter list are ignored, so callers may pass the neighbor of the first
     * or last chapter. The load request goes as message CODE_CHAPTER to the handler registered under
     * "read", with the chapter index in arg1.
     */
    private void preloadChapter(int index) {
        if (index >= 0 && index < chapters.size()) {
            Message msg = Message.obtain();
            msg.what = QConstant.CODE_CHAPTER;
            msg.arg1 = index;
            QUtils.handlers.get("read").sendMessage(msg);
        }
    }

    public static int getDrawState(){
        return drawState;
    }

    /**
     * Paints the same current page into both bitmaps, so the widget shows that page with nothing
     * different behind it. Does nothing until the current chapter has been paginated.
     */
    public void refreshPages(){
        if(chapterPages.get(currentChapterIndex) == null){
            return;
        }
        // In single-page mode the last page is frame-only, matching how flipNext and flipPrev draw
        // it.
        if(chapterPages.get(currentChapterIndex).getPageNumber() == chapterPages.get(currentChapterIndex).getPageCount()
            && singlePageMode){
            drawPageFrame(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageNumber(), chapterPages.get(currentChapterIndex).getPageCount(),chapterPages.get(currentChapterIndex).title);
            drawPageFrame(pageWidget.getNextPage(),chapterPages.get(currentChapterIndex).getPageNumber(), chapterPages.get(currentChapterIndex).getPageCount(),chapterPages.get(currentChapterIndex).title);
        }else{
            drawPageText(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageContent(),  chapterPages.get(currentChapterIndex).title,chapterPages.get(currentChapterIndex).getPageNumber(), chapterPages.get(currentChapterIndex).getPageCount());
            drawPageText(pageWidget.getNextPage(), chapterPages.get(currentChapterIndex).getPageContent(),  chapterPages.get(currentChapterIndex).title, chapterPages.get(currentChapterIndex).getPageNumber(),chapterPages.get(currentChapterIndex).getPageCount());
        }
    }

    public void setPageWidget(BookPageWidget pageView) {
        this.pageWidget = pageView;
    }

    public void setSinglePageMode(boolean lockDouble) {
        this.singlePageMode = lockDouble;
    }

    /**
     * Line indexes apply to the page being drawn; the redraw is immediate.
     */
    public void setHighlightRange(int start, int end) {
        this.highlightStart = start;
        this.highlightEnd = end;
        refreshPages();
    }

    /**
     * Draws a 2 px bar from 12 to 14 px below the baseline, ending at textAreaWidth. The start is
     * indented by one text size for each four spaces in the line, using integer division. Example:
     * 8 spaces at size 48 indent by 96 px, while 1 to 3 spaces give no indent.
     */
    public void drawParagraphHighlight(Canvas canvas, String text, float y) {
        int count = FontUtils.countStr(text," ");
        float startX = horizontalMargin / 2;
        if(count > 0) startX = horizontalMargin / 2 + (count/4) * textPaint.getTextSize();
        RectF rectF = new RectF(startX ,y + 12,   textAreaWidth, y + 14);
        canvas.drawRoundRect(rectF, 0, 0, highlightPaint);
    }

    /**
     * The new value is always stored. The redraw is skipped while pageWidget reports isRunning, so
     * the next redraw picks up the value.
     */
    public void setBatteryLevel(int charge){
        if(batteryLevel != charge){
            batteryLevel = charge;
            if(pageWidget.isRunning())
                return;
            refreshPages();
        }
    }

    /**
     * Compares HH:mm strings, so a redraw happens only when the displayed minute changes.
     */
    public void checkTimeUpdate(){
        String newTime = timeFormat.format(new Date());
        if(!currentTimeText.equals(newTime)){
            currentTimeText = newTime;
            if(pageWidget != null &&  !pageWidget.isRunning())
                refreshPages();
        }
    }

    /**
     * Throws for an index outside chapters. It replaces any existing Pagination, so that chapter's
     * page position starts over.
     */
    public void cacheChapter(int index){
        chapterPages.put(index, buildChapterPages(chapters.get(index).getText(), chapters.get(index).getName()));
    }

    /**
     * Wraps greedily one character at a time, measuring each character alone. A character is
     * appended only while the running width stays strictly below textAreaWidth; otherwise the line
     * is flushed and the character starts the next one. Example: width 1000 and 48 px characters
     * give 20 per line, because the 21st reaches 1008. Consecutive newlines yield empty lines, and
     * the final line is always added, so empty text gives one empty line.
     */
    public Pagination buildChapterPages(String text,String title) {
        Pagination pages = new Pagination();
        pages.title = title;
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        float lineWidth = 0;
        // The loop covers every character, and text.charAt(i + 1) is read only while in range
        // when a '\r' is checked; a '\r' not followed by '\n' falls through and is measured like
        // any other character.
        for (int i = 0; i < text.length(); i++) {
            char word = text.charAt(i);
            if (word == '\n') {
                lines.add(line.toString());
                line.delete(0, line.length());
                lineWidth = 0;
                continue;
            } else if (word == '\r') {
                if (i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    lines.add(line.toString());
                    line.delete(0, line.length());
                    lineWidth = 0;
                    i++;
                    continue;
                }
            }
            float wordWidth = textPaint.measureText("" + word);
            lineWidth += wordWidth;
            if (lineWidth < textAreaWidth) {
                line.append(word);
            } else {
                lines.add(line.toString());
                line.delete(0, line.length());
                line.append(word);
                lineWidth = wordWidth;
            }
        }
        lines.add(line.toString());
        pages.setContent(lines);
        // Uses linesPerPage as it stands; callers that need fresh settings recompute it first, as
        // preparePage does.
        pages.setPageSize(this.linesPerPage, this.singlePageMode);
        return pages;
    }


    /**
     * With pendingIndex at -1, the map has no entry for that key, so only the index changes.
     */
    public void resetCurrent() {
        currentChapterIndex = pendingIndex;
        if (chapterPages.get(currentChapterIndex) != null) {
            chapterPages.get(currentChapterIndex).restoreSavedPage();
        }
    }


    /**
     * Reloads text size and spacing and recomputes linesPerPage before re-paginating. The chapter
     * is paginated again even if cached, replacing its saved position.
     */
    public void preparePage(int index, boolean intoBook) {
        Logger.e("page:", "--------------------" + index);
        textPaint.setTextSize(ReaderConfig.getTextSizePx(activity));
        lineSpacing = ReaderConfig.getPageSpacePx();
        calcLinesPerPage();
        chapterPages.put(index, buildChapterPages(chapters.get(index).getText(),chapters.get(index).getName()));
        chapterPages.get(index).setPageSize(linesPerPage, singlePageMode);
        if(intoBook)
            refreshPages();
    }

    /**
     * Recycles only pageBitmap and then delegates to the widget.
     */
    public void release() {
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        if(pageWidget != null)
            pageWidget.release();
    }

    public int getPageIndex(){
        return currentChapterIndex;
    }
    public int getCurrentZid(){
        // Throws if the current index is outside chapters.
        return chapters.get(currentChapterIndex).getZid();
    }
    public int getCurrentPosition(){
        return currentChapterIndex;
    }
    /**
     * Both page checks require a Pagination for the current chapter.
     */
    public boolean isFirstPage(){
        return this.chapterPages.get(currentChapterIndex).getPageNumber() == 1;
    }
    public boolean isLastPage(){
        return this.chapterPages.get(currentChapterIndex).getPageNumber() == this.chapterPages.get(currentChapterIndex).getPageCount();
    }
    public int getCurrentPageNumber(){
        return currentPageNumber;
    }
    public int getHighlightEnd(){
        return highlightEnd;
    }
    public boolean hasPendingJump() {
        return pendingIndex != -1;
    }






    /**
     * Page height is the display height minus bottomInset plus the status bar height resource.
     * contentTop is the status height plus 20dp plus the info text height, and textAreaHeight
     * subtracts that, the info height again and another 20dp. Example: height 2400, status 80,
     * 20dp = 60, info height 40 give contentTop 180 and textAreaHeight 2120.
     */
    public void initLayout(boolean insertIntoExitsView ,int bottomInset){
        WindowManager windowManager =  (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        int mWidth = windowManager.getDefaultDisplay().getWidth();
        int mHeight = windowManager.getDefaultDisplay().getHeight();
        mHeight = mHeight - bottomInset;
        // 24-hour hours and minutes; the result is compared as text in checkTimeUpdate.
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        currentTimeText = timeFormat.format(new Date());

        statusHeight = ScreenUtils.INSTANCE.getStateHeight();
        footerMargin = QUtils.Companion.dip2px(activity,10);
        pageWidth = ScreenUtils.INSTANCE.getDmWidth();
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimension = activity.getResources().getDimensionPixelSize(resourceId);
        pageHeight =  mHeight +  dimension;
        horizontalMargin = QUtils.Companion.dip2px(activity,32);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(ReaderConfig.getTextSizePx(activity));
        textPaint.setColor(ReaderConfig.getFontColor(activity));
        textPaint.setSubpixelText(true);

        chapterTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chapterTitlePaint.setColor(ReaderConfig.getFontColor(activity));
        chapterTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // A fixed pixel size, not scaled by density. The title bar width in drawPageDecor uses the
        // same 66 per character.
        chapterTitlePaint.setTextSize(66);
        chapterTitlePaint.setTextAlign(Paint.Align.LEFT);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(ReaderConfig.getTextSizePx(activity));
        textPaint.setColor(ReaderConfig.getFontColor(activity));
        textPaint.setSubpixelText(true);

        messagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        messagePaint.setTextAlign(Paint.Align.LEFT);
        messagePaint.setTextSize(ReaderConfig.getTextSizePx(activity));
        messagePaint.setColor(ReaderConfig.getFontColor(activity));
        messagePaint.setSubpixelText(true);



        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.BLACK);


        //绘制电池和时间
        batteryBorderWidth = activity.getResources().getDimension(R.dimen.reading_board_battery_border_width);

        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoTextSize = QUtils.Companion.sp2px(activity,12);
        infoPaint.setTextSize(infoTextSize);
        infoPaint.setTextAlign(Paint.Align.LEFT);
        infoPaint.setColor( ReaderConfig.getFontColor(activity));
        Paint.FontMetrics metrics = infoPaint.getFontMetrics();
        float barHeight = metrics.descent - metrics.ascent;
        contentTop = ScreenUtils.INSTANCE.getStateHeight() + QUtils.Companion.dip2px(activity,20) + barHeight;
        textAreaWidth = pageWidth - horizontalMargin;
        textAreaHeight = pageHeight - contentTop - barHeight - QUtils.Companion.dip2px(activity,20);


        // RGB_565 has no alpha channel; a new bitmap is allocated on every initLayout call.
        backgroundBitmap = Bitmap.createBitmap(ScreenUtils.INSTANCE.getDmWidth(), (int) pageHeight, Bitmap.Config.RGB_565);


        lineSpacing = ReaderConfig.getPageSpacePx();

        calcLinesPerPage();
        // Requires pageWidget to be set, because refreshPages draws into it.
        if(insertIntoExitsView)
            refreshPages();
    }

    /**
     * Sets the waiting state and redraws the status message on both bitmaps; for this state the
     * message text is empty.
     */
    public void redrawCovers() {
        drawState = DrawState.LOAD_WAITTING;
        drawStatusMessage(pageWidget.getCurPage());
        drawStatusMessage(pageWidget.getNextPage());
    }

    public void flipPage() {
        // Repeats the last direction: a pendingIndex above the current index means forward.
        if (pendingIndex == -1) return;
        if (pendingIndex > currentChapterIndex)
            flipNext();
        else
            flipPrev();

    }

    /**
     * 返回 1 表示没有下一章，2 表示下一章尚未加载，其余情况返回 0
     */
    public int flipNext() {
        try {
            // The cross-chapter branch runs only when nextPageContent(false) returns null and the
            // page is not the second to last. The second-to-last case goes to the in-chapter path,
            // where single-page mode adds the frame-only last page.
            if (chapterPages.get(currentChapterIndex).nextPageContent(false) == null && chapterPages.get(currentChapterIndex).getPageNumber() != chapterPages.get(currentChapterIndex).getPageCount()    - 1) {
                if (currentChapterIndex >= chapters.size() - 1) {
                    return 1;
                }

                if (chapterPages.get(currentChapterIndex + 1) == null) {
                    return 2;
                }
                // Saved before the index moves, so resetCurrent can return to this chapter.
                pendingIndex = currentChapterIndex;
                // Re-paginates the next chapter with the current settings, replacing its cached
                // Pagination.
                preparePage(pendingIndex + 1, false);
                if (!singlePageMode)
                    drawPageText(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageContent(), chapterPages.get(currentChapterIndex).title,chapterPages.get(currentChapterIndex).getPageNumber(),chapterPages.get(currentChapterIndex).getPageCount());
                else {
                    chapterPages.get(currentChapterIndex).savePage();
                    drawPageFrame(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageNumber(), chapterPages.get(currentChapterIndex).getPageCount(),chapterPages.get(currentChapterIndex).title);
                }
                // Lets restoreSavedPage return to this position if the index is later reset.
                chapterPages.get(currentChapterIndex).savePage();
                List<String> data = chapterPages.get(currentChapterIndex + 1).getFirstPageContent();
                drawPageText(pageWidget.getNextPage(), data, chapterPages.get(currentChapterIndex + 1).title,chapterPages.get(currentChapterIndex + 1).getPageNumber(),chapterPages.get(currentChapterIndex + 1).getPageCount());
                // Pre-increment moves to the next chapter and then preloads the one after.
                // Example: 4 becomes 5 and chapter 6 is requested; preloadChapter ignores indexes
                // outside the list.
                preloadChapter(++currentChapterIndex + 1);
                flipDirection = 1;
                return 0;
            }

            pendingIndex = currentChapterIndex;

            drawPageText(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageContent(), chapterPages.get(currentChapterIndex).title,chapterPages.get(currentChapterIndex).getPageNumber(),chapterPages.get(currentChapterIndex).getPageCount());
            // The last page in single-page mode is frame-only, so advance moves the Pagination
            // there and the next bitmap gets only the frame.
            if (singlePageMode && (chapterPages.get(currentChapterIndex).getPageNumber() == chapterPages.get(currentChapterIndex).getPageCount() - 1)) {
                chapterPages.get(currentChapterIndex).savePage();
                chapterPages.get(currentChapterIndex).advance();
                drawPageFrame(pageWidget.getNextPage(), chapterPages.get(currentChapterIndex).getPageNumber(), chapterPages.get(currentChapterIndex).getPageCount(),chapterPages.get(currentChapterIndex).title);
            } else {
                List<String> data = chapterPages.get(currentChapterIndex).nextPageContent(true);
                drawPageText(pageWidget.getNextPage(), data, chapterPages.get(currentChapterIndex).title,chapterPages.get(currentChapterIndex).getPageNumber(),chapterPages.get(currentChapterIndex).getPageCount());
            }
        } catch (Exception e) {
            // Any exception is printed and the method still returns 0, like a successful flip.
            System.out.println("这里报错了 " + e);
        }
        return 0;
    }

    /**
     * Resets the state for a new list, paginating only the start chapter with the existing
     * linesPerPage. goNext picks its first page, otherwise its last; both bitmaps get the same
     * page. Neighbors are then requested, and out-of-range indexes are ignored.
     */
    public void setChapters(List<Chapter> chapters, int index, boolean goNext) {
        this.chapters = chapters;
        this.pendingIndex = index;
        chapterPages.clear();
        drawState = DrawState.LOAD_SUCCESS;
        currentChapterIndex = index;
        chapterPages.put(index,buildChapterPages(chapters.get(index).getText(),chapters.get(index).getName()));
        if (goNext) {
            drawPageText(pageWidget.getCurPage(), chapterPages.get(index).getFirstPageContent(),chapterPages.get(index).title,chapterPages.get(index).getPageNumber(),chapterPages.get(index).getPageCount());
            drawPageText(pageWidget.getNextPage(), chapterPages.get(index).getFirstPageContent(),chapterPages.get(index).title,chapterPages.get(index).getPageNumber(),chapterPages.get(index).getPageCount());
        } else {
            drawPageText(pageWidget.getCurPage(), chapterPages.get(index).getLastPageContent(), chapterPages.get(index).title,chapterPages.get(index).getPageNumber(),chapterPages.get(index).getPageCount());
            drawPageText(pageWidget.getNextPage(), chapterPages.get(index).getLastPageContent(), chapterPages.get(index).title,chapterPages.get(index).getPageNumber(),chapterPages.get(index).getPageCount());
        }
        preloadChapter(index -1);
        preloadChapter(index +1);
    }


    /**
     * 返回 1 表示没有上一章，2 表示上一章尚未加载，其余情况返回 0
     */
    public int flipPrev() {
        // Mirrors flipNext. A null from previousPageContent(false) means the chapter start, so the
        // previous chapter's last page is shown behind.
        if (chapterPages.get(currentChapterIndex).previousPageContent(false) == null) {
            if (currentChapterIndex == 0) {
                return 1;
            }

            if (chapterPages.get(currentChapterIndex - 1) == null) {
                return 2;
            }
            pendingIndex = currentChapterIndex;
            // Re-paginates the previous chapter with the current settings before its last page is
            // read.
            preparePage(pendingIndex -1, false);
            drawPageText(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageContent(), chapterPages.get(currentChapterIndex).title, chapterPages.get(currentChapterIndex).getPageNumber(),chapterPages.get(currentChapterIndex).getPageCount());
            if (!singlePageMode) {
                List<String> data = chapterPages.get(currentChapterIndex - 1).getLastPageContent();
                drawPageText(pageWidget.getNextPage(), data, chapterPages.get(currentChapterIndex - 1).title,chapterPages.get(currentChapterIndex -1).getPageNumber(),chapterPages.get(currentChapterIndex -1 ).getPageCount());
            } else {
                // In single-page mode the last page is frame-only, so moveToEnd positions the
                // Pagination and only the frame is drawn.
                chapterPages.get(currentChapterIndex - 1).moveToEnd();
                drawPageFrame(pageWidget.getNextPage(), chapterPages.get(currentChapterIndex - 1).getPageNumber(), chapterPages.get(currentChapterIndex - 1).getPageCount(),chapterPages.get(currentChapterIndex - 1).title);
            }
            // Pre-decrement moves to the previous chapter and then preloads the one before.
            // Example: 5 becomes 4 and chapter 3 is requested.
            preloadChapter(--currentChapterIndex - 1);
            flipDirection = 2;
            return 0;
        }

        pendingIndex = currentChapterIndex;

        // Matches the frame-only last page that single-page mode shows.
        if(singlePageMode && (chapterPages.get(currentChapterIndex).getPageNumber() == chapterPages.get(currentChapterIndex).getPageCount())) {
            drawPageFrame(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageNumber(), chapterPages.get(currentChapterIndex).getPageCount(),chapterPages.get(currentChapterIndex).title);
        } else
            drawPageText(pageWidget.getCurPage(), chapterPages.get(currentChapterIndex).getPageContent(), chapterPages.get(currentChapterIndex).title,chapterPages.get(currentChapterIndex).getPageNumber(),chapterPages.get(currentChapterIndex).getPageCount());

        // previousPageContent(true) supplies the page drawn into the next bitmap.
        List<String> data = chapterPages.get(currentChapterIndex).previousPageContent(true);
        drawPageText(pageWidget.getNextPage(), data, chapterPages.get(currentChapterIndex).title,chapterPages.get(currentChapterIndex).getPageNumber(),chapterPages.get(currentChapterIndex).getPageCount());
        return 0;
    }


    /**
     * An annotation type used only to hold the int constants stored in drawState.
     */
    public @interface DrawState {
        int LOAD_WAITTING = 1;
        int LOAD_SUCCESS = 2;
        int LOAD_FAIL = 3;
    }

}
