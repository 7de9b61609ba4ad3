/*
 * Computes per-item spacing from a SparseArray that maps adapter view types to
 * ItemDecorationProps. Items whose type has no entry, or that have no adapter position, get no
 * offset. getItemOffsets reads the item's span index, span size, span count and first or last line
 * from the layout manager. It splits the props into a cross-axis space between columns and a
 * main-axis space between lines, then writes them to outRect in the order the orientation needs.
 */
package com.calsalia.wealth;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;

/**
 * 按条目的viewType给间距：每种viewType一组ItemDecorationProps，没有配置的viewType不加间距。
 * 适用于Linear/Grid/StaggeredGrid，横向和纵向都可以
 */
public class SCommonItemDecoration extends RecyclerView.ItemDecoration {
    private SparseArray<ItemDecorationProps> mPropMap;

    public SCommonItemDecoration(SparseArray<ItemDecorationProps> propMap) {
        this.mPropMap = propMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item being removed or not yet laid out has no adapter position and keeps zero
        // offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ItemDecorationProps props = mPropMap.get(parent.getAdapter().getItemViewType(position));
        if (props == null) {
            return;
        }
        int count = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean vertical = true;
        int spanCount = 1, spanIndex = 0, spanSize = 1;
        // For a plain list there is one span, and the first and last lines are simply the first
        // and last positions.
        boolean firstLine = position == 0, lastLine = position == count - 1;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            vertical = grid.getOrientation() == GridLayoutManager.VERTICAL;
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            int group = lookup.getSpanGroupIndex(position, spanCount);
            firstLine = group == 0;
            // In a grid, an item is on the last line when its row group equals the group of the
            // last item.
            lastLine = group == lookup.getSpanGroupIndex(count - 1, spanCount);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            vertical = staggered.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
            spanCount = staggered.getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.isFullSpan() ? spanCount : 1;
            // For staggered grids, the first and last spanCount positions are treated as the first
            // and last lines.
            firstLine = position < spanCount;
            lastLine = position >= count - spanCount;
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        // 纵向滚动时列之间是横向间距、行之间是纵向间距；横向滚动时反过来
        int crossSpace = vertical ? props.horizontalSpace : props.verticalSpace;
        boolean crossEdge = vertical ? props.hasVerticalEdge : props.hasHorizontalEdge;
        int mainSpace = vertical ? props.verticalSpace : props.horizontalSpace;
        boolean mainEdge = vertical ? props.hasHorizontalEdge : props.hasVerticalEdge;

        int crossStart, crossEnd;
        if (crossEdge) {
            // A column's start is crossSpace minus the previous column's end, so each gap is
            // exactly crossSpace even when the division rounds down. Example with 3 spans and 30
            // px: column 0 gets 30 and 10, column 1 gets 20 and 20, column 2 gets 10 and 30.
            crossStart = crossSpace - spanIndex * crossSpace / spanCount;
            crossEnd = (spanIndex + spanSize) * crossSpace / spanCount;
        } else {
            // Without edges, the outer sides get 0 and the gaps stay 30: with 3 spans and 30 px,
            // the columns get 0/20, 10/10 and 20/0.
            crossStart = spanIndex * crossSpace / spanCount;
            crossEnd = crossSpace - (spanIndex + spanSize) * crossSpace / spanCount;
        }
        // Space before a line is given only to the first line, and only when edges are on.
        int mainStart = firstLine && mainEdge ? mainSpace : 0;
        // Every line gets space after it, except the last line when edges are off; with 20 px and
        // no edges, only the last line gets 0.
        int mainEnd = lastLine && !mainEdge ? 0 : mainSpace;

        if (vertical) {
            outRect.set(crossStart, mainStart, crossEnd, mainEnd);
        } else {
            // For horizontal scrolling, the main axis is left and right and the cross axis is top
            // and bottom.
            outRect.set(mainStart, crossStart, mainEnd, crossEnd);
        }
    }

    /**
     * 一种viewType的间距（像素）。hasVerticalEdge：最左、最右两条边也留间距；
     * hasHorizontalEdge：最上、最下两条边也留间距
     */
    public static class ItemDecorationProps {
        private int horizontalSpace;
        private int verticalSpace;
        private boolean hasVerticalEdge;
        private boolean hasHorizontalEdge;

        public ItemDecorationProps(int horizontalSpace, int verticalSpace, boolean hasVerticalEdge, boolean hasHorizontalEdge) {
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
            this.hasVerticalEdge = hasVerticalEdge;
            this.hasHorizontalEdge = hasHorizontalEdge;
        }
    }
}
