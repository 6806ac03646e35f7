/*
 * Shows a vertical list in which each row holds a nested RecyclerView that lists one inner list of
 * strings through a CityTwoAdapter. A click on an inner row reaches the single OnItemClickListener
 * as that string and its index in its inner list, without the outer row's position.
 */
package com.jalvenix.app.ui.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;

import java.util.List;

public class CityThreeAdapter extends RecyclerView.Adapter<CityThreeAdapter.BaseHolder> {
    private List<List<String>> titles;
    private Context mContext;

    public CityThreeAdapter(Context mContext, List<List<String>> titles) {
        this.mContext = mContext;
        this.titles = titles;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_three, null));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {

        // A fresh inner adapter is built on every bind, so a recycled holder never keeps the
        // previous row's strings or click handler.
        CityTwoAdapter CityTwoAdapter = new CityTwoAdapter(titles.get(position));
        holder.mRecycle.setAdapter(CityTwoAdapter);

        CityTwoAdapter.setOnItemClickListener((adapter, view, i) -> {
            //每个位置的子布局的位置都是相同的，所以这里用当前holder里面view的位置
            onItemClickListener.onItemClick(titles.get(position).get(i),i);
        });
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class BaseHolder extends RecyclerView.ViewHolder{

        protected RecyclerView mRecycle;

        public BaseHolder(View view) {
            super(view);
            mRecycle = view.findViewById(R.id.mRecycle);
            // The layout manager is attached once per holder here, so binding only has to swap the
            // adapter.
            mRecycle.setLayoutManager(new LinearLayoutManager(mContext));

        }
    }

    public interface OnItemClickListener{
        void onItemClick(String name,int i);
    }
    //自定义一个点击监听事件
    public OnItemClickListener onItemClickListener;
    /**
     * Set this before inner rows can be clicked, because the click handler calls the listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
