/*
 * Adapter that shows one line of text per row from an mList that can mix Strings, CheckItemBean
 * and DirectoryBean.TypeFlag items. It passes row taps to the base adapter's click listener as
 * positions.
 */
package com.drarovio.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseRecyclerViewAdapter;
import com.drarovio.enterprise.common.base.BaseRecyclerViewHolder;
import com.drarovio.enterprise.struct.DirectoryBean;
import com.drarovio.enterprise.struct.check.CheckItemBean;

public class CommonListAdapter extends BaseRecyclerViewAdapter {

    public CommonListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder here only ever returns this ViewHolder.
        ViewHolder holder = (ViewHolder) baseHolder;
        Object object = mList.get(position);
        // The text comes from the item's type: the String itself, the bean's title or the flag's
        // value. Any other element type leaves itemTv unchanged.
        if (object instanceof String){
            String title = (String) object;
            holder.itemTv.setText(title);
        } else if (object instanceof CheckItemBean){
            CheckItemBean bean = (CheckItemBean) object;
            holder.itemTv.setText(bean.getTitle());
        } else if (object instanceof DirectoryBean.TypeFlag){
            DirectoryBean.TypeFlag flag = (DirectoryBean.TypeFlag) object;
            holder.itemTv.setText(flag.value);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each click, so a tap before setting one does nothing.
                if (null == mClickListener){
                    return;
                }
                // The position is read at click time, so taps stay correct after rows move; the
                // caller maps it back into mList.
                mClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.item_tv)
        TextView itemTv;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
