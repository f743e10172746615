package com.galraria.model;

import com.galraria.net.ApiCallback;
import com.galraria.view.SimplePullDownView;

/**
 * 分页。<br>
 * Usage:<br>
 * 实现{@code setHasMore(), setFirstPageHasMore(), onPageChanged()},调用{@code updatePaging(), setTotalPages(totalPages)}。
 */
public abstract class PagingLoader implements ApiCallback, SimplePullDownView.RefreshListener {

    private int lastPage = 1;
    private int currentPage = 1;

    /**
     * Stays -1 until setTotalPages runs. Until then lastPage < totalPages is false and no further
     * page is reported.
     */
    private int totalPages = -1;

    /**
     * Whether is this page.
     *
     * @param requestPage page index param.
     * @return the same page.
     */
    public final boolean isCurrentPage(int requestPage) {
        return currentPage == requestPage;
    }

    /**
     * Set total pages by response.
     *
     * @param total total Pages
     */
    public final void setTotalPages(int total) {
        totalPages = total;
    }

    /**
     * Update paging after complete.
     *
     * @param isNext if true, the current page falls back to the last loaded page,
     *               otherwise the current page is kept as the last loaded page.
     * @return always true.
     */
    public final boolean updatePaging(boolean isNext) {
        // Read before the rollback below, so it reflects the page that was requested.
        boolean isFirstPage = currentPage == 1;
        boolean hasMore;

        // Example: lastPage 2, and onRefreshEnd moves currentPage to 3. updatePaging(true) puts
        // currentPage back to 2, while updatePaging(false) records 3 as lastPage.
        if (isNext) {
            currentPage = lastPage;
        } else {
            lastPage = currentPage;
        }

        // With totalPages 3, a lastPage of 2 gives true and 3 gives false.
        hasMore = lastPage < totalPages;

        if (isFirstPage) {
            setFirstPageHasMore(hasMore);
        } else {
            setHasMore(hasMore);
        }

        return true;
    }

    @Override
    public final void onRefresh() {
        currentPage = 1;
        onPageChanged(currentPage);
    }

    @Override
    public final void onRefreshEnd() {
        // Advances before notifying, so onPageChanged receives the next page number.
        currentPage++;
        onPageChanged(currentPage);
    }

    public abstract void setHasMore(boolean hasMore);

    public abstract void setFirstPageHasMore(boolean hasMore);

    public abstract void onPageChanged(int currentPage);
}
