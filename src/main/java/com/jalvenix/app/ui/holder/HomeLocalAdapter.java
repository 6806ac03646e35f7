/*
 * Shows icon-and-title tiles from two parallel lists, titles and image resource ids, and reports
 * taps through a listener. The row count comes from titles, and pics is read at the same index, so
 * pics needs at least as many entries. The listener can be set before or after binding, because
 * each tap reads the field at that moment.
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

import java.util.List;

public class HomeLocalAdapter extends RecyclerView.Adapter<HomeLocalAdapter.BaseHolder> {
    private List<String> titles;
    private List<Integer> pics;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public HomeLocalAdapter(Context context, List<String> titles, List<Integer> pics) {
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
        // titles and pics are read at the same index, so a shorter pics list throws here.
        holder.ivZao.setImageResource(pics.get(position));
        holder.tvTitle.setText(titles.get(position));
        // The position is captured when the row is bound. The reported index matches the list only
        // while rows are rebound after any insert or removal.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(titles.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null titles list gives zero rows instead of failing.
        return titles == null ? 0 : titles.size();
    }

    /**
     * Holds the title and icon views, found once for each inflated row.
     */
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

    public interface OnItemClickListener {
        void onItemClick(String title, int position);
    }
}
