/*
 * Callback reporting a click on the item at a given position.
 */
package com.calsalia.widget.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
