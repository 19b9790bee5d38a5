/*
 * Splits a list of text lines into fixed-size pages and tracks the current page index, with an
 * optional extra page after the content that yields an empty list. setContent must come before
 * setPageSize, which counts pages from the lines. The next and previous methods either move the
 * index, saving the old one for restoreSavedPage, or only peek and leave it unchanged.
 */
package com.valretro.app.read.page;

import com.valretro.app.utils.CatchUtils;
import com.valretro.app.utils.QUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Pagination {

    public String title;

    //当前页
    int pageIndex;

    //每页行数
    int pageSize;

    //内容
    List<String> lines;

    //总页数
    int pageCount;

    //记录之前的页码
    int savedIndex = -1;

    /**
     * When true, one page past the last content page is counted and nextPageContent can reach it.
     */
    boolean hasExtraPage = false;

    public int advance() {
        return ++pageIndex;
    }

    /**
     * savedIndex starts at -1, so restoring before any save sets the index to -1.
     */
    public void restoreSavedPage() {
        pageIndex = savedIndex;
    }

    /**
     * With 25 lines and 10 per page this sets index 3, while the content pages run from 0 to 2.
     */
    public void moveToEnd() {
        pageIndex = lines.size() / pageSize + 1;
    }

    public int getPageCount(){
        return pageCount;
    }


    public List<String> getPageContent() {
        int start = pageIndex * pageSize;
        List<String> contents = new ArrayList<>();
        // An index past the content makes length zero or negative, so the result is an empty list.
        int length = Math.min(pageSize, lines.size() - start);
        for (int i = 0; i < length; i++) {
            contents.add(lines.get(i + start));
        }
        return contents;
    }

    public List<String> getLastPageContent() {
        savedIndex = pageIndex;
        pageIndex = (lines.size() - 1) / pageSize;
        int start = lines.size() - pageIndex * pageSize;
        List<String> contents = new ArrayList<>();
        if (lines.size() <= start) {
            contents.addAll(lines);
        } else {
            for (int i = lines.size() - start; i < lines.size(); i++) {
                contents.add(lines.get(i));
            }
        }
        return contents;
    }

    public List<String> getFirstPageContent() {
        savedIndex = pageIndex;
        pageIndex = 0;
        List<String> contents = new ArrayList<>();
        int length = Math.min(lines.size(), pageSize);
        for (int i = 0; i < length; i++) {
            contents.add(lines.get(i));
        }
        return contents;
    }

    public int getPageNumber() {
        return pageIndex + 1;
    }

    public int getSavedIndex() {
        return savedIndex;
    }


    public List<String> nextPageContent(boolean needAdvance) {
        int pm;
        // pm is the index of the last content page: 20 lines give 1, and 25 lines give 2.
        if (lines.size() % pageSize == 0) {
            pm = lines.size() / pageSize - 1;
        } else {
            pm = lines.size() / pageSize;
        }
        int pn = hasExtraPage ? pm + 1 : pm;
        if (pageIndex >= pn) {
            return null;
        } else {

            if (needAdvance) {
                savedIndex = pageIndex;
            }
            // On the extra page, start is at least lines.size(), so an empty list comes back
            // rather than null.
            pageIndex++;

            int start = pageIndex * pageSize;
            List<String> contents = new ArrayList<>();
            int length = Math.min(pageSize, lines.size() - start);

            for (int i = 0; i < length; i++) {
                contents.add(lines.get(i + start));
            }

            if (!needAdvance) {
                pageIndex--;
            }
            return contents;
        }
    }

    public List<String> previousPageContent(boolean needAdvance) {
        if (pageIndex <= 0 || pageIndex == pageCount) {
            return null;
        } else {
            if (needAdvance) {
                savedIndex = pageIndex;
            }
            pageIndex--;
            int start = pageIndex * pageSize;
            List<String> contents = new ArrayList<>();
            for (int i = 0; i < pageSize; i++) {
                if (i + start >= lines.size()) {
                    break;
                }
                contents.add(lines.get(i + start));
            }
            if (!needAdvance) {
                pageIndex++;
            }
            return contents;
        }
    }


    public boolean isAdValid() {
        long savedTime = CatchUtils.Companion.getAdTime();
        // The current time is turned from milliseconds into seconds, then the time since the saved
        // ad time is compared with the configured ads time.
        long now = new Date().getTime() / 1000;
        return QUtils.Companion.getInitBean().getAdsTime() > now - savedTime;
    }

    public void setPageSize(int pageSize, boolean hasExtraPage) {
        this.pageSize = pageSize;
        // pageSize must be positive; 25 lines at 10 per page give 3 pages, an empty list gives 1,
        // and the extra page adds one more.
        if (lines.size() < pageSize) {
            pageCount = 1;
        } else {
            pageCount = lines.size() / pageSize;
            if (lines.size() % pageSize != 0) {
                pageCount++;
            }
        }
        this.hasExtraPage = hasExtraPage;
        if (this.hasExtraPage) {
            pageCount++;
        }
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public void savePage() {
        savedIndex = pageIndex;
    }

    public void setContent(List<String> lines) {
        this.lines = lines;
    }
}
