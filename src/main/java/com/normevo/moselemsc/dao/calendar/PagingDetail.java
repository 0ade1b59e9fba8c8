package com.normevo.moselemsc.dao.calendar;

/**
 * Which page of a paged reply this is, and how many there are.
 */
public class PagingDetail {

    private int currentPage;
    private int totalPages;

    public PagingDetail() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
