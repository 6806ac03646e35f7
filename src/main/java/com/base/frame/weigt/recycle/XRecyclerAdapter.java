package com.base.frame.weigt.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of an {@link XRecyclerView}. Each bound {@link IViewHolder} is an item type, numbered
 * from 0 in the order bound, with its own list of items; the list shows the items of type 0, then
 * those of type 1, and so on.
 */
public class XRecyclerAdapter extends RecyclerView.Adapter<XViewHolder> {

    private final Context context;
    private final List<IViewHolder> holders = new ArrayList<>();
    private final List<List<Object>> data = new ArrayList<>();

    XRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void bindHolder(IViewHolder holder) {
        holder.mContext = context;
        holders.add(holder);
        data.add(new ArrayList<>());
        notifyDataSetChanged();
    }

    /**
     * Replaces the items of the type.
     */
    public void setData(int type, List<?> items) {
        List<Object> list = data.get(type);
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items to those of the type, as the next page.
     */
    public void addDataAll(int type, List<?> items) {
        if (items != null && !items.isEmpty()) {
            List<Object> list = data.get(type);
            int start = positionOf(type) + list.size();
            list.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getData(int type) {
        return (List<T>) data.get(type);
    }

    private int positionOf(int type) {
        int position = 0;
        for (int i = 0; i < type; i++) {
            position += data.get(i).size();
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return positionOf(data.size());
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        while (position >= data.get(type).size()) {
            position -= data.get(type).size();
            type++;
        }
        return type;
    }

    @NonNull
    @Override
    public XViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IViewHolder holder = holders.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(holder.getLayout(), parent, false);
        return holder.create(itemView, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull XViewHolder holder, int position) {
        int type = holder.getItemViewType();
        holder.onBindData(data.get(type).get(position - positionOf(type)));
    }
}
