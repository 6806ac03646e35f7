/*
 * Binds plain value strings as label/value rows, taking each label from one of eight fixed arrays
 * chosen by the type string "1" to "8" and indexed by adapter position. Most types set only the
 * label. Types "1" and "8" make the model-number row copy its value to the clipboard on tap. Types
 * "3" and "5" turn the stop-sale row into a link that opens WebActivity with a query built from
 * pc. Rows alternate a light blue and a white background.
 */
package com.jalvenix.app.ui.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.WebActivity;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.SharedCacheUtils;
import com.base.frame.utils.XToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarNoticeQiyeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String type;
    /**
     * Batch value appended to the web query. For type "3" it is also compared with the cached
     * "IS_PC" entry.
     */
    private String pc;
    /**
     * Labels for type "1". The data list must follow this order, since each position reads its
     * label here.
     */
    private String[] shengChanCar = {"车辆名称", "公告型号", "车辆类型", "制造国", "公告批次", "发布日期", "产品号",
            "目录序号", "中文品牌", "企业名称", "生产地址", "电话", "法人代表", "电子邮箱", "联系人"};
    private String[] mianCar = {"免检提示", "免检有效期"};
    /**
     * Labels for type "3". Only the stop-sale entry gets link handling.
     */
    private String[] ggCar = {"公告状态", "公告生效日期", "停止生产时间", "停止销售时间", "撤销/暂停公告批次", "撤销/暂停发布时间"};
    private String[] dipanCar = {"底盘ID号", "底盘公告型号", "底盘类别", "公告批次", "产品名称",
            "中文商标", "目录序号", "产品号", "电话号码", "发布日期", "生产企业名称", "法人代表", "联系人"};
    private String[] dipanGgCar = {"公告状态", "公告生效日期", "停止公告时间", "停止销售时间", "暂停公告批次", "暂停公告发布日期", "公告状态描述"};
    private String[] jidongCar = {"制动操作方式", "车辆防抱死系统"};
    private String[] zhidongMoTuoCar = {"制动方式/前轮", "制动方式/后轮", "制动操作方式/前轮", "制动操作方式/后轮"};
    private String[] motuoCar = {"摩托车名称", "公告型号", "摩托车类型", "制造国", "公告批次", "发布日期",
            "产品名", "产品ID号", "中文品牌", "目录序号", "企业名称", "生产地址", "电话", "法人代表", "电子邮箱", "联系人"};

    /**
     * type must be non-null because convert calls equals on it. pc is also compared with equals
     * for type "3" when the stop-sale value is non-empty.
     */
    public CarNoticeQiyeAdapter(List<String> data, String type, String pc) {
        super(R.layout.item_peo_msg_text, data);
        this.type = type;
        this.pc = pc;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvInfo = helper.getView(R.id.tv_info);
        LinearLayout lin = helper.getView(R.id.lin);
        // The raw value is written first. Branches that show a link text or "-" overwrite it
        // afterwards.
        tvInfo.setText(item);
        if (type.equals("1")) {
            tvTitle.setText(shengChanCar[helper.getAdapterPosition()]);
            // The model-number value is drawn blue, and both the whole row and the value text copy
            // it as plain text, then toast. The clip is built during this bind, so each lambda
            // copies this item's own value.
            if (shengChanCar[helper.getAdapterPosition()].equals("公告型号")) {
                tvInfo.setTextColor(Color.parseColor("#2979FF"));
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", item);
                helper.itemView.setOnClickListener(v -> {
                    cmb.setPrimaryClip(clipData);
                    XToastUtil.showToast(mContext, "复制成功");
                });
                tvInfo.setOnClickListener(v -> {
                    cmb.setPrimaryClip(clipData);
                    XToastUtil.showToast(mContext, "复制成功");
                });
            } else {
                // Colour and listeners are reset here because a recycled view may still carry the
                // copy handler from a model-number row.
                tvInfo.setTextColor(Color.parseColor("#909399"));
                helper.itemView.setOnClickListener(null);
                tvInfo.setOnClickListener(null);
            }
        } else if (type.equals("2")) {
            // For this type only the label changes; text colour and click listeners are not
            // touched.
            tvTitle.setText(mianCar[helper.getAdapterPosition()]);
        } else if (type.equals("3")) {
            tvTitle.setText(ggCar[helper.getAdapterPosition()]);
            // A stop-sale row with an empty value shows a blue link text instead. It opens
            // WebActivity with "url" and "title" extras, and the url ends with the pc query
            // parameter.
            if (ggCar[helper.getAdapterPosition()].equals("停止销售时间")) {
                if (TextUtils.isEmpty(item)) {
                    tvInfo.setText("进一步核查停销时间");
                    tvInfo.setTextColor(Color.parseColor("#2979FF"));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://app.miit-eidc.org.cn/miitxxgk/gonggao/xxgk/queryByPc?pc=" + pc + "&querylb=cp&qyinfolb=");
                    bundle.putString("title", "核查停销售时间");
                    helper.itemView.setOnClickListener(v -> {
                        IntentUtil.redirectToNextActivity(mContext, WebActivity.class, bundle);
                    });
                    tvInfo.setOnClickListener(v -> {
                        IntentUtil.redirectToNextActivity(mContext, WebActivity.class, bundle);
                    });
                } else {
                    // If pc equals the cached "IS_PC" value ("0" when none is stored), a non-empty
                    // stop date is shown as "-". Otherwise the date itself is shown.
                    if (pc.equals(SharedCacheUtils.get(mContext, "IS_PC", "0"))) {
                        tvInfo.setText("-");
                        tvInfo.setTextColor(Color.parseColor("#909399"));
                    } else {
                        tvInfo.setText(item);
                        tvInfo.setTextColor(Color.parseColor("#909399"));
                    }
                }
            } else {
                // Type "3" rows other than stop-sale show their value in grey.
                tvInfo.setText(item);
                tvInfo.setTextColor(Color.parseColor("#909399"));
            }
        } else if (type.equals("4")) {
            tvTitle.setText(dipanCar[helper.getAdapterPosition()]);
        } else if (type.equals("5")) {
            tvTitle.setText(dipanGgCar[helper.getAdapterPosition()]);
            // Unlike type "3", type "5" shows the link for the stop-sale row whatever the value
            // holds, so the item text written earlier is replaced.
            if (dipanGgCar[helper.getAdapterPosition()].equals("停止销售时间")) {
                tvInfo.setText("进一步核查停销时间");
                tvInfo.setTextColor(Color.parseColor("#2979FF"));
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.miit-eidc.org.cn/miitxxgk/gonggao/xxgk/queryByPc?pc=" + pc + "&querylb=cp&qyinfolb=");
                bundle.putString("title", "核查停销售时间");
                helper.itemView.setOnClickListener(v -> {
                    IntentUtil.redirectToNextActivity(mContext, WebActivity.class, bundle);
                });
                tvInfo.setOnClickListener(v -> {
                    IntentUtil.redirectToNextActivity(mContext, WebActivity.class, bundle);
                });
            } else {
                // All other type "5" rows show their value in grey.
                tvInfo.setText(item);
                tvInfo.setTextColor(Color.parseColor("#909399"));
            }
        } else if (type.equals("6")) {
            tvTitle.setText(jidongCar[helper.getAdapterPosition()]);
        } else if (type.equals("7")) {
            tvTitle.setText(zhidongMoTuoCar[helper.getAdapterPosition()]);
        } else if (type.equals("8")) {
            tvTitle.setText(motuoCar[helper.getAdapterPosition()]);
            // The same copy-on-tap behaviour as type "1", keyed on the model-number label in the
            // motorcycle array.
            if (motuoCar[helper.getAdapterPosition()].equals("公告型号")) {
                tvInfo.setTextColor(Color.parseColor("#2979FF"));
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", item);
                helper.itemView.setOnClickListener(v -> {
                    cmb.setPrimaryClip(clipData);
                    XToastUtil.showToast(mContext, "复制成功");
                });
                tvInfo.setOnClickListener(v -> {
                    cmb.setPrimaryClip(clipData);
                    XToastUtil.showToast(mContext, "复制成功");
                });
            } else {
                // Reset for recycled views, as in type "1".
                tvInfo.setTextColor(Color.parseColor("#909399"));
                helper.itemView.setOnClickListener(null);
                tvInfo.setOnClickListener(null);
            }
        }

        // Even positions get light blue and odd positions white. For example, position 0 is
        // #F2F6FC and position 1 is white.
        if (helper.getAdapterPosition() % 2 == 0) {
            lin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        } else {
            lin.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }
}
