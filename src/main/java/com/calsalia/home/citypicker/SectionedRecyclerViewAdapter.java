/*
 * Flattens sections into one adapter position space in which every non-empty section starts with a
 * header row. Subclasses report section counts and bind headers and items. locate maps a flat
 * position to a section and a relative index, and getItemViewType, onBindViewHolder and the grid
 * span lookup all go through it.
 */
package com.calsalia.home.citypicker;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 分组列表适配器：每个非空分组前有一个标题条目（类型 VIEW_TYPE_HEADER），
 * 网格布局下标题占满一行
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Both type ids are negative, which leaves non-negative values free for the item types a
     * subclass returns.
     */
    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    /** 让网格里的标题占满一行 */
    public void setLayoutManager(final GridLayoutManager manager) {
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int size = getItemCount(s);
            // Empty sections add nothing, not even a header; for example, sizes 2, 0 and 3 give 3
            // + 0 + 4 = 7 rows.
            count += size > 0 ? size + 1 : 0;
        }
        return count;
    }

    /** 返回 {分组, 组内位置}，组内位置为 -1 表示标题 */
    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int size = getItemCount(s);
            if (size == 0) {
                continue;
            }
            // Rows from start through start + size belong to section s, and row start is its
            // header. With sizes 2, 0 and 3: position 0 gives {0, -1}, position 2 gives {0, 1},
            // position 3 gives {2, -1}, and position 6 gives {2, 2}.
            if (position <= start + size) {
                return new int[]{s, position - start - 1};
            }
            start += size + 1;
        }
        // Reached for positions at or past the total count, such as 7 in that example.
        throw new IndexOutOfBoundsException("position " + position);
    }

    public boolean isHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = locate(position);
        return p[1] < 0 ? VIEW_TYPE_HEADER : getItemViewType(p[0], p[1], position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] p = locate(position);
        if (p[1] < 0) {
            onBindHeaderViewHolder(holder, p[0]);
        } else {
            onBindViewHolder(holder, p[0], p[1], position);
        }
    }
}
