/*
 * Feeds a grid of image paths to views and loads each one through XImageUtils.loadNoCache, with an
 * editing mode that setDel switches on. In editing mode each picture shows a delete icon wired to
 * OnImageDeleteListener. While the list is below the max limit, one extra cell is appended that
 * shows neither a picture nor an icon. The adapter keeps the caller's list reference and never
 * changes it; onDelete only reports a position. setDel and setMax take effect at the next redraw,
 * because neither of them notifies the view.
 */
package com.jalvenix.app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvenix.app.R;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.weigt.round.RoundedImageView;

import java.util.List;

public class ImageAddAdapter extends BaseAdapter {

    private List<String> list;
    private boolean isDel;
    /**
     * Upper bound on cells in editing mode; setMax replaces the default of 8.
     */
    private int max = 8;

    public interface OnImageDeleteListener {
        void onDelete(int position);
    }

    private OnImageDeleteListener onImageDeleteListener;

    public ImageAddAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (isDel) {
            if (list.size() < max) {
                return list.size() + 1;
            } else {
                return max;
            }
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class Holder {
        RoundedImageView image;
        ImageView delete;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Only a fresh view is inflated and gets a Holder tag; a recycled view reuses its tag, so
        // every branch below must reset both visibilities itself.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_add, null);
            holder.image = view.findViewById(R.id.image_add);
            holder.delete = view.findViewById(R.id.image_del);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        if (isDel) {
            if (list.size() < max) {
                // Positions inside the list show a picture and a delete icon. The single position
                // equal to size is the extra cell: its picture is INVISIBLE, so it keeps its
                // space, and its delete icon is GONE.
                if (i < list.size()) {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.VISIBLE);
                    XImageUtils.loadNoCache(viewGroup.getContext(), list.get(i), holder.image);
                    if (onImageDeleteListener != null) {
                        // The lambda captures this bind's position, so a tap reports the index as
                        // of the last redraw.
                        holder.delete.setOnClickListener(view1 -> onImageDeleteListener.onDelete(i));
                    }

                } else {
                    holder.delete.setVisibility(View.GONE);
                    holder.image.setVisibility(View.INVISIBLE);
                }
            } else {
                // At or above the limit, getCount returned max, so every position is a real path.
                holder.delete.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                XImageUtils.loadNoCache(viewGroup.getContext(), list.get(i), holder.image);
                if (onImageDeleteListener != null) {
                    holder.delete.setOnClickListener(view1 -> onImageDeleteListener.onDelete(i));
                }
            }
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            XImageUtils.loadNoCache(viewGroup.getContext(), list.get(i), holder.image);
        }
        return view;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setOnImageDeleteListener(OnImageDeleteListener onImageDeleteListener) {
        this.onImageDeleteListener = onImageDeleteListener;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
