/*
 * Shows cities grouped into sections as checkable grid rows under section titles, built on
 * SectionedRecyclerViewAdapter, which passes section, relative and absolute positions to the bind
 * methods. The constructor walks the section lists once. For each section it records a title,
 * taken from the first city's getEmission(), and the absolute position of the section's first row,
 * which getLetterPosition returns. Check state lives in one ArrayMap keyed by absolute position:
 * binding reads it, a click writes it and hands the same map to the listener, and
 * getCitiesCheckMap and resetCheckMap expose and clear it.
 */
package com.calsalia.home.citypicker;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.entity.Cities;

import java.util.ArrayList;
import java.util.List;

public class GridCityAdapter extends SectionedRecyclerViewAdapter<GridCityAdapter.MainVH> {

    private ArrayMap<String, Integer> mLetterIndexes = new ArrayMap<>();
    private ArrayMap<Integer, String> mSectionMap = new ArrayMap<>();
    private List<List<Cities>> mAllCitiesData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keyed by absolute adapter position; a missing key counts as unchecked.
     */
    private ArrayMap<Integer, Boolean> mCheckMap = new ArrayMap<>();


    public GridCityAdapter(Context context, List<List<Cities>> mAllCities, ArrayMap<Integer, Boolean> checkMap) {

        // A non-null map is kept as is rather than copied, so the caller's map and this adapter
        // see each other's changes.
        if(checkMap != null){
            this.mCheckMap = checkMap;
        }
        this.mAllCitiesData = mAllCities;

        // mCount is the absolute position of a section's first city, one past its title. Example:
        // section sizes 3 and 5 give indexes 1 and 1 + 3 + 1 = 5.
        int mCount = 1;
        for (int i = 0; i < mAllCitiesData.size(); i++) {
            // Empty sections get no title and no index, and they do not advance mCount.
            if(mAllCitiesData.get(i).size() > 0){
                String sectionName = mAllCitiesData.get(i).get(0).getEmission();
                mSectionMap.put(i, sectionName);
                mLetterIndexes.put(sectionName, mCount);

                //下一个title的index为之前的index + 之前的size + 1
                mCount = mCount + mAllCitiesData.get(i).size() + 1;
            }
        }
    }



    /**
     * Returns the recorded first-row position for a title, or 0, the top of the list, when the
     * letter is unknown.
     */
    public int getLetterPosition(String letter) {
        return mLetterIndexes.containsKey(letter) ? mLetterIndexes.get(letter) : 0;
    }


    @Override
    public int getSectionCount() {
        return mAllCitiesData.size();
    }


    @Override
    public int getItemCount(int section) {
        return this.mAllCitiesData.get(section).size();
    }


    /**
     * 绑定标题
     */
    @Override
    public void onBindHeaderViewHolder(final MainVH holder, final int section) {

        //第一个分区没有title标头
        if(section == 0){
            holder.title.setVisibility(View.GONE);
        }else{
            holder.title.setVisibility(View.VISIBLE);
        }
        holder.title.setText(mSectionMap.get(section));
    }


    @Override
    public void onBindViewHolder(final MainVH holder, final int section, final int relativePosition, final int absolutePosition) {

        holder.city.setText(mAllCitiesData.get(section).get(relativePosition).getName());

        // Re-applied on every bind because holders are recycled; without the else branch a reused
        // box would keep a previous row's tick.
        if(mCheckMap.get(absolutePosition) != null && mCheckMap.get(absolutePosition)){
            holder.city.setChecked(true);
        }else{
            holder.city.setChecked(false);
        }

        /**
         * 点击监听
         */
        if(mOnItemClickListener != null){
            // The click handler is attached only if a listener was set before this row was bound.
            holder.city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox has already toggled itself when its click listener runs, so
                    // isChecked() is the new state that gets stored.
                    if(holder.city.isChecked()){
                        mCheckMap.put(absolutePosition, true);
                        mOnItemClickListener.onItemClick(holder.city, section, relativePosition, mCheckMap);
                    }else{
                        mCheckMap.put(absolutePosition, false);
                        mOnItemClickListener.onItemClick(holder.city, section, relativePosition, mCheckMap);
                    }
                }
            });
        }
    }


    /**
     * 第二个分区的子条目使用类型 0，其余沿用默认类型
     */
    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Type 0 still reaches the default case in onCreateViewHolder, so these rows use the city
        // layout.
        return section == 1 ? 0 : super.getItemViewType(section, relativePosition, absolutePosition);

    }


    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {

        int layout;
        // -2 is the only type given the title layout; every other type, including 0, gets the city
        // layout.
        switch (viewType) {
            case -2: // 标题
                layout = R.layout.city_grid_item_header;
                break;
            default:
                layout = R.layout.city_grid_item_main;
                break;
        }

        final View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(v);
    }


    /**
     * viewHolder
     */
    public static class MainVH extends RecyclerView.ViewHolder {
        final CheckBox city;
        final TextView title;

        public MainVH(View itemView) {
            super(itemView);
            city = (CheckBox) itemView.findViewById(R.id.city);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }


    /**
     * 回调
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int section, int relativePosition, ArrayMap<Integer, Boolean> checkMap);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public ArrayMap<Integer, Boolean> getCitiesCheckMap(){
        return mCheckMap;
    }

    /**
     * Clears in place, so a map passed to the constructor is emptied too; rows show this only when
     * rebound.
     */
    public void resetCheckMap(){
        if(mCheckMap != null){
            mCheckMap.clear();
        }
    }

}
