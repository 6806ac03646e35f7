/*
 * Renders a provider's profile as labelled rows: the string at each position is shown beside the
 * label at the same index of titles, with alternating background colours. The certificate type row
 * can become a link that opens ZhengShuImgActivity with the provider id given to the constructor.
 */
package com.jalvenix.app.ui.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.people.ZhengShuImgActivity;
import com.base.frame.utils.IntentUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PeopleMsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Labels are matched by adapter position, so the data list must follow this order and hold at
     * most ten entries; an eleventh would index past the end.
     */
    private String[] titles = {
            "服务项目",
            "服务者姓名",
            "服务者性别",
            "服务者年龄",
            "从业经验",
            "是否有证",
            "证件类型",
            "证件编号",
            "服务内容",
            "服务区域范围"
    };
    /**
     * Sent as the "id" extra when the certificate type row is tapped.
     */
    private String proverId;
    public PeopleMsgAdapter(List<String> data,String proverId) {
        super(R.layout.item_peo_msg_text_shu,data);
        this.proverId = proverId;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvInfo = helper.getView(R.id.tv_info);
        LinearLayout mLin = helper.getView(R.id.lin);
        mTvTitle.setText(titles[helper.getAdapterPosition()]);
        mTvInfo.setText(item);
        // Even positions get the light #F2F6FC and odd ones white, so row 0 is tinted and row 1
        // plain.
        if(helper.getAdapterPosition() % 2==0){
            mLin.setBackgroundColor(Color.parseColor("#F2F6FC"));
        }else{
            mLin.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The arrow and all three listeners are reset first because views are recycled; otherwise
        // a view that once held the certificate type row would keep its arrow and clicks.
        ImageView mIvRight = helper.getView(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);
        mTvTitle.setOnClickListener(null);
        mIvRight.setOnClickListener(null);
        mTvInfo.setOnClickListener(null);
        if(TextUtils.equals(titles[helper.getAdapterPosition()] , "证件类型")){
            // the certificate row links to the certificate images when a type is given
            if(!TextUtils.isEmpty(item) && !TextUtils.equals(item,"-")){
                mIvRight.setImageResource(R.mipmap.ic_right);
                mIvRight.setVisibility(View.VISIBLE);
                mTvTitle.setOnClickListener(v -> {
                    IntentUtil.redirectToNextActivity(mContext, ZhengShuImgActivity.class,"id",proverId);
                });
                mIvRight.setOnClickListener(v -> {
                    IntentUtil.redirectToNextActivity(mContext, ZhengShuImgActivity.class,"id",proverId);
                });
                mTvInfo.setOnClickListener(v -> {
                    IntentUtil.redirectToNextActivity(mContext, ZhengShuImgActivity.class,"id",proverId);
                });
            }
        }else{
            mIvRight.setVisibility(View.GONE);
        }
    }
}
