/*
 * Lists a user's published service projects in item_add_pro, each with a name, a tag icon for its
 * show state and a button that toggles that state. A toggle first checks sysOrderState, then asks
 * FactoryUtils.getExpireState, and only then posts the new state through save; the item and icon
 * change only after the server reports success. Tapping the row itself opens
 * SerPeopleEditInfoActivity in edit mode for that project.
 */
package com.jalvenix.app.ui.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.entity.ProjectListEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.activity.user.release.people.SerPeopleEditInfoActivity;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.FactoryUtils;
import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ProjectListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView,adapter);
    }

    public class ViewHolder extends XViewHolder<ProjectListEntity> {

        private TextView mTvTitle;
        private TextView mTvState;
        private ImageView mIvTag;
        private LinearLayout  btZanTing;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvState = itemView.findViewById(R.id.tv_state);
            mIvTag = itemView.findViewById(R.id.iv_tag);
            btZanTing = itemView.findViewById(R.id.bt_zan_ting);
        }

        @Override
        protected void onBindData(ProjectListEntity item) {
            mTvTitle.setText(item.getItemName());
            // ic_choice_t is shown when showState is 0 or the order state is "-1"; any other
            // showState with any other order state gets ic_choice_f.
            if(item.getShowState()==0||(!TextUtils.isEmpty(item.getSysOrderState())&& item.getSysOrderState().equals("-1"))){
                mIvTag.setImageResource(R.mipmap.ic_choice_t);
            }else{
                mIvTag.setImageResource(R.mipmap.ic_choice_f);
            }

            btZanTing.setOnClickListener(v -> {
                // An order state of "-1" blocks toggling entirely and shows the release_error text
                // instead.
                if(!TextUtils.isEmpty(item.getSysOrderState())&& item.getSysOrderState().equals("-1")){
                    DialogUtils.showSureDialog(mContext, "提示", mContext.getResources().getString(R.string.release_error), "确认", "", "", (isSuccess, msg) -> {});
                    return;
                }

                FactoryUtils.getExpireState(mContext, (s, s2) -> {
                    // An empty first value from the expiry check means nothing happens and no
                    // request is sent.
                    if(!TextUtils.isEmpty(s)){
                        // Flips the state so that 0 becomes 1 and any other value becomes 0; the
                        // local item and icon are updated inside the callback, which save runs
                        // only on a successful response.
                        if(item.getShowState()==0){
                            save(item.getId(),1,(salf,ids)->{
                                item.setShowState(1);
                                mIvTag.setImageResource(R.mipmap.ic_choice_f);
                                notifyDataetChanged();
                            });
                        }else{
                            save(item.getId(),0,(salf,ids)->{
                                item.setShowState(0);
                                mIvTag.setImageResource(R.mipmap.ic_choice_t);
                            });
                        }
                    }
                });
            });

            // Passes "修改" under "edit", along with the record id and its itemId, so the editor
            // opens on this existing project.
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id",item.getId());
                bundle.putString("itemId",item.getItemId());
                bundle.putString("title",item.getItemName());
                bundle.putString("edit","修改");
                IntentUtil.redirectToNextActivity(mContext,SerPeopleEditInfoActivity.class,bundle);
            });
        }
    }

    /**
     * Posts id, showState and the current time in milliseconds as JSON while a loading dialog is
     * shown, and calls the callback with empty strings only if the parsed ResultData reports
     * success.
     */
    private void save(String id, int i, DialogUtils.OnCallbackResult httpResponseCallBack) {
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("showState",i);
        map.put("forntNowTime", System.currentTimeMillis());
        XHttpUtils.postJson(mContext, "https://api.app.example:947/serviceInfo/save", map, DialogUtils.showLoadDialog(mContext,""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                ResultData loginEntity = gson.fromJson(o, new TypeToken<ResultData>() {
                }.getType());
                // The server message is toasted whenever the response parses, whether it succeeded
                // or not; a null parse result and a failed request both show the same "请求失败"
                // dialog instead.
                if(loginEntity!=null){
                    if(loginEntity.isSuccess()){
                        httpResponseCallBack.onSuccess("","");
                    }
                    XToastUtil.showToast(mContext,loginEntity.getMsg());
                }else{
                    DialogUtils.showSureDialog(mContext, "提示", "请求失败", "确认", "", "", (isSuccess, msg) -> {});
                }
            }
            @Override
            public void onFailed(int error, String o) {
                DialogUtils.showSureDialog(mContext, "提示", "请求失败", "确认", "", "", (isSuccess, msg) -> {});
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getLayout() {
        return   R.layout.item_add_pro;
    }
}
