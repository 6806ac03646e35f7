/*
 * Binds one parameter row per NoticeUnitEntity. The row label comes from one of three fixed label
 * arrays, picked by the type string passed to the constructor and indexed by the row's adapter
 * position. The entity supplies the value text, the unit and a tip that is appended to the label,
 * so the data list must follow the chosen array's order. Rows alternate a light blue and a white
 * background by position parity.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.NoticeUnitEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarNoticeJiCanAdapter extends BaseQuickAdapter<NoticeUnitEntity, BaseViewHolder> {
    private String type;
    /**
     * Labels for type "1". The label at index i titles the item at adapter position i, and the
     * last entry is the identifier label that convert matches for line splitting.
     */
    private String[] shengChanCar = {"车辆总质量", "额定载质量", "车辆整备质量", "车辆转向形式", "车辆总轴数", "车辆轴荷"
            , "车辆轴距", "车辆前轮距", "车辆后轮距", "钢板弹簧片数", "半挂车鞍座载质量", "按近角/离去角", "车辆前悬/后悬", "车辆轮胎数"
            , "车辆轮胎规格型号", "最高车速", "额定载客", "前排允许载客", "后排允许载客", "车辆传动形式", "准拖挂车总质量"
            , "载重量利用系数", "外形长/宽/高", "货厢长/宽/高", "车辆识别代码"};
    /**
     * Labels for type "2". This lookup is not wrapped in a try, so the data list must have no more
     * rows than this array.
     */
    private String[] dipanCar = {"车辆总质量", "整备质量", "转向形式", "最高车速", "驾驶室允许载客", "底盘轴数",
            "底盘轴荷", "底盘轴距", "前轮距", "后轮距", "轮胎数", "轮胎规格型号", "钢板弹簧片数", "接近角/离去角",
            "半挂车鞍座载质量", "外形长/宽/高", "准拖挂车总质量", "车辆前悬/后悬", "车辆识别代码"};
    private String[] motuoChanCar = {"外形长/宽/高", "最高设计车速", "总质量", "整备质量", "轴距", "传动方式",
            "启动方式", "转向形式", "轮胎数", "轮距", "额定载客", "防抱死系统", "额定载最大质量", "摩托车轴数", "轮胎规格型号",
            "车辆识别代码"};

    /**
     * type must be non-null because convert calls equals on it. Values other than "1", "2" or "3"
     * leave the title and value untouched, though the unit and background still bind.
     */
    public CarNoticeJiCanAdapter(List<NoticeUnitEntity> data, String type) {
        super(R.layout.item_jican_msg_text, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeUnitEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvInfo = helper.getView(R.id.tv_info);
        TextView tvUnit = helper.getView(R.id.tv_unit);
        LinearLayout lin = helper.getView(R.id.lin);
        tvUnit.setText(item.getUnit());
        if (type.equals("1")) {
            // Exceptions from the type "1" lookup are swallowed. A position past the array
            // therefore leaves this row's title and value as a recycled view last had them.
            try {
                tvTitle.setText(shengChanCar[helper.getAdapterPosition()] + item.getTip());
                // For the identifier row, each comma in the value becomes a line break, so "A1,B2"
                // shows as two lines "A1" and "B2". An empty or null value clears the text.
                if (shengChanCar[helper.getAdapterPosition()].equals("车辆识别代码")) {
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        tvInfo.setText(item.getTitle().replaceAll(",","\n"));
                    } else {
                        tvInfo.setText("");
                    }
                } else {
                    tvInfo.setText(item.getTitle());
                }

            } catch (Exception e) {

            }
        } else if (type.equals("2")) {
            tvTitle.setText(dipanCar[helper.getAdapterPosition()] + item.getTip());
            tvInfo.setText(item.getTitle());
        } else if (type.equals("3")) {
            tvTitle.setText(motuoChanCar[helper.getAdapterPosition()] + item.getTip());
            tvInfo.setText(item.getTitle());
        }
        // The colour is set on every bind so a recycled row never keeps its old one. For example,
        // position 0 gets #F2F6FC and position 1 gets white.
        if (helper.getAdapterPosition() % 2 == 0) {
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        } else {
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
