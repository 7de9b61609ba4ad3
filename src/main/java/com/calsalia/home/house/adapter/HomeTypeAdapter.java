/*
 * Shows a list of home-type names with single selection: at most one position is marked, and
 * choosing the same position again clears it. setSelected only changes the stored position, so
 * rows show the new state once the adapter is refreshed. onBindViewHolder then marks the text of
 * the matching row as selected and unmarks every other row. Row taps are passed to an optional
 * listener.
 */
package com.calsalia.home.house.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.R;
import com.calsalia.home.house.entity.More;

import java.util.List;

public class HomeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private  Context mContext;
    private  List<More.HometypeBean> mData;
    /**
     * Selected position, or -1 when nothing is selected; it starts at -1, so no row is marked at
     * first.
     */
    private int mPosition=-1;

    public  HomeTypeAdapter(Context context,List<More.HometypeBean> data){
        mContext=context;
        mData=data;
    }
    private  OnItemClickListener mClickListener;

    public void setItemClickListener(OnItemClickListener clickListener){
        mClickListener=clickListener;
    }


    /**
     * Toggles the selection. With 2 selected, setSelected(2) gives -1 and setSelected(3) gives 3.
     * No notify call is made here.
     */
    public  void setSelected(int selectedPosition){
        if(mPosition ==selectedPosition){
            mPosition = -1;
        }else {
            mPosition=selectedPosition;
        }
       }

    public  int getSelectedItems(){
        return   mPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_bed_type,parent,false);
        ItemHolder itemHolder=new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder=(ItemHolder)holder;
        itemHolder.root.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        itemHolder.root.setTag(position);
        itemHolder.bedText.setText(mData.get(position).getName());

        // The position is read from the holder when the tap happens, not from the value bound
        // earlier. The text view itself is passed as the view argument.
        itemHolder.root.setOnClickListener(v -> {
            if (mClickListener!=null){
                mClickListener.onItemClick(((ItemHolder)holder).bedText,holder.getAdapterPosition());
            }
        });

        // Both branches set the state, so a recycled row never keeps an old mark.
        if (position ==mPosition){
            itemHolder.bedText.setSelected(true);
        }else {
            itemHolder.bedText.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public  static  class ItemHolder extends RecyclerView.ViewHolder{
        private TextView bedText;
        private LinearLayout root;
        public ItemHolder(View itemView) {
            super(itemView);
            bedText = (TextView)itemView.findViewById(R.id.bed_type_text);
            root=((LinearLayout) itemView.findViewById(R.id.bed_type_root));


        }
    }
    public interface  OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
