/*
 * Shows a provider's name and complaint count taken straight from the intent extras, then loads
 * that provider's messages into a plain RecyclerView with a single request.
 */
package com.jalvenix.app.ui.activity.people;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvenix.app.R;
import com.jalvenix.app.base.BaseActivity;
import com.jalvenix.app.entity.TouSuResultEntity;
import com.jalvenix.app.net.HttpParams;
import com.jalvenix.app.net.ResultData;
import com.jalvenix.app.net.XHttpResultCallBack;
import com.jalvenix.app.net.XHttpUtils;
import com.jalvenix.app.ui.holder.TouSuMsgAdapter;
import com.jalvenix.app.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PeopleTSMsgActivity extends BaseActivity {


    private TextView mTvName;
    private TextView mTvTouSu;
    private TextView mBtLook;
/**
 * itemId holds the "id" extra and is sent as serviceInfoId. name and num are only displayed, so a
 * missing extra appears as the text "null" through string concatenation.
 */
private String itemId, name, num;
    private RecyclerView mMrecycle;

    @Override
    public void initViews() {
        mTvName = findViewById(R.id.tv_name);
        mTvTouSu = findViewById(R.id.tv_tou_su);
        mMrecycle = findViewById(R.id.mRecycle);
        mBtLook = findViewById(R.id.bt_look);
        // The bt_look button from the shared layout is hidden on this screen.
        mBtLook.setVisibility(View.GONE);
        mMrecycle.setLayoutManager(new LinearLayoutManager(PeopleTSMsgActivity.this));
        itemId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        mTvName.setText("服务者：" + name);
        mTvTouSu.setText("累计被投诉：" + num + "次");
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        params.put("serviceInfoId", itemId);
        params.put("houseType", "1");
        params.put("page", "1");
        // Page 1 with a limit of 9999 fetches all messages in one request, so this screen does no
        // paging.
        params.put("limit", "9999");
        XHttpUtils.get(PeopleTSMsgActivity.this, "https://api.homeservice.example:947/client/serviceMessage/list", params, DialogUtils.showLoadDialog(PeopleTSMsgActivity.this, ""), new XHttpResultCallBack() {
            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onSuccess(String result) {
                ResultData<List<TouSuResultEntity>> resultData=new Gson().fromJson(result, new TypeToken<ResultData<List<TouSuResultEntity>>>(){}.getType());
                if(resultData!=null){
                    if(resultData.isSuccess()){
                       if(resultData.getData()!=null&&resultData.getData().size()>0){
                           // A new adapter is created for each non-empty successful response. When
                           // the result is empty or unsuccessful, no adapter is set and the list
                           // stays blank.
                           mMrecycle.setAdapter(new TouSuMsgAdapter(resultData.getData()));
                       }
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_result;
    }
}
