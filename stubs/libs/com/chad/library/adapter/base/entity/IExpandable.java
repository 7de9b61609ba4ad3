/*
 * Small working replacement for BRVAH's IExpandable: an item with sub-items that the adapter shows
 * under it while it is expanded, and its level in the tree (0 for the top).
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
