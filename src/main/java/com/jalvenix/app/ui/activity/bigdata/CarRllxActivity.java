/*
 * Loads the fuel-type list and shows it in a single list. A "不限" entry with an empty value is
 * placed ahead of the server's items.
 */
package com.jalvenix.app.ui.activity.bigdata;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TitleValuesEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarRllxHolder;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CarRllxActivity extends BaseActivity {
    private XRecyclerView mMrecycle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initViews() {

        mMrecycle = findViewById(R.id.mRecycle);
        mMrecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The holder is bound here, before getData fills the adapter.
        mMrecycle.getAdapter().bindHolder(new CarRllxHolder());
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        String url = "https://api.cardata.example:947/carNotice/getRlzl";
        // A null loading dialog means this request shows no progress dialog.
        XHttpUtils.get(this, url, params, null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String s) {
                ResultData<List<TitleValuesEntity>> data = new Gson().fromJson(s, new TypeToken<ResultData<List<TitleValuesEntity>>>() {
                }.getType());
                // On a non-success or unparseable response the list stays as it was, and onFailed
                // does nothing.
                if (data != null && data.isSuccess()) {
                    List<TitleValuesEntity> list = new ArrayList<>();
                    // The "不限" entry always sits at index 0 with an empty value. For example, if
                    // the server returns 3 fuel types, the adapter gets 4 rows.
                    TitleValuesEntity entity = new TitleValuesEntity();
                    entity.setTitle("不限");
                    entity.setValue("");
                    list.add(entity);
                    // addAll needs a non-null data list, so a success response must carry data.
                    list.addAll(data.getData());
                    // setData replaces the adapter's contents.
                    mMrecycle.getAdapter().setData(0, list);
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
