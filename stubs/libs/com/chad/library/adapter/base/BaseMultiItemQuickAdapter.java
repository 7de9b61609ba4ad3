/*
 * Small working replacement for BRVAH 2.x BaseMultiItemQuickAdapter: one layout per item type
 * (addItemType), rows filled by convert, and expandable items. expand(position) inserts an
 * IExpandable's sub-items right under it in the adapter's list (the caller's own list object);
 * collapse(position) removes everything shown under it, collapsing open sub-items as well.
 * A position outside the list is ignored, as are items that are not IExpandable.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {
    protected List<T> mData;
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data;
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * This stub always builds a plain BaseViewHolder and casts it to K, unlike BRVAH, whose
     * adapter creates the declared K subclass by reflection.
     */
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(mLayouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /**
     * This stub counts only mData. BRVAH's BaseQuickAdapter also counts header, footer and
     * load-more rows and shifts data positions by the header count. Here a position, including the
     * one given to expand and collapse, is a raw index into mData.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int expand(int position) {
        return expand(position, true);
    }

    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        IExpandable expandable = expandableAt(position);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(position + 1, subItems);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    public int collapse(int position, boolean animate) {
        IExpandable expandable = expandableAt(position);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        int count = removeShown(expandable, position);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** 去掉 position 处展开项下面显示的子项（子项展开的连同其子项），返回去掉的行数 */
    private int removeShown(IExpandable expandable, int position) {
        int count = 0;
        List<?> subItems = expandable.getSubItems();
        if (subItems != null) {
            for (Object sub : subItems) {
                if (position + 1 >= mData.size() || mData.get(position + 1) != sub) {
                    break;
                }
                if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                    count += removeShown((IExpandable) sub, position + 1);
                }
                mData.remove(position + 1);
                count++;
            }
        }
        expandable.setExpanded(false);
        return count;
    }

    private IExpandable expandableAt(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        T item = mData.get(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }
}
