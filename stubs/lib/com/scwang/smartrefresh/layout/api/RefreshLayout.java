/*
 * Small stand-in for SmartRefreshLayout 1.x, written for this app (called members only).
 */
package com.scwang.smartrefresh.layout.api;

/** A layout that runs a refresh when pulled down and shows it until finishRefresh. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
