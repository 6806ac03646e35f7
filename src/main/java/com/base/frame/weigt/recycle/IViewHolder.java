package com.base.frame.weigt.recycle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item type of an {@link XRecyclerAdapter}: its layout, and the holder that binds a row of it.
 */
public abstract class IViewHolder {

    /** The list's context, set when the type is bound to an adapter. */
    protected Context mContext;

    public abstract int getLayout();

    protected abstract XViewHolder create(View itemView, RecyclerView.Adapter adapter);
}
