package com.jalvenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.base.frame.weigt.WheelView;
import com.jalvenix.app.entity.BaseDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of BaseDataEntity items showing their titles; the item that rests on the middle row is
 * the one chosen.
 */
public class WheelDataView extends WheelView {
    private ArrayList<BaseDataEntity> data = new ArrayList<>();

    public WheelDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The items, the first one chosen.
     */
    public void setData(ArrayList<BaseDataEntity> data) {
        this.data = data == null ? new ArrayList<>() : data;
        List<String> titles = new ArrayList<>();
        for (BaseDataEntity item : this.data) titles.add(item.getTitle());
        setRows(titles);
        setSelected(0);
    }

    /**
     * The chosen item, or null while the wheel is empty.
     */
    public BaseDataEntity getWork() {
        return data.isEmpty() ? null : data.get(getSelected());
    }
}
