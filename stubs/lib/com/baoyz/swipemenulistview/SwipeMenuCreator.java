/*
 * Small stand-in for SwipeMenuListView, written for this app (called members only).
 */
package com.baoyz.swipemenulistview;

/** Fills the menu shown for a row of a SwipeMenuListView. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
