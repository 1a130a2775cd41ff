package com.pridelor.libbase.data.http.entity;

/**
 * Server switches for statistics: report events at all, and report page views.
 */
public class CountlyConfigEntity {
    private boolean report;
    private boolean reportPage;

    public boolean isReport() {
        return report;
    }

    public boolean isReportPage() {
        return reportPage;
    }

    @Override
    public String toString() {
        return "CountlyConfigEntity{report=" + report + ", reportPage=" + reportPage + '}';
    }
}
