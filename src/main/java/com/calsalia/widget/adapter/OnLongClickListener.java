/*
 * Long-press callback for an item position, returning a boolean result.
 */
package com.calsalia.widget.adapter;

public  interface OnLongClickListener {
    boolean onLongClick(int position);
}
