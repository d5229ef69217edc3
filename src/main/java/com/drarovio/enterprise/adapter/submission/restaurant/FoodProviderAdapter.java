/*
 * Shows FoodProviderBean rows from the base adapter's list. Each row inflates item_food_provider,
 * the holder's views come from ButterKnife, and binding fills in the food, the company, and the
 * contact joined with the phone. Taps go to the shared OnItemClickListener with an action code and
 * the row's current position.
 */
package com.drarovio.enterprise.adapter.submission.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseRecyclerViewAdapter;
import com.drarovio.enterprise.common.base.BaseRecyclerViewHolder;
import com.drarovio.enterprise.struct.submission.restaurant.FoodProviderBean;

/**
 * Food provider rows. A tap calls back (1, position), a long tap (2, position).
 */
public class FoodProviderAdapter extends BaseRecyclerViewAdapter {

    public FoodProviderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach false lets the row take the parent's layout params, while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_food_provider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        // The list must hold FoodProviderBean items; any other type fails this cast.
        FoodProviderBean bean = (FoodProviderBean) mList.get(position);
        holder.food.setText(bean.getFood());
        holder.company.setText(bean.getCompany());
        // Contact and phone share one view, two spaces apart: contact A and phone 555 show as "A
        // 555".
        holder.contact.setText(bean.getContact() + "  " + bean.getPhone());

        // Listeners are set again on every bind because recycled views keep the previous row's
        // ones. The position is read at tap time rather than captured, so inserts and removals
        // above the row don't shift it; while the row is being removed it can be -1 (NO_POSITION).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) mClickListener.onItemClick(1, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mClickListener != null) mClickListener.onItemClick(2, holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_food)
        TextView food;
        @BindView(R.id.item_company)
        TextView company;
        @BindView(R.id.item_contact)
        TextView contact;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
