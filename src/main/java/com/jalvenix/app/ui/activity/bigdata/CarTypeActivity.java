/*
 * Loads vehicle-type groups from the server and shows them in an XRecyclerView whose rows are
 * drawn by CarTypeHolder. initViews binds the holder before getData's callback delivers the list.
 * On a successful load the server groups follow a synthetic first group, so the list starts with
 * an entry for all vehicles.
 */
package com.jalvenix.app.ui.activity.bigdata;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.CarTypeEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.CarTypeHolder;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆类型列表
 */
public class CarTypeActivity extends BaseActivity {


    private XRecyclerView mMrecycle;

    @Override
    public void initViews() {

        mMrecycle =  findViewById(R.id.mRecycle);
        mMrecycle.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The holder is bound before any data arrives, so the adapter can draw rows as soon as
        // setData is called.
        mMrecycle.getAdapter().bindHolder(new CarTypeHolder());

    }

    @Override
    public void getData() {

        // The request carries empty parameters and a null dialog argument; onFailed does nothing,
        // so a failed load leaves the list unchanged.
        XHttpUtils.get(this, "https://api.service.example:947/carNotice/getClmc", new HttpParams(), null, new XHttpResultCallBack() {
            @Override
            public void onSuccess(String response) {
                ResultData<List<CarTypeEntity>> result = new Gson().fromJson(response, new TypeToken<ResultData<List<CarTypeEntity>>>() {
                }.getType());
                if (result != null && result.isSuccess()) {
                    List<CarTypeEntity> infoList = new ArrayList<>();
                    // 首项为“全部车辆”
                    CarTypeEntity carTypeEntity = new CarTypeEntity();
                    List<CarTypeEntity> mList = new ArrayList<>();
                    CarTypeEntity typeEntity = new CarTypeEntity();
                    typeEntity.setTitle("全部车辆");
                    typeEntity.setValue("");
                    mList.add(typeEntity);
                    carTypeEntity.setTitle("");
                    carTypeEntity.setChildren(mList);
                    infoList.add(carTypeEntity);
                    // Server groups are appended after the synthetic one, so their positions in
                    // the adapter are shifted by one.
                    infoList.addAll(result.getData());
                    mMrecycle.getAdapter().setData(0, infoList);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    @Override
    public int getLayoutId() {
        // This layout must provide mRecycle as an XRecyclerView, since initViews calls
        // getRecyclerView() and getAdapter() on it.
        return R.layout.activity_base_list;
    }
}
