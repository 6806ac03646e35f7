/*
 * Supplies the item_add_pro row for a car listing list and the ViewHolder that binds a
 * CarListEntity to it. Each row shows the item name and a tag icon that toggles the listing's
 * showState. A toggle first passes the sysOrderState "-1" check and the
 * FactoryUtils.getExpireState check. Then save posts the new state, and only a successful response
 * updates the entity and the icon. Tapping the row opens CarDetailsActivity in edit mode for that
 * listing.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.CarListEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.car.CarDetailsActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CarFaBuListHolder extends IViewHolder {
    @Override
    public int getLayout() {
        return R.layout.item_add_pro;
    }

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter mAdapter) {

        return new ViewHolder(itemView, mAdapter);
    }

    /**
     * A non-static inner class, so its click handlers can call the outer save method.
     */
    public class ViewHolder extends XViewHolder<CarListEntity> {
        private TextView mTvTitle;
        private TextView mTvState;
        private ImageView mIvTag;

        public ViewHolder(View itemView, RecyclerView.Adapter mAdapter) {
            super(itemView, mAdapter);
        }

        @Override
        protected void initView(View rootView) {
            mTvTitle = rootView.findViewById(R.id.tv_title);
            mTvState = rootView.findViewById(R.id.tv_state);
            mIvTag = rootView.findViewById(R.id.iv_tag);
        }

        @Override
        protected void onBindData(CarListEntity data) {
            mTvTitle.setText(data.getItemName());

            // ic_choice_t appears when showState is 0 or when sysOrderState is "-1", whatever the
            // showState is; any other case shows ic_choice_f.
            if (data.getShowState() == 0 || (!TextUtils.isEmpty(data.getSysOrderState()) && data.getSysOrderState().equals("-1"))) {
                mIvTag.setImageResource(R.mipmap.ic_choice_t);
            } else {
                mIvTag.setImageResource(R.mipmap.ic_choice_f);
            }
            mIvTag.setOnClickListener(v -> {
                // A listing with sysOrderState "-1" cannot be toggled; the user only sees the
                // release_error message, and the dialog button does nothing.
                if (!TextUtils.isEmpty(data.getSysOrderState()) && data.getSysOrderState().equals("-1")) {
                    DialogUtils.showSureDialog(mContext, "提示", mContext.getResources().getString(R.string.release_error),
                            "确认", "", "",
                            (result, msg) -> {
                            });
                } else {
                    // The toggle goes ahead only when the expiry check returns a non-empty result;
                    // an empty result leaves the state and icon unchanged.
                    FactoryUtils.getExpireState(mContext, (result, msg) -> {
                        if (!TextUtils.isEmpty(result)) {
                            // Any showState other than 0 counts as 1 and is saved as 0. The entity
                            // and icon change only inside the success callback, so the screen
                            // keeps the server's state when the save fails.
                            if (data.getShowState() == 0) {
                                save(data.getId(), 1, ((result1, msg1) -> {
                                    data.setShowState(1);
                                    mIvTag.setImageResource(R.mipmap.ic_choice_f);
                                }));
                            } else {
                                save(data.getId(), 0, ((result1, msg1) -> {
                                    data.setShowState(0);
                                    mIvTag.setImageResource(R.mipmap.ic_choice_t);
                                }));
                            }
                        }
                    });

                }
            });

            // Passes the id, the title and the edit marker to CarDetailsActivity in a Bundle.
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId());
                bundle.putString("title", data.getItemName());
                bundle.putString("edit", "edit");
                IntentUtil.redirectToNextActivity(mContext, CarDetailsActivity.class, bundle);
            });
        }
    }

    /**
     * Posts the id, the requested showState and the current epoch millis as JSON. The load dialog
     * is handed to XHttpUtils with the request. The callback runs only when the parsed ResultData
     * reports success.
     */
    private void save(String id, int modifyState, DialogUtils.OnCallbackResult httpResponseCallBack) {
        String save_car_url = "https://api.carlease.example:947/leaseCar/save";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("showState", modifyState);
        map.put("forntNowTime", System.currentTimeMillis());
        XHttpUtils.postJson(mContext, save_car_url, map, DialogUtils.showLoadDialog(mContext, ""), new XHttpResultCallBack() {
            @Override
            public void onFailed(int arg0, String arg1) {
                DialogUtils.showSureDialog(mContext, "提示", "请求失败", "确认", "", "", (result1, msg) -> {
                });
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData>() {
                }.getType();
                ResultData interfaceAuthen = gson.fromJson(result, type);
                if (interfaceAuthen != null) {
                    // The server message is shown as a toast whether or not the call succeeded;
                    // only success runs the caller's state update.
                    if (interfaceAuthen.isSuccess()) {
                        httpResponseCallBack.onSuccess("", "");
                    }
                    XToastUtil.showToast(mContext, interfaceAuthen.getMsg());
                } else {
                    DialogUtils.showSureDialog(mContext, "提示", "保存失败", "确认", "", "", (result1, msg) -> {
                    });
                }

            }

            @Override
            public void onFinished() {

            }

        });
    }

}
