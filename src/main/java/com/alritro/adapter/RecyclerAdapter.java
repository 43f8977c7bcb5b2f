/*
 * Feeds a RecyclerView with one tile per file path, loading each image through Glide into a tile
 * sized as a fraction of the screen. The path list is the caller's own list, not a copy, so
 * removeItem and remove change it for the caller too. setClickItem supplies the paths to mark with
 * a select icon. Each bind shows that icon as needed, plus a play button for paths ending in .mp4.
 * Taps on the image go to the registered OnItemClickListener with the path and the holder's
 * current position.
 */
package com.alritro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alritro.R;
import com.alritro.activity.MyApplication;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter {

    private final List<String> phone_files;
    private final Context context;
    private boolean isChose;
    private List<String> clickItem;
    private OnItemClickListener mClickListener;
    private RelativeLayout.LayoutParams params;
    private RelativeLayout.LayoutParams params1;
    private RelativeLayout.LayoutParams params2;
    private int chose;

    public RecyclerAdapter(Context context, List<String> phone_files) {

        this.context = context;
        this.phone_files = phone_files;
        // Sizes are computed once, from the screen size at construction, not for each tile.
        createLayoutParams();
    }

    private void createLayoutParams() {
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = MyApplication.width * 300 / 1335;
        params.height = MyApplication.height * 220 / 750;
        params.rightMargin = (MyApplication.height * 45 / 1335);
        params.leftMargin = (MyApplication.height * 45 / 1335);
        params.bottomMargin = (MyApplication.width * 30 / 750);

        params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.width = MyApplication.height * 60 / 1064;
        params1.height = MyApplication.width * 60 / 1890;
        // Pins the select icon to the tile's bottom-right corner.
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.width = MyApplication.width * 80 / 1890;
        params2.height = MyApplication.height * 80 / 1064;
        // Centres the play button over the tile.
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phonefiles, parent, false);
        // The same params instance is set on every item view, so changing one of its fields would
        // change all tiles.
        view.setLayoutParams(params);
        MyViewHolder viewHolder = new MyViewHolder(view);
        viewHolder.iv_select.setLayoutParams(params1);
        viewHolder.iv_playbtn.setLayoutParams(params2);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;

        String path = phone_files.get(position);
        Log.e("123456","onBindViewHolder: "+path);
        Glide.with(context).load(path).into(mHolder.image);
        mHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the holder's current position: removeItem moves later items without
                // binding them again, so the position captured at bind time can be stale. A view
                // whose item is being removed has no position and reports nothing.
                int current = mHolder.getAdapterPosition();
                if (mClickListener != null && current != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(mHolder.image, phone_files.get(current), current);
                }
            }
        });


        // A null or empty selection hides the icon on every tile. Otherwise a tile is marked when
        // its path equals any entry, so two tiles with the same path are marked together.
        if (clickItem == null || clickItem.size() == 0) {
            mHolder.iv_select.setVisibility(View.GONE);
        } else if (clickItem.contains(phone_files.get(position))) {
            mHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_select.setVisibility(View.GONE);
        }
        // The suffix test is case-sensitive, so a path ending in .MP4 shows no play button.
        if (path.endsWith(".mp4")) {
            mHolder.iv_playbtn.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_playbtn.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return phone_files.size();
    }

    /**
     * Stores the caller's list as it is and rebinds every tile. Later changes to that list show
     * only at the next bind.
     */
    public void setClickItem(List<String> clickItems) {
        this.clickItem = clickItems;
        notifyDataSetChanged();
    }

    /**
     * Accepts only 0 <= position < size. With three items, position 3 returns false and leaves the
     * list and the view unchanged. The list shrinks before notifyItemRemoved, so the item count
     * already matches when the view reacts.
     */
    public boolean removeItem(int position) {
        boolean removed;
        if (position < phone_files.size() && position >= 0) {
            phone_files.remove(position);
            notifyItemRemoved(position);
            removed = true;
        } else {
            removed = false;
        }
        return removed;
    }

    /**
     * Removes each selected path's first equal entry, calling notifyItemRemoved with the index
     * found before that removal. It then rebinds everything. A path not in the list leaves the
     * list unchanged.
     */
    public void remove(List<String> selectFiles) {
        for (int i = 0; i < selectFiles.size(); i++) {
            int index = phone_files.indexOf(selectFiles.get(i));
            notifyItemRemoved(index);
            phone_files.remove(selectFiles.get(i));
        }
        notifyDataSetChanged();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView iv_select;
        ImageView iv_playbtn;

        MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            iv_select = itemView.findViewById(R.id.iv_select);
            image = itemView.findViewById(R.id.image);
            iv_playbtn = itemView.findViewById(R.id.iv_playbtn);
        }
    }

    /**
     * Until a listener is set, taps on tiles do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    //自定义item点击事件
    public interface OnItemClickListener {
        /**
         * @param view 点击的view
         * @param data 点击条目对应的数据
         */
        public void onItemClick(View view, String data, int position);
    }
}
