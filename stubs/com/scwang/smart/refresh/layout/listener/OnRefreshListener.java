package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout's pull-down listener. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
