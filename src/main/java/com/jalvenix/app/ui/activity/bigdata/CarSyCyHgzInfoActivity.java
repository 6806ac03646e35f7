/*
 * Shows title/value rows for a passenger or commercial vehicle query. initViews reads the title,
 * 'from', 'idCode' and 'orderNum' extras. getData uses 'from' to choose between a server lookup
 * keyed by the order number and rows already placed in the intent. In both cases the rows go into
 * an OtherBigDataInfoAdapter on the RecyclerView, and a failed lookup shows a dialog whose
 * callback closes the screen.
 */
package com.jalvenix.app.ui.activity.bigdata;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.OtherBigDataInfoAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.jalvenix.app.utils.StrUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 乘用车/商用车查询结果（from 为 "4" 乘用车，"5" 商用车）
 */
public class CarSyCyHgzInfoActivity extends BaseActivity {

    private TextView mBtRight;
    private RecyclerView mRecycler;
    /**
     * Set from intent extras in initViews; from selects the data source in getData, and orderNum
     * is sent to the server as 'orderSn'.
     */
    private String vinCode, orderNum, from;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_re_list;
    }

    @Override
    public void initViews() {
        mBtRight =  findViewById(R.id.bt_right);
        mRecycler =  findViewById(R.id.mRecycle);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        String title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");
        vinCode = getIntent().getStringExtra("idCode");
        orderNum = getIntent().getStringExtra("orderNum");
        // The title is replaced only when the caller passed a non-empty 'title' extra; otherwise
        // the screen keeps its default title.
        if(!TextUtils.isEmpty(title)) setTitle(title);
    }

    @Override
    public void getData() {
        // "4" queries the passenger-vehicle endpoint and "5" the commercial one. Without either, the
        // query screen that opened this one hands over its rows as "info".
        if ("4".equals(from)) {
            RequestParams mParams = new RequestParams("https://api.service.example:947/carPassengerCert/getByVin");
            // The lookup is keyed by the order number, not by the VIN.
            mParams.addBodyParameter("orderSn", orderNum);
            XHttpUtils.get(this, mParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
                @Override
                public void onSuccess(String response) {
                    StrUtils.logAll("ppp", "乘用车: " + response);
                    // The bare ResultData parse only checks the success flag; the typed parse
                    // below produces the TitleValuesEntity rows.
                    ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(response, new TypeToken<ResultData>() {
                    }.getType());
                    if (data != null && data.isSuccess()) {
                        ResultData<List<TitleValuesEntity>> result = new Gson().fromJson(response, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                        }.getType());
                        if (result != null && result.isSuccess()) {
                            // A new adapter is set for each successful response, so the list shows
                            // exactly the rows of this response in server order.
                            mRecycler.setAdapter(new OtherBigDataInfoAdapter(result.getData()));

                        } else {
                            DialogUtils.showSureDialog(CarSyCyHgzInfoActivity.this, "查询失败", result.getMsg(), "隐藏", "关闭", "", false, (dialog, item) -> {
                                // The callback finishes the activity for any button, because the
                                // screen has nothing to show without rows.
                                CarSyCyHgzInfoActivity.this.finish();
                            });
                        }
                    } else {
                        // The null check covers a response that Gson parses to null, such as an
                        // empty body; the dialog then shows an empty message.
                        DialogUtils.showSureDialog(CarSyCyHgzInfoActivity.this, "查询失败", data != null ? data.getMsg() : "", "隐藏", "关闭", "", false, (dialog, item) -> {
                            CarSyCyHgzInfoActivity.this.finish();
                        });
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }

                @Override
                public void onFinished() {
                }
            });
        } else if ("5".equals(from)) {
            // Same flow as the "4" branch, using the commercial endpoint and its own log label.
            RequestParams mParams = new RequestParams("https://api.service.example:947/carCommercialCert/getByVin");
            mParams.addBodyParameter("orderSn", orderNum);
            XHttpUtils.get(this, mParams, DialogUtils.showLoadDialog(this, ""), new XHttpResultCallBack() {
                @Override
                public void onSuccess(String response) {
                    StrUtils.logAll("ppp", "商用用车: " + response);
                    ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(response, new TypeToken<ResultData>() {
                    }.getType());
                    if (data != null && data.isSuccess()) {
                        ResultData<List<TitleValuesEntity>> result = new Gson().fromJson(response, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                        }.getType());
                        if (result != null && result.isSuccess()) {
                            // Rows from the commercial endpoint use the same adapter and row type
                            // as the passenger branch.
                            mRecycler.setAdapter(new OtherBigDataInfoAdapter(result.getData()));

                        } else {
                            DialogUtils.showSureDialog(CarSyCyHgzInfoActivity.this, "查询失败", result.getMsg(), "隐藏", "关闭", "", false, (dialog, item) -> {
                                CarSyCyHgzInfoActivity.this.finish();
                            });
                        }
                    } else {
                        DialogUtils.showSureDialog(CarSyCyHgzInfoActivity.this, "查询失败", data != null ? data.getMsg() : "", "隐藏", "关闭", "", false, (dialog, item) -> {
                            // As in the passenger branch, any button press closes the screen.
                            CarSyCyHgzInfoActivity.this.finish();
                        });
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            // Reads the rows that CarShangYongActivity.postData puts under "info"; the cast checks
            // only that the extra is a List, not the type of its elements.
            mRecycler.setAdapter(new OtherBigDataInfoAdapter((List<TitleValuesEntity>) getIntent().getSerializableExtra("info")));
        }
    }
}
