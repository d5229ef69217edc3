/*
 * Shows attachment images in a RecyclerView whose items are either plain URL Strings or
 * AttachEditInfo objects, with an optional extra "add" cell at the end. setList stores the list,
 * shows or hides that add cell depending on whether the list has reached maxCount, and refreshes
 * the whole view. Each bind sizes the image, loads it through LoadImgUtils and wires click
 * handlers. Those handlers report an action string ("add", "preview" or "remove") and the current
 * position to the single OnItemClick listener, which owns any change to the list.
 */
package com.drarovio.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.utils.DisplayUtils;
import com.drarovio.enterprise.common.utils.LoadImgUtils;
import com.drarovio.enterprise.struct.AttachEditInfo;

import java.util.ArrayList;

/**
 * 附件图片显示列表的适配器，可用于添加附件或仅仅显示图片附件
 * 图片类型可支持网络图片(String url)和新编辑的图片(AttachEditInfo)
 */
public class AttachAdapter extends RecyclerView.Adapter<AttachAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Limit checked by isFull; once the list size reaches it, setList hides the add cell.
     */
    private int maxCount;
    private ArrayList<?> list;
    /**
     * When true, getItemCount is one larger than the list and the last position draws the add icon
     * instead of list data.
     */
    private boolean isShowAdd;

    public interface OnItemClick{
        /**
         * action is "add", "preview" or "remove"; position is the adapter position at click time.
         */
        void onClick(String action, int position);
    }

    private OnItemClick mOnItemClick;

    public AttachAdapter(Context context, int count) {
        mContext = context;
        maxCount = count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.attach_img_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The square side is 23% of screen width in integer maths, e.g. a 1080 px screen gives
        // 1080*23/100 = 248 px.
        int imgW = DisplayUtils.getScreenW(mContext) * 23 / 100;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgW, imgW);
        lp.setMargins(0, 0, 0, 10);
        holder.img.setLayoutParams(lp);

        String url;
        if (isShowAdd) {
            // Position equal to the list size is the extra add cell, which lies past the list's
            // end, so list.get must not be reached for it.
            if (position == getRealCount()) {
                holder.remove.setVisibility(View.GONE);
                holder.img.setImageResource(R.drawable.attach_add_icon);
            } else {
                holder.remove.setVisibility(View.VISIBLE);//仅编辑界面要显示删除按钮
                // Stays empty when the item is neither a String nor an AttachEditInfo, and
                // loadImage is still called with it.
                url = "";

                Object object = list.get(position);
                if (object instanceof String) {
                    url = (String) list.get(position);
                } else if (object instanceof AttachEditInfo){
                    AttachEditInfo info = (AttachEditInfo) list.get(position);
                    url = info.getUrl();
                    // Local paths are loaded as they are; only remote ones pass through
                    // LoadImgUtils.dealUrl.
                    url = info.isLocal() ? url : LoadImgUtils.dealUrl(url);
                }
                LoadImgUtils.loadImage(url, mContext, holder.img);
            }
        } else {
            holder.remove.setVisibility(View.VISIBLE);
            url = "";

            Object object = list.get(position);
            if (object instanceof String) {
                url = (String) list.get(position);
            } else if (object instanceof AttachEditInfo){
                AttachEditInfo info = (AttachEditInfo) list.get(position);
                url = info.getUrl();
                url = info.isLocal() ? url : LoadImgUtils.dealUrl(url);
            }

            LoadImgUtils.loadImage(url, mContext, holder.img);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == mOnItemClick){
                    return;
                }
                // The last cell means "add" only while isShowAdd is true; without the add cell
                // every image tap is a preview.
                if (isShowAdd && holder.getAdapterPosition() == getItemCount() - 1) {
                    mOnItemClick.onClick("add", holder.getAdapterPosition());
                } else {
                    mOnItemClick.onClick("preview", holder.getAdapterPosition());
                }
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == mOnItemClick){
                    return;
                }
                mOnItemClick.onClick("remove", holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing even if the add flag is set; e.g. 3 items with the add cell
        // give 4 rows.
        return list == null ? 0 : isShowAdd ? getRealCount() + 1 : getRealCount();
    }

    public void setList(ArrayList<?> list) {
        this.list = list;
        // Fullness is judged on the new list; e.g. maxCount 9 with 9 items hides the add cell,
        // while a null list is never full.
        if (isFull()) {
            hideAddButton();
        } else {
            showAddButton();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick){
        mOnItemClick = onItemClick;
    }

    private int getRealCount(){
        return list == null ? 0 : list.size();
    }

    public boolean isFull(){
        return list != null && getRealCount() >= maxCount;
    }

    /**
     * This only flips the flag; the view changes after notifyDataSetChanged, which setList calls.
     */
    public void showAddButton(){
        isShowAdd = true;
    }

    public void hideAddButton(){
        isShowAdd = false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        ImageButton remove;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.attach_img);
            remove = itemView.findViewById(R.id.attach_remove);
        }
    }
}
