/*
 * Works the same way as ImageAddAdapter, over the item_image_add1 layout, with a third view, the
 * TextView btCxsc. btCxsc is visible exactly when the delete icon is and fires the same onDelete
 * for the cell's position. In editing mode cells are capped at max, and below that limit one extra
 * cell shows no picture, icon or btCxsc. Outside editing mode, pictures only are shown. The
 * caller's list is held by reference and never modified here, and setDel and setMax only apply on
 * the next redraw.
 */
package com.jalvenix.app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.utils.XImageUtils;
import com.base.frame.weigt.round.RoundedImageView;

import java.util.List;

public class ImageAddAdapter2 extends BaseAdapter {

    private List<String> list;
    private boolean isDel;
    /**
     * Cap on cells in editing mode, 8 unless setMax changes it.
     */
    private int max = 8;

    public interface OnImageDeleteListener {
        void onDelete(int position);
    }

    private OnImageDeleteListener onImageDeleteListener;

    public ImageAddAdapter2(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // With max 8, three paths give 4 cells and ten paths give 8, so indexes 8 and 9 are never
        // bound.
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
        TextView btCxsc;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Child views are looked up once per inflated view and cached in its tag; recycled views
        // must have every visibility set again below.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_add1, null);
            holder.image = view.findViewById(R.id.image_add);
            holder.delete = view.findViewById(R.id.image_del);
            holder.btCxsc = view.findViewById(R.id.bt_cxsc);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        if (isDel) {
            if (list.size() < max) {
                // The position equal to size is the extra cell. Its picture turns INVISIBLE so the
                // grid slot keeps its size, while the icon and btCxsc turn GONE.
                if (i < list.size()) {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.btCxsc.setVisibility(View.VISIBLE);
                    XImageUtils.loadNoCache(viewGroup.getContext(), list.get(i), holder.image);
                    if (onImageDeleteListener != null) {
                        // Both views capture the same position and report it through one listener,
                        // so either tap has the same effect.
                        holder.delete.setOnClickListener(v -> onImageDeleteListener.onDelete(i));
                        holder.btCxsc.setOnClickListener(v -> onImageDeleteListener.onDelete(i));
                    }

                } else {
                    holder.delete.setVisibility(View.GONE);
                    holder.image.setVisibility(View.INVISIBLE);
                    holder.btCxsc.setVisibility(View.GONE);
                }
            } else {
                // getCount returned max here, so every bound position indexes a real path.
                holder.delete.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                holder.btCxsc.setVisibility(View.VISIBLE);
                XImageUtils.loadNoCache(viewGroup.getContext(), list.get(i), holder.image);
                if (onImageDeleteListener != null) {
                    holder.delete.setOnClickListener(view1 -> onImageDeleteListener.onDelete(i));
                    holder.btCxsc.setOnClickListener(view1 -> onImageDeleteListener.onDelete(i));
                }
            }
        } else {
            // Outside editing mode both delete controls are hidden, so a view recycled from
            // editing mode shows neither.
            holder.delete.setVisibility(View.GONE);
            holder.btCxsc.setVisibility(View.GONE);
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
