/*
 * Drives a GridView of image paths shared with ImageAddAdapter2, which shows the list after
 * notifyDataSetChanged. Taps inside the list open PhotoActivity with the path; a tap past it calls
 * the add listener. The adapter's delete callback removes a path and refreshes the grid. addImage
 * and addImages cap the list at 8 without refreshing, so callers follow them with notifyData.
 */
package com.jalvenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.jalvenix.app.ui.activity.house.PhotoActivity;
import com.jalvenix.app.ui.holder.ImageAddAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAddUtil2 {
    private List<String> list = new ArrayList<>();
    /**
     * The adapter holds this same list, so it sees every change made here.
     */
    private ImageAddAdapter2 adapter = new ImageAddAdapter2(list);

    public interface OnImageAddListener {
        void onAdd();
    }

    private OnImageAddListener onImageAddListener;

    public ImageAddUtil2(Context context, GridView gv) {
        adapter.setDel(true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> {
            // Positions at or past the list size are not paths and go to the add listener.
            if (position < list.size()) {
                context.startActivity(new Intent(context, PhotoActivity.class)
                        .putExtra("path", list.get(position)));
            } else {
                if (onImageAddListener != null) {
                    onImageAddListener.onAdd();
                }
            }
        });
        adapter.setOnImageDeleteListener(position -> {
            if (position < list.size()) {
                list.remove(position);
                adapter.notifyDataSetChanged();//刷新布局
            }
        });
    }

    /**
     * 加一张
     */
    public void addImage(String path) {
        // The cap of 8 is fixed here, whatever setMax passed to the adapter.
        if (list.size() < 8) {
            list.add(path);
        }
    }

    /**
     * 加多张
     */
    public void addImages(List<String> paths) {
        // Adds only as many paths as fit under the cap of 8.
        if (list.size() < 8) {
            // Takes only the first paths that fit: with 6 stored and 5 given, min(5, 8 - 6) = 2,
            // so the first two are added.
            list.addAll(paths.subList(0, Math.min(paths.size(), 8 - list.size())));
        }
    }

    /**
     * 刷新数据
     */
    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 不能删除的时候修改数据
     */
    public void setPaths(List<String> paths) {
        list.clear();
        list.addAll(paths);
        // Replaces the contents in place and turns deletion off; setPathsDel does the same but
        // turns it on.
        adapter.setDel(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 可以删除的时候修改数据
     */
    public void setPathsDel(List<String> paths) {
        list.clear();
        list.addAll(paths);
        adapter.setDel(true);
        adapter.notifyDataSetChanged();
    }

    public void setMax(int max) {
        adapter.setMax(max);
    }

    /**
     * 返回集合
     */
    public List<String> getPaths() {
        // The live list is returned, so a caller's edits change the grid's data.
        return list;
    }

    public int getSize() {
        return list.size();
    }

    private void delete(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * 清理缓存
     */
    public void clean() {
        // Deletes each file on disk but keeps the paths; the first null ends the loop early.
        for (String e : list) {
            if (e == null) {
                return;
            }
            File file = new File(e);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * A null listener leaves taps on the add cell with no effect.
     */
    public void setOnImageAddListener(OnImageAddListener onImageAddListener) {
        this.onImageAddListener = onImageAddListener;
    }
}
