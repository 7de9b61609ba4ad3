/*
 * Small working replacement for AlphaTabs' OnTabChangedListner: told the index of the tab that was
 * selected.
 */
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
