/*
 * Loads the user's payment records and shows them through PayCodeHolder, along with a payment
 * total and a refund total. Every record's payMoney goes into the payment total, and records with
 * payStatus 4 also go into the refund total. An empty list or an unparsable response shows the
 * no-info view instead of the list area.
 */
package com.jalvenix.app.ui.activity.user.server;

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

public class ServPayCodeActivity extends BaseActivity {
    private XRecyclerView mRecycle;
    private TextView mTvNoInfo;
    private RelativeLayout mRe;
    private TextView mTvTotalMoney,mTvTkMoney;

    public void initViews() {
        mRecycle = findViewById(R.id.mRecycle);
        // The holder must be bound before setData is called in getData, so the adapter can build
        // rows.
        mRecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecycle.getAdapter().bindHolder(new PayCodeHolder());
        mTvNoInfo = findViewById(R.id.tv_no_info);
        mRe = findViewById(R.id.re);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mTvTkMoney = findViewById(R.id.tv_tk_money);
    }

    public void getData() {
        // The loading dialog is handed to XHttpUtils with the request.
        XHttpUtils.get(this, "https://api.service.example:947/memberRecord/payList", new HttpParams(), DialogUtils.showLoadDialog(ServPayCodeActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<PayCodeEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<PayCodeEntity>>>() {
                }.getType());
                // A successful response that is not marked isSuccess changes neither view, so the
                // layout's initial visibility remains.
                if (resultData != null) {
                    if (resultData.isSuccess()) {
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            mTvNoInfo.setVisibility(View.GONE);
                            mRe.setVisibility(View.VISIBLE);
                            mRecycle.getAdapter().setData(0, resultData.getData());
                            // Totals are kept as strings and summed with StrUtils.add. For record
                            // A with status 1 and record B with status 4, payTotal = add(add("0",
                            // A), B) and tkTotal = add("0", B).
                            String payTotal = "0";
                            String tkTotal = "0";
                            for (int i = 0; i < resultData.getData().size(); i++) {
                                payTotal = StrUtils.add("" + payTotal, resultData.getData().get(i).getPayMoney());
                                // Refunded records are not taken out of payTotal, so the payment
                                // total includes them as well.
                                if (resultData.getData().get(i).getPayStatus() == 4) {
                                    tkTotal = StrUtils.add(tkTotal, resultData.getData().get(i).getPayMoney());
                                }
                            }
                            mTvTotalMoney.setText("付款合计：" + payTotal);
                            mTvTkMoney.setText("退款合计：" + tkTotal);
                        } else {
                            mTvNoInfo.setVisibility(View.VISIBLE);
                            mRe.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null parse result is treated like an empty list.
                    mTvNoInfo.setVisibility(View.VISIBLE);
                    mRe.setVisibility(View.GONE);
                }
            }

            // Network failure leaves both views as the layout first set them.
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_serv_pay_code;
    }
}
