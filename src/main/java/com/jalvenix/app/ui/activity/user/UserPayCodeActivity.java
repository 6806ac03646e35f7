/*
 * Fetches a list of payment records, shows them in a recycler list and totals the paid and
 * refunded amounts. initViews binds the views and the row holder, and getData then issues a GET
 * with a loading dialog. The success callback parses the body with Gson into a ResultData of
 * PayCodeEntity items. It switches between the empty-state text and the content container, hands
 * the items to the adapter, and sums the amounts as strings through StrUtils.add. The failure
 * callback and a response that is not successful leave the views unchanged.
 */
package com.jalvenix.app.ui.activity.user;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.PayCodeEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.PayCodeHolder;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserPayCodeActivity extends BaseActivity {
    private XRecyclerView mRecycle;
    /**
     * mTvTotalMoney and mTvTkMoney receive the summed payment and refund amounts; mTvNoInfo is the
     * empty-state text.
     */
    private TextView mTvTkMoney,mTvTotalMoney,mTvNoInfo;
    /**
     * mRe is always set to the opposite visibility of mTvNoInfo in the success callback.
     */
    private RelativeLayout mRe;

    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_pay_code;
    }

    @Override
    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecycle.getAdapter().bindHolder(new PayCodeHolder());
        mTvNoInfo = findViewById(R.id.tv_no_info);
        mRe = findViewById(R.id.re);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mTvTkMoney = findViewById(R.id.tv_tk_money);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        Dialog dialog = DialogUtils.showLoadDialog(this,"");
        XHttpUtils.get(this,"https://api.payservice.example:947/memberRecord/payList",params,dialog, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic List<PayCodeEntity> type at runtime;
                // with a plain class Gson could not know the element type of the list.
                ResultData<List<PayCodeEntity>> resultData = gson.fromJson(s,new TypeToken<ResultData<List<PayCodeEntity>>>(){}.getType());
                // Gson returns null for an empty body, which is treated the same as an empty list.
                if (resultData==null){
                    mTvNoInfo.setVisibility(View.VISIBLE);
                    mRe.setVisibility(View.GONE);
                    return;
                }
                if (resultData.isSuccess()){
                    if (resultData.getData()==null||resultData.getData().size()<=0){
                        mTvNoInfo.setVisibility(View.VISIBLE);
                        mRe.setVisibility(View.GONE);
                    }else {
                        mTvNoInfo.setVisibility(View.GONE);
                        mRe.setVisibility(View.VISIBLE);
                        mRecycle.getAdapter().setData(0,resultData.getData());
                        // Totals are held as strings and start at "0". With two records paying 10
                        // and 5, the second having status 4, both amounts go into totalMoney but
                        // only the 5 goes into totalTk, so refunds are counted in the payment
                        // total rather than subtracted from it.
                        String totalMoney = "0";

                        String totalTk = "0";
                        for (int i = 0;i<resultData.getData().size();i++){
                            totalMoney = StrUtils.add(totalMoney+"",resultData.getData().get(i).getPayMoney());
                            // pay status 4 is counted as refunded
                            if (resultData.getData().get(i).getPayStatus()==4){
                                totalTk = StrUtils.add(totalTk,resultData.getData().get(i).getPayMoney());
                            }

                        }

                        mTvTotalMoney.setText("付款合计："+totalMoney);
                        mTvTkMoney.setText("退款合计："+totalTk);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
