/*
 * Binds listing rows that show the item name and a tag icon. Tapping the tag flips the item's
 * showState on the server through save. Tapping the row opens HouseChuZuInfoActivity in edit mode.
 * A tag tap is stopped with a dialog when sysOrderState is "-1"; otherwise it passes through
 * FactoryUtils.getExpireState, then save posts the new state to an endpoint picked from the
 * title's house type. The entity and icon change only inside save's success callback, so a
 * rejected or failed request leaves the row as it was.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.HouseListEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.house.HouseChuZuInfoActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class HouseFaBuListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    public class ViewHolder extends XViewHolder<HouseListEntity> {
        private TextView mTvTitle;
        private TextView mTvState;
        private ImageView mIvTag;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvState = itemView.findViewById(R.id.tv_state);
            mIvTag = itemView.findViewById(R.id.iv_tag);
        }

        @Override
        protected void onBindData(HouseListEntity entity) {
            mTvTitle.setText(entity.getItemName());
            // showState 0 or sysOrderState "-1" shows ic_choice_t, and any other state shows
            // ic_choice_f. For toggleable items, the marked icon therefore stands for showState 0.
            if (entity.getShowState() == 0 || (!TextUtils.isEmpty(entity.getSysOrderState()) && entity.getSysOrderState().equals("-1"))) {
                mIvTag.setImageResource(R.mipmap.ic_choice_t);
            } else {
                mIvTag.setImageResource(R.mipmap.ic_choice_f);
            }
            mIvTag.setOnClickListener(v -> {
                // Items with order state "-1" cannot be toggled; the tap only shows the
                // release_error message.
                if (!TextUtils.isEmpty(entity.getSysOrderState()) && entity.getSysOrderState().equals("-1")) {
                    DialogUtils.showSureDialog(mContext, "提示", mContext.getResources().getString(R.string.release_error), "确认", "", "", (tag, info) -> {
                    });
                    return;
                }
                FactoryUtils.getExpireState(mContext, (tag, info) -> {
                    // The toggle runs only when the expire check hands back a non-empty tag; an
                    // empty tag leaves the row untouched.
                    if (!TextUtils.isEmpty(tag)) {
                        // Example: showState 0 calls save(id, 1, …), and on success sets showState
                        // 1 and the icon to ic_choice_f. Any non-zero state is saved as 0 instead.
                        if (entity.getShowState() == 0) {
                            save(entity.getId(), 1, entity.getItemName(), (tag1, info1) -> {
                                entity.setShowState(1);
                                mIvTag.setImageResource(R.mipmap.ic_choice_f);
                            });
                        } else {
                            save(entity.getId(), 0, entity.getItemName(), (tag1, info1) -> {
                                entity.setShowState(0);
                                mIvTag.setImageResource(R.mipmap.ic_choice_t);
                            });
                        }
                    }
                });
            });
            // "po" carries the house type derived from the title, which is the same code save uses
            // to pick its endpoint.
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.getId());
                bundle.putString("title", entity.getItemName());
                bundle.putString("po", StrUtils.getHouseType(entity.getItemName()));
                bundle.putString("edit", "edit");
                IntentUtil.redirectToNextActivity(mContext, HouseChuZuInfoActivity.class, bundle);
            });
        }
    }

    /**
     * Posts id, the new showState and the current device time in milliseconds as JSON. The
     * callback fires only when the parsed result reports success.
     */
    private void save(String id, int show, String title, DialogUtils.OnCallbackResult httpResponseCallBack) {
        String url = "";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("showState", show);
        map.put("forntNowTime", System.currentTimeMillis());
        // Type codes "1", "2" and "3" select the house, shop and warehouse save endpoints
        // respectively.
        if (StrUtils.getHouseType(title).equals("1")) {
            url = "https://api.rental-app.example:947/leaseHouse/save";
        } else if (StrUtils.getHouseType(title).equals("2")) {
            url = "https://api.rental-app.example:947/leaseShop/save";
        } else if (StrUtils.getHouseType(title).equals("3")) {
            url = "https://api.rental-app.example:947/leaseWarehouse/save";
        }
        // A loading dialog is created here and handed to the request along with the result
        // callback.
        XHttpUtils.postJson(mContext, url, map, DialogUtils.showLoadDialog(mContext, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String data) {
                ResultData resultData = new Gson().fromJson(data, new TypeToken<ResultData>() {
                }.getType());
                // The server message is toasted on both success and business failure. A body that
                // parses to null shows a notice dialog with no message instead.
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        httpResponseCallBack.onSuccess("", "");
                    }
                    XToastUtil.showToast(mContext, resultData.getMsg());
                } else {
                    DialogUtils.showSureDialog(mContext, "提示", "", "确认", "", "", (tag, info) -> {
                    });
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed request shows a generic dialog and never calls the callback, so the
                // entity and icon stay unchanged.
                DialogUtils.showSureDialog(mContext, "提示", "请求失败", "确认", "", "", (tag, info) -> {
                });
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.item_add_pro;
    }
}
