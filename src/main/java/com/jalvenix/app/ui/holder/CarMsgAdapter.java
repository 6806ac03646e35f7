/*
 * Fills label/value rows from CarMsgEntity items. The compulsory-insurance row's value is coloured
 * by whether its date has passed, and row backgrounds are striped by position.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarMsgEntity;
import com.base.frame.utils.XDateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆登记信息
 */
public class CarMsgAdapter extends BaseQuickAdapter<CarMsgEntity, BaseViewHolder> {

    private String[] titlesCar = new String[]{"车辆出租范围", "车辆牌照号码", "车辆名称", "车辆品牌", "车辆颜色", "座位数(含司机)"
            , "车辆上牌日期", "货箱长宽高(mm)", "罐体容积(m3)", "车辆交强险", "车辆乘坐险", "车辆三者险", "随车司机姓名", "司机性别", "驾龄", "驾驶证编号","服务方式","收费标准" };

    public CarMsgAdapter(List<CarMsgEntity> data) {
        super(R.layout.item_peo_msg_text, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarMsgEntity item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvInfo = holder.getView(R.id.tv_info);
        LinearLayout linContent = holder.getView(R.id.lin);
        TextView tvUnit = holder.getView(R.id.tv_unit);
        tvTitle.setText(item.getTitle());
        tvInfo.setText(item.getInfo());
        // Only this title gets a date check: its info text is parsed with the pattern yyyy-MM-dd
        // HH:mm:ss and turns red once the current time reaches or passes that instant.
        if (item.getTitle().equals("车辆交强险")){
            long longTime = XDateUtil.date2TimeStamp(item.getInfo(), "yyyy-MM-dd HH:mm:ss");
            long currentTimeMillis = System.currentTimeMillis();

            if (currentTimeMillis>=longTime){
                tvInfo.setTextColor(Color.parseColor("#ff0000"));
            }else{
                tvInfo.setTextColor(Color.parseColor("#333333"));
            }
        }else{
            // Every other row resets to the default grey, because a recycled row may still be red
            // from an earlier insurance row.
            tvInfo.setTextColor(Color.parseColor("#333333"));
        }


        // Striping uses the holder's adapter position, so positions 0, 2 and 4 get the light tint
        // and 1, 3 and 5 stay white.
        if (holder.getAdapterPosition() % 2 == 0) {
            linContent.setBackgroundColor(Color.parseColor("#F2F6FC"));
        } else {
            linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }


    }
}
