/*
 * Small stand-in for SmartRefreshLayout 1.x, written for this app (called members only).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told that a refresh started; it ends with refreshLayout.finishRefresh(). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
