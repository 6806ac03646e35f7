/*
 * Renders vehicle detail rows of several kinds in one reused layout, choosing the look from each
 * TitleValuesEntity's type string. convert shows and hides the layout's sections for headings,
 * label/value rows, long text and an image grid, and each known branch sets every section's
 * visibility because views are recycled. Label/value rows also get striping by position and
 * per-title extras. One title's value is kept in pc, and a later row builds a web-page link from
 * it, while model rows copy their value on tap.
 */
package com.jalvenix.app.ui.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.ui.activity.WebActivity;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarVinInfoAdapter extends BaseQuickAdapter<TitleValuesEntity, BaseViewHolder> {

    /**
     * Holds the value last bound from the row whose title is checked below. The stop-sale row
     * reads it when building its link, so the link uses whatever was bound last, or null before
     * any such row has bound.
     */
    private String pc;

    public CarVinInfoAdapter(List<TitleValuesEntity> data) {
        super(R.layout.item_car_vin_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleValuesEntity item) {

        TextView mTvOne = helper.getView(R.id.tv_one);
        TextView mTvOneInfo = helper.getView(R.id.tv_one_info);
        TextView mTvUnit = helper.getView(R.id.tv_unit);
        LinearLayout mLin = helper.getView(R.id.lin);
        LinearLayout mLinTexts = helper.getView(R.id.lin_texts);
        View mViewLine = helper.getView(R.id.view_line);

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_dec = helper.getView(R.id.tv_dec);
        RecyclerView mRecycleImg = helper.getView(R.id.mRecycle_img);
        // A new two-column GridLayoutManager is set on every bind, whichever branch runs.
        mRecycleImg.setLayoutManager(new GridLayoutManager(mContext,2));

        // Type is compared by calling equals on the returned value, so a null type throws
        // NullPointerException. A type matching no branch leaves the visibilities as the recycled
        // view had them.
        if (item.getType().equals("title") || item.getType().equals("configTitle")) {
            mLinTexts.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_dec.setVisibility(View.GONE);
            mRecycleImg.setVisibility(View.GONE);
            tv_title.setText(item.getTitle());
        } else if (item.getType().equals("info")) {
            mLinTexts.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_dec.setVisibility(View.GONE);
            mRecycleImg.setVisibility(View.GONE);

            // Reset the value colour and drop listeners left by a stop-sale or model row.
            mTvOneInfo.setTextColor(Color.parseColor("#909399"));
            mTvOneInfo.setOnClickListener(null);
            helper.itemView.setOnClickListener(null);

            // Labels of up to five characters carry the tip inline through StrUtils.getTipText and
            // leave the unit empty. Longer labels show the tip in the unit view, so a
            // six-character label puts its tip there.
            if (item.getTitle().length() <= 5) {
                mTvOne.setText(item.getTitle() + StrUtils.getTipText(item.getTip(), ""));
                mTvUnit.setText("");
                mTvOneInfo.setText(item.getValue());
            } else {
                mTvOne.setText(item.getTitle());
                mTvUnit.setText(item.getTip());

                if (item.getTitle().equals("车辆公告批次")) {
                    pc = item.getValue();
                    mTvOneInfo.setText(item.getValue());
                } else if (item.getTitle().equals("车辆停止销售时间")) {
                    mTvOneInfo.setText("进一步核查停销时间");
                    mTvOneInfo.setTextColor(Color.parseColor("#2979FF"));

                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://app.miit-eidc.org.cn/miitxxgk/gonggao/xxgk/queryByPc?pc=" + pc + "&querylb=cp&qyinfolb=");// 车辆停销时间
                    bundle.putString("title", "核查停销售时间");

                    helper.itemView.setOnClickListener(view -> {
                        IntentUtil.redirectToNextActivity(mContext, WebActivity.class, bundle);
                    });

                    mTvOneInfo.setOnClickListener(view -> {
                        IntentUtil.redirectToNextActivity(mContext, WebActivity.class, bundle);
                    });

                } else if (item.getTitle().equals("车辆（公告）型号") || item.getTitle().equals("车辆型号")) {
                    mTvOneInfo.setText(item.getValue());
                    mTvOneInfo.setTextColor(Color.parseColor("#2979FF"));
                    // Tapping the value puts it on the system clipboard as plain text and shows a
                    // confirmation toast.
                    mTvOneInfo.setOnClickListener(v -> {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("Name", item.getValue()));

                        XToastUtil.showToast(mContext, "复制成功");
                    });
                } else {
                    mTvOneInfo.setText(item.getValue());
                }
            }

            // Rows alternate backgrounds by adapter position: positions 0 and 2 get the tinted
            // colour, while 1 and 3 get white.
            if (helper.getAdapterPosition() % 2 == 0) {
                mLin.setBackgroundColor(Color.parseColor("#F2F6FC"));
            } else {
                mLin.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else if (item.getType().equals("textarea")) {
            mLinTexts.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            tv_dec.setVisibility(View.VISIBLE);
            mRecycleImg.setVisibility(View.GONE);


            tv_dec.setText(item.getValue());
        }else if(item.getType().equals("imgs")){

            mLinTexts.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);

            tv_dec.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("车辆图片");
            mRecycleImg.setVisibility(View.VISIBLE);
            List<String> strings=new ArrayList<>();

            // Null or empty entries are dropped, so a list of "a", "" and "b" keeps only "a" and
            // "b".
            for (int i = 0; i < item.getData().size(); i++) {
                if(!TextUtils.isEmpty(item.getData().get(i))){
                    strings.add(item.getData().get(i));
                }
            }

            if(strings.size()>0){
                ImgShowTwoAdapter imgShowAdapter=new ImgShowTwoAdapter(strings);

                mRecycleImg.setAdapter(imgShowAdapter);
            }else{
                // With nothing left, a single empty string is passed so the grid still gets one
                // item to show.
                strings.add("");

                ImgShowTwoAdapter imgShowAdapter=new ImgShowTwoAdapter(strings);

                mRecycleImg.setAdapter(imgShowAdapter);
            }

        }

    }
}
