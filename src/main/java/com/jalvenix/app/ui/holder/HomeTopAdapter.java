/*
 * Uses the same tile layout and index pairing as HomeLocalAdapter, but its titles are
 * DriverRecruitBean objects. Each bean's value text is shown, and the whole bean is handed to the
 * click listener. The item count follows the bean list and pics is indexed alongside it, so pics
 * needs at least as many entries.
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

public class HomeTopAdapter extends RecyclerView.Adapter<HomeTopAdapter.BaseHolder> {
    private List<DriverRecruitBean> titles;
    private List<Integer> pics;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public HomeTopAdapter(Context context, List<DriverRecruitBean> titles, List<Integer> pics) {
        this.mContext = context;
        this.titles = titles;
        this.pics = pics;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_img_text, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The bean at this index supplies the label through getValue(), and the icon comes from
        // pics at the same index.
        DriverRecruitBean bean = titles.get(position);
        holder.ivZao.setImageResource(pics.get(position));
        holder.tvTitle.setText(bean.getValue());
        // The bean is looked up again at tap time using the position captured at bind. Rows must
        // be rebound after the list shifts for this to pick the right bean.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(titles.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean list counts as zero rows.
        return titles == null ? 0 : titles.size();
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

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the tapped bean together with its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(DriverRecruitBean title, int position);
    }
}
