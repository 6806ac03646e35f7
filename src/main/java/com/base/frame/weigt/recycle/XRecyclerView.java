package com.base.frame.weigt.recycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with pull-to-refresh and load-more: scrolling to its end asks the listener for the next
 * page. Its rows come from the {@link IViewHolder} types bound to its adapter.
 */
public class XRecyclerView extends XRefreshLayout {

    private final RecyclerView recyclerView;
    private final XRecyclerAdapter adapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new XRecyclerAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        setContent(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public XRecyclerAdapter getAdapter() {
        return adapter;
    }
}
