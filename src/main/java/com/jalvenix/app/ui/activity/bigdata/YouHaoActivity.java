/*
 * Fetches the fuel-consumption rows of one notice product by the id from the intent and shows them
 * in a list. Any failure, whether the request fails or the envelope reports no success, opens a
 * dialog whose close button ends the screen.
 */
package com.jalvenix.app.ui.activity.bigdata;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.YouHaoAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 油耗：一个公告产品（extra "id" = cpid）的油耗数据
 */
public class YouHaoActivity extends BaseActivity {
    private RecyclerView mRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_re_list;
    }

    @Override
    public void initViews() {
        setTitle("油耗");
        mRecycler = findViewById(R.id.mRecycle);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        // The id extra is sent unchanged; a missing extra puts null into the parameters.
        params.put("id", getIntent().getStringExtra("id"));
        XHttpUtils.get(this, "https://api.carnotice.example:947/carNotice/yh/getById", params, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(result, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                }.getType());
                // Only the success flag is checked here, not the code.
                if (data != null && data.isSuccess()) {
                    mRecycler.setAdapter(new YouHaoAdapter(data.getData()));
                } else {
                    // A response that Gson cannot read gives null data, and the dialog then shows
                    // an empty message.
                    DialogUtils.showSureDialog(YouHaoActivity.this, "查询失败", data == null ? "" : data.getMsg(), "关闭", "", "", (dialogObj, index) -> finish());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure message is shown when present; null becomes empty text.
                DialogUtils.showSureDialog(YouHaoActivity.this, "查询失败", msg == null ? "" : msg, "关闭", "", "", (dialogObj, index) -> finish());
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
