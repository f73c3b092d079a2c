/*
 * Two callbacks: one asks for a refresh, the other sets a refreshing flag.
 */
package com.zalririo.listener;

public interface SwipeRefreshListener {
    void onRefreshNeeded();
    void setSwipeRefreshing(boolean needRefreshing);
}
