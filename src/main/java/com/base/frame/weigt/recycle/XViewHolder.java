package com.base.frame.weigt.recycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of an {@link XRecyclerAdapter}: it finds its views once and binds each item shown in it.
 */
public abstract class XViewHolder<T> extends RecyclerView.ViewHolder {

    private final RecyclerView.Adapter adapter;

    public XViewHolder(@NonNull View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.adapter = adapter;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    protected abstract void onBindData(T data);

    /**
     * Redraws every row of the list this row belongs to.
     */
    protected void notifyDataetChanged() {
        adapter.notifyDataSetChanged();
    }
}
