/*
 * Shows a three-level location picker as one expandable list built on BaseMultiItemQuickAdapter,
 * with each level mapped to its own row layout by view type. Top-level rows open one group at a
 * time, and second-level rows that have children expand or collapse in place. Tapping a
 * third-level row, or a second-level row with no children, ends the pick. Its id, its name and a
 * "longitude,latitude" string go back to the calling activity as an OK result, and that activity
 * finishes. Taps also record flattened positions in the static fields.
 */
package com.calsalia.home.house.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calsalia.R;
import com.calsalia.home.house.entity.LocationSelectionEntity;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    private static final String TAG = LocationSelectionAdapter.class.getSimpleName();
    /**
     * These positions are static, so they are shared by every instance and outlive the activity.
     * They record flattened adapter positions from the last taps: openGroupPosition for a top-level
     * row, openSubgroupPosition for a second-level row, pickedPosition for the picked leaf. The
     * positions shift whenever groups expand or collapse.
     */
    public static int pickedPosition = 0;
    public static int openGroupPosition = -1;
    public static int openSubgroupPosition = -1;
    /**
     * Set to the same list that the constructor passes to the base class.
     */
    List<MultiItemEntity> data = new ArrayList<>();

    private Context context;

    public LocationSelectionAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        this.data = data;
        // Each view type needs a layout registered here; convert switches on the same three
        // constants.
        addItemType(TYPE_LEVEL_0, R.layout.item_level_1);
        addItemType(TYPE_LEVEL_1, R.layout.item_level_2);
        addItemType(TYPE_LEVEL_2, R.layout.item_level_3);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LocationSelectionEntity.ConditionBean lv0 = (LocationSelectionEntity.ConditionBean) item;
                holder.setText(R.id.tv1, lv0.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read before anything collapses, and read again before a
                        // group is opened. Every index is collapsed first so that at most one
                        // top-level group stays open.
                        int pos = holder.getAdapterPosition();
                        openGroupPosition = pos;
                        if (lv0.isExpanded()) {
                            // The loop bound reads data.size() again on every pass.
                            for (int i = 0; i < data.size(); i++) {
                                collapse(i);
                            }
                            collapse(pos);
                        } else {
                            for (int i = 0; i < data.size(); i++) {
                                collapse(i);
                            }
                            // The group's index is looked up again after the collapses. Once rows
                            // above it lose their children, the position read earlier can point to
                            // a different row.
                            pos = data.indexOf(lv0);
                            openGroupPosition = pos;
                            expand(pos);
                        }


                    }
                });
                break;
            case TYPE_LEVEL_1:
                final LocationSelectionEntity.ConditionBean.SecondLevelBean lv1 = (LocationSelectionEntity.ConditionBean.SecondLevelBean) item;
                holder.setText(R.id.tv2, lv1.getName());
                TextView tView = holder.getView(R.id.tv2);
                tView.setSelected(lv1.isSld());
                // A second-level row with no third-level children has its arrow set to INVISIBLE,
                // which still keeps the arrow's space in the layout. Otherwise the arrow points
                // down when the row is expanded and left when it is collapsed.
                if (lv1.getThird_level().size() == 0) {
                    ImageView imageView = holder.getView(R.id.im2);
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.im2).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.im2, lv1.isExpanded() ? R.drawable.image_home_house_down : R.drawable.image_home_house_left);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSubgroupPosition = holder.getAdapterPosition();
                        // A childless second-level row is itself a final pick and returns the same
                        // extras as a third-level row.
                        if (lv1.getThird_level().size() == 0) {
                            pickedPosition = holder.getAdapterPosition();
                            // context must be an Activity, since it is cast to one to set the
                            // result and to finish.
                            Intent intent = new Intent();
                            intent.putExtra("locationId", lv1.getId());
                            intent.putExtra("locationName", lv1.getName());
                            // center joins longitude and then latitude with a comma. For example,
                            // 120.15 and 30.28 give "120.15,30.28".
                            String center = lv1.getLongi() + "," + lv1.getLati();
                            intent.putExtra("center", center);
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                            ((Activity) context).finish();
                        } else {
                            int pos = holder.getAdapterPosition();
                            // The false argument turns off the expand or collapse animation.
                            if (lv1.isExpanded()) {
                                collapse(pos, false);
                            } else {
                                expand(pos, false);
                            }
                        }


                    }
                });
                break;
            case TYPE_LEVEL_2:
                final LocationSelectionEntity.ConditionBean.SecondLevelBean.ThirdLevelBean level2Item = (LocationSelectionEntity.ConditionBean.SecondLevelBean.ThirdLevelBean) item;
                holder.setText(R.id.tv3, level2Item.getName());
                TextView tv = holder.getView(R.id.tv3);
                tv.setSelected(level2Item.isSld());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A third-level tap always ends the pick; its position is stored before
                        // the activity finishes.
                        pickedPosition = holder.getAdapterPosition();
                        Intent intent = new Intent();
                        intent.putExtra("locationId", level2Item.getId());
                        intent.putExtra("locationName", level2Item.getName());
                        String center = level2Item.getLongi() + "," + level2Item.getLati();
                        intent.putExtra("center", center);
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();

                    }
                });
                break;
        }
    }

}
