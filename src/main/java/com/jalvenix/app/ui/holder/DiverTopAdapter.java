/*
 * Shows driver-recruit entries as icon-and-text tiles in a RecyclerView, each with the same
 * drawable and the entry's value as its text. The adapter keeps the list it is given, and taps are
 * forwarded to an optional listener with the bean and its position.
 */
package com.jalvenix.app.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.DriverRecruitBean;

import java.util.List;

public class DiverTopAdapter extends RecyclerView.Adapter<DiverTopAdapter.BaseHolder> {

    private Context mContext;
    private List<DriverRecruitBean> titles;

    public DiverTopAdapter(Context context, List<DriverRecruitBean> beans) {
        mContext = context;
        titles = beans;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // Each view holder looks up its title and icon views once in its constructor, and
        // onBindViewHolder only fills them.
        BaseHolder baseHolder = new BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_img_text, null));
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {
        DriverRecruitBean bean = titles.get(i);
        // The icon is the fixed ic_diver2 resource for every entry; only the text varies with the
        // bean.
        baseHolder.ivZao.setImageResource(R.mipmap.ic_diver2);
        baseHolder.tvTitle.setText(bean.getValue());
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the lambda uses the position i captured at this bind.
        baseHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(titles.get(i), i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be built before data arrives and no
        // bind is requested on it.
        return titles == null ? 0 : titles.size();
    }

    /**
     * Optional; while it is null, taps on tiles are ignored.
     */
    private DiverTopAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * item点击事件回调
         */
        void onItemClick(DriverRecruitBean bean, int position);
    }

    public void setOnItemClickListener(DiverTopAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class BaseHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivZao;

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivZao = itemView.findViewById(R.id.iv_tag);
        }
    }
}
