package com.base.frame.weigt;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings: the row that rests on the middle row is selected.
 */
public class WheelStringView extends WheelView {
    private List<String> data = new ArrayList<>();

    public WheelStringView(Context context) {
        this(context, null);
    }

    public WheelStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        setRows(this.data);
    }

    public void setDefault(int index) {
        setSelected(index);
    }

    /**
     * The selected string, or null while the wheel has no data.
     */
    public String getSelectedData() {
        return data.isEmpty() ? null : data.get(getSelected());
    }
}
