/*
 * Shows a two-column detail table for a listing. Each data string is a value, and its label comes
 * from one of three fixed label arrays chosen by the type code. Rows alternate between two
 * background colors by position.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HouseMsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Type code "1", "2" or "3" selects the danJian, shangPu or kuFang labels.
     */
    private String fromType;
    /**
     * Labels are matched to values by position, so a value list must follow this order. The three
     * arrays hold 26, 23 and 12 labels.
     */
    private String[] danJian = new String[]{"小区名称", "楼盘修建时间", "户型结构", "建筑面积(m2)", "装修情况", "房屋朝向", "卧室(间)", "客厅(个)", "阳台", "卫生间(个)", "是否有厨房", "电梯数(部)", "是否有保安", "暖气配套设施", "楼盘高度(层)", "楼层位置", "使用性质", "距离公交站(km)", "距离地铁站(km)", "距离幼儿园(km)", "距离小学(km)", "距离中学(km)", "距离菜市场(km)", "距离医院(km)", "物管费(元/月)", "租金(元/月)"};
    private String[] shangPu = new String[]{"楼盘名称", "楼盘修建时间", "户型结构", "房屋数量(间)", "单间面积(m2)", "总面积(m2)", "装修情况", "房屋朝向", "卫生间(个)", "楼盘高度(层)", "楼层位置(层)", "是否有停车场", "电梯数(部)", "是否有保安", "是否有监控", "是否有空调", "暖气配套设施", "使用性质", "距离地铁站(km)", "距离公交站(km)", "房屋详细地址", "物管费(元/月)", "租金(元/月)"};
    private String[] kuFang = new String[]{"出租标的物", "详细地址", "整个面积(m2)", "产权性质", "建筑特点", "是否有监控", "是否通公路", "是否通电", "是否通水", "是否通宽带", "使用性质", "租金(元/月)"};

    public HouseMsgAdapter(List<String> dataList, String type) {
        super(R.layout.item_house_msg_text, dataList);
        fromType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_info = helper.getView(R.id.tv_info);
        LinearLayout lin = helper.getView(R.id.lin);
        // The adapter position indexes the label array directly, so the data list must not be
        // longer than the chosen array. Any other type code leaves the title text as it was
        // before.
        if (fromType.equals("1")) {
            tv_title.setText(danJian[helper.getAdapterPosition()]);
        } else if (fromType.equals("2")) {
            tv_title.setText(shangPu[helper.getAdapterPosition()]);
        } else if (fromType.equals("3")) {
            tv_title.setText(kuFang[helper.getAdapterPosition()]);
        }
        tv_info.setText(item);
        // Even positions get #F2F6FC and odd ones white; for example, rows 0, 2 and 4 are tinted.
        if (helper.getAdapterPosition() % 2 == 0) {
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        } else {
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
